/*
 * Singleton projectile type with helpers that launch a pooled Projectile, either with the caller's
 * raw value or with an angle in degrees worked out from a direction vector. On contact, onHit
 * starts the battle attack, plays the laser impact at the hit point and recycles the projectile.
 */
package com.galtevik.idleninjaprime.projectile;

import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idleninjaprime.ai.Enemy;
import com.galtevik.idleninjaprime.battle.BattleManager;
import com.galtevik.idleninjaprime.effect.EffectFrames;
import com.galtevik.idleninjaprime.effect.EffectType;
import com.galtevik.idleninjaprime.engine.SpritePools;

public class AngledShot extends ProjectileType {
	public static final AngledShot instance = new AngledShot();
	
	public Projectile spawn(Enemy originator, float x) {
		return SpritePools.itemPool.obtain().launch(originator, instance, x, maxRange);
	}
	
	public Projectile spawnAimed(Enemy originator, float x, float y) {
		// atan2 takes y first, so the direction (1, 1) gives about 0.785 radians, which becomes 45
		// degrees.
		return SpritePools.itemPool.obtain().launch(originator, instance, MathUtils.atan2(y, x) * MathUtils.radiansToDegrees, maxRange);
	}
	
	public Projectile spawnAimedWithSpeed(Enemy originator, float x, float y, float z) {
		// z is passed as the last argument of launchAngled, the slot where FlameShot and
		// ShurikenShot pass their own y.
		return SpritePools.itemPool.obtain().launchAngled(originator, instance, MathUtils.atan2(y, x) * MathUtils.radiansToDegrees, maxRange, z);
	}

	@Override
	public void onHit(Projectile hitPtr) {
		BattleManager.beginAttack(hitPtr, hitPtr.tint);
		//play effect
		EffectType.standard.buildWithFrames(EffectFrames.LaserImpactFrames, new float[] {hitPtr.posX, hitPtr.posY, 0.15f});
		
		recycle(hitPtr);
	}

}
