/*
 * Animates one sprite property of a Timeline from from to to over duration, starting at startTime.
 * Tween.apply passes the time since startTime, from, span and duration to its Easing, then hands
 * the result to TweenProperty.apply, which writes it to the sprite. Before startTime nothing
 * happens, and after the end the to value is applied on every update.
 */
package com.galtevik.idleninjaprime.effect;

import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.engine.SnappedSprite;

public class Tween {

	public static enum TweenProperty {
		alpha, w, h, frameIndex, rotation, translateX, translateY, rotate, flipX, wh, translateXHud, translateYHud, positionY;

		public final void apply(Timeline t, float amount) {
			SnappedSprite sprite = t.sprite;

			switch (this) {
				case alpha:
					sprite.setAlpha(amount);
					break;
				case frameIndex:
					// amount is a 0–1 fraction of the sequence. With 8 frames, 0.5 picks frame 4,
					// and 1.0 gives 8, which is clamped to 7.
					int idx = (int) Math.floor(amount * t.frames.length);
					if (idx > t.frames.length - 1) {
						idx = t.frames.length - 1;
					}
					// The region is swapped only when the index changes, so steady values cost
					// nothing.
					if (idx != t.frameIndex) {
						sprite.setRegion(t.frames[idx]);
						t.frameIndex = idx;
					}
					break;
				case flipX:
					// Even whole numbers are unflipped and odd ones flipped, so a tween from 0 to
					// 4 flips back and forth four times.
					if (Math.floor(amount) % 2 == 0) {
						sprite.setFlip(false, false);
					} else {
						sprite.setFlip(true, false);
					}
					break;

				case h:
					sprite.setHeightCentered(amount);
					break;
				case positionY:
					sprite.setY(amount);
					break;

				// Adds to the current angle on every call rather than setting it, so the turn
				// builds up frame by frame.
				case rotate:
					sprite.rotate(amount);
					break;

				case rotation:
					sprite.setRotation(amount);
					break;

				case translateX:
					// amount acts as a speed per second and builds up each frame. After the tween
					// ends, the to value keeps moving the sprite on every update.
					sprite.translateX(amount * ScreenTouch.frameDelta);
					break;
				case translateXHud:
					// The HUD variants step by the fixed delta instead of the frame delta.
					sprite.translateX(amount * ScreenTouch.fixedDelta);
					break;

				case translateY:
					sprite.translateY(amount * ScreenTouch.frameDelta);
					break;
				case translateYHud:
					sprite.translateY(amount * ScreenTouch.fixedDelta);
					break;
				case w:
					sprite.setWidthCentered(amount);
					break;
				case wh:
					// resize to a square while keeping the centre in place
					float size = amount;
					sprite.setOrigin(size / 2, size / 2);
					sprite.setBounds(sprite.getX() + (sprite.getWidth() - size) / 2f, sprite.getY() + (sprite.getHeight() - size) / 2f, size, size);
					break;
			}
		}
	}

	public float			duration;
	public float			from, to, span;
	public float			startTime;
	public TweenProperty	property;
	public Easing			target;

	public Tween(Easing target, TweenProperty property, float from, float to, float duration) {
		this.target = target;
		this.property = property;
		this.from = from;
		this.to = to;
		// span is the change passed to the easing as c, so the curve ends at from + span = to.
		span = this.to - this.from;
		this.duration = duration;
		this.startTime = 0;
	}

	public Tween(Easing target, TweenProperty property, float from, float to, float duration, float startTime) {
		this.target = target;
		this.property = property;
		this.from = from;
		this.to = to;
		span = this.to - this.from;
		this.duration = duration;
		this.startTime = startTime;
	}

	public final void apply(Timeline t, float elapsed) {
		// Past the end, to is applied directly instead of the curve's value; this also covers
		// curves such as easeOutBack that overshoot.
		if (elapsed >= startTime + duration) {
			property.apply(t, to);
		} else if (elapsed >= startTime) {
			property.apply(t, target.apply(elapsed - startTime, from, span, duration));
		}
	}
}
