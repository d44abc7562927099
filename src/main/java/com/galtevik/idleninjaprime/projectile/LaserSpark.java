/*
 * Projectile type that changes only the impact: it starts the attack, plays laser sparks scaled to
 * 1.33 times the projectile size and recycles the projectile.
 */
package com.galtevik.idleninjaprime.projectile;

import com.galtevik.idleninjaprime.battle.BattleManager;
import com.galtevik.idleninjaprime.effect.EffectType;

public class LaserSpark extends ProjectileType {
	public static final LaserSpark instance = new LaserSpark();

	@Override
	public void onHit(Projectile hitPtr) {
		BattleManager.beginAttack(hitPtr, hitPtr.tint);
		
		//play effect
		EffectType.laserSparks.build(new float[] {hitPtr.posX, hitPtr.posY, 1.33f * hitPtr.size, 0.15f});
		
		recycle(hitPtr);
	}

}
