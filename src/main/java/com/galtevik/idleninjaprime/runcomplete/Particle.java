/*
 * Moves one sprite from a start point to an end point over 0.6 s of scaled time, with a vertical
 * hump and fading alpha. The constructor fixes all random jitter once. Each update call advances,
 * draws, and once expired fires a burst at the end point and returns true so the owner removes it.
 * Because update draws, it must run while fontBatch is drawing.
 */
package com.galtevik.idleninjaprime.runcomplete;

import static com.galtevik.idleninjaprime.effect.Easing.easeInCubic;
import static com.galtevik.idleninjaprime.effect.Easing.easeInOutCubic;
import static com.galtevik.idleninjaprime.effect.Easing.easeOutCircle;
import static com.galtevik.idleninjaprime.effect.Easing.easeOutCubic;
import static com.galtevik.idleninjaprime.effect.EffectType.hudBurst2;
import static com.galtevik.idleninjaprime.engine.SharedAssets.fontBatch;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.engine.SnappedSprite;

class Particle {
	SnappedSprite sprite;
	float age,lifetime;
	float riseFraction;
	float arcHeight;
	float startY,endY;
	float startX,endX;
	
	public Particle(TextureRegion region,  float startX, float startY, float endX, float endY) {
		sprite = SnappedSprite.obtainFromRegion(region);
		sprite.scaleSize(4);
		
		age = 0;
		lifetime = .6f;
		
		// MathUtils.random(-1,1) is the int overload here, so riseFraction is .3, .5 or .7 and
		// arcHeight below is 20, 40 or 60.
		riseFraction = .5f+.2f*MathUtils.random(-1,1);
		
		// One sign flips the arc and both Y jitters together, so a particle bowing downward also
		// starts and ends slightly lower.
		float scale = MathUtils.randomSign();
		
		arcHeight = 40+20*MathUtils.random(-1,1);
		arcHeight *= scale;
		
		this.startY = startY + MathUtils.random(20) * scale;
		this.endY = endY + MathUtils.random(20) * scale;
		
		this.startX = startX + MathUtils.random(-20,20);
		this.endX = endX + MathUtils.random(-20,20);
	}

	/** @return true if the particle is done and should be removed. */
	public boolean update() {
		age += ScreenTouch.fixedDelta * RunCompleteScreen.speedScale;

		if(age > lifetime) {
			hudBurst2.buildWithTexture(sprite, new float[]{endX, endY+RunCompleteScreen.panelY, 48, .2f, 2});
			return true;
		} else {
			float progress = age/lifetime;
			float x = easeOutCircle.apply(progress, startX, endX-startX, 1);
			float y = easeOutCircle.apply(progress, startY, endY-startY, 1);
			// Alpha eases from .8 down to .2 over the lifetime.
			float alpha = easeInOutCubic.apply(progress, .8f, -.6f, 1);
			
			float arc;
			// The hump rises to arcHeight at riseFraction of the lifetime, then falls back to 0.
			// For example, with riseFraction .3, progress .65 takes the second branch at .35/.7 =
			// .5.
			if(progress < riseFraction)
				arc = easeOutCubic.apply(progress/riseFraction, 0, arcHeight, 1);
			else
				arc = easeInCubic.apply((progress-riseFraction)/(1-riseFraction), arcHeight, -arcHeight, 1);
				
			sprite.setCenter(x, y+arc);
			sprite.setAlpha(alpha);
			sprite.draw(fontBatch);
			return false;
		}
	}
}
