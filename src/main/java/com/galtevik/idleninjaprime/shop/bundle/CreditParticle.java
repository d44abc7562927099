/*
 * Moves one credit sprite on an 18-second loop around a given centre. y eases between +yRadius and
 * -yRadius, while x follows the same loop shifted half a cycle. The frame switches to the Big_
 * region while the particle is in the lower part of the path. After a cooldown, the particle may
 * randomly swap between frame set 1 and set 2.
 */
package com.galtevik.idleninjaprime.shop.bundle;

import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idleninjaprime.effect.Easing;
import com.galtevik.idleninjaprime.engine.SnappedSprite;
import com.galtevik.idleninjaprime.atlas.GameRegions;

class CreditParticle {
	
	float phase;
	
	SnappedSprite sprite;
	
	int variant;
	
	boolean small;
	
	int flipCooldown;
	
	public CreditParticle(float p, boolean size) {
		phase = p;
		
		sprite = SnappedSprite.obtainWhitePixel();
	
		// -1 never matches a computed variant, so the first update always sets a credit region in
		// place of the white pixel.
		variant = -1;
		small = size;
		
		// A random start of 0 to 120 staggers when separate particles first become able to swap
		// sets.
		flipCooldown = MathUtils.random(120);
	}
	
	private void applyRegion(float scl) {
		if (small) {
			if (variant == 0) {
				sprite.setRegion(GameRegions.Small_Credit_1);
				sprite.scaleSize(4 * scl);
			} else {
				sprite.setRegion(GameRegions.Big_Credit_1 );
				sprite.scaleSize(4 * scl);
			}
		} else {
			if (variant == 0) {
				sprite.setRegion(GameRegions.Small_Credit_2);
				sprite.scaleSize(4 * scl);
			} else {
				sprite.setRegion(GameRegions.Big_Credit_2 );
				sprite.scaleSize(4 * scl);
			}
		}
	}
	
	public void update(float x, float y, float scale, float delta) {
		
		phase += delta;
		
		// For example, phase 27 gives cyc (27 % 18) / 18 = 0.5, which takes the second branch.
		float cyc = (phase % 18f) / 18f;
		
		float xRadius = 115f * scale;
		float yRadius = 75f * scale;
		
		float yPos = 0f;
		
		if (cyc < 0.5f) {					
			yPos = y + Easing.easeInOutSine.apply(cyc * 2f, 1f, -2f, 1f) * yRadius;
		} else {					
			yPos = y + Easing.easeInOutSine.apply((cyc - 0.5f) * 2f, -1f, 2f, 1f) * yRadius;
		}
		
		// the lower part of the orbit uses the big credit frame
		int st = 0;
		
		// For example, at scale 1, yRadius is 75, so the Big_ frame is used once yPos drops more
		// than 37.5 below y.
		if (yPos < y - yRadius * 0.5f) {
			st = 1;
		}
		
		if (st != variant) {
			variant = st;
			
			applyRegion(scale);
			
			if (small) {
				if (variant == 0) {
					sprite.setRegion(GameRegions.Small_Credit_1);
					sprite.scaleSize(4 * scale);
				} else {
					sprite.setRegion(GameRegions.Big_Credit_1 );
					sprite.scaleSize(4 * scale);
				}
			} else {
				if (variant == 0) {
					sprite.setRegion(GameRegions.Small_Credit_2);
					sprite.scaleSize(4 * scale);
				} else {
					sprite.setRegion(GameRegions.Big_Credit_2 );
					sprite.scaleSize(4 * scale);
				}
			}
		} else if (flipCooldown < 120) {
			flipCooldown += 1;
		} else if (MathUtils.randomBoolean(0.040f)) {
			flipCooldown = 0;
			small = !small;
			applyRegion(scale);
		}

		// Shifting the phase by half a cycle puts x's extremes where y passes the middle.
		cyc = (cyc + 0.5f) % 1f;
		
		float xPos = 0f;
		
		if (cyc < 0.5f) {					
			xPos = x + Easing.easeInOutCosine.apply(cyc * 2f, -1f, 2f, 1f) * xRadius;
		} else {					
			xPos = x + Easing.easeInOutCosine.apply((cyc - 0.5f) * 2f, 1f, -2f, 1f) * xRadius;
		}
		
		sprite.setPosition(xPos, yPos);
	}
}
