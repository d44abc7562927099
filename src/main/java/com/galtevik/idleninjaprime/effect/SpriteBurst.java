/*
 * Shock spark from clingbotShockEffect that lives half a second in midEffects. It is placed either
 * at a random point on an enemy or, with no enemy, at an offset around the battle position. With
 * an enemy the position is fixed at construction; without one it is recomputed on each update, so
 * the spark follows BattleManager.instance. It fades over its last 0.15 s and steps its frames
 * until dispose removes it.
 */
package com.galtevik.idleninjaprime.effect;

import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idleninjaprime.ai.AnimationSet;
import com.galtevik.idleninjaprime.ai.Enemy;
import com.galtevik.idleninjaprime.battle.BattleManager;
import com.galtevik.idleninjaprime.engine.SharedAssets;
import com.galtevik.idleninjaprime.engine.SnappedSprite;

public class SpriteBurst extends Effect {

	public AnimationSet animation;
	public float elapsed;
	public int frameIndex;
	public float frameTimer;
	public float offsetX;
	public float offsetY;
	Enemy target;
	public float x;
	public float y;

	public SpriteBurst(Enemy source) {
		this.target = source;
		EffectManager.midEffects.add(this);
		this.elapsed = 0.0f;
		final float angle = MathUtils.random(0, 360);
		// With an enemy the offset is 10 to half its height. Without one it is 25 to 65, and x and
		// y are first set by update.
		if (this.target != null) {
			final float dist = MathUtils.random(10.0f, source.height / 2.0f);
			this.offsetX = MathUtils.cosDeg(angle) * dist;
			this.offsetY = MathUtils.sinDeg(angle) * dist;
			this.x = this.offsetX + source.posX;
			this.y = this.offsetY + source.posY;
		}
		else {
			final float dist = MathUtils.random(25, 65);
			this.offsetX = MathUtils.cosDeg(angle) * dist;
			this.offsetY = MathUtils.sinDeg(angle) * dist;
		}
		final AnimationSet anim = AnimationSet.clingbotShockEffect;
		this.animation = anim;
		this.sprite = SnappedSprite.obtainWhitePixel();
		// A random start frame and timer keep bursts from animating in step.
		this.frameIndex = MathUtils.random(anim.frames.length - 1);
		this.frameTimer = MathUtils.random(0.0f, anim.frameDuration);
		this.sprite.setRegion(anim.frames[this.frameIndex]);
		this.sprite.fitWidthKeepAspect(this.sprite.getWidth() * 6);
		this.sprite.setRotation(MathUtils.random(0, 360));
		// Runs once with zero delta so the sprite is placed before its first draw; for a null
		// target this reads BattleManager.instance, which must exist.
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
		this.elapsed += delta;
		if (this.elapsed > 0.5f) {
			this.dispose();
			return;
		}
		if (this.elapsed > 0.35f) {
			// For example, elapsed 0.425 gives alpha 0.5.
			this.sprite.setAlpha((0.5f - this.elapsed) / 0.15f);
		}
		// without a target the burst follows the battle position
		if (this.target == null) {
			this.x = this.offsetX + BattleManager.instance.posX;
			this.y = this.offsetY + BattleManager.instance.posY;
		}
		this.sprite.setPosition(this.x, this.y);
		if (this.animation != null) {
			this.frameTimer += delta;
			if (this.frameTimer > this.animation.frameDuration) {
				this.frameTimer -= this.animation.frameDuration;
				++this.frameIndex;
				// At most one frame advances per call, wrapping to 0 when the index reaches
				// frames.length.
				if (this.frameIndex % this.animation.frames.length == 0) {
					this.frameIndex = 0;
				}
				this.sprite.setRegion(this.animation.frames[this.frameIndex]);
			}
		}
	}
}
