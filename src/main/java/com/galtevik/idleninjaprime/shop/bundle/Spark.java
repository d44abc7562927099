/*
 * Draws short-lived sparkles. Each Spark starts up to 150 away from a given point, with a random
 * frame set, spin, drift and a lifetime of 0.5 to 1.2 s, and registers itself in
 * EffectManager.hudEffects. update plays its frames across the lifetime, moves and rotates it, and
 * calls dispose at the end, which frees the sprite and unregisters it. The static spawner uses two
 * shared timers.
 */
package com.galtevik.idleninjaprime.shop.bundle;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idleninjaprime.effect.Effect;
import com.galtevik.idleninjaprime.effect.EffectFrames;
import com.galtevik.idleninjaprime.effect.EffectManager;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.engine.SnappedSprite;

public class Spark extends Effect {
	
	public static float spawnTimerA = 0f;
	public static float spawnTimerB = 0f;

	public float posX;
	public float posY;
	
	public TextureRegion[] frames;
	public int frameIndex;
	public float spinSpeed;
	public float age;
	public float lifetime;
	
	public float velocityX;
	public float velocityY;
	
	public Spark(float ax, float ay) {
		
		posX = ax;
		posY = ay;
		
		if(MathUtils.randomBoolean()) {
			frames = EffectFrames.SparkleBigFrames;
		} else {
			frames = EffectFrames.SparkleSmallFrames;
		}
		
		sprite = SnappedSprite.obtainFromRegion(frames[0]);
		frameIndex = 0;
		
		sprite.scaleSize((float)4);
		sprite.setAlpha(0.6f);
		
		float angle = (float)MathUtils.random(0, 360);
		
		posX += MathUtils.random(-150, 150);
		posY += MathUtils.random(-150, 150);
		spinSpeed = (float)MathUtils.random(-45, 45);
		
		age = 0f;
		
		lifetime = MathUtils.random(0.5f, 1.2f);
		
		// Dividing by lifetime makes the total drift 20 times the random factor, that is 10 to 26
		// units, however long the spark lives.
		float speed = 20f * MathUtils.random(0.5f, 1.3f) / lifetime;
		
		angle += MathUtils.random(-30, 30);
		
		velocityX = speed * MathUtils.cosDeg(angle);
		velocityY = speed * MathUtils.sinDeg(angle);
		
		EffectManager.hudEffects.add(this);
	}
	
	public static void spawnBurst(float ax, float ay) {
		updateSpawner(ax, ay, ScreenTouch.fixedDelta);
	}
	
	public static void updateSpawner(float ax, float ay, float delta) {
		
		spawnTimerA += delta;
		
		// Once a timer passes 0.2, each call takes 0.1 off it, and with a 35% chance takes another
		// 0.2 and spawns. For example, 0.25 becomes 0.15, or -0.05 with a spark. The two timers
		// run independently, so one call can spawn two sparks.
		if (spawnTimerA > 0.2f) {
			spawnTimerA -= 0.1f;
			
			if(MathUtils.randomBoolean(0.35f)) {
				spawnTimerA -= 0.2f;
				new Spark(ax,ay);
			}
		}
		
		spawnTimerB += delta;
		
		if (spawnTimerB > 0.2f) {
			spawnTimerB -= 0.1f;
			
			if(MathUtils.randomBoolean(0.35f)) {
				spawnTimerB -= 0.2f;
				new Spark(ax,ay);
			}
		}
	}

	@Override
	public void update(float timeDelta) {
		
		age += timeDelta;

		if (age >= lifetime) {
			dispose();
		} else {
			
			// The frame follows the fraction of life used. For example, with 8 frames, age 0.6 of
			// lifetime 1.2 gives floor(0.5 * 8) = 4. age < lifetime keeps the index below the
			// frame count.
			int frameId = (int) Math.floor((age / lifetime) * frames.length);
			
			if (frameId != frameIndex) {
				frameIndex = frameId;
				
				sprite.setRegion(frames[frameIndex]);
			}
			
			posX += velocityX * timeDelta;
			posY += velocityY * timeDelta;
			
			sprite.rotate(spinSpeed * timeDelta);
			sprite.setPosition(posX, posY);
		}
	}

	@Override
	public void dispose() {
		sprite.freeToPool();
		// Removed by identity, so only this instance leaves the list.
		EffectManager.hudEffects.removeValue(this, true);
	}
}
