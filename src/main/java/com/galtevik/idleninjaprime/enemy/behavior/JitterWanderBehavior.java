/*
 * Steers a wandering flame-spitter whose heading, in degrees, is kept in e.velocityX. update snaps
 * the heading to 180 while the enemy is right of the battle manager's posX, and to 0 otherwise.
 * drawIf steps it up or down by one per call. draw keeps the attack animation running and spits a
 * jittered flame along the heading whenever the timer expires.
 */
package com.galtevik.idleninjaprime.enemy.behavior;

import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idleninjaprime.ai.Enemy;
import com.galtevik.idleninjaprime.ai.MobType;
import com.galtevik.idleninjaprime.projectile.SmallFlame;
import com.galtevik.idleninjaprime.battle.BattleManager;
import com.galtevik.idleninjaprime.engine.ScreenTouch;

public class JitterWanderBehavior extends MobType{
	@Override
	public void update(Enemy e) {
			if(e.posX > BattleManager.instance.posX)
			{
				e.velocityX = 180;
			}
			else
			{
				e.velocityX = 0;
			}
		}
	
	@Override
	public void draw(Enemy e, float deltaX, float deltaY)
	{
		if(e.anim != attackAnim)
		{
			e.startAttack();
		}
		e.attackTimer -= ScreenTouch.frameDelta;
		if(e.attackTimer < 0)
		{
			e.attackTimer += e.getWidth();
			// The spread is an integer offset from -10 to 10 degrees, inclusive.
			SmallFlame.spawn(e, e.velocityX + MathUtils.random(-10, 10), 0.6f);
		}
	}

	@Override
	public void drawIf(Enemy e, float deltaX, float deltaY,
			boolean justAppeared) {
		
			// Direction of the (deltaX, deltaY) vector in degrees, from -180 to 180.
			float angle = MathUtils.atan2(
					deltaY,
					deltaX
					)*MathUtils.radiansToDegrees;
		if(MathUtils.atan2(
				MathUtils.sinDeg(angle - e.velocityX),
				MathUtils.cos(angle - e.velocityX)
				)*MathUtils.radiansToDegrees > 0)
		{
			
			e.velocityX += 1;
		}
		else
		{
			e.velocityX -= 1;
		}
		
		if(justAppeared)
		{
			draw(e, deltaX, deltaY);
		}
	}

}
