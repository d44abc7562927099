/*
 * Unlocks Missions in two sub-steps keyed by completed. Sub-step 1's onStart sets the unlock flag,
 * raises a mission notification and aims the Sai pointer at it; a tap then activates the
 * notification and opens the bridge mission screen. Sub-step 2 points at the mission button. Once
 * that button is clicked, it tries an automatic mission, completes and closes the dialogue.
 */
package com.galtevik.idleninjaprime.tutorial;

import com.galtevik.idleninjaprime.battle3.DialogController;
import com.galtevik.idleninjaprime.battle3.SaiAnimator;
import com.galtevik.idleninjaprime.battle3.ScriptPlayer;
import com.galtevik.idleninjaprime.bridge.MissionButtonPanel;
import com.galtevik.idleninjaprime.chestreveal.NinjaNotice;
import com.galtevik.idleninjaprime.chestreveal.NotificationQueue;
import com.galtevik.idleninjaprime.chestreveal.NotificationType;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.world.AutoPlay;
import com.galtevik.idleninjaprime.progress.Mission;
import com.galtevik.idleninjaprime.progress.Unlocks;
import com.galtevik.idleninjaprime.screendim.ScreenManager;

public class MissionUnlockStep extends Mission {
    @Override public void onEnter() {
	goal = 2;
	if (completed == 1){	    
	    ScreenManager.close();
	    ScriptPlayer.startAtY("", "You are ready for your first Mission!", 0f);
	    ScriptPlayer.startWithListener("", "Tap the Notification to go to the Mission Interface!", listener);
	} else if (completed == 2){
	    ScriptPlayer.start("", "The first Mission each day is a Critical Mission, and rewards a Skillstone or Skill Gem!");
	    ScriptPlayer.startFull("", "Tap Go to begin this Critical Mission!", listener, 150f);
	    SaiAnimator.playAtTarget(SaiAnimator.idleCycleFrames);
	}
    }
    @Override public void onStart(){
	if (completed == 1){	    
	    Unlocks.missionsUnlocked = true;
	    // The notification is queued here, before the loop below searches the queue for it.
	    NotificationType.mission.trigger(new int[]{0});
	    // Only the first mission-type notice gets the pointer; if none is queued, the pointer is
	    // not moved.
	    for (int i = 0, j = NotificationQueue.queue.size; i < j; i++){
	    	if (NotificationQueue.queue.get(i).type != NotificationType.mission) continue;
		NinjaNotice notice = NotificationQueue.queue.get(i);
		SaiAnimator.moveAndPlay(SaiAnimator.pointDownFrames, notice.x, notice.y + 150f);
	    	break;
	    }
	} else if (completed == 2){	    
	    SaiAnimator.moveAndPlay(SaiAnimator.pointDownFrames, MissionButtonPanel.missionButton.frame.x, MissionButtonPanel.missionButton.frame.y + 125f);
	}
    }
    @Override public String describe() {
	return super.describe() + " to unlock Missions!";
    }
    @Override public boolean isComplete(){
	// This block runs before the sub-step 1 check and needs no press. The button's update is
	// called here before its clicked flag is read.
	if (completed == 2) {
	    // watch for tapping Mission Button
	    MissionButtonPanel.missionButton.update();
	    if (MissionButtonPanel.missionButton.frame.clicked) {
		AutoPlay.tryAutoMission();
		complete();
		DialogController.closeWithEffect();
	    }
	}	
	if ( (ScreenTouch.pressed) && (completed == 1))  {
	    // wait for mission notification
	    for (int i = 0, j = NotificationQueue.queue.size; i < j; i++){
	    	if (NotificationQueue.queue.get(i).isDone()) {
		    if (NotificationQueue.queue.get(i).type == NotificationType.mission) {
		        NotificationQueue.queue.get(i).type.onActivate(NotificationQueue.queue.get(i));
		        ScreenManager.show(ScreenManager.Screen.bridgeMission);
		        complete();
		    }
		    break;
		}
	    }
	}
	// Always true; progress happens only through complete().
	return true;
    }
}
