/*
 * Fires a volley toward angleToPlayer plus 180 degrees each time the attack timer runs out. The
 * attack animation starts one animation frame before the shot. A volley is either three homing
 * fireballs 45 degrees apart (60% chance) or three small flames 30 degrees apart. drawIf fades the
 * sprite in and calls draw only when justAppeared is true.
 */
package com.galtevik.idleninjaprime.enemy.behavior;

import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idleninjaprime.ai.Enemy;
import com.galtevik.idleninjaprime.ai.MobType;
import com.galtevik.idleninjaprime.projectile.HomingBossFireball;
import com.galtevik.idleninjaprime.projectile.SmallFlame;
import com.galtevik.idleninjaprime.engine.GeometryUtil;
import com.galtevik.idleninjaprime.engine.ScreenTouch;

public class BurstShotBehavior extends MobType{
	
	public static MobType instance;
	@Override
	public void draw(Enemy e, float deltaX, float deltaY) {
		e.attackTimer -= ScreenTouch.frameDelta;
		if(e.attackTimer < attackAnim.frameDuration && !e.attacking)
		{
			e.startAttack();
		}
		if(e.attackTimer < 0)
		{
			
			e.attacking = false;
			e.attackTimer += e.getWidth();
			if (MathUtils.randomBoolean(0.6f))
			{
				float angle = GeometryUtil.angleToPlayer(e);
				HomingBossFireball.spawn(e, angle + 180);
				
				HomingBossFireball.spawn(e, angle + 180 + 45);
				HomingBossFireball.spawn(e, angle + 180 - 45);
				// After a fireball volley, the next volley comes 15 frames' worth sooner.
				e.attackTimer -= 15*ScreenTouch.frameDelta;
			}else
			{
				float angle = GeometryUtil.angleToPlayer(e);
				SmallFlame.spawn(e, angle + 180, 1.1f);
				SmallFlame.spawn(e, angle + 180 + 30, 1.1f);
				SmallFlame.spawn(e, angle + 180 - 30, 1.1f);
			}
		}
	}
	@Override
	public void drawIf(Enemy e, float deltaX, float deltaY,
			boolean justAppeared) {
		e.velocityY += ScreenTouch.frameDelta;
		e.sprite.setAlpha(Math.min(1, (e.velocityY + 1)/0.5f));
		if(justAppeared)
		{
			draw(e, deltaX, deltaY);
		}
	}
	
}
