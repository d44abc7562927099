/*
 * Fires a ring of nova projectiles around the caster; each flies for a short randomized time and
 * fades at the end. drawEffect damages the enemy hit, then either frees the projectile or, with
 * upgrade 3, sends it back once. With upgrade 0, a phase 1 timer projectile fires a second ring of
 * chaining orbs 0.75 s later, using its own copy of the damage.
 */
package com.galtevik.idleninjaprime.enemy;

import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idleninjaprime.ai.AnimationSet;
import com.galtevik.idleninjaprime.ai.Enemy;
import com.galtevik.idleninjaprime.core.BigNumber;
import com.galtevik.idleninjaprime.effect.EffectType;
import com.galtevik.idleninjaprime.effects2.Chain;
import com.galtevik.idleninjaprime.effects2.ProjectileUtil;
import com.galtevik.idleninjaprime.game.Formulas;
import com.galtevik.idleninjaprime.gemroll.Projectile;
import com.galtevik.idleninjaprime.gemroll.SkillBehavior;
import com.galtevik.idleninjaprime.gemroll.SkillCaster;

public class NovaSkill extends SkillBehavior {
	
	/**
	 * Static, so drawEffect uses the latest cast's scale when it sets a return flight.
	 */
	static float burstScale = 1;
	public static BigNumber burstTint = new BigNumber();
	
	@Override
	public void onCasterStart(SkillCaster wrapper) {
		burstTint.assign(Formulas.damageCost(wrapper.behavior.skill)).multiplyBy(wrapper.damage);
		if (skill.hasUpgrade(3)) {
			burstTint.multiplyBy(1.18);
			// Upgrade 3 adds 18% damage and moves the caster's timer by 18% of its interval.
			wrapper.timer -= wrapper.interval * 0.18f;
		}
		float baseAngle = MathUtils.random(0, 360);
		// With upgrade 2, (int)(12 * 1.6) gives 19; the integer step 360/19 = 18 degrees spreads
		// them over 0 to 324 degrees, leaving a 36 degree gap.
		int count = skill.hasUpgrade(2) ? (int) (12f * 1.6f) : 12;
		burstScale = 1f;
		float speed = 800f;
		if (skill.hasUpgrade(1)) {
			speed *= 1.4f;
			burstScale = 1.6f;
			burstTint.multiplyBy(1.15);
		}
		for (int i = 0; i < count; i++) {
			// integer step between projectile angles
			sharedEffect = ProjectileUtil.launchPathOffset(
				wrapper, AnimationSet.novaBurst, speed * MathUtils.random(0.8f, 1.0f),
				360 / count * i + baseAngle, burstTint, 25f
			);
			sharedEffect.life = MathUtils.random();
			// Delay is the remaining flight time: 0.35 to 0.45 s times burstScale, or 0.56 to 0.72
			// s with upgrade 1.
			sharedEffect.delay = burstScale * (MathUtils.random(0.35f, 0.45f));
			// Marks the first leg; drawEffect clears it when the projectile turns back.
			sharedEffect.hidden = true;
		}
		if (skill.hasUpgrade(0)) {
			sharedEffect = Projectile.obtain(wrapper);
			// The timer keeps its own copy because burstTint is static and the next cast
			// overwrites it.
			sharedEffect.color.assign(burstTint);
			sharedEffect.life = 0;
			sharedEffect.phase = 1;
		}
	}
	
	@Override
	public void onEffectTick(Projectile p, float delta) {
		if (p.phase == 1) {
			p.life += delta;
			if (p.life >= 0.75f) {
				float baseAngle = MathUtils.random(0, 360);
				int count = skill.hasUpgrade(2) ? (int) (12f * 1.6f) : 12;
				for (int i = 0; i < count; i++) {
					dispatchEffect = ProjectileUtil.launchPathOffset(
						p.skill, AnimationSet.microOrb, 1200f * MathUtils.random(0.9f, 1.0f),
						360 / count * i + baseAngle, p.color, 25f
					);
					dispatchEffect.behavior = Chain.INSTANCE;
					dispatchEffect.hitCount = 0;
					dispatchEffect.life = 0;
				}
				p.free();
			}
		} else {
			p.advanceFrames(delta);
			p.delay -= delta;
			if (p.delay <= 0) {
				p.free();
				return;
			}
			// Fades out over the last 0.1 s of flight.
			if (p.delay < 0.1f) p.sprite.setAlpha(p.delay / 0.1f);
			ProjectileUtil.updateProjectile(p, delta);
		}
	}
	
	@Override
	public void drawEffect(Projectile p, Enemy target) {
		EffectType.novaBurstExplode.build(new float[] {
			p.x, p.y, 120f, 0.30f + MathUtils.random(-0.05f, 0.05f)
		});
		target.onHit(p.skill, p.color);
		// With upgrade 3, the first hit reverses the projectile at 1.2 times its speed with a
		// fresh delay; the second hit frees it because hidden is then false.
		if (skill.hasUpgrade(3) && p.hidden) {
			p.hidden = false;
			p.delay = burstScale * (MathUtils.random(0.35f, 0.45f));
			p.vx *= -1.2f;
			p.vy *= -1.2f;
			p.angleDeg += 180f;
			p.sprite.setFlip(false, false);
			p.sprite.setRotation(p.angleDeg);
			p.sprite.setAlpha(1f);
		} else p.free();
	}
}
