/*
 * Flies a copy of a coin icon from where the icon sits to RecalibrationHud.recalPanel, shrinking
 * it along a path with an offset arc. The constructor fixes the target, duration and arc,
 * registers the effect in EffectManager.overlayEffects and places the sprite at once through
 * update(0). Each frame, update moves the sprite. On arrival it builds a hudBurst2 and calls
 * dispose, which tries to start a recalibration, increments AncientRegistry.ancientLevelSum and
 * releases the sprite.
 */
package com.galtevik.idleninjaprime.battle2;

import com.galtevik.idleninjaprime.ancient.AncientRegistry;
import com.galtevik.idleninjaprime.bay.Recalibration;
import com.galtevik.idleninjaprime.effect.Easing;
import com.galtevik.idleninjaprime.effect.Effect;
import com.galtevik.idleninjaprime.effect.EffectManager;
import com.galtevik.idleninjaprime.effect.EffectType;
import com.galtevik.idleninjaprime.engine.GeometryUtil;
import com.galtevik.idleninjaprime.engine.SnappedSprite;

public class CoinPickup extends Effect {

	float startScale;
	float endScale;
	float startX;
	float startY;
	float targetX;
	float targetY;
	float duration;
	float elapsed;
	float arcHeight;
	
	public CoinPickup(SnappedSprite iconSprite) {
		sprite = SnappedSprite.obtainFromRegion(iconSprite);
		startScale = iconSprite.getWidth()*6;
		endScale = iconSprite.getWidth()*3;
		startX = iconSprite.getCenterX();
		startY = iconSprite.getCenterY();
		// The target is read only once, so a coin already in flight is not redirected if the panel
		// moves later.
		targetX = RecalibrationHud.recalPanel.x;
		targetY = RecalibrationHud.recalPanel.y;
		GeometryUtil.setDistance(
			startX,
			startY,
			targetX,
			targetY
		);
		duration = 0.35f + GeometryUtil.length / 2000f;
		// arcHeight is negative, so the mid-flight offset runs toward smaller y; a 0.5 s flight
		// deviates by up to 100 px.
		arcHeight = -duration * 200;
		elapsed = 0;
		EffectManager.overlayEffects.add(this);
		update(0);
	}
	
	@Override
	public void update(float delta) {
		elapsed += delta;
		float progress = elapsed / duration;
		if (progress >= 1) {
			// The burst is built before dispose frees the sprite, because it reads the sprite's
			// texture, centre and width (scaled 4x).
			EffectType.hudBurst2.buildWithTexture(sprite, new float[]{
				sprite.getCenterX(),
				sprite.getCenterY(),
				4*sprite.getWidth(),
				0.25f,
				2
			});
			dispose();
		} else {
			float fadeOut = Math.min(1, (duration - elapsed) / 0.1f); 
			float currentX = Easing.easeInOutCubic.apply(progress, startX, targetX - startX, 1);
			float currentY = Easing.easeInOutCubic.apply(progress, startY, targetY - startY, 1);
			// easeInCubic keeps the coin near full size early on and shrinks it quickly near the
			// end.
			float currentScale = Easing.easeInCubic.apply(progress, startScale, endScale - startScale, 1);
			float arcY = progress <= 0.5f
				? Easing.easeOutCircle.apply(
					progress*2,
					0,
					arcHeight,
					1
				)
				: Easing.easeInQuad.apply(
					(progress - 0.5f)*2,
					arcHeight,
					-arcHeight,
					1
				);
			sprite.setCenteredBounds(currentX, currentY + arcY, currentScale, currentScale);
			sprite.setAlpha(fadeOut);
		}
	}

	@Override
	public void dispose() {
		// These side effects live in dispose, so every call to dispose also starts a recalibration
		// attempt and counts a pickup.
		Recalibration.tryStartRecalibration();
		AncientRegistry.ancientLevelSum++;
		sprite.freeToPool();
		EffectManager.overlayEffects.removeValue(this, true);
	}

}
