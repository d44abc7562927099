/*
 * Moves the main camera forward to follow BattleManager's position, easing toward it and never
 * moving it back. Static flags form a small state machine. beginWaiting makes the camera stop at
 * maxY, 450 left of the last ScrollGrid cell. checkGlide releases it, and if it had settled there,
 * starts a 0.4-long glide. While the glide runs, a fading share of the overshoot is subtracted
 * from the camera position. moveTo keeps ScreenTouch's offsets in step with the camera.
 */
package com.galtevik.idleninjaprime.atlas;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.galtevik.idleninjaprime.ai.ScrollGrid;
import com.galtevik.idleninjaprime.battle.BattleManager;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.world.GameState;

public class CameraController {

	public static OrthographicCamera mainCamera;
	public static OrthographicCamera backCamera;
	public static OrthographicCamera frontCamera;
	public static OrthographicCamera uiCamera;
	public static OrthographicCamera overlayCamera;

	public static boolean settled;
	public static boolean atTarget;
	public static boolean waiting;
	public static boolean gliding;
	public static boolean paused;
	public static float maxY;
	public static float overshoot;
	public static float glideTimer = 0f;
	public static float offsetX;

	/**
	 * Eases by 21% of the gap, capped at 30. A gap of 100 moves 21; a gap of 200 moves 30.
	 */
	private static float dampen(float diff) {
		float dampen = diff * 0.21f;
		dampen = Math.min(dampen, 30f);
		return dampen;
	}

	public static void update() {
		float originalX = mainCamera.position.x;
		float newX = originalX;

		// The target is 150 ahead of the battle position, plus offsetX, which is -200 on the last
		// level.
		float targetX = BattleManager.instance.posX + 150 + offsetX;
		float diff = targetX - originalX;
		if (diff > 0) {
			float dampen = dampen(diff);
			newX += dampen;
		}

		if (waiting) {
			maxY = ScrollGrid.lastCell.posX - 450;

			// If we started waiting, check if we've arrived at the minimum and set all states appropriately
			if (newX > maxY) {
				newX = maxY;
				atTarget = true;

				waiting = false;
				settled = true;
			}
		}
		else if (atTarget) {
			newX = maxY;
		}
		else if (gliding) {
			if (glideTimer <= 0) {
				stopGlide();
			}
			else {
				// ratio drops from 1 to 0 as frameDelta is taken off glideTimer. For example, an
				// overshoot of 60 at glideTimer 0.2 subtracts 30 from the eased position.
				float ratio = glideTimer / 0.4f;
				float calcPosX = newX - ratio * overshoot;
				if (calcPosX > newX) {
					stopGlide();
				}
				else {
					newX = calcPosX;
				}
				glideTimer -= ScreenTouch.frameDelta;
			}
		}
		else if (paused) {
		}

		// Only forward moves are applied. A hold at maxY, or a glide position behind the current
		// x, leaves the camera where it is.
		if (newX > originalX) {
			moveTo(newX, 0f);
		}
	}

	public static void moveTo(float x, float y) {
		mainCamera.position.set(x, y, 0f);
		mainCamera.update();

		ScreenTouch.touchOffsetX = mainCamera.position.x;
		ScreenTouch.touchOffsetY = mainCamera.position.y;
	}

	public static void beginWaiting() {
		waiting = true;
		atTarget = false;
		settled = false;
		gliding = false;
	}

	public static void checkGlide() {
		if (GameState.currentState.isLastLevel()) {
			offsetX = -200f;
		}
		else {
			offsetX = 0.0f;
		}
		waiting = false;
		atTarget = false;

		// A glide starts only from the settled state. The overshoot is how far one eased step
		// would carry the camera past maxY.
		if (settled && !gliding) {
			gliding = true;
			float originalX = mainCamera.position.x;
			float newX = originalX;

			float targetX = BattleManager.instance.posX + 150 + offsetX;
			float diff = targetX - originalX;
			if (diff > 0) {
				float dampen = dampen(diff);
				newX += dampen;
			}

			// If the last cell passed, disable stopping
			if (newX < maxY) {
				gliding = false;
				settled = false;
			}
			else {
				float overshoot = newX - maxY;

				// Activate gliding
				CameraController.overshoot = overshoot;
				glideTimer = 0.4f;
			}
		}
	}

	public static void stopGlide() {
		waiting = false;
		atTarget = false;
		settled = false;
		gliding = false;
	}

	public static void resetToStart() {
		offsetX = 0.0f;
		mainCamera.position.set(40f, 0f, 0f);
		mainCamera.update();

		ScreenTouch.touchOffsetX = mainCamera.position.x;
		ScreenTouch.touchOffsetY = mainCamera.position.y;
		stopGlide();
	}

	public static void refresh() {
		CameraController.checkGlide();
	}
}
