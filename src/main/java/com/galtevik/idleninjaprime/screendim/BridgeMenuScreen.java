/*
 * Ship menu that places icon buttons on both sides of the ship sprite, animates the ship's
 * thrusters and idle orbit, and makes the ship hop when it is tapped. All state is static and
 * shared with BridgeButton, which aims its beams at cameraX and cameraY. setupLayout must run
 * before the constructor, which lights or dims each button by its unlock state and picks the shop
 * target. onEnter advances the animation and positions, onUpdate draws, and consumesTouch sends
 * each touch to a button, to the ship or to closing the menu.
 */
package com.galtevik.idleninjaprime.screendim;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.galtevik.idleninjaprime.atlas.BeamEmitter;
import com.galtevik.idleninjaprime.atlas.GameRegions;
import com.galtevik.idleninjaprime.billing.BillingManager;
import com.galtevik.idleninjaprime.effect.Easing;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.engine.SnappedSprite;
import com.galtevik.idleninjaprime.progress.Unlocks;
import com.galtevik.idleninjaprime.save2.Analytics;
import com.galtevik.idleninjaprime.skins.SkinManager;

public class BridgeMenuScreen extends BaseMenuScreen {
	
	public static Array<BridgeButton> bridgeButtons;
	
	public static SnappedSprite camera;
	public static float cameraX;
	public static float cameraY;
	public static float prevX;
	public static float prevY;
	public static float targetX;
	public static float targetY;
	public static float orbitAngle;
	public static float orbitSpeed;
	public static float centerX;
	public static float centerY;
	public static float orbitRadius;
	public static float orbitPhase;
	public static float orbitCycle;
	public static float phaseTimer;
	
	public static TextureRegion[] frames;
	public static float frameTimer;
	public static int frameIndex;
	
	/**
	 * Indices follow setupLayout: 0 bridge, 1 lab, 2 bay, 3 core, 4 shop, and 6 analytics, which
	 * is gated by the skills unlock. 5 skins and 7 options are always lit, and 8 exists only in
	 * cheat mode.
	 */
	public BridgeMenuScreen() {
		background = ScreenManager.Screen.shipMenu;
		ScreenDimmer.setAlpha(0.75f);
		setButtonState(0, Unlocks.bridgeUnlocked);
		setButtonState(1, Unlocks.labUnlocked);
		setButtonState(2, Unlocks.bayUnlocked);
		setButtonState(3, Unlocks.coreUnlocked);
		setButtonState(4, Unlocks.shopUnlocked);
		lightenButton(5);
		setButtonState(6, Unlocks.skillsUnlocked);
		lightenButton(7);
		if (Analytics.cheatMode) {
			lightenButton(8);
		}
		
		// Running onEnter once positions the ship and every button before the first draw.
		onEnter();
		
		// The shop button opens the credits page once all five slots are unlocked.
		boolean allSlotsOpen = true;
		int i = 0;
		while (i < 5) {
			if (!BillingManager.shopSlotsUnlocked[i]) {
				allSlotsOpen = false;
				i++;
			} else {
				i++;
			}
		}
		
		ScreenManager.Screen shopScreen = allSlotsOpen ? ScreenManager.Screen.shopCredits : ScreenManager.Screen.shopBundles;
		bridgeButtons.get(4).target = shopScreen;
	}
	
	private void setButtonState(int index, boolean unlocked) {
		if (unlocked) {
			lightenButton(index);
		} else {
			dimButton(index);
		}
	}

	public static void setupLayout() {
		
		bridgeButtons = new Array<BridgeButton>(true, 6);
		
		// With the center at (20, 0), the columns land at x -480 and -730 on the left and at 570
		// and 740 on the right.
		centerX = 20f;
		centerY = 0f;
		
		cameraX = centerX;
		cameraY = centerY;
		
		float leftX = cameraX - 500f;
		float leftInnerX = leftX - 250f;
		float rightX = cameraX + 550f;
		float rightOuterX = rightX + 170f;

		frames = SkinManager.selectedShip.lightThrusters;
		camera = SnappedSprite.newFromRegion(frames[0]);
		camera.fitWidthKeepAspect(500f);
		camera.setPosition(cameraX, cameraY);
		
		orbitAngle = MathUtils.random(0, 360);
		orbitSpeed = 10f;
		// A large phaseTimer starts the ship in the plain orbit branch of onEnter instead of
		// partway through a hop.
		phaseTimer = 999;
		orbitRadius = 10f;
		orbitCycle = 8f;
		orbitPhase = MathUtils.random(0, orbitCycle);
		
		// The left buttons alternate between the two left columns at heights 400, 200, 0, -200 and
		// -400, which forms an arc. The y offsets give each beam its own start point beside the
		// ship.
		bridgeButtons.add(new BridgeButton(GameRegions.Bridge_Icon_Large, leftX,      cameraY + 2f * 200f, -50f, 2f * 20f,  true, ScreenManager.Screen.bridgeExpanse ));
		bridgeButtons.add(new BridgeButton(GameRegions.Research_Lab_Icon, leftInnerX, cameraY + 200f,      -50f, 20f,       true, ScreenManager.Screen.lab ));
		bridgeButtons.add(new BridgeButton(GameRegions.Engineering_Bay_Icon, leftX,   cameraY,             -50f, 0,         true, ScreenManager.Screen.bay ));
		bridgeButtons.add(new BridgeButton(GameRegions.Energy_Core_Icon, leftInnerX,  cameraY - 200f,      -50f, -20f,      true, ScreenManager.Screen.coreSummary ));
		bridgeButtons.add(new BridgeButton(GameRegions.Shop_Icon, leftX,              cameraY - 2f * 200f, -50f, -2f * 20f, true, ScreenManager.Screen.shopBundles ));
		bridgeButtons.add(new BridgeButton(GameRegions.Skins_Icon, rightX,            cameraY + 200f,      50f,  20f,       false, ScreenManager.Screen.skins ));
		bridgeButtons.add(new BridgeButton(GameRegions.Analytics_Icon, rightOuterX,   cameraY,             50f,  0,         false, ScreenManager.Screen.analyticsLoadouts ));
		bridgeButtons.add(new BridgeButton(GameRegions.Options_Icon, rightX,          cameraY - 200f,      50f,  -20f,      false, ScreenManager.Screen.more ));
		
		if (Analytics.cheatMode) {
			bridgeButtons.add(new BridgeButton(GameRegions.Options_Icon, 50f + rightX, cameraY - 2f * 200f, 50f, -20f,      false, ScreenManager.Screen.cheat ));
		}
		
	}
	
	@Override
	public void onEnter() {
		
		frameTimer += ScreenTouch.frameDelta;
		float frameDuration = 0.4f;
		// Heavy thrusters, which are set during a hop, advance a frame every 0.15 instead of every
		// 0.4.
		if (frames == SkinManager.selectedShip.heavyThrusters) {
			frameDuration = 0.15f;
		}
		if (frameTimer >= frameDuration) {
			frameIndex++;
			frameTimer -= frameDuration;
			if (frameIndex == frames.length) {
				frameIndex = 0;
			}
			camera.setRegion(frames[frameIndex]);
		}
		
		orbitAngle += orbitSpeed * ScreenTouch.fixedDelta;
		orbitPhase += ScreenTouch.fixedDelta;
		// This uses the same 180 degree flip as BridgeButton, so the orbit stays continuous when
		// the eased radius wraps.
		if (orbitPhase > orbitCycle) {
			orbitPhase -= orbitCycle;
			orbitAngle += 180f;
		}
		
		phaseTimer += ScreenTouch.fixedDelta;
		// During the first 0.5, the ship eases from where the hop started to the target.
		if (phaseTimer < 0.5f) {
			float t = Easing.easeOutCubic.apply(phaseTimer, 0, 1, 0.5f);
			cameraX = prevX + t*(targetX - prevX);
			cameraY = prevY + t*(targetY - prevY);
		} else if (phaseTimer < 0.5f + 1f) {
			float radiusScale = Easing.easeInOutCubic.apply(orbitPhase, -1, 2, orbitCycle);
			cameraX = centerX + orbitRadius * radiusScale * MathUtils.cosDeg(orbitAngle);
			cameraY = centerY + orbitRadius * radiusScale * MathUtils.sinDeg(orbitAngle);
			float t = Easing.easeOutCubic.apply(phaseTimer - 0.5f, 0, 1, 1f);
			cameraX = targetX + t*(cameraX - targetX);
			cameraY = targetY + t*(cameraY - targetY);
			if (phaseTimer > 0.5f + 1f - 0.3f) {
				frames = SkinManager.selectedShip.lightThrusters;
			}
		} else {
			float radiusScale = Easing.easeInOutCubic.apply(orbitPhase, -1, 2, orbitCycle);
			cameraX = centerX + orbitRadius * radiusScale * MathUtils.cosDeg(orbitAngle);
			cameraY = centerY + orbitRadius * radiusScale * MathUtils.sinDeg(orbitAngle);
			frames = SkinManager.selectedShip.lightThrusters;
		}
		
		camera.setPosition(cameraX, cameraY);
		
		int size = bridgeButtons.size;
		int i = 0;
		while (i < size) {
			bridgeButtons.get(i).update();
			i++;
		}
	}
	
	public void dimButton(int index) {
		bridgeButtons.get(index).glow.sprite.setColor(0.1f, 0.1f, 0.1f, 1f);
		bridgeButtons.get(index).renderer = new BeamEmitter(BeamEmitter.BeamStyle.dark);
	}
	
	public void lightenButton(int index) {
		bridgeButtons.get(index).glow.sprite.setColor(1f, 1f, 1f, 1f);
		bridgeButtons.get(index).renderer = new BeamEmitter(BeamEmitter.BeamStyle.lightBlue);
	}

	@Override
	public void onUpdate() {
		// Beams are drawn first so the buttons and glows cover them, and the ship is drawn last so
		// it sits on top.
		for (int i = 0, n = bridgeButtons.size; i < n; i++) {
			bridgeButtons.get(i).renderBack();
		}
		for (int i = 0, n = bridgeButtons.size; i < n; i++) {
			bridgeButtons.get(i).updatePulse();
		}
		camera.draw();
	}
	
	@Override
	public void onClose() {
		// Every button has a renderer by now, because the constructor lights or dims each index
		// that setupLayout created.
		for (int i = 0, n = bridgeButtons.size; i < n; i++) {
			bridgeButtons.get(i).renderer.clearParticles();
		}
	}
		
	@Override
	public boolean consumesTouch() {
		// Buttons are checked in order, and the first one that reports a click or press ends the
		// scan, so later buttons skip their state update on that call.
		for (int i = 0, n = bridgeButtons.size; i < n; i++) {
			boolean wasWithinButton = bridgeButtons.get(i).handleClick();
			if (wasWithinButton) {
				return true;
			}
		}
		// Away from the buttons, a press starts a hop if it lands on the ship and closes the menu
		// otherwise. The touch is consumed in both cases.
		if (ScreenTouch.pressed) {
			if (camera.isTouchInside()) {
				// Tapping the ninja makes it hop to a random nearby spot.
				prevX = cameraX;
				prevY = cameraY;
				frames = SkinManager.selectedShip.heavyThrusters;
				phaseTimer = 0f;
				float randAngle = MathUtils.random(0, 360);
				targetX = cameraX + MathUtils.cosDeg(randAngle) * 150f;
				targetY = cameraY + MathUtils.sinDeg(randAngle) * 150f;
				// Targets are redrawn until they lie within 250 of the origin, not of the orbit
				// center. For example, from (20, 0) at angle 0 the target is (170, 0), which is
				// 170 away and is kept.
				while (Math.sqrt(targetX * targetX + targetY * targetY) > 250.0) {
					float newAngle = MathUtils.random(0, 360);
					targetX = cameraX + MathUtils.cosDeg(newAngle) * 150f;
					targetY = cameraY + MathUtils.sinDeg(newAngle) * 150f;
				}
			} else {
				ScreenManager.close();
			}
		}
		return true;
	}

}
