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

	public static Array<Effect> frontObjects;

	public static com.badlogic.gdx.utils.f<SnappedSprite> disposableSprites;
	public static Array<Effect> foregroundObjects;

	public static ScrollingBackground defaultBackdrop;

	public static int layerCount = 8;

    /**
     * Backdrop constructors read SharedAssets.spriteBatch, so it must exist before init().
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

		// Used whenever Analytics.useDefaultBackdrop is set.
		defaultBackdrop = goyleBackdrop;

		disposableSprites = new com.badlogic.gdx.utils.f<SnappedSprite>(true, 20);
		foregroundObjects = new Array<Effect>(true, 32);
		frontObjects = new com.badlogic.gdx.utils.f<Effect>(true, 32);
		ScrollingBackground.whitePixel = SnappedSprite.newWhitePixel();
    }

	public static void setBackdrop(ScrollingBackground newOne) {
		// Cleared so drawBackdrop() does not draw a chest left over from the previous backdrop.
		ChestDrop.activeChest = null;

		currentBackdrop = newOne;

		// Every sprite is deinitialized.
		for (int i = 0, e = frontObjects.b; i < e; ++i) {
			Effect removable = frontObjects.a(i);

			removable.sprite.B();
		}
		frontObjects.d();

		for (int i = 0, e = foregroundObjects.b; i < e; ++i) {
			Effect removable = foregroundObjects.a(i);

			removable.sprite.B();
		}
		foregroundObjects.d();

		for (int i = 0, e = disposableSprites.b; i < e; ++i) {
			disposableSprites.a(i).B();
		}
		disposableSprites.d();

		// A null argument fails here, after currentBackdrop has already been set. reset() must
		// come before spawnObjects() because it sets the spawn positions.
		currentBackdrop.reset();
		currentBackdrop.spawnObjects();
	}

	public static void chooseBackdrop() {

		if(Analytics.useDefaultBackdrop) {
			setBackdrop(defaultBackdrop);
		} else {
			// Without the default override, the backdrop comes from the current state.
			setBackdrop(GameState.currentState.getMusic());
		}
	}


	public static void render() {
		// Picks a backdrop lazily on the first render; setBackdrop never leaves it null when given
		// a backdrop.
		if(currentBackdrop == null) {
			chooseBackdrop();
		}
		currentBackdrop.update();
	}

	public static void drawBackdrop() {
		currentBackdrop.drawBackground();

		// Drawn after the background so the chest appears over it.
		if (ChestDrop.activeChest != null) {
			ChestDrop.activeChest.actor.sprite.a(SharedAssets.fontBatch);
		}
	}

	public static void updateForeground() {
		currentBackdrop.drawForeground();
	}
}
