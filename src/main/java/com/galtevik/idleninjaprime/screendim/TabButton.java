/*
 * A tab in TabScreen's row: a medium white label over a nine-patch box, laid out by TabScreen
 * through setText, with box and label drawn in separate passes.
 */
package com.galtevik.idleninjaprime.screendim;

import com.badlogic.gdx.graphics.Color;
import com.galtevik.idleninjaprime.atlas.NinePatchBox;
import com.galtevik.idleninjaprime.atlas.NinePatchBox.PatchStyle;
import com.galtevik.idleninjaprime.engine.SharedAssets;
import com.galtevik.idleninjaprime.engine.TextLabel;

public class TabButton {
	public NinePatchBox	background;
	public TextLabel	label;
	public float	padding;
	public float	height;
	public float y;

	public TabButton(String category, float x, float y, float h, PatchStyle style) {
		this.y = y;
		label = TextLabel.obtainMedium();
		label.layoutText( category, x, this.y);
		label.tint(Color.WHITE);
		padding = 25;
		height = h;
		background = new NinePatchBox(x, this.y, padding
				+ label.getTextWidth(), height, style);
	}

	public void draw() {
		background.draw();
	}
	
	/**
	 * x is the tab's left edge: the first layout only measures the text, then label and box are
	 * centred on x + bgWidth/2. Box centre is y + 2 and height 89; text 100 wide gives max(150,
	 * 250) = 250.
	 */
	public void setText(String category, float x, float y) {
		this.y = y;
		label.layoutText(category, x, this.y);
		// tabs are at least 250 wide
		float bgWidth = Math.max(label.getTextWidth() + padding * 2, 250);
		x += bgWidth / 2;
		label.layoutText(category, x, this.y);
		background.layout(x, ((y + 45) + (y - 43)) / 2 + 1, bgWidth, (y + 45) - (y - 43) + 1);
	}

	public void drawLabel() {
		label.draw( SharedAssets.fontBatch);
	}
}
