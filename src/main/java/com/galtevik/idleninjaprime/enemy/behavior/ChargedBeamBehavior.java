/*
 * Runs a beam enemy with a second attack mode. Once update sets spitCount to 1, each timer expiry
 * restarts the attack animation and spawns an orbiting projectile instead of a beam. This class
 * only ever sets spitCount to 1, so the switch is one way here. The active flag works as in the
 * beam shooter, but active actors take 20% of damage in spawnWith.
 */
package com.galtevik.idleninjaprime.enemy.behavior;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idleninjaprime.ai.AnimationSet;
import com.galtevik.idleninjaprime.ai.Enemy;
import com.galtevik.idleninjaprime.ai.LinearSkill;
import com.galtevik.idleninjaprime.ai.MobType;
import com.galtevik.idleninjaprime.ai.Skill;
import com.galtevik.idleninjaprime.battle.BattleManager;
import com.galtevik.idleninjaprime.core.BigNumber;
import com.galtevik.idleninjaprime.effect.EffectType;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.world.GameState;
import com.galtevik.idleninjaprime.gemroll.SkillCaster;
import com.galtevik.idleninjaprime.projectile.OrbitProjectileType;

public class ChargedBeamBehavior extends MobType {
	public static AnimationSet frames;
	public static float threshold = 1.25f;
	
	@Override
	public void update(Enemy actor) {
		// The new LinearSkill is not kept in this class.
		new LinearSkill(actor);
		
		// Each update call has a 15% chance to switch modes; zeroing the timer makes the next draw
		// with a positive frameDelta fire.
		if (MathUtils.randomBoolean(0.15f)) {
			actor.spitCount = 1;
			actor.attackTimer = 0f;
		}
	}

	@Override
	public void draw(Enemy actor, float x, float y) {
		actor.attackTimer -= ScreenTouch.frameDelta;
		if (actor.attackTimer < 0) {
			if (actor.spitCount == 0) {
				actor.attackTimer += actor.getWidth();
				float r = -actor.type.attackDelay * actor.hitRange;
				if (actor.sprite.isFlipX()) r *= -1f;
				EffectType.beam2.build(new float[] {r + actor.posX, actor.posY, 24f, 0.3f, 
						BattleManager.instance.posX + MathUtils.random(-30, 30),
						BattleManager.instance.posY + MathUtils.random(-30, 30)});
				BattleManager.startEncounter(actor,
						BigNumber.total.assign(GameState.upgradeCosts));
			} else {
				if (actor.anim != attackAnim) {
					// Restart animation here
					actor.startAttack();
				}
				actor.attackTimer += actor.getHeight();
				// The int passed is velocityY truncated. The next two lines step it by 1 and wrap
				// it at 20, so 19 becomes 0 and the values cycle from 0 to 19.
				OrbitProjectileType.spawn(actor, 1100f, (int) actor.velocityY);
				actor.velocityY += 1f;
				actor.velocityY %= 20f;
			}
		}
		if (actor.active) {
			// Both distances within 1.25 make the actor inactive; either distance beyond it makes
			// the actor active again.
			if (Enemy.distanceX <= threshold && Enemy.distanceY <= threshold) {
				actor.active = false;
				for (int i = 0, n = actor.components.size; i < n; i++) {
					Skill c = actor.components.get(i);
					if (c.duration == 5) {
						c.animator.setAlpha(0f);
						break;
					}
				}
			}
		} else {
			if (Enemy.distanceX > threshold || Enemy.distanceY > threshold) {
				actor.active = true;
				for (int i = 0, n = actor.components.size; i < n; i++) {
					Skill c = actor.components.get(i);
					if (c.duration == 5) {
						c.animator.setAlpha(1f);
						break;
					}
				}
			}
		}
		if (actor.active) {
			if (actor.anim != actor.type.attackAnim) {
				TextureRegion frame = actor.type.idleAnim.frames[actor.frameIndex];
				if (actor.sprite.getU() != frame.getU()
						|| actor.sprite.getU2() != frame.getU2()
						|| actor.sprite.getV() != frame.getV()) {
					actor.sprite.setRegion(frame);
				}
			}
		} else {
			if (actor.anim == actor.type.attackAnim) {
				// frameIndex must be a valid index into the static frames set.
				TextureRegion frame = frames.frames[actor.frameIndex];
				if (actor.sprite.getU() != frame.getU()
						|| actor.sprite.getU2() != frame.getU2()
						|| actor.sprite.getV() != frame.getV()) {
					actor.sprite.setRegion(frame);
				}
			}
		}
	}
	
	@Override
	public void spawnWith(Enemy actor, SkillCaster c, BigNumber m) {
		// Does nothing once health is zero or below. Active actors take only 20% of m
		// here, against 30% in the plain beam shooter.
		if (actor.health.compareTo(BigNumber.ZERO) > 0) {
			if (!actor.active) actor.health.subtract(m);
			else actor.health.subtract(BigNumber.total.assign(m).multiplyBy(0.2));
			if (actor.health.compareTo(BigNumber.ZERO) <= 0) {
				c.casterRef.addBuffer(m.add(actor.health));
				// tick gets m divided by maxHealth: m 50 and maxHealth 200 give 0.25.
				actor.type.tick(actor, BigNumber.total.assign(m)
						.divide(actor.maxHealth).toDouble());	
			} else {
				c.casterRef.addBuffer(m);
				actor.sprite.setColor(1f, 0f, 0f, 1f);
				actor.flashing = true;
				actor.flashTime = 0.05f;			
			}
		}
	}
}
