/*
 * A floating drop built from a skill in the loadout: the shadow comes from a fixed region, the
 * backing from the skill's mastery, and the glow is the skill's icon, all scaled fourfold around
 * centred origins. The no-argument constructor picks a random slot from 1 to slotCount - 1, both
 * ends included. Collecting the drop loads the pending entry for that slot. Once removed, onTick
 * runs a half-second burst in which the icon grows and fades while the backing and shadow fade
 * within the first quarter second, then destroys the drop.
 */
package com.galtevik.idleninjaprime.effects;

import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idleninjaprime.effect.Easing;
import com.galtevik.idleninjaprime.engine.SnappedSprite;
import com.galtevik.idleninjaprime.atlas.GameRegions;
import com.galtevik.idleninjaprime.gemroll.SkillState;
import com.galtevik.idleninjaprime.loadout.LoadoutManager;

public class ShadowBurstEffect extends FloatingDrop {
	final float baseX = 0.0f;
	final float baseY = 0.5f;
	float endScale;
	int frameIndex = 0;
	float startScale = 35.0f;
	float phase;
	int slot;
	float timer3 = 0.0f;

	public ShadowBurstEffect() {
		this(MathUtils.random(1, LoadoutManager.slotCount - 1));
	}

	public ShadowBurstEffect(int i) {
		super(null);
		endScale = 70.0f;
		slot = i;
		shadowSprite = SnappedSprite.obtainFromRegion(GameRegions.gemShadow);
		shadowSprite.scaleSize(4.0f);
		shadowSprite.setOriginCenter();
		SkillState def = LoadoutManager.entries.get(slot).behavior.skill;
		baseSprite = SnappedSprite.obtainFromRegion(def.mastery.skillBacking);
		baseSprite.scaleSize(4.0f);
		baseSprite.setOriginCenter();
		glowSprite = SnappedSprite.obtainFromRegion(def.icon);
		// Keeping the aspect while quadrupling the width also quadruples the icon's height.
		glowSprite.fitWidthKeepAspect(4.0f * glowSprite.getWidth());
		glowSprite.setOriginCenter();
		this.frameIndex = 0;
		this.timer3 = 0.0f;
		this.phase = 0.0f;
		// The burst in onTick grows from this scaled height.
		this.startScale = glowSprite.getHeight();
		this.endScale = this.startScale * 1.5f;
		update(0.0f);
	}

	@Override
	public void onCollected() {
		LoadoutManager.pendingEntries.get(slot).loadFromSlot(slot);
	}

	@Override
	public void setPosition(float x, float y) {
		// Snap to even pixel coordinates
		float wholeX = Math.round(x / 2.0f) * 2;
		// Example: 7 gives round(3.5) * 2 = 8, and 5 gives round(2.5) * 2 = 6.
		float wholeY = Math.round(y / 2.0f) * 2;
		this.baseSprite.placeAt(wholeX, wholeY);
		// Shadow and glow read SnappedSprite.PosX and PosY right after placeAt, so they follow the
		// snapped base; the shadow sits 10 right and 10 below.
		this.shadowSprite.setPosition(SnappedSprite.PosX + 10.0f, SnappedSprite.PosY - 10.0f);
		this.glowSprite.setPosition(SnappedSprite.PosX, SnappedSprite.PosY);
	}

	@Override
	public void onTick(float dt) {
		if (this.removed) {
			this.phase += dt;
			if (this.phase > 0.5f) {
				this.baseSprite.setAlpha(0.0f);
				this.shadowSprite.setAlpha(0.0f);
				this.glowSprite.setAlpha(0.0f);
				destroy();
				return;
			}
			float rVal = Easing.linear.apply(this.phase, 1.0f, -1.0f, 0.5f);
			// The size eases in and out from startScale to three times startScale (start plus a
			// change of twice startScale) over 0.5 s.
			float scaleVal = Easing.easeInOutCubic.apply(this.phase, this.startScale, this.startScale * 2.0f, 0.5f);
			this.glowSprite.setAlpha(rVal);
			this.glowSprite.setSize(scaleVal, scaleVal);
			this.glowSprite.setPosition(this.x, this.y);
			// The backing and shadow fade over the first 0.25 s: phase 0.125 gives t = 0.5, and
			// ease-out cubic from 1 by -1 yields alpha 0.125; from t = 1 on it stays 0.
			rVal = Math.min(1.0f, this.phase / 0.25f);
			rVal = Easing.easeOutCubic.apply(rVal, 1.0f, -1.0f, 1.0f);
			this.baseSprite.setAlpha(rVal);
			this.shadowSprite.setAlpha(rVal);
		}
	}

	@Override
	public boolean isCollectable() {
		return true;
	}
}
