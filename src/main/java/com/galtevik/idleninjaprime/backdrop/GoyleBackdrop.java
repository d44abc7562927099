/*
 * Builds the goyle backdrop from a floor, a top wall and a bottom wall, with debris, flickering
 * obstacles, eggs, fungus and floor tiles scattered at random. scroll() resets the spawn cursors
 * and the wall offsets, then calls layout(). Each update() creates debris until nextSpawnX reaches
 * getTop(). It then scatters the other objects over the half-width chunk that starts at cursorX
 * and moves cursorX on by width / 2, so consecutive calls tile the ground. drawLayer() draws the
 * floor and the top wall, then updates, draws and frees the front objects; cullOffscreen() draws
 * the bottom wall and then handles the foreground objects the same way.
 */
package com.galtevik.idleninjaprime.backdrop;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idleninjaprime.effect.Effect;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.engine.SharedAssets;
import com.galtevik.idleninjaprime.engine.SnappedSprite;
import com.galtevik.idleninjaprime.atlas.CameraController;

public class GoyleBackdrop extends ScrollingBackground
{
	SnappedSprite topWall;
	SnappedSprite bottomWall;

	float topWallOffset;
	float bottomWallOffset;

	public GoyleBackdrop()
	{
		super();
        // Unlike the fixed heights of the other backdrops, this one takes the view height at
        // construction.
        height = ScreenTouch.viewHeight;
		width = 3888;

		// Backdrop Ground
		region = SharedAssets.atlas.findRegion("Goyle_Backdrop_Floor");

		topWall = SnappedSprite.newFromRegion(SharedAssets.atlas.findRegion("Goyle_Backdrop_Top_Wall"));
		topWall.setCenteredBounds(0, 0, topWall.getRegionWidth() * 6, topWall.getRegionHeight() * 6);
		bottomWall = SnappedSprite.newFromRegion(SharedAssets.atlas.findRegion("Goyle_Backdrop_Bottom_Wall"));
		bottomWall.setCenteredBounds(0, 0, bottomWall.getRegionWidth() * 6, bottomWall.getRegionHeight() * 6);

		tentacleOne = SharedAssets.atlas.findRegion("Goyle_Foreground_Tentacle_01");
		tentacleTwo = SharedAssets.atlas.findRegion("Goyle_Foreground_Tentacle_02");
		tentacleThree = SharedAssets.atlas.findRegion("Goyle_Foreground_Tentacle_03");

		backdropDirt = new TextureRegion[7];
		for(int i=0; i<backdropDirt.length; ++i) {
			backdropDirt[i] = SharedAssets.atlas.findRegion("Goyle_Backdrop_Dirt_0"+(i+1));
		}

		floorTiles = new TextureRegion[5];
		for(int i=0; i<floorTiles.length; ++i) {
			floorTiles[i] = SharedAssets.atlas.findRegion("Goyle_Floortile_0"+(i+1));
		}

		topWallFungus = new TextureRegion[4];
		for(int i=0; i<topWallFungus.length; ++i) {
			topWallFungus[i] = SharedAssets.atlas.findRegion("Goyle_Top_Wall_Fungus_0"+(i+1));
		}

		decorativeEggs = new TextureRegion[4];
		for(int i=0; i<decorativeEggs.length; ++i) {
			decorativeEggs[i] = SharedAssets.atlas.findRegion("Goyle_Decorative_Egg_0"+(i+1));
		}

		tentacles = new TextureRegion[6];
		for(int i=0; i<tentacles.length; ++i) {
			tentacles[i] = SharedAssets.atlas.findRegion("Goyle_Tentacle_0"+(i+1));
		}

	}

	public static TextureRegion tentacleOne;
	public static TextureRegion tentacleTwo;
	public static TextureRegion tentacleThree;
	public static TextureRegion [] backdropDirt;
	public static TextureRegion [] floorTiles;
	public static TextureRegion [] decorativeEggs;
	public static TextureRegion [] topWallFungus;
	public static TextureRegion [] tentacles;

	/**
	 * Used for both floor tiles and backdrop dirt. The x falls anywhere in the current chunk, and
	 * the y lies between 100 above the bottom edge and 300 below the top edge of the view.
	 */
	private void spawnFloorTile(TextureRegion tile) {
		Effect dirtTile = new Effect();
		dirtTile.sprite = SnappedSprite.obtainFromRegion(tile);
		dirtTile.sprite.scaleSize(6);
		dirtTile.sprite.setCenter(cursorX + MathUtils.random(0, width / 2), MathUtils.random(-ScreenTouch.halfViewHeight + 100, ScreenTouch.halfViewHeight - 300));
		BackdropManager.frontObjects.add(dirtTile);
	}

	private void spawnTentacle(TextureRegion tentacleRegion) {
		Effect tentacle = new Effect();
		tentacle.sprite = SnappedSprite.obtainFromRegion(tentacleRegion);
		tentacle.sprite.scaleSize(6);
		// The x is one of three slots, 0, 1000 or 2000 past cursorX, shifted by up to 120 either
		// way. The y is 20 to 150 below the top of the view.
		float alsoRandom = MathUtils.random(-120,120);
		int tentacleX = 1000 * MathUtils.random(0,2);
		tentacle.sprite.setCenter(tentacleX + alsoRandom + cursorX, MathUtils.random(ScreenTouch.halfViewHeight - 150, ScreenTouch.halfViewHeight - 20));
		BackdropManager.frontObjects.add(tentacle);
	}

	private void spawnEgg(TextureRegion egg) {
		Effect eggEffect = new Effect();
		eggEffect.sprite = SnappedSprite.obtainFromRegion(egg);
		eggEffect.sprite.scaleSize(6);
		// Adding half the height puts the egg's bottom edge 250 to 300 below the top of the view.
		eggEffect.sprite.setCenter(cursorX + MathUtils.random(0, width / 2), MathUtils.random(ScreenTouch.halfViewHeight - 300, ScreenTouch.halfViewHeight - 250) + eggEffect.sprite.getHeight() / 2);
		BackdropManager.frontObjects.add(eggEffect);
	}

	private void spawnObstacle() {
		// Uses the same x range and y band as spawnFloorTile().
		new FlickerSprite(cursorX + MathUtils.random(0, width / 2),
				MathUtils.random(-ScreenTouch.halfViewHeight + 100, ScreenTouch.halfViewHeight - 300));
	}

	@Override
	public void update() {

		float tailX = getTop();

		// Here, we create all the foreground objects, distributed per some random distance.
		while (nextSpawnX < tailX) {
			// Each DebrisSprite receives only its x, and consecutive ones are spaced 500 to 5000
			// apart.
			new DebrisSprite(nextSpawnX);

			nextSpawnX += MathUtils.random(500, 5000);
		}

		int obstacleCount = MathUtils.random(2, 6);
		for(int i=0; i<obstacleCount; ++i) {
			spawnObstacle();
		}

		int eggCount = MathUtils.random(0, 3);
		for(int i=0; i<eggCount; ++i) {
			spawnEgg(decorativeEggs[MathUtils.random(0,3)]);
		}

		int fungusCount = MathUtils.random(1, 4);
		for(int i=0; i<fungusCount; ++i) {
			// Fungus regions go through spawnTentacle(), so they use its three x slots near the
			// top of the view.
			spawnTentacle(topWallFungus[MathUtils.random(0,3)]);
		}

		int floorTileCount = MathUtils.random(4, 7);
		for(int i=0; i<floorTileCount; ++i) {
			spawnFloorTile(floorTiles[MathUtils.random(0,4)]);
		}

		int backdropDirtCount = MathUtils.random(8, 12);
		for(int i=0; i<backdropDirtCount; ++i) {
			spawnFloorTile(backdropDirt[MathUtils.random(0,6)]);
		}

		// The cursor moves only after spawning, so this call filled cursorX to cursorX + width / 2
		// and the next call starts where this one ended.
		cursorX += width / 2;

	}

	@Override
	public void scroll()
	{
		super.scroll();

        nextSpawnX = MathUtils.random(100, 2000);

		// Starting at bottom, the first chunk covers bottom to bottom + 1944.
		cursorX = bottom;
		topWallOffset = -bottom;
		bottomWallOffset = MathUtils.random(0, 1000);

		layout();
	}

	@Override
	public void layout() {
		// Each wall is pinned to its edge of the view by half its height. The top wall uses factor
		// 1 and the bottom wall uses 1.2.
		placeLayer(topWall, ScreenTouch.halfViewHeight - topWall.getHeight() / 2, topWallOffset, 1);
		placeLayer(bottomWall, -ScreenTouch.halfViewHeight + bottomWall.getHeight() / 2, bottomWallOffset, 1.2f);
	}

    @Override
	public void drawLayer() {

		sprite.draw(SharedAssets.fontBatch);

		topWall.draw(SharedAssets.fontBatch);

		// Objects left of this x have scrolled out of view and are freed
		float rx = CameraController.mainCamera.position.x - ScreenTouch.halfViewWidth - 300;

		// The backward walk lets removeIndex drop the current entry without skipping the next one.
		// Each object is updated before it is drawn and tested.
		for (int i = BackdropManager.frontObjects.size - 1; i >= 0; --i) {
			Effect removable = BackdropManager.frontObjects.get(i);

			removable.update(ScreenTouch.frameDelta);
			SnappedSprite sprite = removable.sprite;

			sprite.draw(SharedAssets.fontBatch);
			if (sprite.getCenterX() < rx) {
                sprite.freeToPool();
				BackdropManager.frontObjects.removeIndex(i);
			}

		}
    }

	@Override
	public void cullOffscreen() {
		// The bottom wall is drawn first in this pass, so the foreground objects drawn after it
		// overlap it.
		bottomWall.draw(SharedAssets.fontBatch);

		float rx = CameraController.mainCamera.position.x - ScreenTouch.halfViewWidth - 300;
		for (int i = BackdropManager.foregroundObjects.size - 1; i >= 0; --i) {
			Effect removable = BackdropManager.foregroundObjects.get(i);

			removable.update(ScreenTouch.frameDelta);
			SnappedSprite sprite = removable.sprite;

			sprite.draw(SharedAssets.fontBatch);
			if (sprite.getCenterX() < rx) {
                sprite.freeToPool();
				BackdropManager.foregroundObjects.removeIndex(i);
			}
		}
	}
}
