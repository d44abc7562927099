package com.galtevik.idleninjaprime.purchase.items;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.galtevik.idleninjaprime.atlas.GameRegions;
import com.galtevik.idleninjaprime.chestreveal.NotificationType;
import com.galtevik.idleninjaprime.purchase.MenuItem;
import com.galtevik.idleninjaprime.shop.ItemCard;

/**
 * GemChestItem.java
 *
 * Concrete {@link MenuItem} members of the in-app gem pack shop.
 */
public class GemChestItem extends MenuItem {

	float scale;
	int gemCount;

	/**
	 * Constructs a new {@link GemChestItem} with scale.
	 */
	public GemChestItem(float s) {
		scale = s;
		owned = true;
		highlighted = false;
		// Kept disabled so the detail panel shows count as a credits price rather than the
		// description text.
		enabled = false;
	}

	/**
	 * Configures {@link GemChestItem} and returns it.
	 */
	public GemChestItem configure(TextureRegion t, String st, String name, int val, int gemCt) {
		texture = t;
		subtitle = st;
		title = name;
		count = val;
		gemCount = gemCt;
		return this;
	}

	@Override
	public ItemCard createTween() {
		return new ItemCard(this, scale);
	}

	@Override
	public String getTitle() {
		textures = new Array<TextureRegion>(true, 1);
		textures.add(GameRegions.Generic_Skill_Gems);
		// Shows gemCount, not count; count holds the credit price.
		return gemCount + "   &   ";
	}

	@Override
	public String getDescription() {
		// Clears the shared textures so no icon is left over from a previous getTitle call.
		textures = null;
		return "";
	}

	/** Triggers the single or multi gem chest for the configured gem count. */
	@Override
	public void reset() {
		// Exactly 1 uses the single chest; every other count, including 0, goes to the multi chest
		// with that count.
		if ( gemCount == 1 ) {
			NotificationType.singleGemChest.trigger();
		}
		else {
			NotificationType.multiGemChest.trigger(gemCount);
		}
	}
}
