/*
 * Flies a capsule sprite from near the explosion centre to the second capsule slot icon, after a
 * four second hidden delay, then bursts it and fires an unlock or notification. The constructor
 * registers the effect in the overlay list and primes it with update(0), which returns early
 * because elapsed starts negative. The first update with elapsed at or above 0 captures the start
 * x, and later frames ease position, size, arc offset and alpha from the progress ratio. When
 * progress reaches 1, update calls dispose, which raises notifications, returns the sprite to its
 * pool and removes the effect from the list.
 */
package com.galtevik.idleninjaprime.battle2;

import com.galtevik.idleninjaprime.effects.inventory.PackManager;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.galtevik.idleninjaprime.atlas.GameRegions;
import com.galtevik.idleninjaprime.chestreveal.NotificationType;
import com.galtevik.idleninjaprime.effect.Easing;
import com.galtevik.idleninjaprime.effect.Effect;
import com.galtevik.idleninjaprime.effect.EffectManager;
import com.galtevik.idleninjaprime.effect.EffectType;
import com.galtevik.idleninjaprime.effect.ExplosionController;
import com.galtevik.idleninjaprime.engine.GeometryUtil;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.engine.SnappedSprite;
import com.galtevik.idleninjaprime.progress.Unlocks;

public class CapsuleEffect extends Effect {
	float startSize;
	float halfSize;
	/**
	 * Set on the first frame past the delay, so the start x is read once, when the flight begins
	 * rather than at construction.
	 */
	boolean arrived;
	float elapsed;
	float duration;
	float arcHeight;
	float fromX;
	float startY;
	float toX;
	float toY;
	/**
	 * True for capsules built from a given region and false for the no-argument constructor; it
	 * selects which branch dispose takes.
	 */
	boolean tutorial;

	public CapsuleEffect(TextureRegion region) {
		tutorial = true;
		sprite = SnappedSprite.obtainFromRegion(region);
		sprite.scaleSize(12);
		// Alpha 0 keeps the capsule invisible during the delay, because update does not touch the
		// sprite while elapsed is negative.
		sprite.setAlpha(0);

		startSize = sprite.getHeight();
		halfSize = startSize / 2;
		arrived = false;
		// negative start delays the flight
		elapsed = -4;
		duration = 2f;
		arcHeight = 200;
		startY = ExplosionController.instance.centerY - 40;
		toX = PackManager.capsuleSlots[1].icon.getCenterX();
		toY = PackManager.capsuleSlots[1].icon.getCenterY();

		EffectManager.overlayEffects.add(this);
		// With elapsed at -4 this call returns at once. It therefore cannot reach dispose before
		// the no-argument constructor resets tutorial to false.
		update(0);
	}

	public CapsuleEffect() {
		this(GameRegions.Dark_Energy_Capsule);
		tutorial = false;
	}

	@Override
	public void update(float delta) {
		elapsed += delta;

		if (elapsed < 0) {
			return;
		}

		float alpha = 1;
		if (!arrived) {
			arrived = true;
			// Read here rather than in the constructor, so the start follows the explosion centre
			// and touch offset as they stand four seconds later.
			fromX = ExplosionController.instance.centerX - ScreenTouch.touchOffsetX;
			GeometryUtil.setDistance(fromX, startY, toX, toY);
		}

		float ref = elapsed / duration;
		if (ref >= 1) {
			EffectType.hudBurst2.buildWithTexture(sprite, new float[] { sprite.getCenterX(), sprite.getCenterY(), halfSize, 0.2f, 2f });
			EffectType.hudBurst2.buildWithTexture(sprite, new float[] { sprite.getCenterX(), sprite.getCenterY(), halfSize, 0.35f, 2f });
			EffectType.hudBurst2.buildWithTexture(sprite, new float[] { sprite.getCenterX(), sprite.getCenterY(), halfSize, 0.5f, 2f });
			dispose();

		} else {
			float curX = Easing.easeInOutCubic.apply(ref, fromX, toX - fromX, 1);
			float curY = Easing.easeInOutCubic.apply(ref, startY, toY - startY, 1);

			float heightInterp = 0;
			// Arc offset with arcHeight 200: up to ref 0.5 it rises from 0 to 200, from 0.5 to
			// 0.75 it falls linearly to 100, and after 0.75 it eases from 100 back to 0.
			if (ref > 0.75f) {
				heightInterp = Easing.easeInQuad.apply((ref - 0.75f) / 0.25f, arcHeight / 2, -arcHeight / 2, 1);
			} else if (ref < 0.5f) {
				heightInterp = Easing.easeOutCircle.apply(ref * 2, 0, arcHeight, 1);
			} else {
				heightInterp = Easing.linear.apply((ref - 0.5f) / 0.25f, arcHeight, -arcHeight / 2, 1);
			}

			float curSize;
			// The sprite grows from startSize to twice startSize over the first fifth of the
			// flight, then shrinks to halfSize. With startSize 40 that is 40, then 80, then 20.
			if (ref < 0.2f) {
				curSize = Easing.easeOutCubic.apply(ref / 0.2f, startSize, startSize, 1);

			} else {
				curSize = Easing.easeOutCubic.apply((ref - 0.2f) / 0.8f, startSize * 2, halfSize - startSize * 2, 1);
			}

			// Fades in over the first 0.1 s. With duration 2, ref above 0.9 is the last 0.2 s,
			// during which it fades out.
			if (elapsed < 0.1f) {
				alpha = Easing.easeOutCircle.apply(elapsed, 0, 1, 0.1f);
			} else if (ref > 0.9f) {
				alpha = Easing.easeInQuad.apply((ref - 0.9f) / 0.1f, 1, -1f, 1);
			}

			// The same arc offset is added to x and y, so the capsule bows diagonally instead of
			// straight up.
			sprite.setCenteredBounds(curX + heightInterp, curY + heightInterp, curSize, curSize);
			sprite.setAlpha(alpha);
		}
	}

	@Override
	public void dispose() {
		if (!tutorial) {
			if (Unlocks.coreUnlocked) {
				NotificationType.core.trigger();
			}

		} else if (!Unlocks.trickleUnlocked) {
			Unlocks.trickleUnlocked = true;
			NotificationType.tutorialSpecial.trigger("Deep Capsule");
		}

		sprite.freeToPool();
		EffectManager.overlayEffects.removeValue(this, true);
	}
}
