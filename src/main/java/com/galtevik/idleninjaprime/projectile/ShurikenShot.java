/*
 * Shuriken projectile launched at an angle, with its sprite rotated to match and drawn at 80%
 * alpha. It waits while phase is positive, then moves, tests contact with the player and lives 0.6
 * s, fading out from 0.35 s on.
 */
package com.galtevik.idleninjaprime.projectile;

import com.galtevik.idleninjaprime.ai.Enemy;
import com.galtevik.idleninjaprime.battle.BattleManager;
import com.galtevik.idleninjaprime.effect.EffectType;
import com.galtevik.idleninjaprime.engine.SpritePools;

public class ShurikenShot extends ProjectileType {
	public static final ShurikenShot instance = new ShurikenShot();
	
	public Projectile spawn(Enemy originator, float x, float y) {
		Projectile newProj = SpritePools.itemPool.obtain().launchAngled(originator, instance, x, maxRange, y);
		// The value passed to launchAngled also sets the sprite rotation, offset by -45 degrees.
		newProj.sprite.setRotation(x-45f);
		newProj.sprite.setAlpha(0.8f);

		return newProj;
	}
	
	@Override
	public void onHit(Projectile hitPtr) {
		// Recycling is left to update, which calls recycle after this returns.
		BattleManager.beginAttack(hitPtr, hitPtr.tint);
		
		//play effect
		EffectType.shurikenExplode.build(new float[] {hitPtr.posX, hitPtr.posY, 0f, 0.2f});
	}
	
	@Override
	public void update(Projectile proj, float delta)
	{
		proj.phase -= delta;
		if(proj.phase > 0) {
			return;
		}
		//move
		
		proj.posX += proj.velX * delta;
		proj.posY += proj.velY * delta;
		proj.sprite.setPosition(proj.posX, proj.posY);
		
		//check collision with character
		float distX = BattleManager.instance.posX-proj.posX;
		float distY = BattleManager.instance.posY-proj.posY;
		
		if(Math.abs(distX) < BattleManager.laneWidth + proj.size / 2
				&& Math.abs(distY) < BattleManager.laneWidth + proj.size / 2){
			
			//actually test dist
			if((float) Math.sqrt(distX*distX+distY*distY) < BattleManager.laneWidth + proj.size / 2) {
				//hit!
				onHit(proj);
				recycle(proj);
				return;
			}
		}
		
		//check timer
		proj.timer += delta;
		if(proj.timer > 0.6f) {
			recycle(proj);
			return;
		}
		
		//animate
		proj.advanceFrames(delta);
		
		// At timer 0.5 the fade term is 0.1 / 0.25 = 0.4, which gives alpha 0.32.
		proj.sprite.setAlpha(0.8f * Math.min(1f, (0.6f - proj.timer) / 0.25f));
		
	}

}
