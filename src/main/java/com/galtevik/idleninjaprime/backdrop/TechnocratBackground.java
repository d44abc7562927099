package com.galtevik.idleninjaprime.backdrop;

import com.galtevik.idleninjaprime.engine.SharedAssets;

public class TechnocratBackground extends ScrollingBackground {

	/**
	 * Plain backdrop with no extra layers; 321 scaled by 6 gives 1926 units.
	 */
	public TechnocratBackground() {
		width = 181f * 6f;
		length = 321f * 6f;
		
    	backdropTexture = SharedAssets.spriteBatch.a("Technocrat_Backdrop");
	}
}
