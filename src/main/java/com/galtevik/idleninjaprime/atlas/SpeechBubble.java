package com.galtevik.idleninjaprime.atlas;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntArray;
import com.galtevik.idleninjaprime.engine.SharedAssets;
import com.galtevik.idleninjaprime.engine.SnappedSprite;
import com.galtevik.idleninjaprime.engine.TextLabel;

/**
 * Shows text with sprites embedded in it: each marker character is swapped for an invisible
 * placeholder, and a sprite from the supplied textures is placed over each placeholder.
 */
public class SpeechBubble {

	public TextLabel view;

	public Array<SnappedSprite> glyphs;
	public float lineHeight;

	public static char markerChar = '&';

	public int align = -1;

	public float offsetX;
	public float offsetY;

	public SpeechBubble() {
		view = TextLabel.obtainMedium();
		lineHeight = view.getFont().getLineHeight();
		glyphs = new Array<SnappedSprite>(true,4);

		offsetX = 0;
		offsetY = 0;
		align = -1;
	}

	public SpeechBubble(int size) {

		// Sizes 0, 2 and 3 pick their own label; any other size gets the medium one.
		if (size == 0) {
			view = TextLabel.obtainSmall();
		} else if (size == 2) {
			view = TextLabel.obtainLarge();
		} else if (size == 3) {
			view = TextLabel.obtainExtraLarge();
		} else {
			view = TextLabel.obtainMedium();
		}

		lineHeight = view.getFont().getLineHeight();
		glyphs = new Array<SnappedSprite>(true,4);

		align = -1;
	}

	public SpeechBubble(TextLabel view) {
		this.view = view;
		lineHeight = view.getFont().getLineHeight();
		glyphs = new Array<SnappedSprite>(true,4);

		align = -1;
	}
	
	public Color tint = null;
	
	public void reset() {
		view.draw(SharedAssets.fontBatch);
	}

	public void act(float delta) {
		view.setAlphas(delta);

		int count = glyphs.size;
		for (int i = 0; i < count; i++) {
			glyphs.get(i).setAlpha(delta);
		}
	}

	public void setPosition(float x, float y) {
		// The view is placed half a text height above y; subtracting the same amount below brings
		// newY back to y.
		float newY = y + view.getTextHeight() / 2f;

		view.setPosition(x, newY);

		newY -= view.getTextHeight() / 2f;

		// Sprites move by the change since the last call, so offsetX and offsetY must always hold
		// the previous position. Moving from (10, 20) to (15, 20) shifts every sprite by (5, 0).
		float deltaX = x - offsetX;
		float deltaY = newY - offsetY;

		// shift the position of the view relative to the movements of the
		// parent object
		offsetX = x;
		offsetY = y;

		int count = glyphs.size;
		for (int i = 0; i < count; i++) {
			glyphs.get(i).translate(deltaX, deltaY);
		}
	}

	public void setView(TextLabel view) {
		// The old label goes back to its pool and must not be kept by the caller.
		this.view.release(); // release the old view
		this.view = view;
		lineHeight = view.getFont().getLineHeight();
	}

	public void show(String text, float width) {
		showText(text, null, width, true,0,0);
	}

	public void show(String text, com.badlogic.gdx.graphics.g2d.TextureRegion texture, float width, boolean retina) {
		Array<com.badlogic.gdx.graphics.g2d.TextureRegion> textures = new Array<com.badlogic.gdx.graphics.g2d.TextureRegion>();
		textures.add(texture);
		
		showText(text, textures, width, retina,0,0);
	}

	/**
	 * Previous sprites return to their pool before the new layout. textures must hold at least one
	 * entry per marker, used in marker order, so text passed to show(String, float) should contain
	 * no marker.
	 */
	public void showText(String text, Array<com.badlogic.gdx.graphics.g2d.TextureRegion> textures, float width,
			boolean retina,float offsetX,float offsetY) {
		int count = glyphs.size;

		for (int i = 0; i < count; i++) {
			glyphs.get(i).freeToPool();
		}
		glyphs.clear();
		
		if(tint==null) {
			view.tint(Color.WHITE);
		} else {
			view.tint(tint);
		}
		
		// -1 means unset; the first call fixes it at centre, and it stays there afterwards.
		if(align == -1) {
			align = 1;
		}
		
		// Replace each marker & with a clear placeholder that later
		// receives a glyph sprite
		String newText = "";
		Array<Integer> markers = new Array<Integer>(true, 8);
		int fromIndex = 0;
		int markerLocation = 1;
		int startIndex = 0;
		int index = -1;

		while ((index = text.indexOf(markerChar, index + 1)) != -1) {
			markers.add(markerLocation);

			fromIndex = startIndex;
			startIndex = index + 1;

			// For example "a&b" becomes "a[CLEAR]&[]b": the marker keeps its space in the layout
			// but is drawn clear.
			newText += text.substring(fromIndex, index);
			newText += "[CLEAR]&[]";
		}
		
		// append the remainder of the text
		newText += text.substring(startIndex);
		
		// align 16 is right, 8 is left, 1 is centre
		float offset = 0;		
		if(align == 16) {
			offset = -width;	// put the text on the right
		}
		view.layoutWrapped(newText, offset,0f, width, align, true);

		// transfer the glyphs to sprites of the correct size
		Array<GlyphLayout.GlyphRun> runs = view.glyphLayout.runs;

		float glyphW;

		// sprite width scales with the line height
		float textureSize = 32 * lineHeight/48f;
		
		// With lineHeight 48 the sprite width is 32, or 64 when retina is set.
		if (retina) {
			glyphW = 2*textureSize;
		} else {
			glyphW = textureSize;
		}
		
		float dX = -width/2f+lineHeight*0.55f;
		float dY = -lineHeight*0.3f;
		

		// With width 400 and lineHeight 40, dX is -178 centred, -378 right-aligned and 22
		// left-aligned.
		if (align == 16) {
			dX -= width/2f;
		} else if (align == 8) {
			dX += width/2f;
		}
		
		int textCurr = 0;

		int runCount = runs.size;
		// The layout keeps colours apart from the runs: (glyph index, ABGR bits) pairs, so the
		// placeholders are the glyphs whose colour has zero alpha.
		IntArray colors = view.glyphLayout.colors;
		int colorIndex = 0, glyphIndex = 0, colorBits = 0;
		for (int i = 0; i < runCount; i++) {
			GlyphLayout.GlyphRun run = runs.get(i);
			float penX = run.x;
			for (int g = 0; g < run.glyphs.size; g++, glyphIndex++) {
				if (g > 0) {
					penX += run.xAdvances.get(g);
				}
				while (colorIndex < colors.size && colors.get(colorIndex) <= glyphIndex) {
					colorBits = colors.get(colorIndex + 1);
					colorIndex += 2;
				}
			if ((colorBits >>> 24) == 0) {
				// a clear placeholder glyph marks where the next sprite goes
				SnappedSprite glyph = SnappedSprite
						.obtainFromRegion(textures.get(textCurr));
				glyph.fitWidthKeepAspect(glyphW);

				glyph.setCenter(penX + dX, run.y + dY);

				glyphs.add(glyph);

				// Advances once per placeholder, so the n-th marker gets the n-th texture.
				textCurr += 1;
			}
			}
		}

		// then finally align the view's text properly
		alignView(offsetX, offsetY);
	}
	
	public void clearGlyphs() {
		int count = glyphs.size;
		for (int i = 0; i < count; i++) {
			glyphs.get(i).draw(SharedAssets.fontBatch);
		}
	}

	public void alignView(float x, float y) {
		// Both are read before the view is repositioned at the end of this method.
		float deltaX = view.getX();
		float deltaY = view.getY();

		float newY = y + view.getTextHeight() / 2f;

		int count = glyphs.size;
		for (int i = 0; i < count; i++) {
			glyphs.get(i).translate(x - deltaX, newY - deltaY);
		}

		view.setPosition(x, newY);
	}

	/**
	 * Returns the label and every sprite to their pools; the bubble should not be used afterwards.
	 */
	public void dispose() {

		view.release();

		int count = glyphs.size;
		for (int i = 0; i < count; i++) {
			glyphs.get(i).freeToPool();
		}
		glyphs.clear();
	}

}
