/*
 * Moves a chain projectile by its free-flight path until it strikes, then keeps it circling and
 * homing on the enemy it hit. drawEffect switches a projectile into homing mode: it moves from
 * EffectManager.units into the target's components list, with a timer reset. Each tick then damps
 * the velocity and accelerates toward the target. After at least 0.95 seconds, when the value read
 * back from GeometryUtil drops below 85, finish plays a spark, creates a ScheduledAction for the
 * target, detaches the projectile and frees it.
 */
package com.galtevik.idleninjaprime.effects2;

import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idleninjaprime.ai.Enemy;
import com.galtevik.idleninjaprime.ai.ScheduledAction;
import com.galtevik.idleninjaprime.effect.EffectFrames;
import com.galtevik.idleninjaprime.effect.EffectManager;
import com.galtevik.idleninjaprime.effect.EffectType;
import com.galtevik.idleninjaprime.engine.GeometryUtil;
import com.galtevik.idleninjaprime.game.DecayFactors;
import com.galtevik.idleninjaprime.gemroll.Projectile;
import com.galtevik.idleninjaprime.gemroll.SkillBehavior;

public class Chain extends SkillBehavior {
	public static final Chain INSTANCE = new Chain();
	
	@Override 
	public void onEffectTick(Projectile effect, float delta) {
	    effect.advanceFrames(delta);
	    
	    if (effect.hitCount == 0) {
	    	// hitCount 0 means the projectile has not yet reached an enemy.
	    	ProjectileUtil.updateProjectile(effect, delta);
	    }
	    else {
		    // fadeTime holds the heading to the target, and pulseTime the sum of the squares of
		    // GeometryUtil.dirX and dirY read right after that call.
		    fadeTime = GeometryUtil.angleFromTo(effect, effect.hitTarget);
		    pulseTime = ((GeometryUtil.dirX * GeometryUtil.dirX) + (GeometryUtil.dirY * GeometryUtil.dirY));
			
		    effect.life += delta;
		    // The 0.95-second minimum forces a visible orbit before the chain can finish, even if
		    // it starts right on top of the enemy.
		    if (effect.life >= 0.95f && pulseTime < 85) {
		    	finish(effect);
		    }
		    else {
		        // Damping first and then adding 3200 * delta toward the target bends the path into
		        // a spiral; at delta 1/60 each tick adds about 53 units per second of pull.
		        effect.vx *= DecayFactors.decay94;
		        effect.vy *= DecayFactors.decay94;
		        
		    	float speed = (3200f) * delta;
		    	
		    	effect.vx += MathUtils.cosDeg(fadeTime) * speed;
		        effect.vy += MathUtils.sinDeg(fadeTime) * speed;
		        
		        effect.x += effect.vx * delta;
		        effect.y += effect.vy * delta;
		        
		        effect.sprite.setCenter(effect.x, effect.y);
		    }
	    }
	}
	
	private void finish(Projectile effect) {
		playSpark(effect);
		new ScheduledAction(effect.skill, effect.color, effect.hitTarget);
	   	// The projectile is removed from the enemy's components before being freed.
	   	effect.hitTarget.components.removeValue(effect, true);
	   	effect.free();
	}
	
	private void playSpark(Projectile effect) {
		EffectType.standard.buildWithFrames(EffectFrames.MicroOrbImpactFrames, 
        	new float[] { effect.x, effect.y, 0.32f + MathUtils.random(-0.05f, 0.05f) });
	}
	
	@Override
	public void drawEffect(Projectile effect, Enemy target) {
		// Setting hitCount to 1 sends later ticks into the homing branch, and resetting life
		// starts the 0.95-second timer from the moment of the hit.
		effect.hitCount = 1;
		effect.life = 0;
		effect.hitTarget = target;
		effect.angle = MathUtils.random(0, 360);
		
		// The enemy now owns the projectile through its components, so it is taken out of
		// EffectManager.units.
		EffectManager.units.removeValue(effect, true);
		
		effect.duration = 9;
		target.components.add(effect);
	}
	
	@Override
	public void drawEffectOverlay(Projectile effect, Enemy target) {
		playSpark(effect);
	}
}
