/*
 * Builds a text label for a font size, either taken from that size's pool or created from its
 * font, then tags it with the size, clears it and tints it white.
 */
package com.galtevik.idleninjaprime.engine;

import com.badlogic.gdx.graphics.Color;

public class EffectFactory
{
	public static TextLabel obtainLabel(FontManager.FontSize textSize)
	{
		TextLabel sprite = (TextLabel) textSize.pool.obtain();
		sprite.size = textSize;
		sprite.clear();
		sprite.tint(Color.WHITE);

		return sprite;
	}
	
	public static TextLabel newLabel(FontManager.FontSize textSize)
	{
		TextLabel sprite = new TextLabel(textSize.bf);
		sprite.size = textSize;
		sprite.clear();
		sprite.tint(Color.WHITE);

		return sprite;
	}
}
