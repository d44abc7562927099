/*
 * Fades a black overlay over the view between fully clear and 0.3 alpha. update drives the change:
 * dimming counts dimTimer up to 0.2 s and then sets on, and undimming counts it down to 0 and then
 * sets off. Each frame maps dimTimer to alpha through an easing curve. setDimmed jumps straight to
 * the fully dimmed end values.
 */
package com.galtevik.idleninjaprime.screendim;

import com.badlogic.gdx.graphics.Color;
import com.galtevik.idleninjaprime.effect.Easing;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.engine.SharedAssets;
import com.galtevik.idleninjaprime.engine.SnappedSprite;
import com.galtevik.idleninjaprime.game.GameMain;

/**
 * Screen dimming overlay.
 */
public class ScreenDimmer {

	public static SnappedSprite overlay;
	public static DimState state;
	public static float dimTimer;
	public static float alpha;

	public enum DimState {
		off,    // Screen not dimmed
		dimming, // Screen dimming in
		undimming, // Screen undimming out
		on,     // Screen fully dimmed
	}

	public static void init() {
		state = DimState.off;
		GameMain.cleanupDone = false;
		overlay = SnappedSprite.newWhitePixel();
		overlay.setSize(ScreenTouch.viewWidth * 4, ScreenTouch.viewHeight * 2);
		overlay.setPosition(0, 0);
		overlay.setColor(Color.BLACK);
		overlay.setAlpha(0);
		alpha = 0;
		dimTimer = 0;
	}

	public static void setAlpha(float value) {
		alpha = value;
		overlay.setAlpha(alpha);
	}

	public static void update() {
		if (state == DimState.dimming) {
			dimTimer += ScreenTouch.frameDelta;
			if (dimTimer > 0.2f) {
				dimTimer = 0.2f;
				state = DimState.on;
			}
			// The timer is clamped to 0.2 s first, so alpha stays within the 0 to 0.3 range.
			alpha = Easing.easeOutCircle.apply(dimTimer, 0, 0.3f, 0.2f);
			overlay.setAlpha(alpha);
		} else if (state == DimState.undimming) {
			// Counting down from the current timer means an undim started mid-dim reverses from
			// the present alpha, not from full.
			dimTimer -= ScreenTouch.frameDelta;
			if (dimTimer <= 0) {
				dimTimer = 0;
				state = DimState.off;
			}
			alpha = Easing.easeInQuad.apply(dimTimer, 0, 0.3f, 0.2f);
			overlay.setAlpha(alpha);
		}
	}

	public static void draw() {
		// Skips the draw call entirely when the overlay is fully clear.
		if (alpha != 0) {
			overlay.draw(SharedAssets.fontBatch);
		}
	}

	public static void setDimmed() {
		state = DimState.on;
		// Matches the end values of dimming, so a later undim runs its full 0.2 s.
		dimTimer = 0.2f;
		alpha = 0.3f;
		overlay.setAlpha(alpha);
	}

	public static void startUndimming() {
		// Ignored when already undimming or off, so repeated calls don't restart the fade.
		if (state != DimState.undimming && state != DimState.off) {
			state = DimState.undimming;
		}
	}
}
