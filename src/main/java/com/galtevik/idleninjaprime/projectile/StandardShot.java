/*
 * Standard laser shot: spawn launches a pooled projectile through launchScaled with the caller's
 * values, and onHit starts the attack, plays the blue laser impact and recycles the projectile.
 */
package com.galtevik.idleninjaprime.projectile;

import com.galtevik.idleninjaprime.ai.Enemy;
import com.galtevik.idleninjaprime.battle.BattleManager;
import com.galtevik.idleninjaprime.effect.EffectFrames;
import com.galtevik.idleninjaprime.effect.EffectType;
import com.galtevik.idleninjaprime.engine.SpritePools;

public class StandardShot extends ProjectileType {
	public static final StandardShot instance = new StandardShot();
	
	public Projectile spawn(Enemy originator, float x, float y, float z) {
		// BossFireball fills the same two trailing slots with 0.5f and -0.1f.
		return SpritePools.itemPool.obtain().launchScaled(originator, instance, x, maxRange, y, z);
	}

	@Override
	public void onHit(Projectile hitPtr) {
		BattleManager.beginAttack(hitPtr, hitPtr.tint);
		//play effect
		EffectType.standard.buildWithFrames(EffectFrames.BlueLaserImpactFrames, new float[] {hitPtr.posX, hitPtr.posY, 0.15f});
		
		recycle(hitPtr);
	}

}
