package com.galtevik.idleninjaprime.attack;

import com.galtevik.idleninjaprime.effect.AnimatedSprite;
import com.galtevik.idleninjaprime.effect.EffectManager;

public class ShogunEffect extends AnimatedSprite
{

	/**
	 * Registers this effect in {@link EffectManager#midEffects} on construction.
	 */
	public ShogunEffect()
	{
		// Each instance lists itself, so it keeps updating until it removes itself.
		EffectManager.midEffects.add(this);
	}

	/**
	 * Advances the animation; calls {@link #dispose()} when the animation loops.
	 * @param delta  frame time delta in seconds
	 */
	@Override
	public void update(float delta)
	{
		advance(delta);

		// The effect plays exactly once and is disposed on its first loop.
		if (looped)
		{
			dispose();
		}
	}

	/**
	 * Frees the sprite and removes this effect from {@link EffectManager#midEffects}.
	 */
	@Override
	public void dispose()
	{
		sprite.freeToPool();
		// After this the effect is off the list and must not be updated again.
		EffectManager.midEffects.removeValue(this, true);
	}

}
