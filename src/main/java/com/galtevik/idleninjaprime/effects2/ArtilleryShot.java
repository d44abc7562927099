/*
 * Launches an artillery shell that flies in on a fixed downward-right diagonal and bursts where it
 * lands. spawn sets up the pooled projectile. It starts 1000 units back along that diagonal from a
 * random enemy, or near the camera when there are none, and moves at 1600 units per second.
 * onEffectTick then counts life down from 0.625 seconds, fades the sprite in, moves it and, at
 * zero, plays the impact effect, applies the skill in a radius of 50 and frees the projectile.
 */
package com.galtevik.idleninjaprime.effects2;

import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idleninjaprime.ai.AnimationSet;
import com.galtevik.idleninjaprime.ai.Enemy;
import com.galtevik.idleninjaprime.ai.ScrollGrid;
import com.galtevik.idleninjaprime.core.BigNumber;
import com.galtevik.idleninjaprime.effect.EffectFrames;
import com.galtevik.idleninjaprime.effect.EffectType;
import com.galtevik.idleninjaprime.atlas.CameraController;
import com.galtevik.idleninjaprime.gemroll.SkillBehavior;
import com.galtevik.idleninjaprime.gemroll.SkillCaster;

public class ArtilleryShot extends SkillBehavior {
	public static final ArtilleryShot INSTANCE = new ArtilleryShot();
	
	public static void spawn(SkillCaster caster, BigNumber color) {
        sharedEffect = com.galtevik.idleninjaprime.gemroll.Projectile.obtain(caster);
        sharedEffect.behavior = INSTANCE;
        sharedEffect.inUse = true;
        sharedEffect.color.assign(color);
        
	    AnimationSet animation = AnimationSet.artilleryShot;
	    sharedEffect.animation = animation;
	    
	    // MathUtils.random(int) includes its bound, so length - 1 is the last valid frame; a
	    // random start frame and frame time keep several shells from animating in step.
	    sharedEffect.frameIndex = MathUtils.random(sharedEffect.animation.frames.length - 1);
	    sharedEffect.frameTime = MathUtils.random(0f, sharedEffect.animation.frameDuration);
	    sharedEffect.sprite.setRegionAndSize(sharedEffect.animation.frames[sharedEffect.frameIndex]);
	    sharedEffect.sprite.scaleSize(6);
	    sharedEffect.sprite.setFlip(false, false);
	    sharedEffect.sprite.setRotation(0);
	    // At -45 degrees, cos is about 0.707 and sin is about -0.707, so the shell moves right and
	    // down on screen.
	    sharedEffect.angleDeg = -45;
	    
	    float dx = MathUtils.cosDeg(sharedEffect.angleDeg);
	    float dy = MathUtils.sinDeg(sharedEffect.angleDeg);
	    float distance = 1000;
	    
	    if (ScrollGrid.Settings.size > 0) {
	    	Enemy target = ScrollGrid.Settings.random();
		    // Stepping back by direction times distance means that after flying distance units the
		    // shell reaches the target, give or take the jitter; for a target at (500, 300) the
		    // start is near (-207, 1007).
		    sharedEffect.x = target.posX - dx * distance + MathUtils.random(-130f, 130f);
		    sharedEffect.y = target.posY - dy * distance + MathUtils.random(-130f, 130f);
	    }
	    else {
	    	// With no enemies the shell still flies its full course from a random spot near the
	    	// camera and bursts wherever it ends.
	    	sharedEffect.x = CameraController.mainCamera.position.x + MathUtils.random(-200, 800);
	    	sharedEffect.y = CameraController.mainCamera.position.y + MathUtils.random(-300, 300);
	    }
	    
	    sharedEffect.sprite.setCenter(sharedEffect.x, sharedEffect.y);
	    
	    float speed = 1600;
	    sharedEffect.vx = dx * speed;
	    sharedEffect.vy = dy * speed;
	    
	    // Both fields get 1000 / 1600 = 0.625 seconds; life counts down while angle keeps the full
	    // flight time for the fade-in.
	    sharedEffect.life = sharedEffect.angle = distance / speed;
	}
	
	@Override 
	public void onEffectTick(com.galtevik.idleninjaprime.gemroll.Projectile effect, float delta) {
	    effect.life -= delta;
	    
	    if (effect.life <= 0) {
	    	EffectType.standardNoRotation.buildWithFrames(EffectFrames.ArtilleryShotImpactFrames,
				new float[] { effect.x, effect.y, 0.5f + MathUtils.random(0f, 0.05f) }).sprite.setAlpha(0.8f);
	    	
	    	ScrollGrid.applyInRadius(effect.skill, effect.x, effect.y, 50, effect.color);
			effect.free();
	    } else {
	    	// fade in during the first 0.2 seconds
	    	if (effect.life > effect.angle - 0.2f) {
           		effect.sprite.setAlpha((effect.angle - effect.life) / 0.2f);
           	}
	    	
	    	effect.advanceFrames(delta);
	    	effect.x += effect.vx * delta;
	    	effect.y += effect.vy * delta;
	    	 
	    	effect.sprite.setCenter(effect.x, effect.y);
	    }
	}
}
