/*
 * Floating menu icon that wobbles around a fixed center, draws a beam from beside the ship to
 * itself, and opens its target screen when clicked. The owning menu must assign renderer before
 * update or renderBack run. update reads BridgeMenuScreen's static camera position, so the beam
 * follows the ship each step.
 */
package com.galtevik.idleninjaprime.screendim;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idleninjaprime.atlas.BeamEmitter;
import com.galtevik.idleninjaprime.atlas.NinePatchBox;
import com.galtevik.idleninjaprime.atlas.PulsingSprite;
import com.galtevik.idleninjaprime.effect.Easing;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.world.GameState;

public class BridgeButton {
	
	BeamEmitter renderer;
	ScreenManager.Screen target;
	
	float offsetX;
	float offsetY;
	float centerX;
	float centerY;
	float size;
	
	float angle;
	float angularSpeed;
	
	float bobTime;
	float bobPeriod;
	float bobAmplitude;
	
	float phase;
	float pulseSpeed;
	
	PulsingSprite glow;
	public NinePatchBox sprite;
	
	/**
	 * Large buttons use a 220 box with a 150 glow, and small ones use 180 and 120. Spin direction,
	 * wobble size, period and starting phase are randomized so the buttons don't move in step.
	 */
	public BridgeButton(TextureRegion region, float xPos, float yPos, float xOffset, float yOffset, boolean isLarge, ScreenManager.Screen button) {
		
		target = button;
		
		offsetX = xOffset;
		offsetY = yOffset;
		
		centerX = xPos;
		centerY = yPos;
		
		size = 220f;
		float glowSize = 150f;
		if (!isLarge) {
			size = 180f;
			glowSize = 120f;
		}
		
		glow = new PulsingSprite(centerX, centerY, glowSize, region);
		sprite = new NinePatchBox(centerX, centerY, size, size, NinePatchBox.PatchStyle.whiteNew);
		
		angle = MathUtils.random(0, 360);
		angularSpeed = 20f * MathUtils.random(1f, 1.5f) * MathUtils.randomSign();
		
		bobAmplitude = 10f * MathUtils.random(1f, 1.4f);
		bobPeriod = 4f * MathUtils.random(1f, 1.25f);
		bobTime = MathUtils.random(0, bobPeriod);
		
		phase = MathUtils.random(0, 360);
		pulseSpeed = MathUtils.random(2, 3);
		
	}
	
	public void renderBack() {
		renderer.render();
	}
	
	public void updatePulse() {
		sprite.draw();
		glow.draw();
	}
	
	public void update() {
		angle += angularSpeed * ScreenTouch.fixedDelta;
		bobTime += ScreenTouch.fixedDelta;
		// Over one period the eased scale sweeps from -1 to 1. Adding 180 degrees when it wraps
		// makes the next sweep start where the last one ended, so the offset stays continuous.
		if (bobTime > bobPeriod) {
			bobTime -= bobPeriod;
			angle += 180f;
		}
		float radiusScale = Easing.easeInOutCubic.apply(bobTime, -1, 2, bobPeriod);
		float finalX = centerX + bobAmplitude * radiusScale * MathUtils.cosDeg(angle);
		float finalY = centerY + bobAmplitude * radiusScale * MathUtils.sinDeg(angle);
		sprite.setPosition(finalX, finalY);
		glow.setPosition(sprite.x, sprite.y);
		renderer.aimBeam(offsetX + BridgeMenuScreen.cameraX, sprite.x, offsetY + BridgeMenuScreen.cameraY, sprite.y);
		renderer.update();
	}
	
	public boolean handleClick() {
		glow.updateHighlight();
		sprite.updateState();
		if (sprite.clicked) {
			// The bridge target is rerouted to the expanse in a safe zone and to the mission
			// screen anywhere else.
			if (target != ScreenManager.Screen.bridgeExpanse) {
				ScreenManager.show(target);
			} else if (GameState.locationType.isSafeZone()) {
				ScreenManager.show(ScreenManager.Screen.bridgeExpanse);
			} else {
				ScreenManager.show(ScreenManager.Screen.bridgeMission);
			}
		}
		// A press also reports true, which stops the menu from checking the remaining buttons.
		return sprite.clicked || sprite.pressed;
	}

}
