/*
 * Base screen whose lifecycle hooks do nothing until a subclass overrides them; tick runs the
 * update hook and then the draw hook, and touches are consumed by default.
 */
package com.galtevik.idleninjaprime.screendim;

import com.galtevik.idleninjaprime.atlas.DragController;

public class BaseMenuScreen {
	
	/**
	 * Shared instance that does nothing.
	 */
	public static final BaseMenuScreen NONE = new BaseMenuScreen();

	public ScreenManager.Screen background = ScreenManager.Screen.blank;
	
	public void onEnter() {
		// nothing
	}
	
	public void onUpdate() {
		// nothing
	}
	
	public void onDraw() {
		// nothing
	}
	
	public void onClose() {
		// nothing
	}
	
	public void tick() {
		onUpdate();
		onDraw();
	}

	public void closeOverlay() {
		DragController.cancelDrag();
	}

	public boolean consumesTouch() {
		return true;
	}

}
