/*
 * Moves one gem around a centre on a circle of radius 40 * scale, with the angle falling 50
 * degrees per second of timeDelta. The constructor picks a random region from options and removes
 * it, so repeated calls on one array give distinct regions, then adds itself to the list.
 */
package com.galtevik.idleninjaprime.shop.bundle;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.galtevik.idleninjaprime.engine.SnappedSprite;

class OrbitingGem {
	
	SnappedSprite sprite;
	
	float angle;
	
	public OrbitingGem(Array<OrbitingGem> list, Array<TextureRegion> options, float startAngle) {
		final TextureRegion fram = options.random();
		options.removeValue(fram, true);
		
		sprite = SnappedSprite.obtainFromRegion(fram);
		
		angle = startAngle;
		
		list.add(this);
	}
	
	public void update(float xx, float yy, float scale, float timeDelta) {
		
		angle -= 50f * timeDelta;
		
		float ss = 40f * scale;
		
		sprite.setPosition(xx + MathUtils.cosDeg(angle) * ss, yy + ss * MathUtils.sinDeg(angle));
	}
}
