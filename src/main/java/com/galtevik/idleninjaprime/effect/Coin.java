/*
 * Fading text coin for the overlay layer, built around a large-font label. Each update lowers
 * timeLeft by fallSpeed and uses the result as the label's alpha. Once timeLeft drops below zero,
 * the coin removes itself from the overlay list and hands itself back to a pool.
 */
package com.galtevik.idleninjaprime.effect;

import com.badlogic.gdx.utils.Pool;
import com.galtevik.idleninjaprime.engine.EffectFactory;
import com.galtevik.idleninjaprime.engine.FontManager;
import com.galtevik.idleninjaprime.engine.SharedAssets;
import com.galtevik.idleninjaprime.engine.SpritePools;
import com.galtevik.idleninjaprime.engine.TextLabel;

public class Coin extends Effect implements Pool.Poolable {

	public float			fallSpeed;
	public TextLabel label;
	public float			timeLeft;
	public float			y;

	public Coin() {
		label = EffectFactory.obtainLabel(FontManager.FontSize.L);
	}

	@Override
	public void dispose() {
		EffectManager.overlayEffects.removeValue(this, true);
		SpritePools.pagePool.free(this);
	}

	@Override
	public void reset() {
	}

	@Override
	public void resetTexture() {
		label.draw(SharedAssets.fontBatch);
	}

	@Override
	public void update(float dt) {
		// The step is fallSpeed per call, whatever dt is, so the fade length is counted in frames.
		timeLeft -= fallSpeed;
		if (timeLeft < 0) {
			dispose();
		} else {
			label.setAlphas(timeLeft);
			// x is fixed at 0, so the label only ever sits at the horizontal origin.
			label.setPosition(0, y);
		}
	}

}
