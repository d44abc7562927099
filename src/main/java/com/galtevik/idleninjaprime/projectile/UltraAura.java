/*
 * Skill that the constructor adds to the enemy's components and then calls onSpawn on once. Each
 * onSpawn call takes frameDelta off the enemy's attackTimer, and also off specialTimer for type
 * ids 90 and 160. It also advances frameTimer and builds an ultraEffect at the enemy every 0.333
 * s.
 */
package com.galtevik.idleninjaprime.projectile;

import static com.galtevik.idleninjaprime.engine.ScreenTouch.frameDelta;

import com.galtevik.idleninjaprime.ai.Enemy;
import com.galtevik.idleninjaprime.ai.Skill;
import com.galtevik.idleninjaprime.effect.EffectType;

public class UltraAura extends Skill {

	/**
	 * Countdown to the next aura effect.
	 */
	public float spawnTimer;

	public UltraAura(Enemy user) {
		spawnTimer = 0f;
		duration = 8;
		user.components.add(this);
		onSpawn(user);
	}

	@Override
	public void onSpawn(Enemy user) {
		user.attackTimer -= frameDelta;
		if(user.type.id == 90 || user.type.id == 160) {
			user.specialTimer -= frameDelta;
		}
		
		user.frameTimer += frameDelta;
		
		spawnTimer -= frameDelta;
		// spawnTimer starts at 0, so the first call builds an effect at once; with a frameDelta of
		// 0.016 it then holds 0.317.
		if(spawnTimer < 0) {
			spawnTimer += 0.333f;
			EffectType.ultraEffect.build(new float[] {user.posX, user.posY});
		}
	}

	@Override
	public void onIdle(Enemy user) {
	}

	@Override
	public void dispose() {
		//not much to do
	}

}
