/*
 * Draws a beam sprite stretched between two points and keeps a stream of particles flying along
 * it. aimBeam must run first, because it sets the center, length and angle that the sprite and
 * every new BeamParticle read. update counts down a spawn timer, creates particles that add
 * themselves to the list, and then advances them. render draws the beam and then each particle.
 * clearParticles hands the live particles over to EffectManager.overlayEffects.
 */
package com.galtevik.idleninjaprime.atlas;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.DelayedRemovalArray;
import com.galtevik.idleninjaprime.effect.EffectManager;
import com.galtevik.idleninjaprime.engine.GeometryUtil;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.engine.SharedAssets;
import com.galtevik.idleninjaprime.engine.SnappedSprite;

public class BeamEmitter {

	BeamStyle style;
	public float spawnTimer;
	
	public SnappedSprite beamSprite;
	public DelayedRemovalArray<BeamParticle> particles;
	public float centerX;
	public float centerY;
	public float beamLength;
	public float angle;
	
	public BeamEmitter(BeamStyle style) {
		this.style = style;
		beamSprite = SnappedSprite.obtainFromRegion(this.style.textureRegion);
		particles = new DelayedRemovalArray<BeamParticle>();
	}
	
	public void update() {
		// The spawn interval is 100 / beamLength / particleFactor, so longer beams spawn more
		// often. For example, a 500-long beam at factor 1 spawns a particle every 0.2.
		spawnTimer -= ScreenTouch.fixedDelta;
		
		if (spawnTimer < 0) {
			spawnTimer += 100f / beamLength / style.particleFactor;
			// The particle adds itself to the emitter
			new BeamParticle(this);
		}
		
		// Update the particles
		particles.begin();
		// Inside begin/end, a particle that disposes itself and calls removeValue is only queued,
		// so the cached size and indices stay valid until end applies the removals.
		int size = particles.size;
		for (int i = 0; i < size; i++) {
			BeamParticle particle = particles.get(i);
			particle.update(ScreenTouch.frameDelta);
		}
		
		particles.end();
	}
	
	/**
	 * The arguments come in the order x, x, y, y. Length and angle are read back from
	 * GeometryUtil's static fields right after setDirectionAndAngle, so nothing may change them in
	 * between.
	 */
	public void aimBeam(float originX, float targetX, float originY, float targetY) {
		// Get the beam style settings
		float beamWidth = style.beamWidth;
		
		// Aim the beam at the newly acquired target
		GeometryUtil.setDirectionAndAngle(originX, originY, targetX, targetY);		
		centerX = (originX + targetX) / 2f;
		centerY = (originY + targetY) / 2f;
		
		beamLength = GeometryUtil.length;
		angle = GeometryUtil.angle;
		
		// The sprite spans the full beam length and is centered on the midpoint. Rotating it about
		// its own center then lines it up with both ends.
		beamSprite.setCenteredBounds(
				centerX,
				centerY, 
				beamLength, 
				beamWidth);
		beamSprite.setOriginCenter();
		beamSprite.setRotation(angle);
		beamSprite.setScale(0.8f);
		
		// Reset the spawn timer
		spawnTimer = MathUtils.random(100f / beamLength / style.particleFactor);
	}
	
	public void clearParticles() {
		int size = particles.size;
		for (int i = 0; i < size; i++) {
			BeamParticle particle = particles.get(i);
			// With pooled false, the particle's dispose removes it from overlayEffects instead of
			// from this emitter's list.
			particle.pooled = false;
			EffectManager.overlayEffects.add(particle);
		}
		particles.clear();
	}
	
	public void render() {
		beamSprite.draw(SharedAssets.fontBatch);
		int size = particles.size;
		for (int i = 0; i < size; i++) {
			BeamParticle particle = particles.get(i);
			particle.resetTexture();
		}
	}
	
	/**
	 * initStyles must run after SharedAssets.atlas is loaded and before any emitter is built.
	 * purpleBig and purpleSmall copy purple's region, so purple must be set first. Any value that
	 * is not set keeps width 30 and factor 1.
	 */
	public static enum BeamStyle {
		lightBlue,
		purple,
		purpleBig,
		green, 
		pink,
		dark, 
		purpleSmall;
		
	    public static void initStyles() {
	    	dark.color = Color.GRAY;
	    	dark.textureRegion = SharedAssets.atlas.findRegion("connectorBeam");
	    	
	    	lightBlue.color = Color.SKY;
	    	lightBlue.textureRegion = SharedAssets.atlas.findRegion("connectorBeam");
	    	
	    	purple.color = Color.PURPLE;
	    	purple.textureRegion = SharedAssets.atlas.findRegion("connectorBeamPurple");
	    	
	    	pink.color = Color.PINK;
	    	pink.textureRegion = SharedAssets.atlas.findRegion("connectorBeamPink");
	    	
	    	green.color = Color.GREEN;
	    	green.textureRegion = SharedAssets.atlas.findRegion("connectorBeamGreen");
	    	
	    	purpleBig.color = Color.PURPLE;
	    	purpleBig.textureRegion = purple.textureRegion;
	    	purpleBig.beamWidth = 100f;
	    	purpleBig.particleFactor = 2f;
	    	
	    	purpleSmall.color = Color.PURPLE;
	    	purpleSmall.textureRegion = purple.textureRegion;
	    	purpleSmall.beamWidth = 20f;
	    }
		
		public Color color;
		public TextureRegion textureRegion;
		public float beamWidth = 30f;
		public float particleFactor = 1f;
	}
}
