/*
 * Short-lived flame projectile launched at an angle with its sprite at 80% alpha. While phase is
 * positive, update returns early, so the shot waits without moving or ageing. After that it moves,
 * tests contact with the player and lives 0.75 s, fading out over the last 0.25 s.
 */
package com.galtevik.idleninjaprime.projectile;

import com.galtevik.idleninjaprime.ai.Enemy;
import com.galtevik.idleninjaprime.battle.BattleManager;
import com.galtevik.idleninjaprime.effect.EffectFrames;
import com.galtevik.idleninjaprime.effect.EffectType;
import com.galtevik.idleninjaprime.engine.SpritePools;

public class FlameShot extends ProjectileType {
	public static final FlameShot instance = new FlameShot();
	
	public Projectile spawn(Enemy originator, float x, float y) {
		Projectile newProj = SpritePools.itemPool.obtain().launchAngled(originator, instance, x, maxRange, y);
		newProj.sprite.setAlpha(0.8f);

		return newProj;
	}
	
	@Override
	public void onHit(Projectile hitPtr) {
		// onHit does not recycle the shot; update recycles it right after calling onHit.
		BattleManager.beginAttack(hitPtr, hitPtr.tint);
		
		//play effect
		EffectType.standard.buildWithFrames(EffectFrames.CrescentBladeImpactFrames, new float[] {hitPtr.posX, hitPtr.posY, 0.2f});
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
		if(proj.timer > 0.75f) {
			recycle(proj);
			return;
		}
		
		//animate
		proj.advanceFrames(delta);
		
		// At timer 0.6 the fade term is 0.15 / 0.25 = 0.6, so alpha is 0.48; up to 0.5 s alpha
		// stays at 0.8.
		proj.sprite.setAlpha(0.8f * Math.min(1f, (0.75f - proj.timer) / 0.25f));
		
	}

}
