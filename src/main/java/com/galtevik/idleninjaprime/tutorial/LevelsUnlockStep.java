/*
 * Introduces the Levels screen in three sub-steps keyed by completed. The player taps the Ninja
 * item to open the skills menu, taps the tab at index 2 to open the levels screen, then taps
 * through an explanation. onEnter queues each sub-step's dialogue and onStart aims the Sai pointer
 * at the control. isComplete reacts only on a press, checking the same control the pointer marks
 * before calling complete().
 */
package com.galtevik.idleninjaprime.tutorial;

import com.galtevik.idleninjaprime.atlas.GameRegions;
import com.galtevik.idleninjaprime.battle2.GameScreen;
import com.galtevik.idleninjaprime.battle3.SaiAnimator;
import com.galtevik.idleninjaprime.battle3.ScriptPlayer;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.progress.Mission;
import com.galtevik.idleninjaprime.progress.Unlocks;
import com.galtevik.idleninjaprime.screendim.ScreenManager;
import com.galtevik.idleninjaprime.screendim.TabScreen;

public class LevelsUnlockStep extends Mission {
    @Override
    public void onEnter() {
	goal = 3;
	if (completed == 1) {
	    ScriptPlayer.start("", "It's time to show you the Levels System");
	    ScriptPlayer.startWithListener("", "Tap the Ninja to open up the Skills Menu", listener);
	    SaiAnimator.playFrames(SaiAnimator.congratulateFrames);
	} else if (completed == 2) {	    
	    ScriptPlayer.start("", "");
	    ScriptPlayer.startWithListener("", "Tap the Levels tab", listener);
	} else if (completed == 3) {
	    // One XP portrait is queued ahead of each line that has one "&" placeholder. Three
	    // portraits precede the line with three placeholders, in the order those placeholders
	    // appear.
	    ScriptPlayer.pendingPortraits.add(GameRegions.XP);
	    ScriptPlayer.start("", "As you use Skills of a particular Mastery, you earn Experience Points (   &   ) for that Mastery.");
	    ScriptPlayer.pendingPortraits.add(GameRegions.XP);
	    ScriptPlayer.load("", "You can also choose a single Mastery to Study, which will earn you extra   &   for that Mastery.");
	    ScriptPlayer.pendingPortraits.add(GameRegions.XP);
	    ScriptPlayer.load("", "After earning enough   &   , you can Level Up a Mastery!");
	    ScriptPlayer.pendingPortraits.add(GameRegions.Generic_Skill_Gems);
	    ScriptPlayer.pendingPortraits.add(GameRegions.symbolCredits);
	    ScriptPlayer.pendingPortraits.add(GameRegions.Shards);
	    ScriptPlayer.load("", "Leveling Up a Mastery will reward you with a permanent bonus or a loot chest containing:   &   ,   &   , or   &   !");
	    ScriptPlayer.load("", "However, a Mastery must meet 1 of 2 conditions in order to Level Up:\n\n1. It must be the lowest Level Mastery\n\nOR\n\n2. There must be another Mastery at the same Level");
	    ScriptPlayer.startWithListener("", "The Levels System is a vital component of your progression and power!\nUse it strategically to gain strength and eventually defeat the Dark Shogun!", listener);
	    SaiAnimator.playAtTarget(SaiAnimator.idleCycleFrames);
	}
    }
    @Override public void onStart(){
	if (completed == 1){	    
	    // The pointer sits 150 to the left of the Ninja item, the same item isComplete tests at
	    // sub-step 1. Sub-step 2 aims 150 lower in y than the tab's background.
	    SaiAnimator.moveAndPlay(SaiAnimator.pointRightFrames, GameScreen.items.get(0).x - 150f, GameScreen.items.get(0).y);
	} else if (completed == 2){
	    SaiAnimator.moveAndPlay(SaiAnimator.pointUpFrames, TabScreen.tabs.get(2).background.x, TabScreen.tabs.get(2).background.y - 150f);
	}
    }
    @Override public String describe() {
	return super.describe() + " to unlock the Levels Interface!";
    }
    /**
     * Returns true on every call. Without a press nothing is checked, so a sub-step never advances
     * on its own.
     */
    @Override public boolean isComplete(){
	if (ScreenTouch.pressed){
            if (completed == 1){	    
		if (GameScreen.items.get(0).sprite.isTouchInside()) {
		    // The unlock flag is set as soon as the Ninja is tapped, before the levels screen is
		    // reached.
		    Unlocks.levelsUnlocked = true;
		    ScreenManager.show(ScreenManager.Screen.ninjaSkills);
		    complete();
		}
	    } else if (completed == 2){
		if (TabScreen.tabs.get(2).background.isHovered()) {
		    ScreenManager.show(ScreenManager.Screen.levels);
		    complete();
		}
	    } else if (completed == 3){
		complete();
		// Unlike LoadoutsUnlockStep, the final tap also applies cores after completion.
		Unlocks.applyCores();
	    }
	}
	return true;
    }
}
