/*
 * Holds global screen sizes and touch state. updateScreenSizes copies design and camera dimensions
 * from ScreenLayout and zeroes the touch position. updateTouch turns the raw InputHandler touch
 * into world positions and into press, drag and release flags. clearTouch drops only the flags,
 * while resetTouch also clears the input phase so the next update does not read it again.
 */
package com.galtevik.idleninjaprime.engine;

import com.galtevik.idleninjaprime.atlas.CameraController;
import com.galtevik.idleninjaprime.atlas.ScreenLayout;

public class ScreenTouch {
	public static float touchOffsetX;
	public static float touchOffsetY;
	public static float halfViewWidth;
	public static float halfViewHeight;
	public static float halfWindowWidth;
	public static float halfWindowHeight;
	public static float windowWidth;
	public static float windowHeight;

	public static float viewWidth;
	public static float viewHeight;

	public static float halfLogicalWidth;
	public static float halfLogicalHeight;

	public static float halfScreenWidth;
	public static float halfScreenHeight;
	public static float screenWidth;
	public static float screenHeight;

	public static float logicalWidth;
	public static float logicalHeight;
	public static boolean pressed;
	public static boolean dragged;
	public static boolean released;
	public static float touchX;
	public static float anchorMinX;
	public static float anchorMaxX;
	public static float touchY;
	public static float anchorMinY;
	public static float anchorMaxY;

	/**
	 * Both step lengths start at one sixtieth of a second.
	 */
	public static float frameDelta = 1/60f;
	public static float fixedDelta = 1/60f;

	public static void updateScreenSizes() {
		halfViewWidth = ScreenLayout.designWidth / 2;
		halfViewHeight = ScreenLayout.designHeight / 2;

		// The half window sizes come from the camera size, while windowWidth uses the design size.
		halfWindowWidth = ScreenLayout.cameraX0 / 2;
		halfWindowHeight = ScreenLayout.cameraY0 / 2;

		windowWidth = ScreenLayout.designWidth;
		windowHeight = ScreenLayout.designHeight;

		viewWidth = ScreenLayout.cameraX0;
		viewHeight = ScreenLayout.cameraY0;

		halfLogicalWidth = ScreenLayout.designWidth / 2;
		halfLogicalHeight = ScreenLayout.designHeight / 2;

		halfScreenWidth = ScreenLayout.cameraX0 / 2;
		halfScreenHeight = ScreenLayout.cameraY0 / 2;
		screenWidth = ScreenLayout.cameraX0;
		screenHeight = ScreenLayout.cameraY0;

		logicalWidth = ScreenLayout.designWidth;
		logicalHeight = ScreenLayout.designHeight;

		touchX = 0;
		touchY = 0;
		
		InputHandler.s_TouchX = 0;
		InputHandler.s_TouchY = 0;
	}

	/**
	 * Centres the raw touch, scales it by zoom and adds an offset; for example, s_TouchX 500,
	 * s_ScreenTop 800, zoom 2 and offset 0 give touchX 200.
	 */
	public static void updateTouch() {
		// touch from inputhandler

		touchX = (InputHandler.s_TouchX - InputHandler.s_ScreenTop / 2)
				* ScreenLayout.zoom + touchOffsetX;
		touchY = (InputHandler.s_TouchY - InputHandler.s_ScreenHeight / 2)
				* ScreenLayout.zoom + touchOffsetY;

		// The anchor pairs repeat that mapping, using the front and back camera positions as the
		// offset.
		anchorMinX = (InputHandler.s_TouchX - InputHandler.s_ScreenTop / 2)
				* ScreenLayout.zoom + CameraController.frontCamera.position.x;
		anchorMinY = (InputHandler.s_TouchY - InputHandler.s_ScreenHeight / 2)
				* ScreenLayout.zoom + CameraController.frontCamera.position.y;
		anchorMaxX = (InputHandler.s_TouchX - InputHandler.s_ScreenTop / 2)
				* ScreenLayout.zoom + CameraController.backCamera.position.x;
		anchorMaxY = (InputHandler.s_TouchY - InputHandler.s_ScreenHeight / 2)
				* ScreenLayout.zoom + CameraController.backCamera.position.y;

		if (InputHandler.s_TouchState == TouchPhase.DOWN) {
			pressed = true;
			dragged = false;
			released = false;
		} else if (InputHandler.s_TouchState == TouchPhase.DRAG) {
			pressed = false;
			dragged = true;
			released = false;
		} else if (InputHandler.s_TouchState == TouchPhase.UP) {
			pressed = false;
			dragged = false;
			released = true;
		} else {
			// With no new phase, an ongoing press or drag is reported as a drag, so a held touch
			// keeps dragging until another phase arrives.
			if (pressed == true || dragged == true) {
				pressed = false;
				dragged = true;
				released = false;
			} else {
				pressed = false;
				dragged = false;
				released = false;
			}
		}
	}

	public static void clearTouch() {
		pressed = false;
		dragged = false;
		released = false;
	}

	public static void resetTouch() {
		pressed = false;
		dragged = false;
		released = false;
		// Clearing the input phase stops the next updateTouch from raising the same event again.
		InputHandler.s_TouchState = TouchPhase.NONE;
	}
}
