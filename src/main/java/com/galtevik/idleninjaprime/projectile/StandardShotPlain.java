/*
 * Projectile type that changes only the impact: it starts the attack, plays the big blue laser
 * impact at 0.15 scale at the hit point and recycles the projectile.
 */
package com.galtevik.idleninjaprime.projectile;

import com.galtevik.idleninjaprime.battle.BattleManager;
import com.galtevik.idleninjaprime.effect.EffectFrames;
import com.galtevik.idleninjaprime.effect.EffectType;

public class StandardShotPlain extends ProjectileType {
	public static final StandardShotPlain instance = new StandardShotPlain();

	@Override
	public void onHit(Projectile hitPtr) {
		BattleManager.beginAttack(hitPtr, hitPtr.tint);
		//play effect
		EffectType.standard.buildWithFrames(EffectFrames.BigBlueLaserImpactFrames, new float[] {hitPtr.posX, hitPtr.posY, 0.15f});
		
		recycle(hitPtr);
	}

}
