/*
 * Animates one short-lived sparkle for the XpBar. XpBar takes it from a pool and calls launch at a
 * point. Each step moves it by a fixed velocity and plays the hpSparkle frames once, then reports
 * that it is done so the caller can return it to the pool for reuse.
 */
package com.galtevik.idleninjaprime.battle2;

import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idleninjaprime.ai.AnimationSet;
import com.galtevik.idleninjaprime.ai.FrameAnimator;
import com.galtevik.idleninjaprime.engine.SnappedSprite;

class Sparkle extends FrameAnimator {

	public float posX;
	public float posY;
	public float velocityX;
	public float velocityY;
	
	public Sparkle() {
		// Each sparkle gets its own AnimationSet that shares the hpSparkle frames array, so
		// frameDuration can differ per sparkle without affecting the shared set.
		animation = new AnimationSet();
		animation.frames = AnimationSet.hpSparkle.frames;
		animator = SnappedSprite.newFromRegion(animation.frames[0]);
		animator.scaleSize(4);
		animator.setOriginCenter();
		animator.setAlpha(0.4f);
	}
	
	/** Spawn sparkle at specified position. */
	public Sparkle launch(float posX, float posY) {
		this.posX = posX;
		this.posY = posY;
		frameIndex = 0;
		animator.setRegion(animation.frames[0]);
		animator.setPosition(posX, posY);
		randomizeMotion();
		// With int arguments, MathUtils returns whole numbers: x speed is 1 to 3 and y speed is -1
		// to 1 px per step, regardless of delta.
		velocityX = MathUtils.random(1, 3);
		velocityY = MathUtils.random(-1, 1);
		animation.frameDuration = MathUtils.random(0.05f, 0.1f);
		return this;
	}
	
	public void randomizeMotion() {
		animator.setRotation(MathUtils.random(0, 360));
		animator.setFlip(MathUtils.randomBoolean(), false);
	}
	
	/** Return true to continue. */
	public boolean step(float delta) {
		posX += velocityX;
		posY += velocityY;
		frameTime += delta;
		// At most one frame advances per step, even when delta spans several frame durations.
		if (frameTime > animation.frameDuration) {
			frameTime -= animation.frameDuration;
			frameIndex++;
			// With a 4-frame set the index reaches 4 after the last frame, and 4 % 4 == 0, so it
			// resets for reuse and step returns false.
			if (frameIndex % animation.frames.length == 0) {
				frameIndex = 0;
				return false;
			} else {
				animator.setRegion(animation.frames[frameIndex]);
			}
		}
		animator.setPosition(posX, posY);
		return true;
	}
	
}
