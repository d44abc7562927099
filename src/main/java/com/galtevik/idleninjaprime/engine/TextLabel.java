/*
 * Wraps a font cache as a poolable label. Each FontSize owns a pool, the obtain helpers take
 * labels through EffectFactory, and release returns a label to the pool of its size. Every layout
 * method stores the GlyphLayout that getTextWidth, getTextHeight and isTouched read, so a label
 * must be laid out before those calls. hitTest compares the front-camera touch anchor from
 * ScreenTouch with a box around a centre point.
 */
package com.galtevik.idleninjaprime.engine;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.utils.Pool;
import com.galtevik.idleninjaprime.engine.FontManager.FontSize;

public class TextLabel extends BitmapFontCache implements Pool.Poolable {

	public FontSize size;

	public static TextLabel poolSmall() {
		return EffectFactory.newLabel(FontSize.S);
	}

	public static TextLabel poolMedium() {
		return EffectFactory.newLabel(FontSize.M);
	}

	/**
	 * Any value not listed, null included, falls back to X.
	 */
	public static TextLabel poolFor(FontSize font) {
		if (font == FontSize.S) {
			return EffectFactory.newLabel(FontSize.S);
		} else if (font == FontSize.M) {
			return EffectFactory.newLabel(FontSize.M);
		} else if (font == FontSize.L) {
			return EffectFactory.newLabel(FontSize.L);
		} else if (font == FontSize.H0) {
			return EffectFactory.newLabel(FontSize.H0);
		} else if (font == FontSize.H1) {
			return EffectFactory.newLabel(FontSize.H1);
		} else if (font == FontSize.H2) {
			return EffectFactory.newLabel(FontSize.H2);
		} else if (font == FontSize.H3) {
			return EffectFactory.newLabel(FontSize.H3);
		} else {
			return EffectFactory.newLabel(FontSize.X);
		}
	}

	public static TextLabel obtainFor(FontSize font) {
		if (font == FontSize.S) {
			return EffectFactory.obtainLabel(FontSize.S);
		} else if (font == FontSize.M) {
			return EffectFactory.obtainLabel(FontSize.M);
		} else if (font == FontSize.L) {
			return EffectFactory.obtainLabel(FontSize.L);
		} else if (font == FontSize.X) {
			return EffectFactory.obtainLabel(FontSize.X);
		} else if (font == FontSize.H0) {
			return EffectFactory.obtainLabel(FontSize.H0);
		} else if (font == FontSize.H1) {
			return EffectFactory.obtainLabel(FontSize.H1);
		} else if (font == FontSize.H2) {
			return EffectFactory.obtainLabel(FontSize.H2);
		} else if (font == FontSize.H3) {
			return EffectFactory.obtainLabel(FontSize.H3);
		}
		// Unlike poolFor, a null font returns no label.
		return null;
	}

	public static TextLabel obtainSmall() {
		return EffectFactory.obtainLabel(FontSize.S);
	}

	public static TextLabel obtainMedium() {
		return EffectFactory.obtainLabel(FontSize.M);
	}

	public static TextLabel obtainLarge() {
		return EffectFactory.obtainLabel(FontSize.L);
	}

	public static TextLabel obtainExtraLarge() {
		return EffectFactory.obtainLabel(FontSize.X);
	}

	public GlyphLayout glyphLayout;

	public TextLabel(BitmapFont font) {
		super(font);
	}

	public void layoutText(String text, float x, float y) {
		// Width 0 with alignment 1 centres the text on x without wrapping, and the upward shift by
		// half the height centres it on y; for example, a 40-high line at y 100 spans 80 to 120.
		glyphLayout = super.setText(text, x, y, 0, 1, false);
		translate(0, glyphLayout.height / 2);
	}

	public void layoutWrapped(String text, float x, float y, float targetWidth,
			int align, boolean wrap) {
		
	
		if (wrap == true && align==1) {
			// Wrapped centred text treats x as the box centre, so width 200 at x 0 spans -100 to
			// 100. No vertical shift is applied here, unlike layoutCentered.
			x = x - targetWidth / 2;
		}

		// left and right also starts from left instead of centre when wrapped
		glyphLayout = super.setText(text, x, y, targetWidth, align, wrap);
		
	}
	
	public void layoutAligned(String text, float x, float y, int align) {
		glyphLayout = super.setText(text, x, y, 0, align, false);
		translate(0, glyphLayout.height / 2);
	}

	public void layoutCentered(String text, float x, float y,
			float targetWidth, int align, boolean wrap) {
		
	
		if (wrap == true && align==1) {
			x = x - targetWidth / 2;
		}

		// left and right also starts from left instead of centre when wrapped
		glyphLayout = super.setText(text, x, y, targetWidth, align, wrap);
		translate(0, glyphLayout.height / 2);
	}

	@Override
	public void reset() {
		// The pool calls reset on free, so a released label holds no glyphs.
		super.clear();
	}

	public boolean hitTest(float touchX, float touchY, float width, float height) {
		float x = ScreenTouch.anchorMinX;
		float y = ScreenTouch.anchorMinY;

		// Strict comparisons leave the box edges outside the hit area.
		if (x < width / 2 + touchX && x > touchX - width / 2) {
			if (y < height / 2 + touchY && y > touchY - height / 2) {
				return true;
			}
		}

		return false;
	}

	public void tint(Color tint) {
		// Applies the same colour through both calls.
		super.tint(tint);
		super.setColors(tint);
	}

	public void release() {
		// Requires size to be set, since it selects which pool receives the label.
		size.pool.free(this);
	}

	public boolean isTouched() {
		// The cache's current offset serves as the box centre, and the laid-out text gives the box
		// size.
		float x = getX();
		float y = getY();

		float w = glyphLayout.width;
		float h = glyphLayout.height;

		return hitTest(x, y, w, h);
	}

	public float getTextWidth() {
		return glyphLayout.width;
	}

	public float getTextHeight() {
		return glyphLayout.height;
	}
}
