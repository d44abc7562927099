/*
 * Runs a ranged enemy that fires a beam at the BattleManager instance's position on a timer and
 * flips an active flag by the shared Enemy.distanceX and distanceY. The flag picks which frames
 * the sprite shows and shows or hides one component. It also makes spawnWith subtract only 30% of
 * incoming damage.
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

public class BeamShotBehavior extends MobType {
	public static AnimationSet frames;
	public static float threshold = 1.25f;
	
	@Override
	public void update(Enemy actor) {
		// The new LinearSkill is not kept in this class.
		new LinearSkill(actor);
	}

	@Override
	public void draw(Enemy actor, float x, float y) {
		actor.attackTimer -= ScreenTouch.frameDelta;
		if (actor.attackTimer < 0) {
			actor.startAttack();
			actor.attackTimer += actor.getWidth();
			// The beam starts attackDelay * range to one side of the actor; the side flips when
			// actor.sprite.isFlipX() is true.
			float r = -actor.type.attackDelay * actor.hitRange;
			// attackDelay 0.5 and hitRange 40 give r -20, or 20 when flipped.
			if (actor.sprite.isFlipX()) r *= -1f;
			EffectType.beam2.build(new float[] {r + actor.posX, actor.posY, 24f, 0.3f, 
					BattleManager.instance.posX + MathUtils.random(-30, 30),
					BattleManager.instance.posY + MathUtils.random(-30, 30)});
			BattleManager.startEncounter(actor,
					BigNumber.total.assign(GameState.upgradeCosts));
		}
		if (actor.active) {
			// The enter and leave tests are exact opposites, so the state flips on the first frame
			// the actor crosses the threshold in either direction.
			if (Enemy.distanceX <= threshold && Enemy.distanceY <= threshold) {
				actor.active = false;
				for (int i = 0, n = actor.components.size; i < n; i++) {
					Skill c = actor.components.get(i);
					// Only the first component with duration 5 is hidden.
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
				// setRegion is skipped while U, U2 and V already match the wanted frame.
				if (actor.sprite.getU() != frame.getU()
						|| actor.sprite.getU2() != frame.getU2()
						|| actor.sprite.getV() != frame.getV()) {
					actor.sprite.setRegion(frame);
				}
			}
		} else {
			if (actor.anim == actor.type.attackAnim) {
				// Inactive attacks draw from the static frames set with the same frameIndex, so
				// frameIndex must be a valid index into it.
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
		// Does nothing once health is already zero or below. Inactive actors take all of
		// m, active ones only 30% of it.
		if (actor.health.compareTo(BigNumber.ZERO) > 0) {
			if (!actor.active) actor.health.subtract(m);
			else actor.health.subtract(BigNumber.total.assign(m).multiplyBy(0.3));
			if (actor.health.compareTo(BigNumber.ZERO) <= 0) {
				// Inactive example: health 20 and m 50 leave -30, so 50 + (-30) = 20 is
				// passed on.
				c.casterRef.addBuffer(m.add(actor.health));
				actor.type.tick(actor, BigNumber.total.assign(m)
						.divide(actor.maxHealth).toDouble());	
			} else {
				// A surviving actor passes the full m on, even when it is active and only 30% was
				// subtracted.
				c.casterRef.addBuffer(m);
				actor.sprite.setColor(1f, 0f, 0f, 1f);
				actor.flashing = true;
				actor.flashTime = 0.05f;			
			}
		}
	}
}
