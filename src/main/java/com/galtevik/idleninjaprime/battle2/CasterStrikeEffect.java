/*
 * Sends a copy of a caster sprite along an arc from the caster to a randomly chosen wheel sector,
 * then bursts and starts a cooldown. The constructor picks the sector, derives duration and arc
 * from the straight-line distance, registers in the overlay list and calls update(0). Each update
 * turns elapsed time into a progress ratio that drives position, size and arc. At ratio 1 it
 * bursts and disposes, and dispose schedules a Transient for the chosen sector and increments
 * ancientLevelSum.
 */
package com.galtevik.idleninjaprime.battle2;

import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idleninjaprime.ancient.AncientRegistry;
import com.galtevik.idleninjaprime.effect.Easing;
import com.galtevik.idleninjaprime.effect.Effect;
import com.galtevik.idleninjaprime.effect.EffectManager;
import com.galtevik.idleninjaprime.effect.EffectType;
import com.galtevik.idleninjaprime.effects.Transient;
import com.galtevik.idleninjaprime.effects.actions.OpenPageAction;
import com.galtevik.idleninjaprime.engine.GeometryUtil;
import com.galtevik.idleninjaprime.engine.SnappedSprite;
import com.galtevik.idleninjaprime.loadout.LoadoutManager;
import com.galtevik.idleninjaprime.loadout2.WheelView;

public class CasterStrikeEffect extends Effect {
	float startSize;
	float endSize;
	float fromX;
	float fromY;
	int level;

	float toX;
	float toY;

	float duration;
	float arcHeight;
	float elapsed;

	public CasterStrikeEffect(SnappedSprite caster) {
		sprite = SnappedSprite.obtainFromRegion(caster);
		startSize = caster.getWidth() * 6;
		endSize = caster.getWidth() * 3;
		fromX = caster.getCenterX();
		fromY = caster.getCenterY();

		// MathUtils.random(int) includes both ends, so with slotCount 4 the level is 0, 1 or 2.
		// The clamp turns any negative result into 0.
		level = MathUtils.random(LoadoutManager.slotCount - 2);
		if (level < 0) {
			level = 0;
		}

		toX = WheelView.sectors.get(level).posX;
		toY = WheelView.sectors.get(level).posY;
		// GeometryUtil.length, read on the next line, holds the distance stored by this call, so
		// the two must stay in this order.
		GeometryUtil.setDistance(fromX, fromY, toX, toY);

		// Longer flights last longer. A 1000 px distance gives 0.85 s and an arcHeight of -170.
		duration = 0.35f + GeometryUtil.length / 2000;
		arcHeight = -duration * 200;
		elapsed = 0;

		EffectManager.overlayEffects.add(this);
		update(0);
	}

	@Override
	public void update(float delta) {
		elapsed += delta;
		float ref = elapsed / duration;
		if (ref >= 1) {
			EffectType.hudBurst2.buildWithTexture(sprite, new float[] { sprite.getCenterX(), sprite.getCenterY(), sprite.getWidth() * 4, 0.25f, 2f });
			dispose();

		} else {
			// Alpha stays 1 until the last 0.1 s. With duration 0.85 and elapsed 0.8 it is 0.5.
			float alpha = Math.min(1, (duration - elapsed) / 0.1f);

			float curX = Easing.easeInOutCubic.apply(ref, fromX, toX - fromX, 1);
			float curY = Easing.easeInOutCubic.apply(ref, fromY, toY - fromY, 1);
			float curSize = Easing.easeInCubic.apply(ref, startSize, endSize - startSize, 1);

			float heightInterp = 0;
			// In the first half the offset goes from 0 to arcHeight, and in the second half it
			// returns to 0, landing exactly on the target.
			if (ref <= 0.5f) {
				heightInterp = Easing.easeOutCircle.apply(ref * 2, 0, arcHeight, 1);
			} else {
				heightInterp = Easing.easeInQuad.apply((ref - 0.5f) * 2, arcHeight, -arcHeight, 1);
			}

			sprite.setCenteredBounds(curX, curY + heightInterp, curSize, curSize);
			sprite.setAlpha(alpha);
		}
	}

	@Override
	public void dispose() {
		// level + 1 passes a one-based sector number. The preceding 0 to slotCount - 2 range
		// shifts to 1 through slotCount - 1.
		new Transient(OpenPageAction.INSTANCE, 20f, Transient.TransientKind.casterCooldown, 2.0, level + 1);

		AncientRegistry.ancientLevelSum ++;

		sprite.freeToPool();
		EffectManager.overlayEffects.removeValue(this, true);
	}
}
