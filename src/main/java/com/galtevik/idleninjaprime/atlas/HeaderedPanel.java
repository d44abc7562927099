/*
 * Draws a framed panel: a body box, a header box placed above the body's vertical middle, and one
 * pooled text label drawn over the header. The constructors size the header from the font's line
 * height. showTitle or showValue then lay out the text at the header origin and widen the header
 * to fit it. onDraw draws both boxes and onDrawLabels draws the label; onStop disposes the boxes
 * and returns the label to its pool.
 */
package com.galtevik.idleninjaprime.atlas;

import com.galtevik.idleninjaprime.engine.FontManager.FontSize;
import com.galtevik.idleninjaprime.engine.SharedAssets;
import com.galtevik.idleninjaprime.engine.TextLabel;

public class HeaderedPanel implements Lifecycle {

	public TextLabel label;

	public NinePatchBox body;
	public NinePatchBox header;

	float originX;
	float originY;

	public HeaderedPanel(float x, float y, float width, float height,FontSize font) {
		originX = x;
		originY = y;

		label = TextLabel.obtainFor(font);

		body = new NinePatchBox(x, y, width, height, NinePatchBox.PatchStyle.orangeSmall);

		float fontHeight = font.bf.getLineHeight();

		// The header's bottom sits a quarter line above the body's middle; for example, y 100,
		// height 200 and line height 40 give header y 210 and header height 70.
		header = new NinePatchBox(x,
				(height / 2) + y + 0.25f * (fontHeight), width, (fontHeight) * 1.75f,
				NinePatchBox.PatchStyle.orangeHeader);
		
		// The title is laid out from the header's corner, not the body's.
		originY = header.y;
	}

	public HeaderedPanel(float x, float y, float width, float height,
			FontSize font, NinePatchBox.PatchStyle style) {
		originX = x;

		label = TextLabel.obtainFor(font);

		body = new NinePatchBox(x, y, width, height, NinePatchBox.PatchStyle.orangeSmall);

		float fontHeight = font.bf.getLineHeight();

		header = new NinePatchBox(x,
				(height / 2) + y + 0.25f * (fontHeight), width, (fontHeight) * 1.25f, style);
		
		originY = header.y;
	}

	public HeaderedPanel(float x, float y, float width, float height,
			FontSize font, NinePatchBox.PatchStyle style, int dummy) {

		originX = x;

		label = TextLabel.obtainFor(font);

		body = new NinePatchBox(x, y, width, height, NinePatchBox.PatchStyle.orangeNew);

		float fontHeight = font.bf.getLineHeight();

		// This variant uses the orangeNew body and a header raised 0.4 lines, with a height of 1.5
		// lines.
		header = new NinePatchBox(x,
				(height / 2) + y + 0.4f * (fontHeight), width, (fontHeight) * 1.5f, style);
		
		originY = header.y;
		
	}

	public void showTitle(String text) {
		label.layoutText(text, originX, originY);

		float headerX = label.getFont().getLineHeight() * 2;

		// Header width is the text width plus twice label.getFont().getLineHeight().
		header.layout(originX, originY, headerX + label.getTextWidth(),
				header.height);

		label.layoutText(text, originX, originY);
	}

	public void showValue(String text) {
		label.layoutText(text, originX, originY);

		float headerX = label.getFont().getLineHeight() * 2;

		header.layout(originX, originY, headerX + label.getTextWidth(), label
				.getFont().getLineHeight() * 2.25f);
	}

	@Override
	public void onDrawLabels() {
		label.draw(SharedAssets.fontBatch);
	}

	@Override
	public void onStop() {
		body.dispose();
		header.dispose();
		label.release();
	}

	@Override
	public void onDraw() {
		body.draw();
		header.draw();
	}

}
