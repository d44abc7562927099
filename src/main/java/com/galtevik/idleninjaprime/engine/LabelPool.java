/*
 * Pools TextLabels that share one font; when the pool is empty, it builds a new label on that
 * font.
 */
package com.galtevik.idleninjaprime.engine;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.utils.Pool;

public class LabelPool extends Pool {

	public BitmapFont font;

	public LabelPool(BitmapFont font) {
		this.font = font;
	}

	protected TextLabel createLabel() {
		return new TextLabel(this.font);
	}

	@Override
	protected Object newObject() {
		return createLabel();
	}

}
