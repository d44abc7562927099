package com.galtevik.idleninjaprime.shop;

import com.galtevik.idleninjaprime.atlas.NinePatchBox;
import com.galtevik.idleninjaprime.atlas.NinePatchBox.PatchStyle;
import com.galtevik.idleninjaprime.effect.Easing;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.engine.SharedAssets;
import com.galtevik.idleninjaprime.engine.SnappedSprite;
import com.galtevik.idleninjaprime.purchase.MenuItem;
import com.galtevik.idleninjaprime.shop.bundle.Spark;

/**
 * ItemCard.java
 *
 * Applies effects to a holder for a {@link MenuItem} shown in
 * a {@link ItemListPanel} tab. Handles the animation of the
 * selected card.
 */
public class ItemCard {

	public float scale;
	public float posX;
	public float posY;
	float skillScale;

	public NinePatchBox box;
	public SnappedSprite sprite;
	public MenuItem item;
	public boolean active;
	float phase;

	/**
	 * Constructs a new {@link ItemCard} without a valid {@link MenuItem}
	 * reference.
	 */
	public ItemCard() {}

	/**
	 * Constructs a new {@link ItemCard} given a shared scale and
	 * source {@link MenuItem}.
	 */
	public ItemCard(MenuItem i, float scl) {
		skillScale = scl;
		phase = 0;
		// −1 matches no real scale, so the first applyScale always applies.
		scale = -1;
		item = i;
		sprite = SnappedSprite.obtainFromRegion(item.texture);
		box = new NinePatchBox(0, 0, 350, 350, PatchStyle.skillBlue);
		sprite.scaleSize(4);
	}

	/** Draws the box and sprite. */
	public void dispose() {
		box.draw();
		sprite.draw(SharedAssets.fontBatch);
	}

	/**
	 * Animates the card while it is the selected one, advancing the
	 * phase by the given duration; otherwise shrinks it back.
	 */
	public void update(float duration) {
		// Identity check against the static selection; only one card animates at a time.
		if ( this == ShopScreen.selectedBundle ) {
			Spark.updateSpawner(posX, posY, ScreenTouch.fixedDelta * skillScale);
			active = true;
			// Only 0.5 and 1 are passed to place here, so exact comparison suffices. A selected
			// card at 0.5 grows back to 1, and a deselected one at 1 shrinks to 0.5.
			if ( scale == 0.5f ) {
				place(posX, posY, 1);
			}

			phase += duration;
			if ( phase > 1 ) phase -= 1;

			float percent = phase / 1;
			// Ease-out covers the first 40% of the cycle and ease-in the remaining 60%; the result
			// is halved and offset by 6.
			float radius = (percent < 0.4f ?
					Easing.easeOutCubic.apply(percent / 0.4f, -1, 2, 1) :
					Easing.easeInCubic.apply((percent - 0.4f) / 0.6f, 1, -2, 1))
					* 0.5f + 6;
			// While selected, this overrides the 6 × scale size set by applyScale.
			sprite.scaleSize(radius);
			sprite.setCenter(posX, posY);
		}
		else {
			active = false;
			if ( scale == 1 ) {
				place(posX, posY, 0.5f);
			}
		}
	}

	/** Moves the card to the given position and applies the given scale. */
	public void place(float x, float y, float scl) {
		// Position is stored first because applyScale lays the box out at posX and posY.
		posX = x;
		posY = y;
		applyScale(scl);
		sprite.setCenter(posX, posY);
		box.setPosition(posX, posY);
	}

	/** Releases related assets. */
	public void release() {
		box.dispose();
		sprite.freeToPool();
	}

	/** Adjusts box and card size. */
	public void applyScale(float scl) {
		if ( scale != scl ) {
			// Adjust size based on linear scale value (0.5 to 1.0).
			scale = scl;
			sprite.scaleSize(6 * scl);
			// Box side is 340 at scale 1 and 170 at 0.5.
			float size = 1.7f * scl * 200;

			box.layout(posX, posY, size, size);
		}
	}
}
