/*
 * Lists five credit packs, from largest to smallest. Each one is configured with its art, product
 * id string, name, price text and credit count. arrange then places them from left to right in
 * that order and selects the largest pack.
 */
package com.galtevik.idleninjaprime.shop;

import com.badlogic.gdx.utils.Array;
import com.galtevik.idleninjaprime.atlas.GameRegions;
import com.galtevik.idleninjaprime.effect.Effect;
import com.galtevik.idleninjaprime.purchase.items.CreditPackItem;
import com.galtevik.idleninjaprime.screendim.MenuTabs;

public class CreditShopScreen extends ShopScreen {

	public Array<Effect> items = new Array<Effect>(true, 64);

	public CreditShopScreen() {
		MenuTabs.setupShopTabs(this, 1);

		// Scale runs from 4.0 here down to 0.5 for the smallest pack, so larger packs spawn sparks
		// faster while selected.
		showItem(new CreditPackItem(4.0f).configure(
			GameRegions.Credits_Pack_05,
			"com.galtevik.inp.creditpack5",
			"Credit Trove",
			"$79.99",
			20000
		));

		showItem(new CreditPackItem(3.0f).configure(
			GameRegions.Credits_Pack_04,
			"com.galtevik.inp.creditpack4",
			"Credit Cache",
			"$39.99",
			9200
		));

		showItem(new CreditPackItem(2.0f).configure(
			GameRegions.Credits_Pack_03,
			"com.galtevik.inp.creditpack3",
			"Credit Chest",
			"$19.99",
			4400
		));

		showItem(new CreditPackItem(1.0f).configure(
			GameRegions.Credits_Pack_02,
			"com.galtevik.inp.creditpack2",
			"Credit Heap",
			"$9.99",
			2100
		));

		showItem(new CreditPackItem(0.5f).configure(
			GameRegions.Credits_Pack_01,
			"com.galtevik.inp.creditpack1",
			"Credit Pack",
			"$4.99",
			1000
		));

		topPanel.arrange("Credit Chests");

		onEnter();
	}
}
