/*
 * Sets up a scrolling background from the Technocrat_Backdrop region, sized 321 by 181 scaled six
 * times.
 */
package com.galtevik.idleninjaprime.backdrop;

import com.galtevik.idleninjaprime.engine.SharedAssets;

public class TechnocratBackground extends ScrollingBackground {

	public TechnocratBackground() {
		height = 181f * 6f;
		width = 321f * 6f;
		
    	region = SharedAssets.atlas.findRegion("Technocrat_Backdrop");
	}
}
