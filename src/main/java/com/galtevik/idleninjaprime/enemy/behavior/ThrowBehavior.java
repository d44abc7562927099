package com.galtevik.idleninjaprime.enemy.behavior;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.galtevik.idleninjaprime.ai.AnimationSet;
import com.galtevik.idleninjaprime.ai.Enemy;
import com.galtevik.idleninjaprime.ai.LinearSkill;
import com.galtevik.idleninjaprime.ai.MobType;
import com.galtevik.idleninjaprime.ai.Skill;
import com.galtevik.idleninjaprime.core.BigNumber;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.gemroll.SkillCaster;
import com.galtevik.idleninjaprime.projectile.SpinnerProjectileType;

/**
 * Fires a spinner each time the timer runs out, and switches active, and one skill's fader, on
 * Enemy.distanceX and distanceY against zoomThreshold.
 */
public class ThrowBehavior extends MobType {
	static public AnimationSet frameAtlas;
	public static float zoomThreshold = 1.25f;
	
	@Override
	public void update(Enemy mob) {
		new LinearSkill(mob);
		mob.active = true;
		
	}
	
	@Override
	public void draw(Enemy mob, float distanceX, float distanceY) {
		mob.attackTimer -= ScreenTouch.frameDelta;
		
		if (mob.attackTimer < 0) {
			mob.startAttack();
			mob.attackTimer += mob.getWidth();
			SpinnerProjectileType.SPINNER.spawnRandomAngle(mob, distanceX, distanceY);
		}
		
		if (mob.active) {
			// Within zoomThreshold on both axes, active turns off and only the first skill with
			// duration 5 gets fader.setAlpha(0). Leaving the threshold on either axis restores setAlpha(1).
			if (Enemy.distanceX <= zoomThreshold && Enemy.distanceY <= zoomThreshold) {
				mob.active = false;
				
				int count = mob.components.size;
				
				for (int i = 0; i < count; i++) {
					Skill skill = mob.components.get(i);
					if (skill.duration == 5) {
						skill.animator.setAlpha(0);
						break;
					}
				}
			}
		}
		else {
			if (Enemy.distanceX > zoomThreshold || Enemy.distanceY > zoomThreshold) {
				mob.active = true;
				
				int count = mob.components.size;
				
				for (int i = 0; i < count; i++) {
					Skill skill = mob.components.get(i);
					
					if (skill.duration == 5) {
						skill.animator.setAlpha(1);
						break;
					}
				}	
			}
		}
		
		// Active mobs outside the attack animation show idle frames, and inactive mobs in it show
		// frameAtlas frames, both at frameIndex. The sprite is reassigned only when getU(), getU2() or
		// getV() differ.
		if (mob.active) {
			if (mob.anim != mob.type.attackAnim) {
				TextureRegion frame = mob.type.idleAnim.frames[mob.frameIndex];
				
				if (mob.sprite.getU() != frame.getU() || mob.sprite.getU2() != frame.getU2() || mob.sprite.getV() != frame.getV())
					mob.sprite.setRegion(frame);
			}
		}
		else {
			if (mob.anim == mob.type.attackAnim) {
				TextureRegion frame = frameAtlas.frames[mob.frameIndex];
				
				if (mob.sprite.getU() != frame.getU() || mob.sprite.getU2() != frame.getU2() || mob.sprite.getV() != frame.getV())
					mob.sprite.setRegion(frame);
			}
		}
	}
	
	@Override
	public void spawnWith(Enemy mob, SkillCaster caster, BigNumber damage) {
		// Damage counts only while health is positive. Active mobs lose just 40% of it.
		if (mob.health.compareTo(BigNumber.ZERO) > 0) {
			if (!mob.active) {
				mob.health.subtract(damage);
			}
			else {
				mob.health.subtract(damage.multiplyBy(0.4));
			}
			
			// On reaching zero, the credited damage is damage plus the negative remainder. For
			// example, an inactive mob at 30 hit for 100 drops to -70, so 30 is credited.
			if (mob.health.compareTo(BigNumber.ZERO) <= 0) {
				caster.casterRef.addBuffer(damage.add(mob.health));
				mob.type.tick(mob, BigNumber.total.assign(damage).divide(mob.maxHealth).toDouble());
			}
			else {
				// Otherwise the full damage is credited and the sprite flashes red for 0.05.
				caster.casterRef.addBuffer(damage);
				mob.sprite.setColor(1, 0, 0, 1);
				mob.flashing = true;
				mob.flashTime = 0.05f;
			}
		}
	}
}
