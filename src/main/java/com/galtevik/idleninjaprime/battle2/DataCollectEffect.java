/*
 * Moves a copy of a clicked atlas sprite along an arc to one of two HUD counters and credits the
 * reward when it lands. The depleted flag chooses both the target image and whether dispose adds
 * the reward as currency or as premium. Duration and arc come from GeometryUtil.length right after
 * setDistance. The constructor registers and primes the effect, update advances and draws it, and
 * reaching progress 1 triggers the burst and dispose.
 */
package com.galtevik.idleninjaprime.battle2;

import com.galtevik.idleninjaprime.ancient.AncientRegistry;
import com.galtevik.idleninjaprime.core.BigNumber;
import com.galtevik.idleninjaprime.effect.Easing;
import com.galtevik.idleninjaprime.effect.Effect;
import com.galtevik.idleninjaprime.effect.EffectManager;
import com.galtevik.idleninjaprime.effect.EffectType;
import com.galtevik.idleninjaprime.engine.GeometryUtil;
import com.galtevik.idleninjaprime.engine.SnappedSprite;
import com.galtevik.idleninjaprime.game.Progress;

public class DataCollectEffect extends Effect {
	/**
	 * Built as a new BigNumber from the argument, so the effect keeps its own value until it is
	 * credited in dispose.
	 */
	BigNumber reward;
	boolean depleted;

	float startSize;
	float endSize;
	float fromX;
	float fromY;
	float toX;
	float toY;

	float duration;
	float arcHeight;
	float elapsed;

	public DataCollectEffect(SnappedSprite atlasSprite, BigNumber reward, boolean depleted) {
		this.reward = new BigNumber(reward);
		this.depleted = depleted;

		sprite = SnappedSprite.obtainFromRegion(atlasSprite);
		// The sprite starts at six times the source width and shrinks to three times that width,
		// eased with easeInCubic, so most of the shrink happens near the end.
		startSize = atlasSprite.getWidth() * 6;
		endSize = atlasSprite.getWidth() * 3;
		fromX = atlasSprite.getCenterX();
		fromY = atlasSprite.getCenterY();

		if (this.depleted) {
			toX = HudPanels.powercoreDepleted.view.image.getCenterX();
			toY = HudPanels.powercoreDepleted.view.image.getCenterY();
		} else {
			toX = HudPanels.rawDataRow.view.image.getCenterX();
			toY = HudPanels.rawDataRow.view.image.getCenterY();
		}
		GeometryUtil.setDistance(fromX, fromY, toX, toY);

		duration = 0.35f + GeometryUtil.length / 2000;
		// Negative, so the arc lowers y before returning. A duration of 0.6 gives -120.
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
			// The burst is placed on the HUD image as it is now, not on the target point stored at
			// construction.
			SnappedSprite anchor;
			if (depleted) {
				anchor = HudPanels.powercoreDepleted.view.image;
			} else {
				anchor = HudPanels.rawDataRow.view.image;
			}
			EffectType.hudBurst2.buildWithTexture(anchor, new float[] { anchor.getCenterX(), anchor.getCenterY(), anchor.getWidth() * 4, 0.25f, 2f });
			dispose();

		} else {

			// Full opacity until the last 0.1 s, then fading linearly to 0 as elapsed reaches
			// duration.
			float alpha = Math.min(1, (duration - elapsed) / 0.1f);

			float curX = Easing.easeInOutCubic.apply(ref, fromX, toX - fromX, 1);
			float curY = Easing.easeInOutCubic.apply(ref, fromY, toY - fromY, 1);
			float curSize = Easing.easeInCubic.apply(ref, startSize, endSize - startSize, 1);

			float heightInterp;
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
		// Depleted drops credit currency and all others credit premium, matching the target chosen
		// in the constructor.
		if (depleted) {
			Progress.addCurrency(reward);
		} else {
			Progress.addPremium(reward);
		}

		AncientRegistry.ancientLevelSum ++;

		sprite.freeToPool();
		EffectManager.overlayEffects.removeValue(this, true);
	}
}
