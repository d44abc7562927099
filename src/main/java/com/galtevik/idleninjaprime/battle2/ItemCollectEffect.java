/*
 * Takes over a dropped capsule's base and glow sprites and flies them together to the pack window,
 * then announces a new item and removes the item definition from the loadout. The constructor
 * frees the capsule's shadow sprite, sets up the flight from the base sprite's position and size,
 * registers in the overlay list and calls update(0). Each update moves both sprites identically.
 * At ratio 1 both burst, and dispose releases both to their pools.
 */
package com.galtevik.idleninjaprime.battle2;

import com.galtevik.idleninjaprime.chestreveal.NotificationType;
import com.galtevik.idleninjaprime.effect.Easing;
import com.galtevik.idleninjaprime.effect.Effect;
import com.galtevik.idleninjaprime.effect.EffectManager;
import com.galtevik.idleninjaprime.effect.EffectType;
import com.galtevik.idleninjaprime.effects.CapsuleDrop;
import com.galtevik.idleninjaprime.effects.ItemDef;
import com.galtevik.idleninjaprime.effects.ItemInstance;
import com.galtevik.idleninjaprime.effects.ItemLoadout;
import com.galtevik.idleninjaprime.effects.inventory.PackManager;
import com.galtevik.idleninjaprime.engine.GeometryUtil;
import com.galtevik.idleninjaprime.engine.SharedAssets;
import com.galtevik.idleninjaprime.engine.SnappedSprite;

public class ItemCollectEffect extends Effect {
	SnappedSprite sprite3;
	ItemDef item;

	float startSize;
	float halfSize;
	float fromX;
	float fromY;
	float toX;
	float toY;

	float duration;
	float arcHeight;
	float elapsed;

	public ItemCollectEffect(CapsuleDrop capsule) {
		item = capsule.itemDef;

		// Ownership of the base and glow sprites moves to this effect, and dispose frees them. The
		// shadow is not carried over, so it is released here.
		sprite3 = capsule.baseSprite;
		sprite = capsule.glowSprite;
		capsule.shadowSprite.freeToPool();

		startSize = sprite3.getHeight();
		halfSize = startSize / 2;

		fromX = sprite3.getCenterX();
		fromY = sprite3.getCenterY();

		toX = PackManager.packWindow.sprite.getCenterX();
		toY = PackManager.packWindow.sprite.getCenterY();
		GeometryUtil.setDistance(fromX, fromY, toX, toY);

		// longer flights take longer and arc higher
		duration = 0.35f + GeometryUtil.length / 2000;
		// The positive arc is applied to x, not y, so the item bows sideways. A duration of 0.6
		// gives a 90 px offset.
		arcHeight = duration * 150;
		elapsed = 0;

		EffectManager.overlayEffects.add(this);
		update(0);
	}

	@Override
	public void resetTexture() {
		// The base is drawn before the glow, so the glow appears on top.
		sprite3.draw(SharedAssets.fontBatch);
		sprite.draw(SharedAssets.fontBatch);
	}

	@Override
	public void update(float delta) {
		elapsed += delta;
		float ref = elapsed / duration;

		if (ref >= 1) {
			EffectType.hudBurst2.buildWithTexture(sprite3, new float[] { sprite3.getCenterX(), sprite3.getCenterY(), halfSize, 0.25f, 2f });
			EffectType.hudBurst2.buildWithTexture(sprite, new float[] { sprite.getCenterX(), sprite.getCenterY(), halfSize, 0.25f, 2f });
			dispose();

		} else {
			// fades out during the last 0.1 seconds
			float alpha = Math.min(1, (duration - elapsed) / 0.1f) * 0.8f;

			float curX = Easing.easeInOutCubic.apply(ref, fromX, toX - fromX, 1);
			float curY = Easing.easeInOutCubic.apply(ref, fromY, toY - fromY, 1);
			// The sprites shrink from full height to half height, mostly near the end because of
			// easeInCubic.
			float curSize = Easing.easeInCubic.apply(ref, startSize, halfSize - startSize, 1);

			// Initialised to arcHeight, so between ratios 0.5 and 0.8 the offset holds at its
			// peak. Before 0.5 it rises from 0, and after 0.8 it drops back to 0 over the last
			// fifth.
			float heightInterp = arcHeight;
			if (ref > 0.8f) {
				heightInterp = Easing.easeInQuad.apply((ref - 0.8f) * 5, arcHeight, -arcHeight, 1);
			} else if (ref < 0.5f) {
				heightInterp = Easing.easeOutCircle.apply(ref * 2, 0, arcHeight, 1);
			}

			sprite.setCenteredBounds(curX + heightInterp, curY, curSize, curSize);
			sprite.setAlpha(alpha);
			sprite3.setCenteredBounds(curX + heightInterp, curY, curSize, curSize);
			sprite3.setAlpha(alpha);
		}
	}

	@Override
	public void dispose() {
		ItemInstance item2 = ItemLoadout.findItem(item.type);
		// The notification fires only when the matching instance is in slot 0 at level 0.
		// ItemLoadout.findItem is read before removeItem runs.
		if (item2.slot == 0 && item2.level == 0) {
			NotificationType.newItem.trigger(item.type);
		}
		ItemLoadout.removeItem(item);

		sprite3.freeToPool();
		sprite.freeToPool();
		EffectManager.overlayEffects.removeValue(this, true);
	}
}
