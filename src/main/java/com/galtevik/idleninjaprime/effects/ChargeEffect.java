/*
 * A floating pickup that shows an item's sprite over an animated capsule and its shadow, all
 * scaled sixfold. Once the drop is flagged removed, onTick steps the capsule and shadow through
 * the capsule animation and destroys the drop when the frame count wraps. Over the same half
 * second the item glow rises faster and faster, fades and narrows. onCollected runs the item's
 * pickup action and, for any item but the menu action, restores the reset effect to its maximum.
 */
package com.galtevik.idleninjaprime.effects;

import com.galtevik.idleninjaprime.ai.AnimationSet;
import com.galtevik.idleninjaprime.effect.Easing;
import com.galtevik.idleninjaprime.effects.actions.OpenMenuAction;
import com.galtevik.idleninjaprime.engine.SnappedSprite;
import com.galtevik.idleninjaprime.skilltree.effects.ResetEffect;

public class ChargeEffect extends FloatingDrop {
	/**
	 * Static, so it holds the stack value of the most recently collected charge across all
	 * instances.
	 */
	public static int lastIndex = 0;
	final float baseX = 0.0f;
	final float baseY = 0.5f;
	float phase;
	float startY = 35.0f;
	float endY = 70.0f;
	float timer2 = 0.0f;
	int frameIndex = 0;

	public ChargeEffect(ItemDef def) {
		super(def);
		baseSprite = SnappedSprite.obtainFromRegion(AnimationSet.pickupCapsule.frames[0]);
		baseSprite.scaleSize(6.0f);
		shadowSprite = SnappedSprite.obtainFromRegion(AnimationSet.pickupCapsuleShadow.frames[0]);
		shadowSprite.scaleSize(6.0f);
		glowSprite = SnappedSprite.obtainFromRegion(def.sprite);
		glowSprite.scaleSize(6.0f);
		this.frameIndex = 0;
		this.timer2 = 0.0f;
		this.phase = 0.0f;
		this.stack = 0;
		// The glow's starting height becomes the reference size for the shrink in onTick, and endY
		// keeps 1.5 times it.
		this.startY = glowSprite.getHeight();
		this.endY = this.startY * 1.5f;
		update(0.0f);
	}

	@Override
	public void onCollected() {
		ItemDef.sharedSprite = this.glowSprite;
		lastIndex = this.stack;
		this.itemDef.onPickup();
		this.phase = 0.5f;
		if (this.itemDef != OpenMenuAction.INSTANCE) {
			ResetEffect.INSTANCE.resetToMax();
			this.phase = 0.5f;
		}
	}

	@Override
	public void setPosition(float x, float y) {
		this.baseSprite.setPosition(x, y);
		// The shadow sits 14 units right of and 14 below the capsule.
		this.shadowSprite.setPosition(x + 14.0f, y - 14.0f);
		this.glowSprite.setPosition(x, y);
	}

	@Override
	public void onTick(float dt) {
		if (this.removed) {
			if (!this.collected) {
				this.timer2 += dt;
				if (this.timer2 > AnimationSet.pickupCapsule.frameDuration) {
					this.timer2 -= AnimationSet.pickupCapsule.frameDuration;
					this.frameIndex++;
					// Example: with a 4-frame animation, frameIndex reaching 4 gives 4 % 4 == 0,
					// so the drop is destroyed after the last frame rather than indexing past the
					// array.
					if (this.frameIndex % AnimationSet.pickupCapsule.frames.length == 0) {
						this.frameIndex = 0;
						this.collected = true;
						destroy();
						return;
					}
					this.baseSprite.setRegion(AnimationSet.pickupCapsule.frames[this.frameIndex]);
					this.shadowSprite.setRegion(AnimationSet.pickupCapsuleShadow.frames[this.frameIndex]);
				}
			}
			this.phase += dt;
			if (this.phase > 0.5f) {
				this.glowSprite.setAlpha(0.0f);
				return;
			}
			// The rise speed grows linearly from 100 to 1100 units per second over the half
			// second; at phase 0.25 the eased term is 500, so the glow moves at 600 per second.
			this.y += (100.0f + Easing.linear.apply(this.phase, 0.0f, 1000.0f, 0.5f)) * dt;
			float rVal = Easing.linear.apply(this.phase, 1.0f, -1.0f, 0.5f);
			// The width shrinks from startY to 0 with a cubic ease-in while the height stays at
			// startY (held in offsetX), so the glow narrows sideways as it fades.
			float scaleVal = Easing.easeInCubic.apply(this.phase, this.startY, -this.startY, 0.5f);
			float offsetX = this.startY;
			this.glowSprite.setAlpha(rVal);
			this.glowSprite.setSize(scaleVal, offsetX);
			this.glowSprite.setPosition(this.x, this.y);
		}
	}
}
