package com.galtevik.idleninjaprime.backdrop;

import com.badlogic.gdx.graphics.g2d.n;
import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.engine.SharedAssets;
import com.galtevik.idleninjaprime.engine.SnappedSprite;

/**
 * Spawns only foreground signs; no objects are placed in frontObjects.
 */
public class MercenaryBackdrop extends ScrollingBackground
{
	@Override
	public void reset() {
		super.reset();

        // Starts later than the Cult and Goyle backdrops, whose first foreground item falls at
        // 100..2000.
        nextForegroundX = MathUtils.random(100, 5000);

		// All three offsets are picked again, 0..1000 each, on every reset.
		reflectionOffset = MathUtils.random(0, 1000);
		topSidewalkOffset = MathUtils.random(0, 1000);
		bottomSidewalkOffset = MathUtils.random(0, 1000);

		layoutLayers();
	}

	SnappedSprite reflection;

	n yakitoriSign;
	n ramenSign;

	SnappedSprite topSidewalk;
	SnappedSprite bottomSidewalk;
	float topSidewalkOffset;
	float bottomSidewalkOffset;
	float reflectionOffset;

    public MercenaryBackdrop()
    {
		super();
        backdropHeight = 1122;
        // Twice the 3888 used by the Cult and Goyle backdrops.
        segmentWidth = 7776;

		// Backdrop ground layer
	    floorRegion = SharedAssets.spriteBatch.a("Mercenary Town Backdrop Ground");

		reflection = SnappedSprite.newFromRegion(SharedAssets.spriteBatch.a("Mercenary Planet Reflection Backdrop"));
		reflection.setCenteredBounds(0, 0, reflection.t() * 6, reflection.u() * 6);

		topSidewalk = SnappedSprite.newFromRegion(SharedAssets.spriteBatch.a("Mercenary Backdrop Top Sidewalk"));
		topSidewalk.setCenteredBounds(0, 0, topSidewalk.t() * 6, topSidewalk.u() * 6);
		bottomSidewalk = SnappedSprite.newFromRegion(SharedAssets.spriteBatch.a("Mercenary Backdrop Bottom Sidewalk"));
		bottomSidewalk.setCenteredBounds(0, 0, bottomSidewalk.t() * 6, bottomSidewalk.u() * 6);



	    yakitoriSign = SharedAssets.spriteBatch.a("Yakitori Sign");
		ramenSign = SharedAssets.spriteBatch.a("Ramen Sign");

    }

    @Override
    public void spawnObjects() {
        float rx = spawnLimitX();

        // nextForegroundX keeps its overshoot, so the 4000..9000 spacing carries across calls.
        while (nextForegroundX < rx) {

            // Place either a yakitori sign or a ramen sign
            if (MathUtils.randomBoolean()) {
				SnappedSprite holder = SnappedSprite.obtainFromRegion(yakitoriSign);
				holder.m(6);
				holder.g(0.2f);
				// Yakitori signs are anchored from the bottom of the view and lowered by up to
				// 400. Ramen signs get a free y in -500..500, inclusive.
				BackdropManager.foregroundObjects.a(new ParallaxSprite2(holder, nextForegroundX, -ScreenTouch.halfViewHeight + holder.u() * 6 / 2 - MathUtils.random(0, 400)));
			} else {
				SnappedSprite holder = SnappedSprite.obtainFromRegion(ramenSign);
				holder.m(6);
				holder.g(0.2f);
				BackdropManager.foregroundObjects.a(new ParallaxSprite2(holder, nextForegroundX, MathUtils.random(-500, 500)));
			}

			nextForegroundX += MathUtils.random(4000, 9000);
		}
    }

	@Override
	public void layoutLayers() {
		// The reflection stays centered vertically at y 0.
		placeLayer(reflection, 0, reflectionOffset, 0.15f);
		placeLayer(topSidewalk, ScreenTouch.halfViewHeight - topSidewalk.h() / 2, topSidewalkOffset, 1);
		placeLayer(bottomSidewalk, -ScreenTouch.halfViewHeight + bottomSidewalk.h() / 2, bottomSidewalkOffset, 1.1f);

	}

    @Override
	public void drawBackground() {
			// Drawn before the floor band and sidewalks, so those draw over it.
			reflection.a(SharedAssets.fontBatch);

			whitePixel.a(SharedAssets.fontBatch);

			topSidewalk.a(SharedAssets.fontBatch);
			bottomSidewalk.a(SharedAssets.fontBatch);

    	}
}
