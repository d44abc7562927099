/*
 * Sprite effect run by a list of Tweens, each checked against one shared elapsed time. addTween
 * stretches duration to the latest tween end. addTo places the timeline in an effect list and
 * applies the starting state right away. Each update applies every tween, then disposes the
 * timeline once elapsed passes duration.
 */
package com.galtevik.idleninjaprime.effect;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.galtevik.idleninjaprime.engine.SnappedSprite;

public class Timeline extends Effect {

	public Array<Tween>				tweens;
	public com.badlogic.gdx.utils.DelayedRemovalArray<Effect>	pool;
	public com.badlogic.gdx.graphics.g2d.TextureRegion[]			frames;

	public Timeline(TextureRegion region) {
		sprite = SnappedSprite.obtainFromRegion(region);
		tweens = new Array<Tween>(false, 2);
		duration = 0;
		frameIndex = 0;
		pool = EffectManager.foregroundEffects;
	}

	/**
	 * The frames array is what frameIndex tweens index into; the other constructors leave it null.
	 */
	public Timeline(TextureRegion[] frames) {
		this.frames = frames;
		sprite = SnappedSprite.obtainFromRegion(frames[0]);
		tweens = new Array<Tween>(false, 2);
		duration = 0;
		frameIndex = 0;
		pool = EffectManager.foregroundEffects;
	}

	/**
	 * A white pixel sprite suits colour or size tweens that need no texture.
	 */
	public Timeline() {
		sprite = SnappedSprite.obtainWhitePixel();
		tweens = new Array<Tween>(false, 2);
		duration = 0;
		frameIndex = 0;
		pool = EffectManager.foregroundEffects;
	}

	public float	duration;
	public float	elapsed;
	public int		frameIndex;

	@Override
	public final void update(float dt) {
		int n = tweens.size;
		elapsed += dt;
		// Tweens run in array order, so when two set the same property, the later one wins.
		for (int i = 0; i < n; i++) {
			tweens.get(i).apply(this, elapsed);
		}

		// With no tweens, duration stays 0 and the first positive dt ends the timeline.
		if (elapsed > duration) {
			dispose();
		}
	}

	/**
	 * The update(0) call applies every tween's state at time zero before the first draw.
	 */
	public final void addTo(com.badlogic.gdx.utils.DelayedRemovalArray<Effect> pool) {
		pool.add(this);
		this.pool = pool;
		update(0);
	}

	public void addTween(Tween t) {
		tweens.add(t);
		// duration only grows. A tween from 0.2 to 0.5 (startTime 0.2, duration 0.3) on an empty
		// timeline makes it 0.5.
		if (t.startTime + t.duration > duration) {
			duration = t.startTime + t.duration;
		}
	}

	@Override
	public void dispose() {
		// Removes the timeline from whichever list addTo last stored. The nulled sprite and tweens
		// mean update must not run again.
		pool.removeValue(this, true);
		sprite.freeToPool();
		sprite = null;
		tweens.clear();
		tweens = null;
	}
}
