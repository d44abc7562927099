/*
 * Builds and runs the expanse bridge screen. The constructor picks the current star system from
 * SaveData.phase, then lays out a galaxy map, four panels around it and a travel button, and keeps
 * them all in static fields so that reload() and startTravel() can reach them without an instance.
 * Each frame's work is split across the overrides: onEnter advances the travel fade, isOpaque
 * polls the button, onUpdate draws the panel backgrounds and onDraw draws their labels. When the
 * fade passes 1, the screen clears GameMain.busy and closes itself, and onClose stops every panel
 * and RaiderFlight.
 */
package com.galtevik.idleninjaprime.bridge;

import com.galtevik.idleninjaprime.atlas.NinePatchBox;
import com.galtevik.idleninjaprime.game.GameMain;
import com.galtevik.idleninjaprime.world.GameState;
import com.galtevik.idleninjaprime.world.systems.SystemEntry;
import com.galtevik.idleninjaprime.world.systems.SystemRegistry;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.engine.TextLabel;
import com.galtevik.idleninjaprime.progress.SaveData;
import com.galtevik.idleninjaprime.screendim.MenuTabs;
import com.galtevik.idleninjaprime.screendim.ScreenManager;
import com.galtevik.idleninjaprime.screendim.TabScreen;

public class ExpanseBridge extends TabScreen{
	
	/**
	 * The current star system. It is assigned before any panel is built, because the
	 * HarmonicsPanel constructor reads it through refreshHarmonics.
	 */
	public static SystemEntry planet;
	public static GalaxyScreen map;
	public static SectorPanel rewardsPanel;
	public static EnemyBar sidePanel;
	public static HarmonicsPanel harmonicsPanel;
	public static SystemRewardsPanel bottomRightPanel;
	public static MissionButton travelPanel;
	/**
	 * When true, each onEnter call advances the fade-out. onEnter clears it once travelProgress
	 * passes 1.
	 */
	public static boolean traveling;
	public static float travelProgress = 0;
	
	public ExpanseBridge(){
		MenuTabs.setupExpanseTabs(this, 0);
		background = ScreenManager.Screen.bridgeExpanse;
		// The modulo keeps the lookup in 0..22 for a non-negative phase, e.g. phase 25 selects
		// entry 2. reload() applies the same wrap.
		planet = SystemRegistry.systems.get(SaveData.phase % 23);
		
		map = new GalaxyScreen(0, -60, 1400, 680);		
		// Each panel is placed by its center, at half its width plus a 20-unit margin in from the
		// screen's left edge, so this 300-wide panel's center sits 170 right of that edge. The y
		// value puts the 170-high panel's top edge 102 below the screen's top edge.
		float x = centerX - width/2 + 300/2 + 20;
		float y = top + heightValue/2  - 102 - 170/2;
		rewardsPanel = new SectorPanel(x, y, 300, 170);
		x = centerX + width/2 - 250/2 - 20;
		y = top + heightValue/2  - 102 - 170/2;
		sidePanel = new EnemyBar(x, y, 250, 170);
		x = centerX - width/2 + 400/2 + 20;
		// The two bottom panels are placed so their lower edge sits 20 above the screen's bottom
		// edge, for example a 150-high panel centered 95 above it.
		y = top - heightValue/2  + 20 + 150/2;
		harmonicsPanel = new HarmonicsPanel(x, y, 400, 150);
		x = centerX + width/2 - 400/2 - 20;
		y = top - heightValue/2  + 20 + 150/2;
		bottomRightPanel = new SystemRewardsPanel(x, y, 400, 150);
		
		x = centerX;
		// The button is centered on the bottom edge of the galaxy frame, which is read only after
		// map has been created.
		y = GalaxyScreen.frame.y - GalaxyScreen.frame.height/2;
		travelPanel = new MissionButton(x, y, 350, 170, TextLabel.obtainLarge());
	
		// The raider is launched from the saved planet only in a safe zone, but its phase is reset
		// to 0 in every case.
		if (GameState.locationType.isSafeZone()){
			RaiderFlight.INSTANCE.launch(map.planets[SaveData.planet]); 
		}
		RaiderFlight.INSTANCE.phase = 0;
	}
	
	/**
	 * Re-reads the system for the current SaveData.phase, then refreshes the button, map and
	 * panels. planet is set first because refreshHarmonics and the other refreshes run after it.
	 */
	public static void reload(){
		planet = SystemRegistry.systems.get(SaveData.phase % 23);
		travelPanel.refreshLabel();
		
		map.reset();
		sidePanel.reset();
		bottomRightPanel.refreshRewards();
		harmonicsPanel.refreshHarmonics();
	}

	
	/**
	 * Changes only the button's text and style. The fade itself is driven by the traveling flag in
	 * onEnter.
	 */
	public static void startTravel(){
		travelPanel.button.setText("Traveling...");
		travelPanel.button.frame.changeStyle(NinePatchBox.PatchStyle.buttonBlue);
	}
	
	@Override
	public void onEnter() {
		sidePanel.tickAnimation();
		map.onPause();
		rewardsPanel.refreshPlanets();
		// fade the bridge out while traveling, then close it
		if (traveling){
			// Each call adds one fixedDelta, and value equals travelProgress because the divisor
			// is 1.
			travelProgress += ScreenTouch.fixedDelta;
			float value  = travelProgress / 1f;
			// For example, at value 0.25 every element is drawn at alpha 0.75. Once value exceeds
			// 1, update(1) restores full alpha, GameMain.busy is cleared and the screen closes.
			if(value > 1){
				traveling = false;
				update(1);
				GameMain.busy = false;
				ScreenManager.close();
			} else{
				float remaining = 1 - value;
				update(remaining);
				RaiderFlight.body.sprite.setAlpha(remaining);
				rewardsPanel.act(remaining);
				sidePanel.advance(remaining);
				map.update(remaining);
				harmonicsPanel.fadeIn(remaining);
				bottomRightPanel.act(remaining);
				travelPanel.button.frame.setAlpha(remaining);
				travelPanel.button.label.setAlphas(remaining);
			}
		}
	}

	@Override
	public boolean isOpaque() {
		// Button clicks are handled from this override, which always returns true.
		travelPanel.handleClick();
		return true;
	}

	@Override
	public void onUpdate() {		
		map.onDraw();
		rewardsPanel.onDraw();
		sidePanel.onDraw();
		harmonicsPanel.onDraw();
		bottomRightPanel.onDraw();
		travelPanel.onDraw();
	}

	@Override
	public void onDraw() {
		rewardsPanel.onDrawLabels();
		sidePanel.onDrawLabels();
		map.onDrawLabels();
		harmonicsPanel.onDrawLabels();
		bottomRightPanel.onDrawLabels();
		travelPanel.onDrawLabels();
		if (GameState.locationType.isSafeZone()){
			RaiderFlight.INSTANCE.onDraw();
		}
	
	}

	@Override
	public void onClose() {
		rewardsPanel.onStop();
		sidePanel.onStop();
		map.onStop();
		harmonicsPanel.onStop();
		bottomRightPanel.onStop();
		travelPanel.onStop();
		RaiderFlight.INSTANCE.onStop();
	}
	
}
