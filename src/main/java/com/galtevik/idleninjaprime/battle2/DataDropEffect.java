/*
 * Spawns a depleted-powercore or raw-data icon on a ring around the second capsule slot and flies
 * it to the matching HUD counter, crediting its reward on landing. The angle argument places the
 * start point, and the depleted flag chooses the sprite, target and whether the reward is currency
 * or premium. The constructor derives duration and arc from the distance stored by
 * GeometryUtil.setDistance, registers in the overlay list and calls update(0). Update moves the
 * icon each frame until the ratio reaches 1, then bursts at the HUD image and disposes.
 */
package com.galtevik.idleninjaprime.battle2;

import com.galtevik.idleninjaprime.effects.inventory.PackManager;
import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idleninjaprime.ancient.AncientRegistry;
import com.galtevik.idleninjaprime.atlas.GameRegions;
import com.galtevik.idleninjaprime.core.BigNumber;
import com.galtevik.idleninjaprime.effect.Easing;
import com.galtevik.idleninjaprime.effect.Effect;
import com.galtevik.idleninjaprime.effect.EffectManager;
import com.galtevik.idleninjaprime.effect.EffectType;
import com.galtevik.idleninjaprime.engine.GeometryUtil;
import com.galtevik.idleninjaprime.engine.SnappedSprite;
import com.galtevik.idleninjaprime.game.Progress;

public class DataDropEffect extends Effect {
	float startSize;
	float endSize;
	BigNumber reward;
	boolean depleted;

	float fromX;
	float fromY;
	float toX;
	float toY;

	float duration;
	float arcHeight;
	float elapsed;

	public DataDropEffect(boolean depleted, BigNumber reward, float angle) {
		this.depleted = depleted;
		// A separate BigNumber is kept, so the amount credited is the one given at spawn.
		this.reward = new BigNumber(reward);

		if (this.depleted) {
			sprite = SnappedSprite.obtainFromRegion(GameRegions.Powercore_Depleted);
		} else {
			sprite = SnappedSprite.obtainFromRegion(GameRegions.Data_Raw);
		}

		// Size changes linearly from 60 to 48 across the flight.
		startSize = 60;
		endSize = 48;

		// starts on a ring around the ancient slot icon
		SnappedSprite anchor = PackManager.capsuleSlots[1].icon;
		// The ring has radius 60 and the angle is in degrees. At angle 90, cos is 0 and sin is 1,
		// so the icon starts 60 px directly above the icon centre.
		fromX = anchor.getCenterX() + MathUtils.cosDeg(angle) * 60;
		fromY = anchor.getCenterY() + MathUtils.sinDeg(angle) * 60;

		if (this.depleted) {
			toX = HudPanels.powercoreDepleted.view.image.getCenterX();
			toY = HudPanels.powercoreDepleted.view.image.getCenterY();
		} else {
			toX = HudPanels.rawDataRow.view.image.getCenterX();
			toY = HudPanels.rawDataRow.view.image.getCenterY();
		}

		GeometryUtil.setDistance(fromX, fromY, toX, toY);

		// The base is 0.55 s instead of 0.35 s, so these drops travel slower than the other data
		// effects. A 900 px distance gives 1.0 s and an arcHeight of -150.
		duration = 0.55f + GeometryUtil.length / 2000;
		arcHeight = -duration * 150;
		elapsed = 0;

		EffectManager.overlayEffects.add(this);
		update(0);
	}

	@Override
	public void update(float delta) {
		elapsed += delta;
		float ref = elapsed / duration;
		if (ref >= 1) {
			SnappedSprite anchor;
			if (depleted) {
				anchor = HudPanels.powercoreDepleted.view.image;
			} else {
				anchor = HudPanels.rawDataRow.view.image;
			}
			EffectType.hudBurst2.buildWithTexture(anchor, new float[] { anchor.getCenterX(), anchor.getCenterY(), anchor.getWidth() * 4, 0.25f, 2f });
			dispose();

		} else {
			// Capped at 0.8, so the icon is never fully opaque. It also fades to 0 over the last
			// 0.1 s.
			float alpha = Math.min(1, (duration - elapsed) / 0.1f) * 0.8f;

			float curX = Easing.easeInOutCubic.apply(ref, fromX, toX - fromX, 1);
			float curY = Easing.easeInOutCubic.apply(ref, fromY, toY - fromY, 1);
			float curSize = Easing.linear.apply(ref, startSize, endSize - startSize, 1);

			float heightInterp = 0;
			// There is no arc until halfway. From 0.5 to 0.75 the offset eases from 0 to
			// arcHeight, and from 0.75 to 1 it returns to 0, so the icon lands on the target.
			if (ref > 0.75f) {
				heightInterp = Easing.easeInQuad.apply((ref - 0.75f) * 4, arcHeight, -arcHeight, 1);
			} else if (ref > 0.5f) {
				heightInterp = Easing.easeOutCircle.apply((ref - 0.5f) * 4, 0, arcHeight, 1);
			}

			sprite.setCenteredBounds(curX, curY + heightInterp, curSize, curSize);
			sprite.setAlpha(alpha);
		}
	}

	@Override
	public void dispose() {
		if (depleted) {
			Progress.addCurrency(reward);
		} else {
			Progress.addPremium(reward);
		}

		// Each landed drop adds one to ancientLevelSum, just as the other collect effects do.
		AncientRegistry.ancientLevelSum ++;

		sprite.freeToPool();
		EffectManager.overlayEffects.removeValue(this, true);
	}
}
