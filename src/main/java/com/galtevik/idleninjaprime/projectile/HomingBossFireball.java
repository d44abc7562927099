/*
 * Boss fireball that moves in a straight line by its velocity, hits the player on direct contact
 * and otherwise explodes on its own after 0.6 s. Direct contact goes through onHit, which starts
 * the attack, plays the explosion and recycles the fireball. The timed explosion plays the same
 * animation but starts the attack only if the player is inside a doubled radius. Going more than
 * 50 units off screen recycles it with no effect.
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

public class HomingBossFireball extends ProjectileType {

	public static final HomingBossFireball instance = new HomingBossFireball();
	
	public static Projectile spawn(Enemy originator, float x) {
		return SpritePools.itemPool.obtain().launch(originator, instance, x, instance.maxRange);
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
		else if(proj.posX < CameraController.mainCamera.position.x - halfViewWidth - 50
				|| proj.posX > CameraController.mainCamera.position.x + halfViewWidth + 50
				|| proj.posY < -halfViewHeight - 50
				|| proj.posY > halfViewHeight + 50){
			recycle(proj);
			return;
		}
		
		//animate
		proj.advanceFrames(delta);

		proj.sprite.setPosition(proj.posX, proj.posY);
		
		//fade in
		float frac = Math.min(1f, proj.timer / 0.1f);
		proj.sprite.setAlpha(frac);
		proj.timer+=delta;
		if(proj.timer > 0.6f) {
			//explode
			float arearad = proj.size * 2;
			
			EffectType.bossFireballExplode.buildWithFrames(EffectFrames.BossFireballImpactFrames, new float[] {proj.posX, proj.posY, proj.size, 0.5f + MathUtils.random(-0.05f, 0.05f)});
			if(Math.abs(distX) < BattleManager.laneWidth + arearad / 2
					&& Math.abs(distY) < BattleManager.laneWidth + arearad / 2){
				
				//actually test dist
				if((float) Math.sqrt(distX*distX+distY*distY) < BattleManager.laneWidth + arearad / 2) {
					//hit!
					BattleManager.beginAttack(proj, proj.tint);
				}
			}
			
			
			// The fireball is recycled whether or not the blast reached the player.
			recycle(proj);
		}
		
	}

}
