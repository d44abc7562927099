/*
 * Popup that grows, then stretches upward and fades over 0.65 of frame time. A reward is paid out
 * once, the first time the second phase runs or when the effect is disposed, whichever comes
 * first. The sprite is moved each update, and dispose removes the effect from the mid-layer list.
 */
package com.galtevik.idleninjaprime.effect;

import com.galtevik.idleninjaprime.battle2.StatLabel;
import com.galtevik.idleninjaprime.core.BigNumber;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.engine.SharedAssets;
import com.galtevik.idleninjaprime.game.Progress;

public class TimedEffect extends Effect {

	public BigNumber	effectData;
	public boolean		soundPlayed;
	public StatLabel	type;
	public float		time;
	public float		x;
	public float		y;

	/**
	 * POWER values go to the score and RAW_DATA values to premium; any other type only sets the
	 * flag.
	 */
	private void playSound() {
		// The flag is set before the branch, so the reward cannot be paid twice even if this runs
		// again from dispose.
		soundPlayed = true;
		if (type == StatLabel.POWER) {
			Progress.addScore(effectData);
		} else if (type == StatLabel.RAW_DATA) {
			Progress.addPremium(effectData);
		}
	}

	@Override
	public boolean isFinished() {
		return true;
	}

	@Override
	public void resetTexture() {
		sprite.draw(SharedAssets.fontBatch);
	}

	@Override
	public void update(float dt) {
		time += ScreenTouch.frameDelta;
		if (time > 0.65f) {
			dispose();
		} else {
			if (time < 0.3f) {
				y += ScreenTouch.frameDelta * 40;
				// With b = 35 and c = 35, the size eases from 35 at time 0 to 70 at 0.3.
				float scale = Easing.easeInOutCubic.apply(time, 35.0f, 35, 0.3f);
				sprite.setSize(scale, scale);
			} else {
				if (!soundPlayed) {
					playSound();
				}
				// 0.34999996f is the remaining 0.65f - 0.3f of the effect
				y += (40 + Easing.linear.apply(time - 0.3f, 0, 1000, 0.34999996f)) * ScreenTouch.frameDelta;
				// Over the second phase, alpha runs 1 → 0, width 70 → 0 and height 70 → 280, so
				// the popup narrows into a fading streak. The rise speed also climbs from 40 to
				// 1040 per second.
				float a = Easing.easeInCubic.apply(time - 0.30f, 1.0f, -1.0f, 0.34999996f);
				float off = Easing.easeInCubic.apply(time - 0.3f, 70, -70, 0.34999996f);
				float off2 = Easing.easeInCubic.apply(time - 0.3f, 70, 210, 0.34999996f);
				sprite.setAlpha(a);
				sprite.setSize(off, off2);
			}
			sprite.setPosition(x, y);
		}
	}

	@Override
	public void dispose() {
		// The reward is still paid if the effect is disposed before reaching 0.3.
		if (!soundPlayed) {
			playSound();
		}
		EffectManager.midEffects.removeValue(this, true);
		sprite.freeToPool();
	}
}
