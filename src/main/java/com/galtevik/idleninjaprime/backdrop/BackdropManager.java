/*
 * Holds the six backdrop instances and the one in use, plus three shared sprite lists that the
 * backdrops fill while spawning and empty while drawing. init() must run first. setBackdrop() then
 * returns to the pool every sprite left by the previous backdrop and primes the new one by calling
 * scroll() and then update(). render() picks a backdrop on its first call if none is set,
 * drawBackdrop() draws the current backdrop's layers and any active chest, and updateForeground()
 * hands the foreground pass to cullOffscreen().
 */
package com.galtevik.idleninjaprime.backdrop;

import com.badlogic.gdx.utils.Array;
import com.galtevik.idleninjaprime.effect.ChestDrop;
import com.galtevik.idleninjaprime.effect.Effect;
import com.galtevik.idleninjaprime.engine.SharedAssets;
import com.galtevik.idleninjaprime.engine.SnappedSprite;
import com.galtevik.idleninjaprime.save2.Analytics;
import com.galtevik.idleninjaprime.world.GameState;

public class BackdropManager
{
	public static ScrollingBackground introBackdrop;
	public static ScrollingBackground townBackdrop;
	public static ScrollingBackground mercenaryBackdrop;
	public static ScrollingBackground goyleBackdrop;
	public static ScrollingBackground cultBackdrop;
	public static ScrollingBackground lairBackdrop;
	public static ScrollingBackground currentBackdrop;

	/**
	 * A backdrop's update() fills this with ground decorations, and its drawLayer() draws them and
	 * frees those that have left the view.
	 */
	public static Array<Effect> frontObjects;

	public static com.badlogic.gdx.utils.DelayedRemovalArray<SnappedSprite> disposableSprites;
	/**
	 * Holds parallax sprites that the backdrops spawn; cullOffscreen() draws them and drains them.
	 */
	public static Array<Effect> foregroundObjects;

	public static ScrollingBackground defaultBackdrop;

	public static int layerCount = 8;

    /**
     * Backdrop constructors read SharedAssets.atlas, so it must exist before init().
     * whitePixel is assigned only after they are built, so no reset() may run before init()
     * finishes.
     */
    public static void init() {
		introBackdrop = new PlanetBackground();
		townBackdrop = new TechnocratBackground();
		mercenaryBackdrop = new MercenaryBackdrop();
		goyleBackdrop = new GoyleBackdrop();
		cultBackdrop = new CultBackdrop();
		lairBackdrop = new CampBackground();

		defaultBackdrop = goyleBackdrop;

		disposableSprites = new com.badlogic.gdx.utils.DelayedRemovalArray<SnappedSprite>(true, 20);
		foregroundObjects = new Array<Effect>(true, 32);
		frontObjects = new com.badlogic.gdx.utils.DelayedRemovalArray<Effect>(true, 32);
		ScrollingBackground.sprite = SnappedSprite.newWhitePixel();
    }

	public static void setBackdrop(ScrollingBackground newOne) {
		// Clearing the chest first means drawBackdrop() stops drawing it on the new backdrop.
		ChestDrop.activeChest = null;

		currentBackdrop = newOne;

		// Every sprite is deinitialized.
		for (int i = 0, e = frontObjects.size; i < e; ++i) {
			Effect removable = frontObjects.get(i);

			removable.sprite.freeToPool();
		}
		frontObjects.clear();

		for (int i = 0, e = foregroundObjects.size; i < e; ++i) {
			Effect removable = foregroundObjects.get(i);

			removable.sprite.freeToPool();
		}
		foregroundObjects.clear();

		for (int i = 0, e = disposableSprites.size; i < e; ++i) {
			disposableSprites.get(i).freeToPool();
		}
		disposableSprites.clear();

		// scroll() resets the spawn cursors and layout that update() reads, so update() must come
		// second.
		currentBackdrop.scroll();
		currentBackdrop.update();
	}

	public static void chooseBackdrop() {

		if(Analytics.useDefaultBackdrop) {
			setBackdrop(defaultBackdrop);
		} else {
			setBackdrop(GameState.currentState.getMusic());
		}
	}


	public static void render() {
		// Before any setBackdrop() call the current backdrop is null, so one is chosen here before
		// wrap() runs.
		if(currentBackdrop == null) {
			chooseBackdrop();
		}
		currentBackdrop.wrap();
	}

	public static void drawBackdrop() {
		currentBackdrop.drawLayer();

		if (ChestDrop.activeChest != null) {
			ChestDrop.activeChest.actor.renderer.draw(SharedAssets.fontBatch);
		}
	}

	public static void updateForeground() {
		currentBackdrop.cullOffscreen();
	}
}
