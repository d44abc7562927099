/*
 * Flies a shield icon from a point in the battle to a spot near the centre of the XpBar backing,
 * shrinking it to two thirds of its start size along a path with an offset arc. The constructor
 * converts the start point, picks a target jittered sideways, sizes the duration by distance,
 * registers the effect in EffectManager.overlayEffects and places the sprite through update(0). On
 * arrival, update builds a hudBurst4 and calls dispose. dispose drains a small amount of
 * BattleManager health while health is positive, counts the pickup in
 * AncientRegistry.ancientLevelSum, and frees and unregisters the sprite.
 */
package com.galtevik.idleninjaprime.battle2;

import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idleninjaprime.ancient.AncientRegistry;
import com.galtevik.idleninjaprime.atlas.CameraController;
import com.galtevik.idleninjaprime.atlas.GameRegions;
import com.galtevik.idleninjaprime.battle.BattleManager;
import com.galtevik.idleninjaprime.core.BigNumber;
import com.galtevik.idleninjaprime.effect.Easing;
import com.galtevik.idleninjaprime.effect.Effect;
import com.galtevik.idleninjaprime.effect.EffectManager;
import com.galtevik.idleninjaprime.effect.EffectType;
import com.galtevik.idleninjaprime.engine.GeometryUtil;
import com.galtevik.idleninjaprime.engine.SnappedSprite;

public class ShieldPickup extends Effect {

	float startScale;
	float endScale;
	float startX;
	float startY;
	float targetX;
	float targetY;
	float duration;
	float elapsed;
	float arcHeight;
	
	public ShieldPickup(float startRelX, float startRelY) {
		sprite = SnappedSprite.obtainFromRegion(GameRegions.Shields_Pickup);
		// The scale goes from 3x to 2x the sprite width; a 16 px region goes from 48 to 32.
		startScale = sprite.getWidth()*3;
		endScale = startScale*2f/3;
		
		// The x is taken relative to the main camera's current x, so a point in the scrolled
		// battle lines up with the fixed overlay; y is used as is.
		startX = startRelX - CameraController.mainCamera.position.x;
		startY = startRelY;
		// The random offset of -50 to 50 spreads landing points across a 100 px band, so several
		// shields don't converge on one spot.
		targetX = XpBar.barBacking.getCenterX() + MathUtils.random(-50, 50);
		targetY = XpBar.barBacking.getCenterY();
		GeometryUtil.setDistance(
			startX,
			startY,
			targetX,
			targetY
		);
		duration = 0.35f + GeometryUtil.length / 2000f;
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
			// Unlike the other pickups, this burst takes endScale as its size and a sixth
			// parameter.
			EffectType.hudBurst4.buildWithTexture(sprite, new float[]{
					sprite.getCenterX(),
					sprite.getCenterY(),
					endScale,
					0.25f,
					2, 
					0.5f
				});
			dispose();
		} else {
			// The 0.8 factor caps opacity below full, and the usual last-0.1 s fade still applies.
			float fadeOut = 0.8f * Math.min(1, (duration - elapsed) / 0.1f); 
			float currentX = Easing.easeInOutCubic.apply(progress, startX, targetX - startX, 1);
			float currentY = Easing.easeInOutCubic.apply(progress, startY, targetY - startY, 1);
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
		if (BattleManager.health.compareTo(BigNumber.ZERO) > 0) {
			// The drain of 0.01 per shield is a twentieth of the 0.2 used by GoldPickup.
			BattleManager.drainHealth(0.01);
		}
		AncientRegistry.ancientLevelSum++;
		sprite.freeToPool();
		EffectManager.overlayEffects.removeValue(this, true);
	}

}
