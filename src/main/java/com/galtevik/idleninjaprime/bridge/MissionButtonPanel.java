/*
 * Drives the single button of the mission bridge. Its label and style follow the location and the
 * mission phase. A click either starts an automatic mission, closes the bridge, or queues a dialog
 * saying why nothing happened. The button is static, so the most recently built panel owns it.
 */
package com.galtevik.idleninjaprime.bridge;

import com.galtevik.idleninjaprime.atlas.Lifecycle;
import com.galtevik.idleninjaprime.atlas.NinePatchBox.PatchStyle;
import com.galtevik.idleninjaprime.atlas.TextButton;
import com.galtevik.idleninjaprime.game.GameMain;
import com.galtevik.idleninjaprime.game.NinjaSequence;
import com.galtevik.idleninjaprime.game.NinjaSequence.Phase;
import com.galtevik.idleninjaprime.battle3.DialogController;
import com.galtevik.idleninjaprime.world.AutoPlay;
import com.galtevik.idleninjaprime.world.GameState;
import com.galtevik.idleninjaprime.world.LocationType;
import com.galtevik.idleninjaprime.world.MissionState;
import com.galtevik.idleninjaprime.world.MissionState.MissionPhase;
import com.galtevik.idleninjaprime.engine.TextLabel;
import com.galtevik.idleninjaprime.screendim.ScreenManager;

public class MissionButtonPanel implements Lifecycle{

	public static TextButton missionButton;

	public MissionButtonPanel (float x, float y, float width, float height, TextLabel label){
		missionButton = new TextButton(x, y, width, height, label, PatchStyle.buttonGreen);
		updateButtonLabel();
	}

	/**
	 * Being on a mission takes precedence over the mission phase. Otherwise, only missionReady
	 * gives the Go! style, and every other phase shows No Activity in grey.
	 */
	public void updateButtonLabel(){
		if (GameState.locationType == LocationType.mission){
			missionButton.setText("Conflict\nOngoing");
			missionButton.frame.changeStyle(PatchStyle.buttonBlue);
		}else{
			if (MissionState.phase == MissionPhase.missionReady){
				missionButton.setText("Go!");
				missionButton.frame.changeStyle(PatchStyle.redGoldBorder2);
			}else{
				missionButton.setText("No\nActivity");
				missionButton.frame.changeStyle(PatchStyle.buttonGrey);
			}
		}
	}

	@Override
	public void onDrawLabels() {
		missionButton.drawLabel();
	}

	@Override
	public void onStop() {
		missionButton.dispose();
	}

	public void onButtonClicked(){	
		missionButton.update();
		if (missionButton.frame.clicked) {
			// The first branch is taken whenever the player is not on a mission and no
			// NinjaSequence is running, whatever the mission phase. GameMain.busy is set only when
			// AutoPlay.tryAutoMission reports success.
			if(!(GameState.locationType == LocationType.mission) && (NinjaSequence.phase == Phase.off)){
				if (AutoPlay.tryAutoMission())
					GameMain.busy = true;
			} else{
				// This branch is reached when the player is on a mission or a NinjaSequence is
				// running. On a mission, the click closes the bridge. Otherwise the
				// missing-mission message takes precedence, and the recall message, whose test
				// always passes at that point, appears only when a mission is ready.
				if (GameState.locationType == LocationType.mission){
					ScreenManager.close();
				}else if (!(MissionState.phase == MissionPhase.missionReady)){
					DialogController.queueText("Cannot Comply", "No Mission is available right now!");
				} else if (!(NinjaSequence.phase == Phase.off)){
					DialogController.queueText("Cannot Comply", "Try again after you are finished Recalling!");
				}
			} 					
		}
	}

	@Override
	public void onDraw() {
		missionButton.draw();
	}


}
