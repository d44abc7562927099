/*
 * Describes one credit pack tier: configure fills the inherited fields and returns the item so it
 * can be passed straight to showItem, and createTween wraps it in an ItemCard sized by scale.
 * getTitle and getDescription build the detail panel's strings, and both leave a one-element
 * MenuItem.textures holding the credits symbol, which the caller reads right after the call.
 */
package com.galtevik.idleninjaprime.purchase.items;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.galtevik.idleninjaprime.atlas.GameRegions;
import com.galtevik.idleninjaprime.core.NumberFormat;
import com.galtevik.idleninjaprime.purchase.MenuItem;
import com.galtevik.idleninjaprime.shop.ItemCard;

/**
 * CreditPackItem.java
 *
 * Concrete {@link MenuItem} for each tier of the in-app credit
 * pack shop.
 */
public class CreditPackItem extends MenuItem {

	/**
	 * Passed to ItemCard, where it multiplies the selected card's spark time step;
	 * CreditShopScreen uses 0.5 for the smallest pack up to 4.0 for the largest.
	 */
	float scale;

	/**
	 * Constructs a new {@link CreditPackItem} with scale.
	 */
	public CreditPackItem(float s) {
		scale = s;
		owned = true;
		highlighted = false;
		// When enabled is true, ItemDetailPanel labels the action button with the description
		// text, which is the price here, rather than a credit cost.
		enabled = true;
	}

	/**
	 * Configures {@link CreditPackItem} and returns it.
	 */
	public CreditPackItem configure(TextureRegion t, String st, String name, String desc, int val) {
		texture = t;
		subtitle = st;
		title = name;
		description = desc;
		count = val;
		return this;
	}

	@Override
	public ItemCard createTween() {
		return new ItemCard(this, scale);
	}

	@Override
	public String getTitle() {
		textures = new Array<TextureRegion>(true, 1);
		textures.add(GameRegions.symbolCredits);
		return NumberFormat.formatNumber(count) + "   &   ";
	}

	@Override
	public String getDescription() {
		textures = new Array<TextureRegion>(true, 1);
		textures.add(GameRegions.symbolCredits);
		// Only the five counts CreditShopScreen configures are matched, so any other count gets an
		// empty description.
		return
			(count == 1000 ?
				"Standard Value" :
			(count == 2100 ?
				"+5% Value compared to Credit Pack!" :
			(count == 4400 ?
				"+10% Value compared to Credit Pack!" :
			(count == 9200 ?
				"+15% Value compared to Credit Pack!" :
			(count == 20000 ?
				"+25% Value compared to Credit Pack!" :
				""
			)))));
	}
}
