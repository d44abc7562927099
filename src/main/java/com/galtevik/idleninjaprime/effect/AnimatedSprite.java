/*
 * Plays a frame animation on a pooled sprite at scale 6, usually driven through update each frame.
 * A play overload sets the animation set, takes the first frame and resets the counters. After
 * that, each advance moves to at most one new frame. The looped flag marks the step on which the
 * sequence wrapped back to frame 0.
 */
package com.galtevik.idleninjaprime.effect;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idleninjaprime.ai.AnimationSet;
import com.galtevik.idleninjaprime.engine.SnappedSprite;

public class AnimatedSprite extends Effect {

	public AnimationSet	animation;
	public float		frameTime	= 0;
	int					frameIndex	= 0;

	public boolean looped = false;

	/**
	 * Set once by initialize(); the run-complete screen initializes the sequence ninja on its first
	 * draw.
	 */
	public boolean initialized = false;

	/**
	 * Only raises the flag; the sprite and animation must already be set up through play.
	 */
	public void initialize() {
		initialized = true;
	}

	@Override
	public void update(float dt) {
		advance(dt);
	}

	/**
	 * Only one frame duration is subtracted per call, so a long dt still advances a single frame
	 * and leaves the excess in frameTime. looped stays true only until the next frame change, so
	 * callers must check it right after the wrapping step.
	 */
	public void advance(float dt) {
		frameTime += dt;
		if (frameTime > animation.frameDuration) {
			frameTime -= animation.frameDuration;
			frameIndex++;
			looped = false;
			if (frameIndex >= animation.frames.length) {
				frameIndex = 0;
				looped = true;
			}
			sprite.setRegion(animation.frames[frameIndex]);
		}
	}

	/**
	 * Setting the origin to the centre makes the scale of 6 and any later rotation act about the
	 * sprite's middle.
	 */
	public AnimatedSprite play(AnimationSet animationSet) {
		this.animation = animationSet;
		sprite = SnappedSprite.obtainFromRegion(this.animation.frames[0]);
		sprite.setRegionAndSize(this.animation.frames[0]);
		sprite.setScale(6);
		sprite.setOriginCenter();
		frameIndex = 0;
		frameTime = 0;
		looped = false;

		return this;
	}

	public AnimatedSprite play(TextureRegion[] animationFrames, float fps, float x, float y) {
		animation = new AnimationSet(animationFrames, fps);
		sprite = SnappedSprite.obtainFromRegion(animation.frames[0]);
		sprite.setRegionAndSize(animation.frames[0]);
		sprite.setScale(6);
		sprite.setOriginCenter();
		sprite.setPosition(x, y);
		// random(0, 3) is an inclusive integer pick, so the rotation is 0, 90, 180 or 270 degrees.
		sprite.setRotation(MathUtils.random(0, 3) * 90);
		frameIndex = 0;
		frameTime = 0;
		looped = false;

		return this;
	}

	public AnimatedSprite play(TextureRegion[] animationFrames, float fps) {
		animation = new AnimationSet(animationFrames, fps);
		sprite = SnappedSprite.obtainFromRegion(animation.frames[0]);
		sprite.setRegionAndSize(animation.frames[0]);
		sprite.setScale(6);
		sprite.setOriginCenter();
		frameIndex = 0;
		frameTime = 0;
		looped = false;

		return this;
	}

	/**
	 * Keeps the current sprite, with its size, scale and position, and shows the new first frame;
	 * frameIndex and frameTime are not reset here.
	 */
	public void setFrames(TextureRegion[] animationFrames, float fps) {
		animation = new AnimationSet(animationFrames, fps);
		sprite.setRegion(animation.frames[0]);
		looped = false;
	}
}
