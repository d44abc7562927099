/*
 * Fire trail projectile that grows each frame from 25 to 25 plus the shared baseSize over its
 * first 0.2 s, moves by its velocity and is tested against the player position. Contact starts the
 * attack, plays a medium fireball burst and recycles it. Going more than 250 units off screen
 * recycles it with no effect. While it is alive, its sprite toggles a vertical flip on a 0.21 s
 * cycle tracked in phase and direction.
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

public class FireTrail extends ProjectileType {
	public static final FireTrail instance = new FireTrail();
	/**
	 * This helper is static, so it reads maxRange through the singleton. spawnAimed instead turns
	 * a direction vector into degrees with atan2.
	 */
	public static Projectile spawn(Enemy originator, float x) {
		return SpritePools.itemPool.obtain().launch(originator, instance, x, instance.maxRange);
	}
	
	public Projectile spawnAimed(Enemy originator, float x, float y) {
		return SpritePools.itemPool.obtain().launch(originator, instance, MathUtils.atan2(y, x) * MathUtils.radiansToDegrees, maxRange);
	}

	@Override
	public void onHit(Projectile hitPtr) {
		BattleManager.beginAttack(hitPtr, hitPtr.tint);
		//play effect
		EffectType.bossFireballExplode.buildWithFrames(EffectFrames.MediumFireballImpactFrames, new float[] {hitPtr.posX, hitPtr.posY, hitPtr.size, 0.3f + MathUtils.random(-0.05f, 0.05f)});
		recycle(hitPtr);
	}
	
	@Override
	public void update(Projectile proj, float delta)
	{
		proj.timer += delta;
		proj.size = (25f + instance.baseSize * Math.min(1f, proj.timer / 0.2f));//grows from 25 to 25 + baseSize
		proj.sprite.fitWidthKeepAspect(proj.size);
		
		//move
		proj.posX += proj.velX * delta;
		proj.posY += proj.velY * delta;
		
		
		
		//check collision with character
		float distX = BattleManager.instance.posX-proj.posX;
		float distY = BattleManager.instance.posY-proj.posY;
		
		// The box test comes first and the circle test runs inside it. Culling runs only when the
		// box test fails, and its vertical bounds are fixed while the horizontal ones follow the
		// camera.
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
		
		

		proj.sprite.setPosition(proj.posX, proj.posY);
		
		//alternate the vertical flip every 0.21s
		proj.phase -= delta;
		// phase counts down and is topped up by 0.21, which carries any overshoot into the next
		// cycle. direction counts the toggles: an even count flips the sprite, an odd count shows
		// it upright.
		if(proj.phase < 0) {

			proj.phase += 0.21f;
			proj.direction++;
			if(proj.direction %2 == 0){
				proj.sprite.setFlip(false, true);
			}
			else {
				proj.sprite.setFlip(false, false);
			}

			
		}
		
	}
	
}
