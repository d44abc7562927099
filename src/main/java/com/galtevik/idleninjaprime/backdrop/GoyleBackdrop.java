package com.galtevik.idleninjaprime.backdrop;

import com.badlogic.gdx.graphics.g2d.n;
import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idleninjaprime.effect.Effect;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.engine.SharedAssets;
import com.galtevik.idleninjaprime.engine.SnappedSprite;
import com.galtevik.idleninjaprime.atlas.CameraController;

/**
 * Spawns each batch at nextBackdropX and only then advances it, so the first batch after a reset
 * starts at scrollStartX.
 */
public class GoyleBackdrop extends ScrollingBackground
{
	SnappedSprite topWall;
	SnappedSprite bottomWall;

	float topWallOffset;
	float bottomWallOffset;

	public GoyleBackdrop()
	{
		super();
        // Uses the view height rather than a fixed number like the other backdrops.
        backdropHeight = ScreenTouch.viewHeight;
		segmentWidth = 3888;

		// Backdrop Ground
		floorRegion = SharedAssets.spriteBatch.a("Goyle_Backdrop_Floor");

		topWall = SnappedSprite.newFromRegion(SharedAssets.spriteBatch.a("Goyle_Backdrop_Top_Wall"));
		topWall.setCenteredBounds(0, 0, topWall.t() * 6, topWall.u() * 6);
		bottomWall = SnappedSprite.newFromRegion(SharedAssets.spriteBatch.a("Goyle_Backdrop_Bottom_Wall"));
		bottomWall.setCenteredBounds(0, 0, bottomWall.t() * 6, bottomWall.u() * 6);

		tentacleOne = SharedAssets.spriteBatch.a("Goyle_Foreground_Tentacle_01");
		tentacleTwo = SharedAssets.spriteBatch.a("Goyle_Foreground_Tentacle_02");
		tentacleThree = SharedAssets.spriteBatch.a("Goyle_Foreground_Tentacle_03");

		backdropDirt = new n[7];
		for(int i=0; i<backdropDirt.length; ++i) {
			backdropDirt[i] = SharedAssets.spriteBatch.a("Goyle_Backdrop_Dirt_0"+(i+1));
		}

		floorTiles = new n[5];
		for(int i=0; i<floorTiles.length; ++i) {
			floorTiles[i] = SharedAssets.spriteBatch.a("Goyle_Floortile_0"+(i+1));
		}

		topWallFungus = new n[4];
		for(int i=0; i<topWallFungus.length; ++i) {
			topWallFungus[i] = SharedAssets.spriteBatch.a("Goyle_Top_Wall_Fungus_0"+(i+1));
		}

		decorativeEggs = new n[4];
		for(int i=0; i<decorativeEggs.length; ++i) {
			decorativeEggs[i] = SharedAssets.spriteBatch.a("Goyle_Decorative_Egg_0"+(i+1));
		}

		tentacles = new n[6];
		for(int i=0; i<tentacles.length; ++i) {
			tentacles[i] = SharedAssets.spriteBatch.a("Goyle_Tentacle_0"+(i+1));
		}

	}

	public static n tentacleOne;
	public static n tentacleTwo;
	public static n tentacleThree;
	public static n [] backdropDirt;
	public static n [] floorTiles;
	public static n [] decorativeEggs;
	public static n [] topWallFungus;
	public static n [] tentacles;

	private void spawnFloorTile(n tile) {
		Effect dirtTile = new Effect();
		dirtTile.sprite = SnappedSprite.obtainFromRegion(tile);
		dirtTile.sprite.m(6);
		dirtTile.sprite.a_(nextBackdropX + MathUtils.b(0, segmentWidth / 2), MathUtils.b(-ScreenTouch.halfViewHeight + 100, ScreenTouch.halfViewHeight - 300));
		BackdropManager.frontObjects.a(dirtTile);
	}

	/**
	 * Only ever called with topWallFungus regions.
	 */
	private void spawnTentacle(n tentacleRegion) {
		Effect tentacle = new Effect();
		tentacle.sprite = SnappedSprite.obtainFromRegion(tentacleRegion);
		tentacle.sprite.m(6);
		float alsoRandom = MathUtils.random(-120,120);
		// Items land in three columns about 1000 apart, each jittered by up to ±120 (an inclusive
		// int range). So x falls in -120..120, 880..1120 or 1880..2120 past nextBackdropX. The
		// last column can reach beyond the 1944-wide batch.
		int tentacleX = 1000 * MathUtils.random(0,2);
		tentacle.sprite.a_(tentacleX + alsoRandom + nextBackdropX, MathUtils.b(ScreenTouch.halfViewHeight - 150, ScreenTouch.halfViewHeight - 20));
		BackdropManager.frontObjects.a(tentacle);
	}

	private void spawnEgg(n egg) {
		Effect eggEffect = new Effect();
		eggEffect.sprite = SnappedSprite.obtainFromRegion(egg);
		eggEffect.sprite.m(6);
		eggEffect.sprite.a_(nextBackdropX + MathUtils.b(0, segmentWidth / 2), MathUtils.b(ScreenTouch.halfViewHeight - 300, ScreenTouch.halfViewHeight - 250) + eggEffect.sprite.h() / 2);
		BackdropManager.frontObjects.a(eggEffect);
	}

	private void spawnObstacle() {
		new Obstacle(nextBackdropX + MathUtils.b(0, segmentWidth / 2),
				MathUtils.b(-ScreenTouch.halfViewHeight + 100, ScreenTouch.halfViewHeight - 300));
	}

	@Override
	public void spawnObjects() {

		float tailX = spawnLimitX();

		// Here, we create all the foreground objects, distributed per some random distance.
		while (nextForegroundX < tailX) {
			new DebrisSprite(nextForegroundX);

			nextForegroundX += MathUtils.random(500, 5000);
		}

		// All counts below are inclusive ranges. Eggs may be zero, and fungus is always at least
		// one.
		int obstacleCount = MathUtils.random(2, 6);
		for(int i=0; i<obstacleCount; ++i) {
			spawnObstacle();
		}

		int eggCount = MathUtils.random(0, 3);
		for(int i=0; i<eggCount; ++i) {
			// Each index range ends at its array's length minus one: 3 for four eggs, 4 for five
			// tiles, 6 for seven dirt regions.
			spawnEgg(decorativeEggs[MathUtils.random(0,3)]);
		}

		int fungusCount = MathUtils.random(1, 4);
		for(int i=0; i<fungusCount; ++i) {
			spawnTentacle(topWallFungus[MathUtils.random(0,3)]);
		}

		int floorTileCount = MathUtils.random(4, 7);
		for(int i=0; i<floorTileCount; ++i) {
			spawnFloorTile(floorTiles[MathUtils.random(0,4)]);
		}

		// Backdrop dirt goes through spawnFloorTile and shares the floor-tile area.
		int backdropDirtCount = MathUtils.random(8, 12);
		for(int i=0; i<backdropDirtCount; ++i) {
			spawnFloorTile(backdropDirt[MathUtils.random(0,6)]);
		}

		// Advancing after spawning: the next batch starts where this one's range ends.
		nextBackdropX += segmentWidth / 2;

	}

	@Override
	public void reset()
	{
		super.reset();

        nextForegroundX = MathUtils.random(100, 2000);

		nextBackdropX = scrollStartX;
		topWallOffset = -scrollStartX;
		// A new random bottom offset of 0..1000 is picked on every reset, while the top wall is
		// tied to scrollStartX.
		bottomWallOffset = MathUtils.random(0, 1000);

		layoutLayers();
	}

	@Override
	public void layoutLayers() {
		placeLayer(topWall, ScreenTouch.halfViewHeight - topWall.h() / 2, topWallOffset, 1);
		placeLayer(bottomWall, -ScreenTouch.halfViewHeight + bottomWall.h() / 2, bottomWallOffset, 1.2f);
	}

    @Override
	public void drawBackground() {

		whitePixel.a(SharedAssets.fontBatch);

		topWall.a(SharedAssets.fontBatch);

		// Objects left of this x have scrolled out of view and are freed
		float rx = CameraController.mainCamera.a.a - ScreenTouch.halfViewWidth - 300;

		for (int i = BackdropManager.frontObjects.b - 1; i >= 0; --i) {
			Effect removable = BackdropManager.frontObjects.a(i);

			// Unlike the Cult backdrop, front objects here are advanced by frameDelta every frame
			// before drawing.
			removable.update(ScreenTouch.frameDelta);
			SnappedSprite sprite = removable.sprite;

			sprite.a(SharedAssets.fontBatch);
			if (sprite.D() < rx) {
                sprite.B();
				BackdropManager.frontObjects.b(i);
			}

		}
    }

	@Override
	public void drawForeground() {
		// The bottom wall is drawn in the foreground pass, not with the top wall.
		bottomWall.a(SharedAssets.fontBatch);

		float rx = CameraController.mainCamera.a.a - ScreenTouch.halfViewWidth - 300;
		for (int i = BackdropManager.foregroundObjects.b - 1; i >= 0; --i) {
			Effect removable = BackdropManager.foregroundObjects.a(i);

			removable.update(ScreenTouch.frameDelta);
			SnappedSprite sprite = removable.sprite;

			sprite.a(SharedAssets.fontBatch);
			if (sprite.D() < rx) {
                sprite.B();
				BackdropManager.foregroundObjects.b(i);
			}
		}
	}
}
