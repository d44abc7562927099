/*
 * Electrocution spark shown at a random point around an enemy for half a second, registered in
 * midEffects. Its position is fixed from the enemy's position at construction. update only fades
 * the sprite and cycles the electrocuteEffect frames until dispose removes it from the list.
 */
package com.galtevik.idleninjaprime.effect;

import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idleninjaprime.ai.AnimationSet;
import com.galtevik.idleninjaprime.ai.Enemy;
import com.galtevik.idleninjaprime.engine.SharedAssets;
import com.galtevik.idleninjaprime.engine.SnappedSprite;

public class OrbitingSprite extends Effect {

	public float age;
	public float offsetX;
	public float offsetY;
	public float timer;
	Enemy target;
	public float x;
	public float y;
	public int frameIndex;
	public int frameCount;
	public float frameTimer;

	public OrbitingSprite(final Enemy source) {
		this.target = source;
		EffectManager.midEffects.add(this);
		this.frameCount = 0;
		this.age = 0.0f;
		this.timer = 0.0f;
		final float angle = MathUtils.random(0, 360);
		// The distance from the enemy is 30 to half its height.
		final float dist = MathUtils.random(30.0f, source.height / 2.0f);
		this.offsetX = MathUtils.cosDeg(angle) * dist;
		this.offsetY = MathUtils.sinDeg(angle) * dist;
		this.x = this.offsetX + source.posX;
		this.y = this.offsetY + source.posY;
		final AnimationSet anim = AnimationSet.electrocuteEffect;
		// A random start frame and frame timer keep several sparks from animating in step.
		this.frameIndex = MathUtils.random(anim.frames.length - 1);
		this.frameTimer = MathUtils.random(0.0f, anim.frameDuration);
		this.sprite = SnappedSprite.obtainFromRegion(anim.frames[this.frameIndex]);
		this.sprite.setRegion(anim.frames[this.frameIndex]);
		this.sprite.fitWidthKeepAspect(this.sprite.getWidth() * 6);
		// The rotation is 0, 90, 180 or 270 degrees.
		this.sprite.setRotation(MathUtils.random(3) * 90);
		// Places the sprite before its first draw.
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
		if (this.age > 0.5f) {
			this.dispose();
			return;
		}
		this.advanceFrame(delta);
		if (this.age > 0.35f) {
			// Linear fade over the last 0.15 s: age 0.425 gives alpha 0.5, falling to 0 at 0.5.
			this.sprite.setAlpha((0.5f - this.age) / 0.15f);
		}
		this.sprite.setPosition(this.x, this.y);
	}

	public void advanceFrame(final float delta) {
		this.frameTimer += delta;
		if (this.frameTimer > AnimationSet.electrocuteEffect.frameDuration) {
			this.frameTimer -= AnimationSet.electrocuteEffect.frameDuration;
			++this.frameIndex;
			// At most one frame advances per call. With 4 frames, index 3 goes to 4 and wraps to
			// 0.
			if (this.frameIndex % AnimationSet.electrocuteEffect.frames.length == 0) {
				this.frameIndex = 0;
			}
			this.sprite.setRegion(AnimationSet.electrocuteEffect.frames[this.frameIndex]);
		}
	}
}
