/*
 * Charges a blast around the player for a time scaled by the caster's cooldown, then damages
 * everything within 600 units of the player. onCasterStart sets the timings and builds the phase 1
 * charge projectile. With upgrades it also builds a phase 2 projectile that erupts small geysers
 * after the charge, and a damage-mitigation buff. The end of phase 1 sets damageMultiplier, which
 * the next onCasterStart folds into that cast's damage.
 */
package com.galtevik.idleninjaprime.enemy;

import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idleninjaprime.ai.ScrollGrid;
import com.galtevik.idleninjaprime.battle.BattleManager;
import com.galtevik.idleninjaprime.effects.ItemDef;
import com.galtevik.idleninjaprime.effects.Transient;
import com.galtevik.idleninjaprime.game.Formulas;
import com.galtevik.idleninjaprime.effect.EffectFrames;
import com.galtevik.idleninjaprime.effect.EffectType;
import com.galtevik.idleninjaprime.effect.RisingSprite;
import com.galtevik.idleninjaprime.core.BigNumber;
import com.galtevik.idleninjaprime.gemroll.Projectile;
import com.galtevik.idleninjaprime.gemroll.SkillBehavior;
import com.galtevik.idleninjaprime.gemroll.SkillCaster;
import com.galtevik.idleninjaprime.effects2.ArtilleryShot;

public class GeyserSkill extends SkillBehavior {

	public static ItemDef geyserEffectColor;

	/**
	 * Set at the end of each blast and read by the next onCasterStart; it is 1.5 after an upgrade
	 * 3 blast that hit more than three targets.
	 */
	public double damageMultiplier = 1;

	public GeyserSkill() {
		damageMultiplier = 1;
	}

	@Override
	public void onCasterStart(SkillCaster caster) {
		// Both timings shrink as cooldown() grows: a cooldown of 4 gives a 0.5 second charge and a
		// 0.05 second shot step.
		interval = (float) (2f / caster.cooldown());
		step = (float) (0.2f / caster.cooldown());
		sharedEffect = Projectile.obtain(caster);
		sharedEffect.life = 0;
		sharedEffect.delay = 0;
		sharedEffect.spawnDelay = 0.5f;
		sharedEffect.angleDeg = 0;
		sharedEffect.color.assign(Formulas.damageCost(caster.behavior.skill)).multiplyBy(caster.damage);
		sharedEffect.color.multiplyBy(damageMultiplier);
		sharedEffect.inUse = false;
		
		sharedEffect.phase = 1;
		if (skill.hasUpgrade(0)) {
			dispatchEffect = Projectile.obtain(sharedEffect.skill);
			// Negative life holds the geysers back until the charge interval has run, and they
			// deal a quarter of the blast damage.
			dispatchEffect.life = -interval;
			dispatchEffect.delay = 0;
			dispatchEffect.phase = 2;
			dispatchEffect.color.assign(sharedEffect.color).divideBy(4.0);			
		}
		if (skill.hasUpgrade(2)) {
			// Upgrade 2 caps the charge at 2 seconds and adds a 0.6 damage-mitigation transient
			// that lasts as long as the charge.
			interval = Math.min(2f, interval);
			new Transient(
					geyserEffectColor,
					interval,
					Transient.TransientKind.damageMitigation, 0.6);
		}
	}

	@Override
	public void onEffectTick(Projectile effect, float delta) {
		if (effect.phase == 1) {
			if (skill.hasUpgrade(1)) {
				// angleDeg is reused as the upgrade 1 timer, firing a half-damage shot every step
				// seconds.
				effect.angleDeg = effect.angleDeg - delta;
				if (effect.angleDeg < 0) {
					effect.angleDeg = effect.angleDeg + step;
					applyDebuff(effect);
				}
			}
			effect.delay = effect.delay - delta;
			if (effect.delay <= 0) {
				// elapsed is the charge progress. The gap between rising sprites is 0.15 * (1 -
				// sqrt(progress)), e.g. 0.075 seconds at a quarter, and sprites appear farther out
				// as progress grows.
				float elapsed = effect.life / interval;
				float yr = (float)Math.sqrt(Math.min(elapsed, 1));
				float angle = MathUtils.random(0, 360);
				float distance = elapsed * 200 + 100 + MathUtils.random(0, 50);
				effect.delay += 0.15f - 0.15f * yr;
				new RisingSprite(angle, distance, yr);					
			}
			effect.life += delta;
			if (effect.life > interval) {
				int numTargets = ScrollGrid.applyInRadiusCount(effect.skill,
						BattleManager.instance.posX, BattleManager.instance.posY, 600, effect.color);
				// With few targets hit, part of the cooldown is refunded; otherwise the next cast hits harder.
				if (skill.hasUpgrade(3)) {
					if (numTargets <= 3) {
						effect.skill.timer = effect.skill.timer - effect.skill.interval * 0.35f;
						damageMultiplier = 1;
					} else {
						damageMultiplier = 1.5;
					}
				} else {
					// Without upgrade 3 the multiplier returns to 1, so a bonus from an earlier
					// cast does not carry over.
					damageMultiplier = 1;
				}
				EffectType.theEdgeExplode.build(new float[]{
						BattleManager.instance.posX,
						BattleManager.instance.posY, 1200, 0.75f});
				effect.free();
			}
		} else if (effect.phase == 2) {
			effect.life += delta;
			// After the offset, a geyser erupts on the first tick and then every 0.25 seconds
			// until life passes 4, about 16 in all.
			if (effect.life > 0) {
				effect.delay -= delta;
				if (effect.delay < 0) {
					effect.delay += 0.25f;
					spawnGeyser(effect);
				}
				if (effect.life > 4) {
					effect.free();
				}
			}
		}
	}

	private void spawnGeyser(Projectile effect) {
		// fadeTime and pulseTime are scratch fields here: a random angle, and a distance of 75 to
		// 125 units from the player.
		fadeTime = MathUtils.random(0, 360);
		pulseTime = MathUtils.random(75, 125);
		float x = BattleManager.instance.posX + pulseTime * MathUtils.cosDeg(fadeTime);
		float y = BattleManager.instance.posY + pulseTime * MathUtils.sinDeg(fadeTime);
		EffectType.geyser.buildWithFrames(EffectFrames.GeyserFlameFrames,
				new float[]{x, y, 0.3f + MathUtils.random(0, 0.05f)}).sprite.setAlpha(0.9f);
		// The damage circle of radius 50 sits 50 units above the geyser's drawn point.
		ScrollGrid.applyInRadius(effect.skill, x, y + 50, 50, effect.color);
	}

	private void applyDebuff(Projectile effect) {
		// BigNumber.total is a shared scratch value; here it holds half the effect's damage for
		// the shot.
		ArtilleryShot.spawn(effect.skill, BigNumber.total.assign(effect.color).multiplyBy(0.5));
	}

	public float interval;
	public float step;
}
