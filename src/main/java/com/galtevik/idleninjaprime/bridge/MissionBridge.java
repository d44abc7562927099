/*
 * Builds and runs the mission bridge screen. The constructor rolls the mission state first, so
 * that the panels built afterwards read fresh values. It then lays out the mission panel, a timers
 * panel and a rewards panel along the bottom, and a button on the mission box's lower edge, all
 * kept in static fields. onEnter drives the fade once missionActive is set, isOpaque polls the
 * button, onUpdate draws the backgrounds, onDraw draws the labels, and onClose stops each part and
 * RaiderFlight.
 */
package com.galtevik.idleninjaprime.bridge;

import com.galtevik.idleninjaprime.game.GameMain;
import com.galtevik.idleninjaprime.world.GameState;
import com.galtevik.idleninjaprime.world.LocationType;
import com.galtevik.idleninjaprime.world.MissionState;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.engine.TextLabel;
import com.galtevik.idleninjaprime.screendim.MenuTabs;
import com.galtevik.idleninjaprime.screendim.ScreenManager;
import com.galtevik.idleninjaprime.screendim.TabScreen;

public class MissionBridge extends TabScreen{

	public static MissionPanel missionPanel;
	public static TimersPanel timersPanel;
	public static RewardsPanel rewardsPanel;
	public static MissionButtonPanel missionButtonPanel;
	public static boolean missionActive ;
	public static float missionProgress = 0;

	public MissionBridge(){
		MenuTabs.setupExpanseTabs(this, 1);
		background = ScreenManager.Screen.bridgeMission;
		MissionState.rollMission();
		missionPanel = new MissionPanel(0, -60, 1400, 680);
		float x = centerX - width/2 + 400/2 + 20;
		float y = top - heightValue/2  + 15 + 150/2;
		timersPanel = new TimersPanel(x, y, 400, 150);
		x = centerX + width/2 - 400/2 - 20;
		y = top - heightValue/2  + 15 + 150/2;
		rewardsPanel = new RewardsPanel(x, y, 400, 150);
		x = centerX;
		// The MissionPanel constructor assigns the static missionBox, so missionPanel must be
		// built before this line.
		y = MissionPanel.missionBox.y - MissionPanel.missionBox.height/2;
		missionButtonPanel = new MissionButtonPanel(x, y, 350, 170, TextLabel.obtainLarge());
		// The raider is launched toward the mission card only while on a mission. onDraw uses the
		// same check before drawing it.
		if (GameState.locationType == LocationType.mission){
			RaiderFlight.INSTANCE.launch(missionPanel.missionCard); 
		}
	}

	@Override
	public void onEnter() {
		missionPanel.missionCard.decoration.update();
		// fade the bridge out once a mission starts, then close it
		if (missionActive){
			// Each call adds one fixedDelta. For example, at missionProgress 0.4 every element is
			// drawn at alpha 0.6. Passing 1 clears missionActive, restores full alpha, clears
			// GameMain.busy and closes the screen.
			missionProgress += ScreenTouch.fixedDelta;
			float value  = missionProgress / 1f;
			if(value > 1){
				missionActive = false;
				update(1);
				GameMain.busy = false;
				ScreenManager.close();
			} else{
				float remaining = 1 - value;
				update(remaining);
				missionButtonPanel.missionButton.frame.setAlpha(remaining);
				missionButtonPanel.missionButton.label.setAlphas(remaining);
				rewardsPanel.fadeIn(remaining);
				timersPanel.fadeIn(remaining);
				missionPanel.fadeIn(remaining);
				RaiderFlight.body.sprite.setAlpha(remaining);
			}
		}	
	}

	@Override
	public boolean isOpaque() {
		missionButtonPanel.onButtonClicked();
		return true;
	}

	@Override
	public void onUpdate() {		
		missionPanel.onDraw();
		timersPanel.onDraw();
		rewardsPanel.onDraw();
		missionButtonPanel.onDraw();
	}

	@Override
	public void onDraw() {
		missionPanel.onDrawLabels();
		timersPanel.onDrawLabels();
		rewardsPanel.onDrawLabels();
		missionButtonPanel.onDrawLabels();
		if (GameState.locationType == LocationType.mission){
			RaiderFlight.INSTANCE.onDraw();
		}
	}

	@Override
	public void onClose() {
		missionPanel.onStop();
		timersPanel.onStop();
		rewardsPanel.onStop();
		missionButtonPanel.onStop();
		RaiderFlight.INSTANCE.onStop();

	}

}
