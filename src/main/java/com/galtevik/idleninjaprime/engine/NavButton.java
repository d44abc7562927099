package com.galtevik.idleninjaprime.engine;

/**
 * The navigation button a screen shows, if any.
 */
public enum NavButton {
	NONE, // no button at this screen
	HOME,
	BACK,
	MENU;
}
