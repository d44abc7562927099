/*
 * Emits a stream of curving shuriken from a phase 0 spawner, one every 0.06 s until hitLimit have
 * left. Each shuriken is a phase 1 projectile whose hitCount is 0 while flying and 1 while stuck
 * to an enemy. While flying it is steered around an anchor point held in angle and spin. On
 * contact, drawEffect either sticks it, so it explodes after 0.6 s, or with upgrade 1 damages and
 * rebounds it up to twice. The inherited fadeTime field serves as a scratch angle in degrees.
 */
package com.galtevik.idleninjaprime.enemy;

import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idleninjaprime.ai.AnimationSet;
import com.galtevik.idleninjaprime.ai.Enemy;
import com.galtevik.idleninjaprime.ai.ScrollGrid;
import com.galtevik.idleninjaprime.effect.EffectFrames;
import com.galtevik.idleninjaprime.effect.EffectType;
import com.galtevik.idleninjaprime.effects2.ProjectileUtil;
import com.galtevik.idleninjaprime.engine.GeometryUtil;
import com.galtevik.idleninjaprime.game.DecayFactors;
import com.galtevik.idleninjaprime.game.Formulas;
import com.galtevik.idleninjaprime.gemroll.Projectile;
import com.galtevik.idleninjaprime.gemroll.SkillBehavior;
import com.galtevik.idleninjaprime.gemroll.SkillCaster;

public class ShurikenSkill extends SkillBehavior {
	
	public static int hitLimit;
	
	@Override
	public void onCasterStart(SkillCaster wrapper) {
		// Shuriken per cast: 16, or 28 with upgrade 0, then times 1.4 floored with upgrade 2 (22
		// or 39).
		hitLimit = 16;
		if (skill.hasUpgrade(0)) hitLimit = 28;
		if (skill.hasUpgrade(2)) hitLimit = (int) Math.floor(hitLimit * 1.4);
		fadeTime = MathUtils.random(0, 360);
		sharedEffect = Projectile.obtain(wrapper);
		sharedEffect.color.assign(Formulas.damageCost(wrapper.behavior.skill)).multiplyBy(wrapper.damage);
		// Upgrade 1 halves the damage per hit; with it a shuriken can hit up to two enemies.
		if (skill.hasUpgrade(1)) sharedEffect.color.multiplyBy(0.5);
		sharedEffect.hitCount = 0;
		sharedEffect.life = 0.06f;
		// Ticking at once with life 0.06 fires the first shuriken immediately; with 16 shuriken
		// the last one leaves 0.9 s later.
		onEffectTick(sharedEffect, 0);
	}
	
	@Override
	public void onEffectTick(Projectile p, float delta) {
		p.life += delta;
		if (p.phase == 0) {
			if (p.life >= 0.06f) {
				p.life -= 0.06f;
				p.hitCount++;
				spawnProjectile(p);
				if (p.hitCount == hitLimit) p.free();
			}
		} else {
			p.advanceFrames(delta);
			if (p.hitCount == 0) {
				p.advanceFrames(delta);
				// Steering takes the angle from the anchor to the shuriken and turns it by
				// 39000/(600+speed) degrees, which is 65 at rest and about 35 at 500. A 4000/s²
				// push in that direction curls the path around the anchor, and slow shuriken turn
				// harder.
				fadeTime = MathUtils.atan2(-p.spin + p.y, -p.angle + p.x) * MathUtils.radiansToDegrees;
				float mag = (float) Math.sqrt(p.vx * p.vx + p.vy * p.vy);
				fadeTime += 39000f / (600f + mag);
				p.vx += MathUtils.cosDeg(fadeTime) * 4000f * delta;
				p.vy += 4000f * MathUtils.sinDeg(fadeTime) * delta;
				if (skill.hasUpgrade(0)) {
					p.delay -= delta;
					if (p.delay < 0) {
						p.free(); 
						return;
					}
					// With upgrade 0, delay is a random lifetime of 0.25 to 1 s and the shuriken
					// fades over its last 0.06 s; otherwise it fades in over its first 0.06 s.
					p.sprite.setAlpha(Math.min(1, Math.min(p.delay, p.delay) / 0.06f));
				} else p.sprite.setAlpha(Math.min(1, p.life / 0.06f));
				ProjectileUtil.updateProjectile(p, delta);
				// Speed is also damped by the decay975 factor on each tick.
				float velReduction = DecayFactors.decay975;
				p.vx *= velReduction;
				p.vy *= velReduction;
			} else {
				p.sprite.setAlpha(Math.min(1, p.life / 0.06f));
				p.x += p.vx * delta;
				p.y += p.vy * delta;
				// In the stuck branch the shuriken drifts toward the struck enemy; if the enemy
				// under it changes, it goes back to flight with the fusillade animation and 0.25 s
				// added to delay.
				Enemy newTarget = ScrollGrid.cellAt(p.x, p.y);
				if (newTarget != p.target) {
					p.animation = AnimationSet.photonicFusillade;
					p.frameTime = 0;
					p.frameIndex = 0;
					p.hitCount = 0;
					p.delay += 0.25f;
				} else {
					p.delay += delta;
					// After 0.6 s stuck on the same enemy it explodes and deals its damage there.
					if (p.delay > 0.6f) {
						EffectType.standard.buildWithFrames(EffectFrames.PhotonicFusilladeExplosionFrames, new float[] {
							p.x, p.y, 0.4f
						}).sprite.setAlpha(0.75f);
						p.target.onHit(p.skill, p.color);
						p.free();
					} else p.sprite.setCenter(p.x, p.y);
				}
			}
		}
	}
	
	@Override
	public void drawEffect(Projectile p, Enemy target) {
		if (!skill.hasUpgrade(1)) {
			p.animation = AnimationSet.photonicFusilladeImpact;
			p.frameTime = 0;
			p.frameIndex = 0;
			p.sprite.setRegion(p.animation.frames[0]);
			// hitCount 1 switches onEffectTick to the stuck branch, and 83.33 units/s is a slow
			// drift toward the enemy.
			p.hitCount = 1;
			p.delay = 0f;
			fadeTime = GeometryUtil.angleFromTo(p, target);
			p.vx = MathUtils.cosDeg(fadeTime) * 83.33333f;
			p.vy = 83.33333f * MathUtils.sinDeg(fadeTime);
		} else {
			EffectType.standard.buildWithFrames(EffectFrames.PhotonicFusilladeExplosionFrames, new float[] {
				p.x, p.y, 0.4f
			}).sprite.setAlpha(0.75f);
			// Rebounds at half speed, pointed away from the enemy within ±45 degrees, and the
			// enemy's position becomes the new steering anchor.
			float mag = (float) Math.sqrt(p.vx * p.vx + p.vy * p.vy) / 2;
			fadeTime = GeometryUtil.angleFromTo(p, target) + 180 + MathUtils.random(-45, 45);
			p.vx = MathUtils.cosDeg(fadeTime) * mag;
			p.vy = mag * MathUtils.sinDeg(fadeTime);
			p.angle = target.posX;
			p.spin = target.posY;
			target.onHit(p.skill, p.color);
			p.bounces++;
			if (p.bounces == 2) p.free();
		}
	}
	
	public void spawnProjectile(Projectile p) {
		fadeTime = MathUtils.random(0, 360);
		if (skill.hasUpgrade(3) && ScrollGrid.Settings.size > 0) {
			// With upgrade 3, when any enemies exist, the shot aims 30 degrees off the angle
			// GeometryUtil gives for a picked enemy.
			fadeTime = GeometryUtil.angleToPlayer(ScrollGrid.Settings.pickTarget()) - 30;
		}
		sharedEffect = ProjectileUtil.launchPath(
				p.skill, AnimationSet.photonicFusillade, 500f, fadeTime, p.color);
		// Starts 35 units out along the path, and this start point is the first steering anchor.
		sharedEffect.x += MathUtils.cosDeg(fadeTime) * 35f;
		sharedEffect.y += MathUtils.sinDeg(fadeTime) * 35f;
		sharedEffect.sprite.setAlpha(0.9f);
		sharedEffect.angle = sharedEffect.x;
		sharedEffect.spin = sharedEffect.y;
		sharedEffect.life = 0f;
		sharedEffect.bounces = 0;
		if (skill.hasUpgrade(0)) sharedEffect.delay = MathUtils.random(0.25f, 1);
		sharedEffect.hitCount = 0;
		sharedEffect.phase = 1;
		// A zero-delta tick sets the first alpha before the shuriken is drawn.
		onEffectTick(sharedEffect, 0);
	}
}
