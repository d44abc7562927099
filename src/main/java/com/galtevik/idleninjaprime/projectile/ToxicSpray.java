/*
 * Toxic spray launched with a random sprite rotation and 80% alpha. After its phase delay it
 * moves, loses speed every frame, tests contact with the player and lives 2 s, fading over the
 * last 0.75 s. Contact starts the attack and plays a burst using the spray's own texture at a
 * point offset by up to 10 units.
 */
package com.galtevik.idleninjaprime.projectile;

import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idleninjaprime.ai.Enemy;
import com.galtevik.idleninjaprime.battle.BattleManager;
import com.galtevik.idleninjaprime.effect.EffectType;
import com.galtevik.idleninjaprime.engine.SpritePools;
import com.galtevik.idleninjaprime.game.DecayFactors;

public class ToxicSpray extends ProjectileType {
	public static final ToxicSpray instance = new ToxicSpray();
	
	public Projectile spawn(Enemy originator, float x) {
		Projectile newProj = SpritePools.itemPool.obtain().launch(originator, instance, x, maxRange);
		newProj.sprite.setRotation(MathUtils.random(0, 360));
		
		newProj.sprite.setAlpha(0.8f);

		return newProj;
	}
	
	@Override
	public void onHit(Projectile hitPtr) {
		BattleManager.beginAttack(hitPtr, hitPtr.tint);
		
		//play effect
		EffectType.toxicBurst.buildWithTexture(hitPtr.sprite, new float[] {hitPtr.posX + MathUtils.random(-10, 10), hitPtr.posY + MathUtils.random(-10, 10), 100f, 0.5f, 0.8f});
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
		
		// The decay factor is applied once per call and ignores delta, so the slowdown depends on
		// how many frames run rather than on elapsed time.
		proj.velX *= DecayFactors.decay97;
		proj.velY *= DecayFactors.decay97;
		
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
				// onHit does not recycle, so this call is what ends the spray.
				recycle(proj);
				return;
			}
		}
		
		//check timer
		proj.timer += delta;
		// The spray ends at 2 s. The alpha below falls from 1.25 s on, for example to 0.8 * 0.375
		// / 0.75 = 0.4 at 1.625 s.
		if(proj.timer > 2f) {
			recycle(proj);
			return;
		}
		
		//animate
		proj.sprite.setAlpha(0.8f * Math.min(1f, (2f - proj.timer) / 0.75f));
		
		proj.advanceFrames(delta);

		
	}

}
