/*
 * Drives a sprite through two frame sequences. The first loops after start; the second plays once
 * after switchToEnd and then holds its last frame. update advances frames from accumulated time at
 * 0.1 seconds per frame and puts the current frame on the renderer sprite. Either start or
 * switchToEnd must run before update, because currentFrames stays null until one of them sets it.
 */
package com.galtevik.idleninjaprime.chestreveal;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idleninjaprime.effect.EffectFrames;
import com.galtevik.idleninjaprime.engine.SnappedSprite;

public class FrameAnimation {
	// shows loopFrames in a loop, and endFrames once switchToEnd is called

	public SnappedSprite renderer;
	public TextureRegion[] loopFrames;
	public TextureRegion[] endFrames;
	public TextureRegion[] currentFrames;
	public float frameDuration, elapsed;
	public int frameIndex;

	/**
	 * Both constructors default to the boss chest frame sets, and callers may replace loopFrames
	 * and endFrames before calling start.
	 */
	public FrameAnimation() {
		renderer = SnappedSprite.newWhitePixel();
		loopFrames = EffectFrames.BossChestClosedFrames;
		endFrames = EffectFrames.BossChestOpenFrames;
	}

	public FrameAnimation(boolean pooled) {
		renderer = SnappedSprite.obtainWhitePixel();
		loopFrames = EffectFrames.BossChestClosedFrames;
		endFrames = EffectFrames.BossChestOpenFrames;
	}

	public void start() {
		currentFrames = loopFrames;
		frameDuration = 0.1f;
		elapsed = 0;
		frameIndex = 0;
		renderer.setRegion(currentFrames[frameIndex]);
	}

	public void update(float delta) {
		elapsed += delta;
		// At most one frame advances per call, and the overshoot is kept rather than zeroed. For
		// example, elapsed 0.13 advances one frame and leaves 0.03 toward the next.
		if (elapsed > frameDuration) {
			elapsed -= frameDuration;
			
			frameIndex++;
			if (currentFrames == loopFrames) {
				if (frameIndex >= currentFrames.length) {
					frameIndex = 0;
				} else if (frameIndex == 3) { // usually restart the loop after the third frame
					// Frames past index 2 show in only about one loop in ten. With three or fewer
					// loop frames this branch is never reached, because the length check above
					// wraps first.
					if (MathUtils.randomBoolean(0.9f)) {
						frameIndex = 0;
					}
				}
			} else {
				if (frameIndex >= currentFrames.length) {
					// Stepping back keeps the index on the last valid frame. The huge negative
					// elapsed means roughly 999999 seconds of delta must pass before another
					// advance is tried.
					frameIndex--;
					elapsed -= 999999; // ended, hold the last frame
				}
			}
			renderer.setRegion(currentFrames[frameIndex]);
		}
	}
	
	public void switchToEnd() {
		// This guard lets callers invoke switchToEnd on every update without restarting the end
		// sequence.
		if (currentFrames != endFrames) {
			currentFrames = endFrames;
			frameDuration = 0.1f;
			elapsed = 0;
			frameIndex = 0;
			renderer.setRegion(currentFrames[frameIndex]);
		}
	}

	/** Sets the renderer's width. **/
	public void setAlpha(float width) {
		renderer.fitWidthKeepAspect(width);
	}
}
