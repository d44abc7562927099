/*
 * Launches spinning blades that slash the enemies they pass and then redirect toward random
 * enemies for a set number of bounces. onCasterStart fills the static tuning fields, which every
 * live blade reads. It spawns the blades at once, or with upgrade 3 through a phase 1 spawner that
 * releases one every 0.4 seconds. A blade's hitCount acts as its state: 0 is free flight with
 * slowing spin and speed plus front and back hit checks, and 1 is a straight dash toward a chosen
 * enemy. target and hitTarget remember the last enemy at the blade's front and back, so an enemy
 * is not struck again on every tick while it stays there.
 */
package com.galtevik.idleninjaprime.enemy;

import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idleninjaprime.ai.AnimationSet;
import com.galtevik.idleninjaprime.ai.Enemy;
import com.galtevik.idleninjaprime.ai.ScrollGrid;
import com.galtevik.idleninjaprime.battle.BattleManager;
import com.galtevik.idleninjaprime.game.DecayFactors;
import com.galtevik.idleninjaprime.game.Formulas;
import com.galtevik.idleninjaprime.effect.EffectFrames;
import com.galtevik.idleninjaprime.effect.EffectType;
import com.galtevik.idleninjaprime.core.BigNumber;
import com.galtevik.idleninjaprime.gemroll.Projectile;
import com.galtevik.idleninjaprime.gemroll.SkillBehavior;
import com.galtevik.idleninjaprime.gemroll.SkillCaster;
import com.galtevik.idleninjaprime.effects2.ProjectileUtil;
import com.galtevik.idleninjaprime.world.GameState;
import com.galtevik.idleninjaprime.engine.GeometryUtil;

public class VibroSparkSkill extends SkillBehavior {

	@Override
	public void onCasterStart(SkillCaster caster) {
		
		bounces = 3;
		fragments = 1;
		lifetime = 0.8f;
		mostDamagedSpread = 1500;
		// poolA holds the per-blade damage; upgrade 0 triples the blades, but each does 41%.
		poolA.assign(Formulas.damageCost(caster.behavior.skill)).multiplyBy(caster.damage);
		if (skill.hasUpgrade(0)) {
			fragments = fragments + 2;
			poolA.multiplyBy(0.41);
		}
		if (skill.hasUpgrade(1))
			mostDamagedSpread = mostDamagedSpread * 0.5f;
		if (skill.hasUpgrade(2))
			bounces++;
		
		if (!skill.hasUpgrade(3)) {
			for(int i = 0; i < fragments; i++)
				spawnSpark(caster, poolA);
		} else {
			// Sparks are released one after another by a phase 1 spawner.
			fragments = fragments * 2;
			// Example: without upgrade 0 this gives two blades at 65% damage, the first now and
			// the second 0.4 seconds later. With upgrade 0 it gives six blades over 2 seconds.
			poolA.multiplyBy(0.65);
			spawnSpark(caster, poolA);
			sharedEffect = Projectile.obtain(caster);
			sharedEffect.color.assign(poolA);
			// hitCount counts the blades released so far, starting at 1 for the one just launched,
			// and the spawner frees itself when the count reaches fragments.
			sharedEffect.hitCount = 1;
			sharedEffect.life = 0;
			sharedEffect.phase = 1;
		}
	}
	
	private void spawnSpark(SkillCaster caster, BigNumber color) {
		// fadeTime is a scratch field passed to launchPath; the 1700 passed with it matches the
		// speed later used to redirect a blade.
		fadeTime = BattleManager.offsetX + 180 + MathUtils.random(-25, 25);
		
		AnimationSet anims = skill.hasUpgrade(1) ?
				AnimationSet.vibrobladeBig : AnimationSet.vibroblade;
		sharedEffect = ProjectileUtil.launchPath(
				caster, anims, 1700, fadeTime, color);
		sharedEffect.radius *= 1.5f;
		sharedEffect.angleDeg = MathUtils.random(0, 360);
		// scale serves as the spin rate, reset on each redirect and decayed every tick.
		sharedEffect.scale = mostDamagedSpread;
		sharedEffect.life = 0;
		sharedEffect.delay = 0;
		sharedEffect.spawnDelay = 0.1f;
		// hitCount 0 starts the blade in free flight, shots indexes the jitter cycle and bounces
		// counts redirects.
		sharedEffect.hitCount = 0;
		sharedEffect.bounces = 0;
		sharedEffect.shots = 0;
		// This zero-delta tick places the sprite at alpha 0 and runs the first hit check before
		// the first draw.
		onEffectTick(sharedEffect, 0);
	}

	@Override
	public void onEffectTick(Projectile effect, float delta) {
		if (effect.phase == 1) {
			effect.life = effect.life + delta;
			if (effect.life >= 0.4f) {
				effect.life = effect.life - 0.4f;
				effect.hitCount++;
				spawnSpark(effect.skill, effect.color);
				if (effect.hitCount == fragments)
					effect.free();
			}
			return;
		}
		effect.advanceFrames(delta);
		effect.spawnDelay = effect.spawnDelay - delta;
		if (effect.spawnDelay <= 0) {
			fadeTime = MathUtils.random(0, 360);
			EffectType.vibroSpark.buildWithFrames(EffectFrames.VibrobladeSparklesFrames,
					new float[]{effect.x + MathUtils.cosDeg(fadeTime) * 40, effect.y + MathUtils.sinDeg(fadeTime) * 40, 0.2f, fadeTime});
			// The next sparkle comes after 0.05 to 0.6 seconds, 40 units from the blade at a
			// random angle.
			effect.spawnDelay = effect.spawnDelay + 0.1f + MathUtils.random(-0.05f, 0.5f);
		}

		// Jitter the sprite by one unit in a rotating direction.
		float xOffset = 0, yOffset = 0;
		if (effect.shots == 0)
			xOffset = 1;
		else if (effect.shots == 1)
			yOffset = 1;
		else if (effect.shots == 2)
			xOffset = -1;
		else if (effect.shots == 3) {
			yOffset = -1;
		}
		// The offset cycles right, up, left and down, one step per tick.
		effect.shots = (effect.shots + 1) % 4;
		
		if (effect.hitCount == 0) {
			effect.life += delta;
			effect.sprite.setAlpha(Math.min(1, effect.life / 0.2f));
			// Spin and velocity are multiplied by the decay factor once per tick, not once per
			// second.
			float decay = DecayFactors.decay94;
			effect.sprite.rotate(effect.scale * delta);
			effect.scale = effect.scale * decay;
			effect.x = effect.x + effect.vx * delta;
			effect.y = effect.y + effect.vy * delta;
			effect.vx = effect.vx * decay;
			effect.vy = effect.vy * decay;
			effect.sprite.setPosition(xOffset + effect.x, yOffset + effect.y);
			effect.delay += delta;
			// delay measures flight time; after lifetime the blade either redirects, is freed or
			// fades out.
			if (effect.delay > lifetime) {
				if (effect.bounces < bounces) {
					if (ScrollGrid.expiringCells.size > 0) {
						// Clearing both remembered enemies lets the blade hit them again after the
						// dash. With upgrade 1 the chosen enemy stays in hitTarget, so it is not
						// slashed on the way and takes the 1.5x hit on arrival.
						effect.target = Enemy.NONE;
						effect.hitTarget = Enemy.NONE;
						effect.hitCount = 1;
						tmpEnemy = ScrollGrid.expiringCells.random();
						if (skill.hasUpgrade(1))
							effect.hitTarget = tmpEnemy;
						GeometryUtil.setDirectionAndAngle(effect.x, effect.y, tmpEnemy.posX, tmpEnemy.posY);
						fadeTime = GeometryUtil.angle;
						effect.sprite.setRotation(fadeTime);
						effect.vx = MathUtils.cosDeg(fadeTime) * 1700;
						effect.vy = MathUtils.sinDeg(fadeTime) * 1700;
						// The dash time stops the blade 1.25 radii short of the enemy, e.g. 800
						// units away with radius 40 gives (800 - 50) / 1700, about 0.44 seconds.
						effect.delay = (GeometryUtil.length - effect.radius * 1.25f) / 1700;
						effect.bounces = effect.bounces + 1;
						return;
					} else if (GameState.currentState.hasBonus()) {
						effect.free();
						return;
					}
				} else if (effect.delay > lifetime + 0.2f) {
					effect.free();
					return;
				} else {
					effect.sprite.setAlpha(Math.min(1, (lifetime + 0.2f - effect.delay) / 0.2f));
				}
			}
			float spread = effect.radius * 1f;
			
			// Hit whatever lies at the front and at the back of the blade.
			fadeTime = effect.sprite.getRotation();
			tmpEnemy = ScrollGrid.cellAt(
					effect.x + MathUtils.cosDeg(fadeTime) * spread,
					effect.y + MathUtils.sinDeg(fadeTime) * spread);
			// An enemy is struck only when it differs from both remembered enemies. Passing over
			// an empty cell stores NONE, so the same enemy can be hit again later.
			if (tmpEnemy != effect.target && tmpEnemy != effect.hitTarget) {
				if (tmpEnemy != Enemy.NONE)
					drawEffect(effect, tmpEnemy);
				effect.target = tmpEnemy;
			}
			fadeTime += 180;
			tmpEnemy = ScrollGrid.cellAt(
					effect.x + MathUtils.cosDeg(fadeTime) * spread,
					effect.y + MathUtils.sinDeg(fadeTime) * spread);
			if (tmpEnemy != effect.target && tmpEnemy != effect.hitTarget) {
				if (tmpEnemy != Enemy.NONE)
					drawEffect(effect, tmpEnemy);
				effect.hitTarget = tmpEnemy;
			}
		} else if (effect.hitCount == 1) {
			effect.x = effect.x + effect.vx * delta;
			effect.y = effect.y + effect.vy * delta;
			effect.sprite.setPosition(xOffset + effect.x, yOffset + effect.y);
			effect.delay -= delta;
			if (effect.delay <= 0) {
				// Arrival returns the blade to free flight with a fresh lifetime and full spin,
				// and it keeps the 1700 speed to decay from.
				effect.hitCount = 0;
				effect.delay = 0;
				effect.scale = mostDamagedSpread;
				if (skill.hasUpgrade(1)) {
					// The bonus hit is skipped for an enemy whose health is already zero or below.
					if (effect.hitTarget.health.compareTo(BigNumber.ZERO) > 0) {
						float x = effect.x + MathUtils.random(-25, 25);
						float y = effect.y + MathUtils.random(-25, 25);
						EffectType
								.standard
								.buildWithFrames(
										EffectFrames.ImpulseGrenadeWaveFrames,
										new float[]{x, y, MathUtils.random(0, 0.25f) + 0.25f})
										.sprite.setAlpha(0.7f);
						effect.hitTarget.onHit(effect.skill,
								BigNumber.total.assign(effect.color).multiplyBy(1.5));
						effect.hitTarget = Enemy.NONE;
					}
				}
			}
		}
	}

	@Override
	public void drawEffect(Projectile effect, Enemy target) {
		// Each slash deals the blade's full damage and draws a slash at the blade's center along
		// its rotation.
		target.onHit(effect.skill, effect.color);
		EffectType.vibroSlash.buildWithFrames(
				EffectFrames.VibrobladeSlashFrames,
				new float[]{effect.x, effect.y, 0.2f + MathUtils.random(0, 0.05f), effect.sprite.getRotation()});
	}

	/**
	 * These fields are static, so each cast overwrites the values used by every blade still in
	 * flight.
	 */
	public static int bounces;
	public static int fragments;
	public static float lifetime;
	public static float mostDamagedSpread;
	
}
