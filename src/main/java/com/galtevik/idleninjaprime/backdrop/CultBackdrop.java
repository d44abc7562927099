/*
 * Builds the cult backdrop from three mountain layers, a floor band and two cliffs, with trees,
 * rocks and dirt scattered at random. scroll() resets the cursors, sizes the floor band so it ends
 * at the top cliff, and calls layout(). Each update() spawns foreground trees into
 * foregroundObjects until nextSpawnX reaches getTop(). It then fills the next half-width chunk of
 * ground with trees, rocks and dirt in frontObjects. drawLayer() draws the layers back to front
 * and then the front objects, freeing any that sit more than 300 left of the view edge;
 * cullOffscreen() does the same for foreground objects after updating them.
 */
package com.galtevik.idleninjaprime.backdrop;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idleninjaprime.effect.Effect;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.engine.SharedAssets;
import com.galtevik.idleninjaprime.engine.SnappedSprite;
import com.galtevik.idleninjaprime.atlas.CameraController;

/*
    The layers:
        Backdrop Ground
        Top Cliff
        Bottom Cliff
        Very Distant Mountains
        Distant Mountains
        Close Mountains
*/
public class CultBackdrop extends ScrollingBackground
{
    float topCliffOffset;
    float bottomCliffOffset;
    float topCliffPosition;
    float phase;

	@Override
	public void scroll()
	{
		super.scroll();

        // Places the top cliff's center 200 below halfViewHeight, less half of topCliff.getHeight().
        topCliffPosition = ScreenTouch.halfViewHeight - 200 - topCliff.getHeight() / 2;
        // The band's top, -halfViewHeight + floorHeight, works out to topCliffPosition -
        // topCliff.getHeight() / 2, so it reaches exactly up to the cliff. With viewHeight 1080 and getHeight()
        // 300: floorHeight 580, band y -540..40, cliff center 190.
        float floorHeight = ScreenTouch.viewHeight - topCliff.getHeight() - 200;
        sprite.setCenteredBounds(0, -ScreenTouch.halfViewHeight + floorHeight / 2, width, floorHeight);

        phase = MathUtils.random(0, 10000);

        nextSpawnX = MathUtils.random(100, 2000);
        // The cursor starts half a width back because the first update() steps forward before
        // spawning. With width 3888 that first chunk runs from bottom + 200 to bottom + 2144, and
        // cursorX ends at bottom.
        cursorX = bottom - width / 2;
        topCliffOffset = -bottom - 200 + 954;
        bottomCliffOffset = MathUtils.random(0, 1000);

        // Tree placement restarts at the left edge of the chunk.
        treeScrollX = 0;

        layout();
	}

	SnappedSprite topCliff;
	SnappedSprite bottomCliff;
	SnappedSprite [] mountains;

    public CultBackdrop()
    {
		super();
        height = 1086;
        width = 3888;

		// Backdrop ground layer
	    region = SharedAssets.atlas.findRegion("Cult_Backdrop_Floor");

		// Cliffs
		topCliff = SnappedSprite.newFromRegion(SharedAssets.atlas.findRegion("Cult_Backdrop_Top_Cliff"));
		// Every layer is sized at six times its getRegionWidth() and getRegionHeight(); spawned sprites get the same factor 6
		// through scaleSize().
		topCliff.setCenteredBounds(0, 0, topCliff.getRegionWidth() * 6, topCliff.getRegionHeight() * 6);
		bottomCliff = SnappedSprite.newFromRegion(SharedAssets.atlas.findRegion("Cult_Backdrop_Bottom_Cliff"));
		bottomCliff.setCenteredBounds(0, 0, bottomCliff.getRegionWidth() * 6, bottomCliff.getRegionHeight() * 6);

		mountains = new SnappedSprite[4];
		mountains[0] = SnappedSprite.newFromRegion(SharedAssets.atlas.findRegion("Cult_Very_Distant_Mountains"));
		mountains[0].setCenteredBounds(0, 0, mountains[0].getRegionWidth() * 6, mountains[0].getRegionHeight() * 6);
		mountains[1] = SnappedSprite.newFromRegion(SharedAssets.atlas.findRegion("Cult_Distant_Mountains"));
		mountains[1].setCenteredBounds(0, 0, mountains[1].getRegionWidth() * 6, mountains[1].getRegionHeight() * 6);
		mountains[2] = SnappedSprite.newFromRegion(SharedAssets.atlas.findRegion("Cult_Close_Mountains"));
		mountains[2].setCenteredBounds(0, 0, mountains[2].getRegionWidth() * 6, mountains[2].getRegionHeight() * 6);

		foregroundTrees = new TextureRegion[3];
		for(int i=0; i<foregroundTrees.length; ++i) {
			foregroundTrees[i] = SharedAssets.atlas.findRegion("Cult_Foreground_Tree_0"+(i+1));
		}

		dirtTiles = new TextureRegion[6];
		for(int i=0; i<dirtTiles.length; ++i) {
			dirtTiles[i] = SharedAssets.atlas.findRegion("Cult_Dirt_0"+(i+1));
		}

		rocks = new TextureRegion[3];
		for(int i=0; i<rocks.length; ++i) {
			rocks[i] = SharedAssets.atlas.findRegion("Cult_Rock_0"+(i+1));
		}

		trees = new TextureRegion[9];
		for(int i=0; i<trees.length; ++i) {
			trees[i] = SharedAssets.atlas.findRegion("Cult_Tree_0"+(i+1));
		}
    }

	public static TextureRegion [] foregroundTrees;
	public static TextureRegion [] dirtTiles;
	public static TextureRegion [] rocks;
	public static TextureRegion [] trees;
	/**
	 * Offset of the next tree within the current half-width chunk; update() carries any overshoot
	 * past width / 2 into the next chunk.
	 */
	float treeScrollX;

	/**
	 * Used for both rocks and dirt tiles. The x falls anywhere within width / 2 of cursorX, and
	 * the y lies between 220 above the bottom edge and 280 below the top edge of the view.
	 */
	private void spawnRock(TextureRegion rockRegion) {
		Effect rock = new Effect();
		rock.sprite = SnappedSprite.obtainFromRegion(rockRegion);
		rock.sprite.scaleSize(6);
		rock.sprite.setCenter(cursorX + MathUtils.random(0, width / 2), MathUtils.random(-ScreenTouch.halfViewHeight + 220, ScreenTouch.halfViewHeight - 280));
		BackdropManager.frontObjects.add(rock);
	}

	private void spawnTree(TextureRegion backdrop_tree) {
		Effect backdropTree = new Effect();
		backdropTree.sprite = SnappedSprite.obtainFromRegion(backdrop_tree);
		backdropTree.sprite.scaleSize(6);

		// Keep trees out of these x ranges
		if(treeScrollX > 870 && treeScrollX < 1164) {
			treeScrollX += 294;
		}

		if(treeScrollX > 1260 && treeScrollX < 1800) {
			treeScrollX += 540;
		}

		// Adding half the height puts the sprite's bottom edge at the random y, 260 to 270 below
		// the top of the view.
		backdropTree.sprite.setCenter(cursorX + treeScrollX, MathUtils.random(ScreenTouch.halfViewHeight - 270, ScreenTouch.halfViewHeight - 260)
				+ backdropTree.sprite.getHeight() / 2);
		backdropTree.sprite.setFlip(MathUtils.randomBoolean(), false);
		BackdropManager.frontObjects.add(backdropTree);
	}

    @Override
    public void update() {

		float tailX = getTop();

		// Here, we create all the foreground objects, distributed per some random distance.
		while (nextSpawnX < tailX) {
			// Trees are spaced 500 to 5000 apart. Each tree's bottom edge sits 0 to 100 below the
			// bottom of the view.
			SnappedSprite foregroundTree = SnappedSprite.obtainFromRegion(foregroundTrees[MathUtils.random(2)]);
			foregroundTree.scaleSize(6);
			foregroundTree.setAlpha(1.f);


			BackdropManager.foregroundObjects.add(new ParallaxSprite2(foregroundTree, nextSpawnX, -ScreenTouch.halfViewHeight + foregroundTree.getRegionHeight() * 6 / 2 - MathUtils.random(0, 100)));

			nextSpawnX += MathUtils.random(500, 5000);
		}

		// Backdrop Objects
		cursorX += 200;

		// Together with the 200 that is taken back at the end, this places objects between cursorX
		// and cursorX + width / 2. cursorX still ends exactly width / 2 further on, so consecutive
		// chunks tile.
		cursorX += width / 2;

		// Trees
		while (treeScrollX < width / 2) {
			spawnTree(trees[MathUtils.random(0, 8)]);
			treeScrollX += MathUtils.random(200, 1200);
		}
		treeScrollX -= width /2;

		// Rocks
		int rockCount = MathUtils.random(4, 8);
		for (int i = 0; i < rockCount; i++) {
			spawnRock(rocks[MathUtils.random(0, 2)]);
		}

		int dirtCount = MathUtils.random(8, 12);
		for (int i = 0; i < dirtCount; i++) {
			spawnRock(dirtTiles[MathUtils.random(0, 5)]);
		}

		cursorX -= 200;
	}

	@Override
	public void layout() {

		// The last argument rises from 0.05 for the very distant mountains to 1.05 for the bottom
		// cliff. The three mountain layers are pinned to the top of the view by half their
		// heights.
		placeLayer(topCliff, topCliffPosition, topCliffOffset, 1.f);
		placeLayer(bottomCliff, -ScreenTouch.halfViewHeight + bottomCliff.getHeight() / 2, bottomCliffOffset, 1.05f);

		placeLayer(mountains[0], ScreenTouch.halfViewHeight - mountains[0].getHeight() / 2, 0, 0.05f);
		placeLayer(mountains[1], ScreenTouch.halfViewHeight - mountains[1].getHeight() / 2, 0, 0.1f);
		placeLayer(mountains[2], ScreenTouch.halfViewHeight - mountains[2].getHeight() / 2, 0, 0.2f);

	}

    @Override
	public void drawLayer() {

		mountains[0].draw(SharedAssets.fontBatch);
		mountains[1].draw(SharedAssets.fontBatch);
		mountains[2].draw(SharedAssets.fontBatch);

        sprite.draw(SharedAssets.fontBatch);

        bottomCliff.draw(SharedAssets.fontBatch);
        topCliff.draw(SharedAssets.fontBatch);

        // Objects left of this x have scrolled out of view and are freed
        float rx = CameraController.mainCamera.position.x - ScreenTouch.halfViewWidth - 300;
		// Walking backwards means removeIndex never shifts an entry that is still to be visited.
		// Unlike cullOffscreen(), this loop only draws these objects and does not update them.
		for (int i = BackdropManager.frontObjects.size - 1; i >= 0; --i) {
			Effect removable = BackdropManager.frontObjects.get(i);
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
		float rx = CameraController.mainCamera.position.x - ScreenTouch.halfViewWidth - 300;
		// Besides culling, this updates and draws every foreground object, using the same backward
		// walk and 300-unit margin as drawLayer().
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
