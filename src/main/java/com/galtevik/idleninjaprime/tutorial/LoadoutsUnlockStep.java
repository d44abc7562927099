/*
 * Introduces the Loadouts screen in three sub-steps keyed by completed. The flow matches
 * LevelsUnlockStep but uses tab index 1 and the loadout screen: tap the Ninja item, tap the tab,
 * then tap through two explanation lines. onEnter queues dialogue, onStart aims the Sai pointer,
 * and isComplete acts only on a press.
 */
package com.galtevik.idleninjaprime.tutorial;

import com.galtevik.idleninjaprime.battle2.GameScreen;
import com.galtevik.idleninjaprime.battle3.SaiAnimator;
import com.galtevik.idleninjaprime.battle3.ScriptPlayer;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.progress.Mission;
import com.galtevik.idleninjaprime.progress.Unlocks;
import com.galtevik.idleninjaprime.screendim.ScreenManager;
import com.galtevik.idleninjaprime.screendim.TabScreen;

public class LoadoutsUnlockStep extends Mission {
    @Override
    public void onEnter() {
	goal = 3;
	if (completed == 1) {
	    ScriptPlayer.start("", "It's time to show you the Loadouts Interface");
	    ScriptPlayer.startWithListener("", "Tap the Ninja to open up the Skills Menu", listener);
	    SaiAnimator.playFrames(SaiAnimator.congratulateFrames);
	} else if (completed == 2) {	    
	    ScriptPlayer.start("", "");
	    ScriptPlayer.startWithListener("", "Tap the Loadouts tab", listener);
	} else if (completed == 3) {
	    ScriptPlayer.start("", "The Loadouts Interface allows you to Store and Load different Skill Loadouts!");
	    ScriptPlayer.startWithListener("", "Experiment with different Loadouts to find ones that are effective against the enemies you are currently facing!", listener);
	    SaiAnimator.playAtTarget(SaiAnimator.idleCycleFrames);
	}
    }
    @Override public void onStart(){
	if (completed == 1){	    
	    SaiAnimator.moveAndPlay(SaiAnimator.pointRightFrames, GameScreen.items.get(0).x - 150f, GameScreen.items.get(0).y);
	} else if (completed == 2){
	    // Tab index 1 here matches the tab isComplete tests in sub-step 2.
	    SaiAnimator.moveAndPlay(SaiAnimator.pointUpFrames, TabScreen.tabs.get(1).background.x, TabScreen.tabs.get(1).background.y - 150f);
	}
    }
    @Override public String describe() {
	return super.describe() + " to unlock the Loadouts Interface!";
    }
    /**
     * Returns true on every call; progress happens only through complete().
     */
    @Override public boolean isComplete(){
	if (ScreenTouch.pressed){
            if (completed == 1){	    
		if (GameScreen.items.get(0).sprite.isTouchInside()) {
		    // The flag is set on the first tap, before the loadout screen is reached.
		    Unlocks.loadoutsUnlocked = true;
		    ScreenManager.show(ScreenManager.Screen.ninjaSkills);
		    complete();
		}
	    } else if (completed == 2){
		if (TabScreen.tabs.get(1).background.isHovered()) {
		    ScreenManager.show(ScreenManager.Screen.ninjaLoadout);
		    complete();
		}
	    } else if (completed == 3){
		// The last sub-step completes on any tap and, unlike the Levels step, applies no cores.
		complete();
	    }
	}    
	return true;
    }
}
