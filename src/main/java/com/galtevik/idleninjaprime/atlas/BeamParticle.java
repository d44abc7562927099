/*
 * A short-lived particle placed at a random point on a BeamEmitter's beam that flies roughly along
 * it and shrinks to nothing. Most particles fly straight for a life of 1. About one in twenty
 * instead curves in a spiral for 2 to 4. Each particle adds itself to the emitter's list when
 * constructed. dispose frees the sprite and removes the particle from whichever list the pooled
 * flag names.
 */
package com.galtevik.idleninjaprime.atlas;

import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idleninjaprime.effect.Effect;
import com.galtevik.idleninjaprime.effect.EffectManager;
import com.galtevik.idleninjaprime.engine.SharedAssets;
import com.galtevik.idleninjaprime.engine.SnappedSprite;

class BeamParticle extends Effect {

	BeamEmitter emitter;
	
	int motion;
	
	float x;
	float y;
	float angle;
	
	float spin;
	float spinRate;
	float spinAccel;
	float velocityX;
	float velocityY;
	float lifeSpan;
	float timeLeft;
	
	boolean pooled;
	
	public BeamParticle(BeamEmitter emitter) {
		this.emitter = emitter;
		
		// random(1, 3) includes both ends, so each of the three particle regions is equally
		// likely.
		int which = MathUtils.random(1, 2 + 1);
		if (which == 1) {
			sprite = SnappedSprite.obtainFromRegion(GameRegions.beamParticle1);
		}
		else if (which == 2) {
			sprite = SnappedSprite.obtainFromRegion(GameRegions.beamParticle2);
		}
		else {
			sprite = SnappedSprite.obtainFromRegion(GameRegions.beamParticle3);
		}
		
		sprite.scaleSize(2f);
		sprite.setColor(this.emitter.style.color);
		
		// Randomly position it along the beam's length
		float distAlongBeam = this.emitter.beamLength * MathUtils.random(-0.5f, 0.5f);
		
		// Randomize its trajectory
		angle = this.emitter.angle + MathUtils.random(-15, 15);
		
		// And position it
		x = this.emitter.centerX + distAlongBeam * MathUtils.cosDeg(this.emitter.angle) + MathUtils.random(-10, 10);
		// The position is up to half the beam length either side of the center along the beam
		// direction, plus up to 10 units of jitter on each axis.
		y = this.emitter.centerY + distAlongBeam * MathUtils.sinDeg(this.emitter.angle) + MathUtils.random(-10, 10);
		
		// The base speed is 3000 times the style factor, then varied by ±10%. Speeds are stored
		// per 1/60 and multiplied by deltaTime in update, so 3000 gives 50 per unit of deltaTime.
		float MEAN_SPEED = 3000f * this.emitter.style.particleFactor;
		float speed = MEAN_SPEED * MathUtils.random(0.9f, 1.1f);
		
		// Move in the direction it's facing, which is the beam angle + some deviation
		velocityX = speed * MathUtils.cosDeg(angle) / 60f;
		velocityY = speed * MathUtils.sinDeg(angle) / 60f;
		
		lifeSpan = 1f;
		motion = 1;
		
		// In the spiral case the heading turns about 40 degrees against the spin sign and the
		// speed doubles. Each update then rotates the heading by spinRate (1 to 4 degrees) and
		// pushes the velocity along the new heading.
		if (MathUtils.randomBoolean(0.05f)) {
			motion = 2;
			lifeSpan = MathUtils.random(2f, 4f);
			
			spin = MathUtils.randomSign();
			angle -= spin * 40f * MathUtils.random(0.9f, 1.1f);
			spinRate = MathUtils.random(0.5f, 2f) * 2f;
			spinAccel = 4000f * MathUtils.random(0.5f, 2f) / 60f;
			
			speed *= 2f;
			
			velocityX = speed * MathUtils.cosDeg(angle) / 60f;
			velocityY = speed * MathUtils.sinDeg(angle) / 60f;
		}
		
		pooled = true;
		timeLeft = lifeSpan;
		
		sprite.setScale(1f);
		this.emitter.particles.add(this);
	}
	
	@Override
	public void resetTexture() {
		sprite.draw(SharedAssets.fontBatch);
	}
	
	@Override
	public void update(float deltaTime) {
		// Dispose once its life span has run out
    	timeLeft -= deltaTime;
    	if (timeLeft <= 0) {
    		dispose();
    		return;
    	}
    	
    	// Do spin if necessary
    	if (motion == 2) {
    		angle += spinRate * spin;
    		velocityX += spinAccel * MathUtils.cosDeg(angle) / 60f;
    		velocityY += spinAccel * MathUtils.sinDeg(angle) / 60f;
    	}
    	x += velocityX * deltaTime;
    	y += velocityY * deltaTime;
    	sprite.setCenter(x, y);
    	
    	// The scale falls linearly with the life remaining. For example, 0.25 left of a 1.0 span
    	// draws the particle at quarter size.
    	float ratio = timeLeft / lifeSpan;
    	sprite.setScale(ratio);
    }

	@Override
	public void dispose() {
		sprite.freeToPool();
		
		if (pooled) {
			emitter.particles.removeValue(this, true);
		}
		else {
			EffectManager.overlayEffects.removeValue(this, true);
		}
	}
}
