/*
 * Orbits three sickles around the battle position, 120 degrees apart. Each spins about a pivot on
 * its sprite while its orbit radius swells and shrinks over duration3 seconds. onCasterStart
 * writes the static tuning and spawns the sickles. onEffectTick moves each one and damages the
 * enemy under the blade tip whenever that enemy changes. onEffectEnd disposes the trailing
 * ChainLinks effect and frees the projectile.
 */
package com.galtevik.idleninjaprime.enemy;

import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idleninjaprime.ai.Enemy;
import com.galtevik.idleninjaprime.ai.ScrollGrid;
import com.galtevik.idleninjaprime.atlas.GameRegions;
import com.galtevik.idleninjaprime.battle.BattleManager;
import com.galtevik.idleninjaprime.core.BigNumber;
import com.galtevik.idleninjaprime.effect.ChainLinks;
import com.galtevik.idleninjaprime.effect.Easing;
import com.galtevik.idleninjaprime.effects2.BurstBehavior;
import com.galtevik.idleninjaprime.game.Formulas;
import com.galtevik.idleninjaprime.gemroll.Projectile;
import com.galtevik.idleninjaprime.gemroll.SkillBehavior;
import com.galtevik.idleninjaprime.gemroll.SkillCaster;

public class SicleSkill extends SkillBehavior {
	
	/**
	 * Set on each cast: radius is 150, or 225 with upgrade 0; duration3 is 3 s, or 4.5 with
	 * upgrade 2.
	 */
	public static float radius;
	public static float duration3;
	public static float sicleWidth, sicleHeight;
	public static BigNumber tint = new BigNumber();

	/**
	 * The third argument becomes the starting sprite rotation (angleDeg); the second becomes the
	 * starting orbit angle, kept in both spin and scale, and onEffectTick advances scale.
	 */
	private void spawnSicle(SkillCaster caster, float offset, float delay, BigNumber tint) {
		sharedEffect = Projectile.obtain(caster);
		sharedEffect.color.assign(tint);
		sharedEffect.sprite.setRegion(GameRegions.Sicle);
		sharedEffect.sprite.setAlpha(1);
		sharedEffect.inUse = true;
		sharedEffect.radius = GameRegions.Sicle.getRegionWidth() * 6;
		sharedEffect.sprite.fitWidthKeepAspect(sharedEffect.radius);
		// Pivot offsets come from the fitted width; all three sickles use one region, so each
		// spawn writes the same values.
		sicleWidth = sharedEffect.radius * 4.5f / 29;
		sicleHeight = sharedEffect.radius * 6.5f / 17;
		sharedEffect.sprite.setOrigin(
			sicleWidth, sicleHeight
		);
		sharedEffect.angleDeg = delay;
		sharedEffect.spin = offset;
		sharedEffect.scale = offset;
		sharedEffect.life = 0;
		sharedEffect.vx = 0;
		sharedEffect.vy = 0;
		sharedEffect.effect = new ChainLinks(sharedEffect);
		// A zero-delta tick places the sickle before its first draw.
		onEffectTick(sharedEffect, 0);
	}
	
	@Override
	public void onCasterStart(SkillCaster caster) {
		radius = 150f;
		if (skill.hasUpgrade(0)) radius += 75f;
		duration3 = 3;
		if (skill.hasUpgrade(2)) duration3 *= 1.5;
		tint.assign(Formulas.damageCost(caster.behavior.skill)).multiplyBy(caster.damage);
		spawnSicle(caster, 0, 0, tint);
		spawnSicle(caster, 120, 120, tint);
		spawnSicle(caster, 240, 240, tint);
	}
	
	@Override
	public void onEffectTick(Projectile p, float delta) {
		p.life += delta;
		if (p.life >= duration3) {
			onEffectEnd(p);
			return;
		}
		// The orbit angle advances 390 degrees per second, or 624 with upgrade 1, plus a wobble of
		// up to 50 degrees per second from the gap between orbit angle and rotation.
		float angularVelocity = skill.hasUpgrade(1) ? 390f*1.6f : 390f;
		p.scale += angularVelocity * delta;
		float angle = (p.scale - p.angleDeg);
		p.scale += 50f * MathUtils.sinDeg(angle) * delta;
		// orbit radius grows during the first half and shrinks during the second
		float r;
		// With duration3 = 3, the radius eases from 30 up to radius over 1.5 s, then from radius
		// down to 0 over the next 1.5 s.
		if (p.life < duration3/2) {
			r = Easing.easeOutCubic.apply(
				p.life, 30f, radius - 30f, duration3/2
			);
		} else r = Easing.easeInCubic.apply(
			p.life - duration3/2, radius, -radius, duration3/2
		);
		// The sickle fades while inside its full radius, so it appears and vanishes near the
		// centre.
		if (r < radius) p.sprite.setAlpha(Easing.easeOutCubic.apply(r / radius, 0, 1, 1));
		else p.sprite.setAlpha(1);
		// The same gap pulls the radius in or out by up to 10 units.
		r = r + MathUtils.cosDeg(angle) * -10f;
		p.x = BattleManager.instance.posX + MathUtils.cosDeg(p.scale) * r;
		p.y = r * MathUtils.sinDeg(p.scale) + BattleManager.instance.posY;
		p.angleDeg = 955f * delta + p.angleDeg;
		p.sprite.setRotation(p.angleDeg);
		p.sprite.setPosition(
			p.x - sicleWidth, p.y - sicleHeight
		);
		// The blade tip lies 0.6 of the sprite width from the centre, along the current rotation.
		Enemy e = ScrollGrid.cellAt(
			p.x + p.radius * 0.6f * MathUtils.cosDeg(p.angleDeg),
			p.y + p.radius * 0.6f * MathUtils.sinDeg(p.angleDeg)
		);
		// Damage lands only when the cell under the tip changes, so an enemy is hit once per pass
		// rather than on every tick; moving off and back hits it again, and upgrade 3 adds a burst
		// at 50% damage.
		if (e != p.target) {
			if (e != Enemy.NONE) {
				e.onHit(p.skill, p.color);
				if (skill.hasUpgrade(3)) BurstBehavior.spawnBurst(
					p, 700f, 0.5f, BigNumber.total.assign(p.color).multiplyBy(0.5d)
				);
			}
			p.target = e;
		}
	}
	
	@Override
	public void onEffectEnd(Projectile p) {
		if (p.effect != null) p.effect.dispose();
		p.free();
	}
}
