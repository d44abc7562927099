/*
 * Rolls a reward for a defeated enemy or a barrel and flies the matching icon from the enemy's
 * position to a HUD counter, crediting it when it lands. Each reward starts from DropSpawner text
 * scaled by a random factor between 0.9 and 1.1. Non-barrel depleted drops are multiplied again by
 * enemy tier. The start point converts the enemy's world x to screen space using the camera and
 * adds jitter. Flight timing, arc, fade and landing follow the same construct, update, burst and
 * dispose sequence as the other drop effects.
 */
package com.galtevik.idleninjaprime.battle2;

import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idleninjaprime.ai.Enemy;
import com.galtevik.idleninjaprime.ancient.AncientRegistry;
import com.galtevik.idleninjaprime.atlas.CameraController;
import com.galtevik.idleninjaprime.atlas.GameRegions;
import com.galtevik.idleninjaprime.core.BigNumber;
import com.galtevik.idleninjaprime.effect.Easing;
import com.galtevik.idleninjaprime.effect.Effect;
import com.galtevik.idleninjaprime.effect.EffectManager;
import com.galtevik.idleninjaprime.effect.EffectType;
import com.galtevik.idleninjaprime.effects.DropSpawner;
import com.galtevik.idleninjaprime.engine.GeometryUtil;
import com.galtevik.idleninjaprime.engine.SnappedSprite;
import com.galtevik.idleninjaprime.game.Progress;

public class EnemyDropEffect extends Effect {
	float fromX;
	float fromY;
	float toX;
	float toY;

	BigNumber reward;
	boolean depleted;

	float startSize;
	float endSize;

	float duration;
	float arcHeight;
	float elapsed;

	public EnemyDropEffect(Enemy enemy, boolean depleted) {
		// Delegates with barrel false, so the tier multipliers apply.
		this(enemy, depleted, false);
	}

	public EnemyDropEffect(Enemy enemy, boolean depleted, boolean barrel) {
		this.depleted = depleted;
		if (barrel) {
			if (this.depleted) {
				// Barrel drops ignore the enemy's tier and use only the 0.9 to 1.1 random factor,
				// on count text when depleted and rate text otherwise.
				reward = new BigNumber(DropSpawner.buildCountText()).multiplyBy(MathUtils.random(0.9f, 1.1f));
			} else {
				reward = new BigNumber(DropSpawner.buildRateText()).multiplyBy(MathUtils.random(0.9f, 1.1f));
			}

		} else {
			if (this.depleted) {
				// higher tier enemies drop more
				if (enemy.type.tier == 2) {
					// With a base of 100 and a random factor of 1.0, tier 2 yields 150 and tier 1
					// yields 125. Tier 2 ranges from 135 to 165. Any other tier takes the
					// unmultiplied roll.
					reward = new BigNumber(DropSpawner.buildCountText()).multiplyBy(MathUtils.random(0.9f, 1.1f) * 1.5);
				} else if (enemy.type.tier == 1) {
					reward = new BigNumber(DropSpawner.buildCountText()).multiplyBy(MathUtils.random(0.9f, 1.1f) * 1.25);
				} else {
					reward = new BigNumber(DropSpawner.buildCountText()).multiplyBy(MathUtils.random(0.9f, 1.1f));
				}
			} else {
				// Raw data drops are never scaled by tier.
				reward = new BigNumber(DropSpawner.buildRateText()).multiplyBy(MathUtils.random(0.9f, 1.1f));
			}
		}

		if (this.depleted) {
			sprite = SnappedSprite.obtainFromRegion(GameRegions.Powercore_Depleted);
		} else {
			sprite = SnappedSprite.obtainFromRegion(GameRegions.Data_Raw);
		}

		// Start and end sizes are equal, so the size curve holds the icon at 48 throughout.
		startSize = 48;
		endSize = 48;

		// Subtracting the camera x turns the enemy's world x into an overlay coordinate. y gets no
		// camera correction. Each axis gets integer jitter from -20 to 20 inclusive.
		fromX = enemy.posX - CameraController.mainCamera.position.x + MathUtils.random(-20, 20);
		fromY = enemy.posY + MathUtils.random(-20, 20);

		if (this.depleted) {
			toX = HudPanels.powercoreDepleted.view.image.getCenterX();
			toY = HudPanels.powercoreDepleted.view.image.getCenterY();
		} else {
			toX = HudPanels.rawDataRow.view.image.getCenterX();
			toY = HudPanels.rawDataRow.view.image.getCenterY();
		}
		GeometryUtil.setDistance(fromX, fromY, toX, toY);

		duration = 0.35f + GeometryUtil.length / 2000;
		// A shallower arc than the other drops: a duration of 0.6 gives -60.
		arcHeight = -duration * 100;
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
			// The icon is at most 0.8 opaque and fades out over the final 0.1 s.
			float alpha = Math.min(1, (duration - elapsed) / 0.1f) * 0.8f;

			float curX = Easing.easeInOutCubic.apply(ref, fromX, toX - fromX, 1);
			float curY = Easing.easeInOutCubic.apply(ref, fromY, toY - fromY, 1);
			float curSize = Easing.easeInCubic.apply(ref, startSize, endSize - startSize, 1);

			float heightInterp = 0;
			// The arc appears only in the second half: it eases out to arcHeight by ratio 0.75,
			// then eases back to 0 at 1.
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

		// ancientLevelSum is incremented after the reward is credited, once per landed drop.
		AncientRegistry.ancientLevelSum ++;

		sprite.freeToPool();
		EffectManager.overlayEffects.removeValue(this, true);
	}
}
