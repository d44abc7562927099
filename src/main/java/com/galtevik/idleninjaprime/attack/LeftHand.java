/*
 * A boss hand sprite that bobs around a fixed base point and carries an energy effect. Each update
 * advances both animations, fades them in together, moves the hand, and then pins the effect at an
 * offset from the hand's centre. getX and getY return points offset from the hand's centre.
 */
package com.galtevik.idleninjaprime.attack;

import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idleninjaprime.ai.AnimationSet;
import com.galtevik.idleninjaprime.ai.FrameAnimator;
import com.galtevik.idleninjaprime.effect.AnimatedSprite;
import com.galtevik.idleninjaprime.engine.ScreenTouch;

class LeftHand extends FrameAnimator
{
	AnimatedSprite effect = new AnimatedSprite();
	AnimationSet animationSet;
	public float fade;
	public float elapsed;
	public float baseX;
	public float baseY;

	public LeftHand(AnimationSet animationSet, float x, float y)
	{
		effect.play(ShogunBoss.handEnergyEffect);
		this.animationSet = animationSet;
		setAnimation(animationSet);
		this.baseX = x;
		this.baseY = y;
		fade = 1;
	}

	public void update()
	{
		effect.advance(ScreenTouch.frameDelta);

		update(ScreenTouch.frameDelta);

		elapsed += ScreenTouch.frameDelta;
		fade += ScreenTouch.frameDelta;
		// Alpha rises linearly over 0.25 s of fade, so a fade of 0.1 gives 0.4. Because fade
		// starts at 1, the hand is fully opaque from the first frame.
		float alpha = MathUtils.clamp(fade / 0.25f, 0f, 1f);
		animator.setAlpha(alpha);
		effect.sprite.setAlpha(alpha);
		animator.setPosition(
			baseX + MathUtils.cosDeg(elapsed / 1.85f * 360) * 14,
			14 * MathUtils.sinDeg(elapsed / 1.85f * 360) + baseY);

		if (effect.looped)
		{
			effect.sprite.setFlip(MathUtils.randomBoolean(), MathUtils.randomBoolean());
			effect.looped = false;
		}

		effect.sprite.setPosition(animator.getCenterX() + 150, animator.getCenterY() + 20);
	}

	public float getX()
	{
		return animator.getCenterX() + 100;
	}

	public float getY()
	{
		return animator.getCenterY() + 75;
	}
}
