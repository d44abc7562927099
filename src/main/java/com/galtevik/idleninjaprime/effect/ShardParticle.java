/*
 * Small shard sprite that pops upward from a point on the HUD layer and falls away. The
 * constructor jitters the start position, picks a launch direction of 50–130° and a speed, places
 * the sprite and registers the shard. Each update then steps the position and gravity until the
 * shard drops well below the view.
 */
package com.galtevik.idleninjaprime.effect;

import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idleninjaprime.atlas.GameRegions;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.engine.SharedAssets;
import com.galtevik.idleninjaprime.engine.SnappedSprite;

public class ShardParticle extends Effect {

	float	x;
	float	y;
	float	velocityX;
	float	velocityY;

	public ShardParticle() {
		// Spawns around the origin.
		this(0, 0);
	}

	public ShardParticle(float centerX, float centerY) {
		sprite = SnappedSprite.obtainFromRegion(GameRegions.Shards);
		sprite.setSize(48, 48);
		sprite.setFlip(MathUtils.randomBoolean(), MathUtils.randomBoolean());

		x = MathUtils.random(-50, 50) + centerX;
		y = MathUtils.random(-10, 10) + centerY;
		float angle = MathUtils.random(50, 130);
		float speed = MathUtils.random(10, 30);

		velocityX = MathUtils.cosDeg(angle) * speed;
		velocityY = MathUtils.sinDeg(angle) * speed;

		// Places the sprite at the jittered start, already moved one step, before the shard is
		// first drawn.
		update(0);
		EffectManager.hudEffects.add(this);
	}

	@Override
	public void resetTexture() {
		sprite.draw(SharedAssets.fontBatch);
	}

	@Override
	public void update(float dt) {
		// fixed per-frame steps with a constant pull downwards
		x += velocityX;
		y += velocityY;
		// Because dt is ignored, a shard launched straight up at speed 30 rises for 30 frames
		// before it turns.
		velocityY -= 1;
		sprite.setPosition(x, y);
		// The extra 200 below the bottom edge lets the 48-pixel sprite leave the view completely
		// before it is freed.
		if (y < -ScreenTouch.halfViewHeight - 200) {
			dispose();
		}
	}

	@Override
	public void dispose() {
		sprite.freeToPool();
		EffectManager.hudEffects.removeValue(this, true);
	}
}
