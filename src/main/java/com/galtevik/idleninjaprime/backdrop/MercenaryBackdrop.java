/*
 * Builds the mercenary backdrop from a planet reflection, a ground floor and two sidewalks, plus
 * faint yakitori and ramen signs. scroll() picks a random first sign position and random layer
 * offsets, then calls layout(). update() keeps adding signs to foregroundObjects until nextSpawnX
 * passes getTop(). drawLayer() draws only the four fixed layers, starting with the reflection.
 */
package com.galtevik.idleninjaprime.backdrop;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.engine.SharedAssets;
import com.galtevik.idleninjaprime.engine.SnappedSprite;

public class MercenaryBackdrop extends ScrollingBackground
{
	@Override
	public void scroll() {
		super.scroll();

        nextSpawnX = MathUtils.random(100, 5000);

		reflectionOffset = MathUtils.random(0, 1000);
		topSidewalkOffset = MathUtils.random(0, 1000);
		bottomSidewalkOffset = MathUtils.random(0, 1000);

		layout();
	}

	SnappedSprite reflection;

	TextureRegion yakitoriSign;
	TextureRegion ramenSign;

	SnappedSprite topSidewalk;
	SnappedSprite bottomSidewalk;
	float topSidewalkOffset;
	float bottomSidewalkOffset;
	float reflectionOffset;

    public MercenaryBackdrop()
    {
		super();
        height = 1122;
        // This is twice the 3888 width of the cult and goyle backdrops.
        width = 7776;

		// Backdrop ground layer
	    region = SharedAssets.atlas.findRegion("Mercenary Town Backdrop Ground");

		reflection = SnappedSprite.newFromRegion(SharedAssets.atlas.findRegion("Mercenary Planet Reflection Backdrop"));
		reflection.setCenteredBounds(0, 0, reflection.getRegionWidth() * 6, reflection.getRegionHeight() * 6);

		topSidewalk = SnappedSprite.newFromRegion(SharedAssets.atlas.findRegion("Mercenary Backdrop Top Sidewalk"));
		topSidewalk.setCenteredBounds(0, 0, topSidewalk.getRegionWidth() * 6, topSidewalk.getRegionHeight() * 6);
		bottomSidewalk = SnappedSprite.newFromRegion(SharedAssets.atlas.findRegion("Mercenary Backdrop Bottom Sidewalk"));
		bottomSidewalk.setCenteredBounds(0, 0, bottomSidewalk.getRegionWidth() * 6, bottomSidewalk.getRegionHeight() * 6);



	    yakitoriSign = SharedAssets.atlas.findRegion("Yakitori Sign");
		ramenSign = SharedAssets.atlas.findRegion("Ramen Sign");

    }

    @Override
    public void update() {
        float rx = getTop();

        while (nextSpawnX < rx) {

            // Place either a yakitori sign or a ramen sign
            if (MathUtils.randomBoolean()) {
				SnappedSprite holder = SnappedSprite.obtainFromRegion(yakitoriSign);
				holder.scaleSize(6);
				holder.setAlpha(0.2f);
				BackdropManager.foregroundObjects.add(new ParallaxSprite2(holder, nextSpawnX, -ScreenTouch.halfViewHeight + holder.getRegionHeight() * 6 / 2 - MathUtils.random(0, 400)));
			} else {
				SnappedSprite holder = SnappedSprite.obtainFromRegion(ramenSign);
				holder.scaleSize(6);
				holder.setAlpha(0.2f);
				BackdropManager.foregroundObjects.add(new ParallaxSprite2(holder, nextSpawnX, MathUtils.random(-500, 500)));
			}

			// Signs are spaced 4000 to 9000 apart, wider than the 500 to 5000 spacing the other
			// backdrops use.
			nextSpawnX += MathUtils.random(4000, 9000);
		}
    }

	@Override
	public void layout() {
		// The reflection sits at y 0 with factor 0.15. The two sidewalks are pinned to the top and
		// bottom edges with factors 1 and 1.1.
		placeLayer(reflection, 0, reflectionOffset, 0.15f);
		placeLayer(topSidewalk, ScreenTouch.halfViewHeight - topSidewalk.getHeight() / 2, topSidewalkOffset, 1);
		placeLayer(bottomSidewalk, -ScreenTouch.halfViewHeight + bottomSidewalk.getHeight() / 2, bottomSidewalkOffset, 1.1f);

	}

    @Override
	public void drawLayer() {
			reflection.draw(SharedAssets.fontBatch);

			sprite.draw(SharedAssets.fontBatch);

			topSidewalk.draw(SharedAssets.fontBatch);
			bottomSidewalk.draw(SharedAssets.fontBatch);

    	}
}
