/*
 * Boss fireball launched from the pool at half scale. Each update grows it and fades it in over
 * its first 0.1 s, moves it by its velocity and tests it against the player position held by
 * BattleManager. A hit starts the attack, plays an explosion with a slightly random scale and
 * recycles the fireball. A fireball that goes more than 250 units past the camera's horizontal
 * span, or past the fixed vertical band, is recycled with no effect.
 */
package com.galtevik.idleninjaprime.projectile;

import static com.galtevik.idleninjaprime.engine.ScreenTouch.halfViewHeight;
import static com.galtevik.idleninjaprime.engine.ScreenTouch.halfViewWidth;

import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idleninjaprime.ai.Enemy;
import com.galtevik.idleninjaprime.battle.BattleManager;
import com.galtevik.idleninjaprime.effect.EffectFrames;
import com.galtevik.idleninjaprime.effect.EffectType;
import com.galtevik.idleninjaprime.engine.SpritePools;
import com.galtevik.idleninjaprime.atlas.CameraController;

public class BossFireball extends ProjectileType {
	
	public static final BossFireball instance = new BossFireball();
	
	public Projectile spawn(Enemy originator, float x) {
		return SpritePools.itemPool.obtain().launchScaled(originator, instance, x, maxRange, 0.5f, -0.1f);
	}

	@Override
	public void onHit(Projectile hitPtr) {
		BattleManager.beginAttack(hitPtr, hitPtr.tint);
		//play effect
		EffectType.bossFireballExplode.buildWithFrames(EffectFrames.BossFireballImpactFrames, new float[] {hitPtr.posX, hitPtr.posY, hitPtr.size, 0.5f + MathUtils.random(-0.05f, 0.05f)});
		recycle(hitPtr);
	}
	
	@Override
	public void update(Projectile proj, float delta)
	{
		proj.timer += delta;
		
		//grow and fade in over the first 0.1s
		float frac = Math.min(1f, proj.timer / 0.1f);
		// Size runs from 138 up to 276; at timer 0.05, frac is 0.5, which gives 276 * 0.75 = 207.
		proj.size = (276f * (0.5f + 0.5f*frac));
		proj.sprite.fitWidthKeepAspect(proj.size);
		proj.sprite.setAlpha(frac);
		//move
		proj.posX += proj.velX * delta;
		proj.posY += proj.velY * delta;
		
		//check collision with character
		float distX = BattleManager.instance.posX-proj.posX;
		float distY = BattleManager.instance.posY-proj.posY;
		
		// A cheap box test runs first, and the exact circle test against laneWidth plus half the
		// size runs only inside it. Off-screen culling is reached only when the box test fails;
		// its horizontal bounds follow the camera while its vertical bounds stay fixed.
		if(Math.abs(distX) < BattleManager.laneWidth + proj.size / 2
				&& Math.abs(distY) < BattleManager.laneWidth + proj.size / 2){
			
			//actually test dist
			if((float) Math.sqrt(distX*distX+distY*distY) < BattleManager.laneWidth + proj.size / 2) {
				//hit!
				onHit(proj);
				return;
			}
		}
		else if(proj.posX < CameraController.mainCamera.position.x - halfViewWidth - 250
				|| proj.posX > CameraController.mainCamera.position.x + halfViewWidth + 250
				|| proj.posY < -halfViewHeight - 250
				|| proj.posY > halfViewHeight + 250){
			recycle(proj);
			return;
		}
		
		
		
		//animate
		proj.advanceFrames(delta);

		proj.sprite.setPosition(proj.posX, proj.posY);
		
	}

}
