/*
 * Keeps a sprite at a fixed height and shifts it right by a tenth of how far the main camera has
 * moved since construction, so it drifts past more slowly than the scene.
 */
package com.galtevik.idleninjaprime.backdrop;

import com.galtevik.idleninjaprime.atlas.CameraController;
import com.galtevik.idleninjaprime.effect.Effect;
import com.galtevik.idleninjaprime.engine.SnappedSprite;

public class ParallaxSprite extends Effect {

	float startCameraX;
	float baseX, baseY;

	public ParallaxSprite(SnappedSprite _sprite, float _x, float _y) {
		sprite = _sprite;
		
		// Recorded once, so the first update leaves the sprite at its base position.
		startCameraX = CameraController.mainCamera.position.x;
		baseX = _x;
		baseY = _y;
		
		sprite.setPosition(baseX, baseY);
	}

	@Override
	public void update(float delta) {

		// If mainCamera.position.x rises 100 past startCameraX, the sprite sits 10 right of baseX.
		float offset = (CameraController.mainCamera.position.x - startCameraX) * -0.1f;
		
		sprite.setPosition(baseX - offset, baseY);
	}

}
