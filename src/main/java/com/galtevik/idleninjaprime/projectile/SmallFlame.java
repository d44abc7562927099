/*
 * Small flame projectile that uses one of three textures chosen at random and moves by its
 * velocity until it hits the player or runs out of lifetime. Contact starts the attack, plays an
 * impact offset by up to 10 units and recycles it. phase holds the lifetime and counts down by the
 * global frameDelta, fading the sprite over its last 0.25. timer counts down by delta and toggles
 * a horizontal flip every 0.1 s.
 */
package com.galtevik.idleninjaprime.projectile;

import static com.galtevik.idleninjaprime.engine.ScreenTouch.frameDelta;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idleninjaprime.ai.Enemy;
import com.galtevik.idleninjaprime.battle.BattleManager;
import com.galtevik.idleninjaprime.effect.EffectFrames;
import com.galtevik.idleninjaprime.effect.EffectType;
import com.galtevik.idleninjaprime.engine.SpritePools;
import com.galtevik.idleninjaprime.atlas.GameRegions;

public class SmallFlame extends ProjectileType {
	public static final SmallFlame instance = new SmallFlame();

	public static Projectile spawn(Enemy originator, float x, float y) {
		// random(2) returns 0, 1 or 2, one value per texture.
		int fire = MathUtils.random(2);
		TextureRegion tex;
		if(fire == 0) tex = GameRegions.Small_Flame_01;
		else if(fire == 1) tex = GameRegions.Small_Flame_02;
		else tex = GameRegions.Small_Flame_03;
		Projectile newProj = SpritePools.itemPool.obtain().launchWithRegion(originator, instance, x, instance.maxRange, tex);
		// The lifetime is y plus up to 0.1 of random extra. timer starts at a random offset, so
		// flames spawned together do not flip in step.
		newProj.phase = MathUtils.random(0, 0.1f)+y;
		newProj.timer = MathUtils.random(0.1f);

		return newProj;
	}
	
	@Override
	public void onHit(Projectile hitPtr) {
		BattleManager.beginAttack(hitPtr, hitPtr.tint);
		
		//play effect
		EffectType.standardNoRotation.buildWithFrames(EffectFrames.SmallFlameImpactFrames, new float[] {hitPtr.posX + MathUtils.random(-10, 10), hitPtr.posY + MathUtils.random(-10, 10), 0.3f + MathUtils.random(-0.05f, 0.05f)});
		recycle(hitPtr);
	}
	
	@Override
	public void update(Projectile proj, float delta)
	{
		//move
		proj.posX += proj.velX * delta;
		proj.posY += proj.velY * delta;
		
		//check collision with character
		float distX = BattleManager.instance.posX-proj.posX;
		float distY = BattleManager.instance.posY-proj.posY;
		
		if(Math.abs(distX) < BattleManager.laneWidth + proj.size / 2
				&& Math.abs(distY) < BattleManager.laneWidth + proj.size / 2){
			
			//actually test dist
			if((float) Math.sqrt(distX*distX+distY*distY) < BattleManager.laneWidth + proj.size / 2) {
				//hit!
				onHit(proj);
				return;
			}
		}
		

		proj.sprite.setPosition(proj.posX, proj.posY);
		
		//count down the lifetime, fading out over the last 0.25s
		proj.phase -= frameDelta;
		if(proj.phase < 0.25f) {
			if(proj.phase <= 0) {
				recycle(proj);
				return;
			}
			else {
				// At phase 0.1 alpha is 0.4; at or below 0 the flame is recycled instead.
				proj.sprite.setAlpha(proj.phase / 0.25f);
			}
		}
		
		proj.timer -= delta;
		if(proj.timer < 0) {

			proj.timer += 0.1f;
			proj.direction++;
			if(proj.direction %2 == 0){
				proj.sprite.setFlip(true, false);
			}
			else {
				proj.sprite.setFlip(false, false);
			}

			
		}
		
	}
}
