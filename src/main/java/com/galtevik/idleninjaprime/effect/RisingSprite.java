/*
 * Energy sprite that spirals into the battle position and fades out, registered in midEffects.
 * update derives the angle from startX plus the elapsed age, and the distance from startY
 * shrinking to zero over the duration. It cycles the TheEdgeEnergy frames until dispose removes
 * it.
 */
package com.galtevik.idleninjaprime.effect;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idleninjaprime.battle.BattleManager;
import com.galtevik.idleninjaprime.engine.SharedAssets;
import com.galtevik.idleninjaprime.engine.SnappedSprite;

public class RisingSprite extends Effect {

	public float age;
	public float duration;
	public int frameIndex;
	public float frameInterval;
	public float frameTimer;
	public float riseSpeed;
	public float startX;
	public float startY;

	public RisingSprite(final float x, final float y, final float rank) {
		this.startX = x;
		this.startY = y;
		EffectManager.midEffects.add(this);
		this.age = 0.0f;
		// The base is 0.5 s, randomised by ±20% and shortened by a quarter per unit of rank; rank
		// 1 with a factor of 1 gives 0.375 s.
		this.duration = 0.5f * MathUtils.random(0.8f, 1.2f) * (1.0f - 0.25f * rank);
		this.frameInterval = MathUtils.random(0.2f, 0.4f);
		this.riseSpeed = MathUtils.random(50, 70);
		this.frameTimer = MathUtils.random(0.0f, this.frameInterval);
		this.sprite = SnappedSprite.obtainWhitePixel();
		final TextureRegion[] frames = EffectFrames.TheEdgeEnergyFrames;
		this.frameIndex = MathUtils.random(frames.length - 1);
		this.sprite.setRegion(frames[this.frameIndex]);
		this.sprite.fitWidthKeepAspect(this.sprite.getWidth() * 6);
		this.sprite.setRotation(MathUtils.random(0, 360));
		// Places the sprite before its first draw; this reads BattleManager.instance, which must
		// already exist.
		this.update(0.0f);
	}

	@Override
	public void dispose() {
		this.sprite.freeToPool();
		this.sprite = null;
		EffectManager.midEffects.removeValue(this, true);
	}

	@Override
	public void resetTexture() {
		this.sprite.draw(SharedAssets.fontBatch);
	}

	@Override
	public void update(final float delta) {
		this.age += delta;
		if (this.age > this.duration) {
			this.dispose();
			return;
		}
		// Fades over the last 0.15 s. If the duration itself is below 0.15, the sprite starts
		// partly transparent.
		if (this.age > this.duration - 0.15f) {
			this.sprite.setAlpha((this.duration - this.age) / 0.15f);
		}
		// spiral in towards the battle position as the sprite ages
		final float progress = this.age / this.duration;
		// The angle in degrees grows by riseSpeed for every 0.5 s of age; with startX 90,
		// riseSpeed 60 and age 0.25, the angle is 120.
		final float angle = this.startX + this.age / 0.5f * this.riseSpeed;
		// At progress 0.5 and startY 100, the distance is 50.
		final float dist = (1.0f - progress) * this.startY;
		final float centerX = BattleManager.instance.posX + MathUtils.cosDeg(angle) * dist;
		final float centerY = BattleManager.instance.posY + MathUtils.sinDeg(angle) * dist;
		this.sprite.setPosition(centerX, centerY);
		this.frameTimer += delta;
		if (this.frameTimer > this.frameInterval) {
			this.frameTimer -= this.frameInterval;
			++this.frameIndex;
			// Wraps on multiples of 4, so the index runs up to 3 and then returns to 0.
			if (this.frameIndex % 4 == 0) {
				this.frameIndex = 0;
			}
			this.sprite.setRegion(EffectFrames.TheEdgeEnergyFrames[this.frameIndex]);
		}
	}
}
