/*
 * Keeps a sprite at a fixed y while sliding it left by half of each camera move since
 * construction, so it scrolls slower than the camera.
 */
package com.galtevik.idleninjaprime.backdrop;

import com.galtevik.idleninjaprime.atlas.CameraController;
import com.galtevik.idleninjaprime.effect.Effect;
import com.galtevik.idleninjaprime.engine.SnappedSprite;

public class ParallaxSprite2 extends Effect {

	float startX;
	float baseX;
	float baseY;
	
	public ParallaxSprite2(SnappedSprite sprite, float targetX, float y) {
		this.sprite = sprite;
		startX = CameraController.mainCamera.position.x;
		baseX = targetX;
		baseY = y;
		
		this.sprite.setCenter(targetX, y);
	}
	
	@Override
	public void update(float timeElapsed) {
    	// Update the foreground sprite position to give the feel of distance
    	float coefficient = 0.5f;
    	float xPosition = baseX - (CameraController.mainCamera.position.x - startX) * coefficient;
    	sprite.setCenter(xPosition, baseY);
    }
}
