/*
 * Unlocks the third skill slot in two sub-steps keyed by completed. On entry to sub-step 1 the
 * loadout is held at two slots with entries 1 and 2 ready, and entry 3 gets the Exploding Fist
 * behaviour. A tap on wheel sector 2 then raises the count to 3. Sub-step 2 shows usage tips and
 * ends on a tap.
 */
package com.galtevik.idleninjaprime.tutorial;

import com.galtevik.idleninjaprime.ai.ScrollGrid;
import com.galtevik.idleninjaprime.battle3.SaiAnimator;
import com.galtevik.idleninjaprime.battle3.ScriptPlayer;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.gemroll.SkillRegistry;
import com.galtevik.idleninjaprime.loadout.LoadoutManager;
import com.galtevik.idleninjaprime.loadout2.WheelView;
import com.galtevik.idleninjaprime.progress.Mission;
import com.galtevik.idleninjaprime.progress.MissionManager;

public class ThirdSkillSlotStep extends Mission {
    @Override public void openTutorial() {
	// Unlike LabUnlockStep, this starts the first mission without checking for an open dialogue.
	MissionManager.startFirst();
    }
    @Override public void onEnter() {
	goal = 2;
	if (completed == 1){	    
	    LoadoutManager.entries.get(3).withBehavior(SkillRegistry.findBehaviorByName("Exploding Fist"));
	    // Swapped back to the scroll updater on the final tap of sub-step 2.
	    ScrollGrid.useDefaultUpdater();
	    LoadoutManager.setSlotCount(2);
	    LoadoutManager.entries.get(1).ready = true;
	    LoadoutManager.entries.get(2).ready = true;
	    ScriptPlayer.start("", "");
	    ScriptPlayer.startFull("", "Excellent!\n\nTap the next Skill slot to unlock the Exploding Fist Skill!", listener, 150f);
	} else if (completed == 2){	    
	    ScriptPlayer.startAtY("", "The Ninja will automatically use Skills - but you can also tap a Skill to make the Ninja use it immediately!\n\nA Skill must be Primed for this to work.", 150f);
	    ScriptPlayer.loadAtY("", "The choice is yours: let the Ninja use Skills automatically, or activate them yourself!", 150f);
	    ScriptPlayer.startFull("", "Warning!  Threats detected!", listener, 150f);
	    SaiAnimator.playAtTarget(SaiAnimator.idleCycleFrames);
	}
    }
    @Override public void onStart(){
	if (completed == 1){	    
	    // The pointer sits 200 to the left of sector 2 and 15 lower in y, and sector 2 is the
	    // sector isComplete tests.
	    SaiAnimator.moveAndPlay(SaiAnimator.pointRightFrames, (WheelView.sectors.get(2)).posX - 200f, WheelView.sectors.get(2).posY - 15f);
	} else if (completed == 2){	    
	    SaiAnimator.playAtTarget(SaiAnimator.panicFrames);
	}
    }
    @Override public String describe() {
	return super.describe() + " to unlock the 3rd Skill Slot!";
    }
    @Override public boolean isComplete(){
	if (ScreenTouch.pressed) {
	    if (completed == 1){
		// watch for 3rd skill slot
		if (WheelView.sectors.get(2).sprite.backing.isTouchInside()){
		    // The slot count is raised to 3 before entry 3's timer is set to 2f and the wheel is
		    // advanced.
		    LoadoutManager.setSlotCount(3);
		    LoadoutManager.entries.get(3).timer = 2f;
		    WheelView.advance();
		    complete();
		}
	    } else if (completed == 2){
		// wait for tap
		ScrollGrid.useScrollUpdater();
		// Any tap in sub-step 2 completes it.
		complete();
	    }
	}
	// Always true; progress happens only through complete().
	return true;
    }
}
