/*
 * Throws a grenade along a path; it shrinks as it flies and then explodes in a small radius and
 * spawns a follower. onCasterStart builds the flying projectile from a temporary one, frees the
 * temporary and sets phase 1. It also sets the value to the default cost times scale2 and keeps
 * the flight time in angle. onEffectTick branches on phase. Phase 1 flies and explodes. In phase 2
 * the projectile waits, then explodes at its parent's position. In phase 3 it strikes random
 * points near itself every 0.25 seconds until hitCount runs out.
 */
package com.galtevik.idleninjaprime.effects2;

import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idleninjaprime.ai.AnimationSet;
import com.galtevik.idleninjaprime.ai.ScrollGrid;
import com.galtevik.idleninjaprime.core.BigNumber;
import com.galtevik.idleninjaprime.effect.EffectFrames;
import com.galtevik.idleninjaprime.effect.EffectType;
import com.galtevik.idleninjaprime.game.Formulas;
import com.galtevik.idleninjaprime.gemroll.Projectile;
import com.galtevik.idleninjaprime.gemroll.SkillBehavior;
import com.galtevik.idleninjaprime.gemroll.SkillCaster;

public class Grenade extends SkillBehavior {
	public static final Grenade INSTANCE = new Grenade();
	
	public static double scale2;
	
	public static float fireInterval = 0.1f;
	
	/**
	 * Each explosion is drawn and applied in a radius of 50 around the given point with the
	 * projectile's value.
	 */
	private void explodeAt(float x, float y, Projectile effect) {
		EffectType.impulseGrenadeExplosion.build(new float[] { x, y, 0.0f, 0.3f });
        ScrollGrid.applyInRadius(effect.skill, x, y, 50, effect.color);
	}
	
	@Override
    public void onCasterStart(SkillCaster caster) {
		sharedEffect = Projectile.obtain(caster);
		
		dispatchEffect = ProjectileUtil.spawnFollowingPath(sharedEffect, AnimationSet.impulseGrenadeProjectile, 900, 1250);
		
		// The temporary projectile only seeds spawnFollowingPath and is returned to the pool once
		// dispatchEffect exists.
		sharedEffect.free();
		
		dispatchEffect.behavior = INSTANCE;
		dispatchEffect.hitCount = 2;
		dispatchEffect.phase = 1;
		// angle keeps the starting life so phase 1 can work out the fraction of flight left.
		dispatchEffect.angle = dispatchEffect.life;
		dispatchEffect.color.assign(Formulas.defaultCost()).multiplyBy(scale2);
	} 
	
	@Override
	public void onEffectTick(final Projectile effect, float delta) {
		if (effect.phase == 0) {
			// nothing to do in phase 0
		}
		else if (effect.phase == 1) {
			effect.life -= delta;
			// The width goes from the full radius at launch to half the radius at landing; halfway
			// through it is 0.75 of the radius.
			effect.sprite.fitWidthKeepAspect(effect.radius * (0.5f + (0.5f * effect.life / effect.angle)));
			
			if (effect.life <= 0) {
				explodeAt(effect.x, effect.y, effect);
				
				fadeTime = MathUtils.random(0, 360);
				// The follower gets half the grenade's value, a random heading and a life of 0.9
				// to 1.3.
				dispatchEffect = ProjectileUtil.spawnFollowing(effect, 1.0f + MathUtils.random(-0.1f, 0.3f), new BigNumber(effect.color).divideBy(2.0), fadeTime);
				
				effect.free();
			} else {
				effect.advanceFrames(delta);
				ProjectileUtil.advanceProjectile(effect, 1250, delta);
			}
		}
		else if (effect.phase == 2) {
			effect.life -= delta;
			if (effect.life <= 0) {
				explodeAt(effect.parent.x, effect.parent.y, effect);
				effect.free();
			}
		}
		else if (effect.phase == 3) {
			effect.life -= delta;
			if (effect.life <= 0) {
				// Adding 0.25 instead of resetting carries any overshoot into the next interval,
				// so strikes stay on a 0.25-second rhythm.
				effect.life += 0.25f;
				float x2 = effect.x + MathUtils.random(-50, 50);
				float y2 = effect.y + MathUtils.random(-50, 50);
				EffectType.standard.buildWithFrames(EffectFrames.ImpulseGrenadeWaveFrames,
	        			new float[] { x2, y2, 0.25f + MathUtils.random(0f, 0.25f) }).sprite.setAlpha(0.7f);
				ScrollGrid.strikeAt(effect, x2, y2, effect.color);
				// hitCount is how many strikes a phase 3 projectile makes before it frees itself.
				effect.hitCount--;
				if (effect.hitCount == 0) {
					effect.free();
				}
			}
		}
	}
}
