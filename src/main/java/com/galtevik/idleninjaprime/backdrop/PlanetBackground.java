/*
 * Planet scenery built on the scrolling background, with a 3888-wide base image, two parallax edge
 * layers, and spawned crystals, clouds and geysers. Each time wrap advances the boundary, update
 * fills the next half-width strip and re-sorts the front list. scroll resets the cursors and
 * offsets. drawLayer draws the layers, then updates, draws and prunes the front objects.
 */
package com.galtevik.idleninjaprime.backdrop;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idleninjaprime.atlas.CameraController;
import com.galtevik.idleninjaprime.effect.Effect;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.engine.SharedAssets;
import com.galtevik.idleninjaprime.engine.SnappedSprite;

import java.util.Comparator;

public class PlanetBackground extends ScrollingBackground {

	SnappedSprite topLayer, bottomLayer;

	public static TextureRegion[] foregroundCrystals; 
	public static TextureRegion[] backgroundCrystals;
	public static TextureRegion[] geysers;

	float topOffset, bottomOffset;
	
	public PlanetBackground() {
		
		height = 1080f + 6f;
		width = 3888f;

		region = SharedAssets.atlas.findRegion("Planet Background");
		
		topLayer = SnappedSprite.newFromRegion(SharedAssets.atlas.findRegion("Planet Background Top"));
		// The edge layers are drawn at six times their region size, like the spawned sprites.
		topLayer.setCenteredBounds(0f, 0f, topLayer.getWidth() * 6, topLayer.getHeight() * 6);
		
		bottomLayer = SnappedSprite.newFromRegion(SharedAssets.atlas.findRegion("Planet Background Bottom"));
		bottomLayer.setCenteredBounds(0f, 0f, bottomLayer.getWidth() * 6, bottomLayer.getHeight() * 6);
		
		foregroundCrystals = new TextureRegion[3];
		for(int i = 0; i < 3; ++i) {
			foregroundCrystals[i] = SharedAssets.atlas.findRegion("Planet_Foreground_Crystal_0" + (i + 1));
		}

		backgroundCrystals = new TextureRegion[4];
		for(int i = 0; i < 4; ++i) {
			backgroundCrystals[i] = SharedAssets.atlas.findRegion("Planet_Background_Crystal_0" + (i + 1));
		}

		geysers = new TextureRegion[6];
		for(int i = 0; i < 6; ++i) {
			geysers[i] = SharedAssets.atlas.findRegion("Planet_Geyser_Erupt_0" + (i + 1));
		}
	}

	private void spawnCloud(TextureRegion _region) {

		SnappedSprite sprite = SnappedSprite.obtainFromRegion(_region);
		sprite.scaleSize(6f);

		BackdropManager.frontObjects.add(new ParallaxSprite(sprite, cursorX + MathUtils.random(0f, width / 2f), MathUtils.random(ScreenTouch.halfViewHeight - topLayer.getHeight(), ScreenTouch.halfViewHeight - 50f) + sprite.getHeight() / 2f));
	}
	
	@Override
	public void update() {

		float right = getTop();

		// Foreground crystals are placed 525 to 1500 units apart until nextSpawnX passes 500
		// beyond top, each sunk up to a quarter of its height below the view's bottom edge.
		while(nextSpawnX < right) {

			TextureRegion crystal = foregroundCrystals[MathUtils.random(2)];
			SnappedSprite sprite = SnappedSprite.obtainFromRegion(crystal);
			sprite.scaleSize(6f);
			sprite.setAlpha(0.4f + MathUtils.random(0f, 0.1f));
			sprite.setFlip(MathUtils.randomBoolean(), false);

			BackdropManager.foregroundObjects.add(new ParallaxSprite2(sprite, nextSpawnX, -ScreenTouch.halfViewHeight + sprite.getHeight() / 2f - MathUtils.random(0f, 0.25f * sprite.getHeight())));

			nextSpawnX += MathUtils.random(525, 1500);
		}

		// Each call adds 4 to 8 crystal clouds and 1 to 3 geysers, scattered over the half-width
		// strip starting at cursorX; geysers add themselves to the front list.
		int count = MathUtils.random(4, 8);
		for(int i = 0; i < count; ++i) {
			spawnCloud(backgroundCrystals[MathUtils.random(0, 3)]);
		}

		count = MathUtils.random(1, 3);
		for(int i = 0; i < count; ++i) {
			new PulseSprite(cursorX + MathUtils.random(0,  width / 2f), MathUtils.random(ScreenTouch.halfViewHeight - 250f, ScreenTouch.halfViewHeight - 150f));
		}

		// Moves on by 1944, the width of the strip just filled.
		cursorX += width / 2f;

		BackdropManager.frontObjects.sort(new Comparator() {

			// Sort by ascending bottom edge
			public int compareEffects(Effect a, Effect b) {

				// The difference is truncated to int, so bottoms less than one unit apart compare
				// equal.
				return (int)(a.sprite.getCenterY() - a.sprite.getHeight() / 2f - b.sprite.getCenterY() + b.sprite.getHeight() / 2f);
			}

			@Override
			public int compare(Object a, Object b) {
				return compareEffects((Effect) a, (Effect) b);
			}

		});
	}

	@Override
	public void scroll() {
		super.scroll();

		nextSpawnX = MathUtils.random(100, 700);
		// Spawning restarts from the new left boundary; topOffset follows that boundary while
		// bottomOffset is random.
		cursorX = bottom;
		topOffset = -bottom;

		bottomOffset = MathUtils.random(0, 1000);

		layout();
	}

	@Override
	public void layout() {
		// With factors 0.9 and 1.08, the top layer appears to scroll at 0.9 of camera speed and
		// the bottom at 1.08.
		placeLayer(topLayer, ScreenTouch.halfViewHeight - topLayer.getHeight() / 2f, topOffset, 0.9f);
		placeLayer(bottomLayer, -ScreenTouch.halfViewHeight + bottomLayer.getHeight() / 2f, bottomOffset, 1.08f);
	}

	@Override
	public void drawLayer() {
		sprite.draw(SharedAssets.fontBatch);
		topLayer.draw(SharedAssets.fontBatch);
		bottomLayer.draw(SharedAssets.fontBatch);
			
		float leftEdge = CameraController.mainCamera.position.x - ScreenTouch.halfViewWidth - 300;

		// Iterating from the end lets removeIndex drop entries without skipping any. Because the
		// list is sorted by rising bottom edge, higher objects are drawn first and lower ones are
		// drawn over them.
		for(int i = BackdropManager.frontObjects.size - 1;  i >= 0; --i) {
			Effect s =  BackdropManager.frontObjects.get(i);

			s.update(ScreenTouch.frameDelta);

			SnappedSprite t = s.sprite;

			t.draw(SharedAssets.fontBatch);

			if(t.getCenterX() < leftEdge) {
				t.freeToPool();
				BackdropManager.frontObjects.removeIndex(i);
			}
		}
		
	}

}
