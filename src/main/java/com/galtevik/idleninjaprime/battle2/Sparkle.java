package com.galtevik.idleninjaprime.battle2;

import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idleninjaprime.ai.AnimationSet;
import com.galtevik.idleninjaprime.ai.FrameAnimator;
import com.galtevik.idleninjaprime.engine.SnappedSprite;

/**
 * A short animated sparkle drawn over the filled part of the xp bar.
 */
class Sparkle extends FrameAnimator {

	public float posX;
	public float posY;
	public float velocityX;
	public float velocityY;
	
	public Sparkle() {
		// Gets its own AnimationSet so the random frameDuration set in launch does not change the
		// shared hpSparkle frames.
		animation = new AnimationSet();
		animation.frames = AnimationSet.hpSparkle.frames;
		sprite = SnappedSprite.newFromRegion(animation.frames[0]);
		sprite.scaleSize(4);
		sprite.centerOrigin();
		sprite.setAlpha(0.4f);
	}
	
	/** Spawn sparkle at specified position. */
	public Sparkle launch(float posX, float posY) {
		this.posX = posX;
		this.posY = posY;
		frameIndex = 0;
		sprite.setFrame(animation.frames[0]);
		sprite.setPosition(posX, posY);
		randomizeMotion();
		velocityX = MathUtils.b(1, 3);
		velocityY = MathUtils.b(-1, 1);
		animation.frameDuration = MathUtils.b(0.05f, 0.1f);
		return this;
	}
	
	public void randomizeMotion() {
		sprite.setRotation(MathUtils.random(0, 360));
		sprite.setOffset(MathUtils.a(), false);
	}
	
	/** Return true to continue. */
	public boolean step(float delta) {
		// Velocity is added once per step and is not scaled by delta.
		posX += velocityX;
		posY += velocityY;
		frameTimer += delta;
		if (frameTimer > animation.frameDuration) {
			frameTimer -= animation.frameDuration;
			frameIndex++;
			// A sparkle lives for one pass through its frames. It reports finished when the index
			// wraps to 0.
			if (frameIndex % animation.frames.length == 0) {
				frameIndex = 0;
				return false;
			} else {
				sprite.setFrame(animation.frames[frameIndex]);
			}
		}
		sprite.setPosition(posX, posY);
		return true;
	}
	
}
