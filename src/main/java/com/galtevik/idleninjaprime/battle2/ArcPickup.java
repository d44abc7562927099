/*
 * Flies a copy of a reward icon from a start point to the owning RewardTracker, along an eased
 * path that bulges upward while the icon shrinks from six to three times its width. Either
 * constructor fills in the start point and the scales, then calls init. init reads the target from
 * the owner, sizes the duration and arc by distance, registers the effect in
 * EffectManager.hudEffects and places the sprite with update(0). On arrival, update credits
 * owner.addCount(index) once, and dispose releases the sprite and unregisters the effect.
 */
package com.galtevik.idleninjaprime.battle2;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.galtevik.idleninjaprime.effect.Easing;
import com.galtevik.idleninjaprime.effect.Effect;
import com.galtevik.idleninjaprime.effect.EffectManager;
import com.galtevik.idleninjaprime.engine.GeometryUtil;
import com.galtevik.idleninjaprime.engine.SnappedSprite;

public class ArcPickup extends Effect {

	float startScale;
	float endScale;
	float startX;
	float startY;
	float targetX;
	float targetY;
	float duration;
	float elapsed;
	float arcHeight;
	int index;
	RewardTracker owner;
	
	/**
	 * The start point comes from the caller's coordinates, so the region only supplies the texture
	 * and the base width.
	 */
	public ArcPickup(float accountX, float accountY, TextureRegion icon, RewardTracker owner, int index) {
		this.index = index;
		this.owner = owner;
		sprite = SnappedSprite.obtainFromRegion(icon);
		startScale = icon.getRegionWidth()*6;
		endScale = icon.getRegionWidth()*3;
		startX = accountX;
		startY = accountY;
		init();
	}
	
	public ArcPickup(SnappedSprite iconSprite, RewardTracker owner, int index) {
		this.index = index;
		this.owner = owner;
		sprite = SnappedSprite.obtainFromRegion(iconSprite);
		startScale = iconSprite.getWidth()*6;
		endScale = iconSprite.getWidth()*3;
		startX = iconSprite.getCenterX();
		startY = iconSprite.getCenterY();
		init();
	}
	
	@Override
	public void update(float delta) {
		elapsed += delta;
		// A negative elapsed holds the sprite still and acts as a start delay.
		if (elapsed < 0) return;
		float progress = elapsed / duration;
		if (progress >= 1) {
			owner.addCount(index);
			dispose();
		} else {
			// Alpha stays at 1 until the last 0.1 s and then falls linearly; with 0.05 s left it
			// is 0.5.
			float fadeOut = Math.min(1, (duration - elapsed) / 0.1f); 
			float currentX = Easing.easeInOutCubic.apply(progress, startX, targetX - startX, 1);
			float currentY = Easing.easeInOutCubic.apply(progress, startY, targetY - startY, 1);
			float currentScale = Easing.easeInCubic.apply(progress, startScale, endScale - startScale, 1);
			// The bulge rises from 0 to arcHeight over the first half with easeOutCircle and falls
			// back with easeInQuad, so it peaks at progress 0.5 and the path ends on the target.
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
		sprite.freeToPool();
		// Removal is by identity, so only this instance leaves the list.
		EffectManager.hudEffects.removeValue(this, true);
	}

	public void init() {
		// init reads owner.icon and owner.panel, so both must be set before either constructor
		// runs.
		targetX = owner.icon.image.getCenterX();
		targetY = owner.panel.y;
		// setDistance leaves its result in the static GeometryUtil.length, which is read on the
		// next line.
		GeometryUtil.setDistance(
			startX,
			startY,
			targetX,
			targetY
		);
		// For a 600 px flight the duration is 0.35 + 600/2000 = 0.65 s and arcHeight is 0.65 * 200
		// = 130.
		duration = 0.35f + GeometryUtil.length / 2000f;
		elapsed = 0;
		arcHeight = duration * 200;
		EffectManager.hudEffects.add(this);
		update(0);
	}
}
