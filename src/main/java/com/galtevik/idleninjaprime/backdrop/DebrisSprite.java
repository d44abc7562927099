/*
 * A foreground tentacle sprite that changes to a random one of three regions every 0.7 and drifts
 * against camera motion. It adds itself to BackdropManager.foregroundObjects when constructed.
 */
package com.galtevik.idleninjaprime.backdrop;

import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idleninjaprime.atlas.CameraController;
import com.galtevik.idleninjaprime.effect.Effect;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.engine.SnappedSprite;

public class DebrisSprite extends Effect {

	float targetX;
	float baseY;
	float originX;
	float driftRange;
	float timer;
	
	public DebrisSprite(float targetX) {
		// random(2) includes both ends, so any of the three regions can be picked.
		int which = MathUtils.random(2);
		
    	if (which == 0) {
        	sprite = SnappedSprite.obtainFromRegion(GoyleBackdrop.tentacleOne);
    	}
    	else if (which == 1) {
    		sprite = SnappedSprite.obtainFromRegion(GoyleBackdrop.tentacleTwo);
    	}
    	else {
    		sprite = SnappedSprite.obtainFromRegion(GoyleBackdrop.tentacleThree);
    	}
    	sprite.scaleSize(6f);
    	sprite.setScale(0.7f);
    	float y = -ScreenTouch.halfViewHeight + (sprite.getRegionHeight() * 6 / 2) - MathUtils.random(0, 200);
    	
    	// Both bounds are 0.5, so driftRange is always 0.5.
    	driftRange = MathUtils.random(0.5f, 0.5f);
		
		originX = CameraController.mainCamera.position.x;
		this.targetX = targetX;
		this.baseY = y;
		timer = 0f;
    	BackdropManager.foregroundObjects.add(this);
	}
	
	@Override
	public void update(float timeElapsed) {
		timer += timeElapsed;
		if (timer > 0.7f) {
			// Subtracting 0.7 instead of zeroing keeps the leftover time. The new region may be
			// the same as the old one.
			timer -= 0.7f;
			
			int which = MathUtils.random(2);
			
	    	if (which == 0) {
	        	sprite.setRegion(GoyleBackdrop.tentacleOne);
	    	}
	    	else if (which == 1) {
	        	sprite.setRegion(GoyleBackdrop.tentacleTwo);
	    	}
	    	else {
	        	sprite.setRegion(GoyleBackdrop.tentacleThree);
	    	}
		}
    	
    	// For example, when the camera has moved 400 since construction, the sprite sits 200 left
    	// of targetX.
    	float xPosition = targetX - (CameraController.mainCamera.position.x - originX) * driftRange;
    	sprite.setCenter(xPosition, baseY);
    }
}
