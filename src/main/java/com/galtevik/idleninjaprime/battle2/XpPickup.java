/*
 * Flies a copy of an XP icon from its spot to the first entry of GameScreen.items, shrinking it
 * along a path that swings sideways instead of up or down. The constructor fixes the target and
 * duration, registers the effect in EffectManager.overlayEffects and places the sprite through
 * update(0). On arrival, update builds a hudBurst2 and calls dispose. dispose grants 60 XP,
 * unlocks mission 10 with a tutorial notice the first time, counts the pickup in
 * AncientRegistry.ancientLevelSum, and frees and unregisters the sprite.
 */
package com.galtevik.idleninjaprime.battle2;

import com.galtevik.idleninjaprime.ancient.AncientRegistry;
import com.galtevik.idleninjaprime.chestreveal.NotificationType;
import com.galtevik.idleninjaprime.effect.Easing;
import com.galtevik.idleninjaprime.effect.Effect;
import com.galtevik.idleninjaprime.effect.EffectManager;
import com.galtevik.idleninjaprime.effect.EffectType;
import com.galtevik.idleninjaprime.engine.GeometryUtil;
import com.galtevik.idleninjaprime.engine.SnappedSprite;
import com.galtevik.idleninjaprime.progress.MissionManager;
import com.galtevik.idleninjaprime.upgrade.bonus.XpManager;

public class XpPickup extends Effect {

	float startScale;
	float endScale;
	float startX;
	float startY;
	float targetX;
	float targetY;
	float duration;
	float elapsed;
	float arcHeight;
	
	public XpPickup(SnappedSprite iconSprite) {
		sprite = SnappedSprite.obtainFromRegion(iconSprite);
		startScale = iconSprite.getWidth()*6;
		endScale = iconSprite.getWidth()*3;
		startX = iconSprite.getCenterX();
		startY = iconSprite.getCenterY();
		// GameScreen.items must hold at least one entry when the pickup is built, and its position
		// is read only once.
		targetX = GameScreen.items.get(0).x;
		targetY = GameScreen.items.get(0).y;
		GeometryUtil.setDistance(
			startX,
			startY,
			targetX,
			targetY
		);
		// A 500 px flight takes 0.35 + 0.25 = 0.6 s, and arcHeight becomes -120.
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
			// The burst is built while the sprite still exists, because dispose frees it.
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
			float currentScale = Easing.easeInCubic.apply(progress, startScale, endScale - startScale, 1);
			// The arc offset is added to x here, so the icon swings toward smaller x, peaks at
			// progress 0.5 and returns to the straight line by the end.
			float arcX = progress <= 0.5f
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
			sprite.setCenteredBounds(currentX + arcX, currentY, currentScale, currentScale);
			sprite.setAlpha(fadeOut);
		}
	}

	@Override
	public void dispose() {
		XpManager.addXp(60.0);
		// Checking before unlocking makes the tutorial notice fire only once; later pickups just
		// add XP.
		if (!MissionManager.isUnlocked(10)) {
			MissionManager.unlock(10);
			NotificationType.tutorialSpecial.trigger("Xp Pickups", new int[0]);
		}
		// The level sum grows by one for every XP pickup, the same as for the other pickups.
		AncientRegistry.ancientLevelSum++;
		sprite.freeToPool();
		EffectManager.overlayEffects.removeValue(this, true);
	}

}
