/*
 * Tiles a wide background image behind the camera, with all instances sharing static scroll state.
 * scroll resets it at a random offset. wrap advances the top boundary by half a width, calls
 * update for spawning, then realigns the image and calls layout.
 */
package com.galtevik.idleninjaprime.backdrop;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idleninjaprime.atlas.CameraController;
import com.galtevik.idleninjaprime.effect.Effect;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.engine.SharedAssets;
import com.galtevik.idleninjaprime.engine.SnappedSprite;

public class ScrollingBackground {

	public TextureRegion region;
	public float width = 1920f + 6f;
	public float height = 1080f + 6f;

	public static SnappedSprite sprite;

	public static float top, bottom;
	public static float offset, nextSpawnX;
	public static float cursorX;

	public void update() {}

	public void placeLayer(SnappedSprite layer, float y, float offset, float parallaxFactor) {

		float w = layer.getWidth();
		// The modulo repeats the layer every half width; with w at 3888, a camera term plus offset
		// of 2500 leaves 556, shifting the layer 556 left.
		layer.setPosition(CameraController.mainCamera.position.x + (w - ScreenTouch.viewWidth) / 2f - (CameraController.mainCamera.position.x * parallaxFactor + offset) % (w / 2f), y);
	}

	public void scroll() {

		offset = MathUtils.random(0, 500);

		top = -ScreenTouch.halfViewWidth + width / 2f - offset;
		bottom = top - width / 2f;

		sprite.setRegion(region);
		sprite.setCenteredBounds(0f, 0f, width, height);
	}

	public float getTop() {
		return top + 500f;
	}

	public void wrap() {

		// Only one half-width step is taken per call, so a large camera jump catches up over
		// several frames.
		if(top < CameraController.mainCamera.position.x + ScreenTouch.halfViewWidth) {
			top += width / 2f;

			update();
		}

		sprite.setPosition(CameraController.mainCamera.position.x + (width - ScreenTouch.viewWidth) / 2f - (CameraController.mainCamera.position.x + offset) % (width / 2f), sprite.getCenterY());

		layout();
	}

	public void layout() {}

	public void drawLayer() {

		SharedAssets.fontBatch.disableBlending();
		sprite.draw(SharedAssets.fontBatch);
		SharedAssets.fontBatch.enableBlending();
	}

	public void cullOffscreen() {

		float leftEdge = CameraController.mainCamera.position.x - ScreenTouch.halfViewWidth - 300;

		// Walking backward lets removeIndex drop entries without skipping; objects more than 300
		// units left of the view are freed to the pool.
		for(int i = BackdropManager.foregroundObjects.size - 1;  i >= 0; --i) {
			Effect s =  BackdropManager.foregroundObjects.get(i);

			s.update(ScreenTouch.frameDelta);

			SnappedSprite t = s.sprite;

			t.draw(SharedAssets.fontBatch);

			if(t.getCenterX() < leftEdge) {
				t.freeToPool();
				BackdropManager.foregroundObjects.removeIndex(i);
			}
		}
	}

}
