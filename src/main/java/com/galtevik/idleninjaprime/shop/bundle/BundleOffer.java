/*
 * Base store item for bundles. It starts not owned, not highlighted and enabled, so ShopScreen
 * routes its buy button to a store purchase. createTween builds a card without credits or reset,
 * and the texts are fixed.
 */
package com.galtevik.idleninjaprime.shop.bundle;

import com.galtevik.idleninjaprime.purchase.MenuItem;
import com.galtevik.idleninjaprime.shop.ItemCard;
import com.galtevik.idleninjaprime.atlas.GameRegions;

public class BundleOffer extends MenuItem {

	public BundleOffer() {
		owned = false;
		highlighted = false;
		enabled = true;
	}
	
	@Override
	public ItemCard createTween() {
		return new BundleCard().setup(this,"Cyborg", "Interceptor", GameRegions.Energy_Sword_Icon);
	}

	@Override
	public String getTitle() {
		return "Item Description";
	}
	
	@Override
	public String getDescription() {
		return "Extra Description";
	}
}
