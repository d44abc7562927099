/*
 * Builds the bundle shop tab. Each of the five bundles is listed only while its index in
 * BillingManager.shopSlotsUnlocked is false, so unlocked slots drop out of the list. The bundles
 * are added in slot order, then arrange lays out and selects the first card listed, and onEnter
 * runs once so the first frame starts in the entered state.
 */
package com.galtevik.idleninjaprime.shop;

import com.galtevik.idleninjaprime.billing.BillingManager;
import com.galtevik.idleninjaprime.engine.TextLabel;
import com.galtevik.idleninjaprime.screendim.MenuTabs;
import com.galtevik.idleninjaprime.screendim.ScreenManager;
import com.galtevik.idleninjaprime.shop.bundle.CipherBundle;
import com.galtevik.idleninjaprime.shop.bundle.FutureTechBundle;
import com.galtevik.idleninjaprime.shop.bundle.MastersBundle;
import com.galtevik.idleninjaprime.shop.bundle.FoundersBundle;
import com.galtevik.idleninjaprime.shop.bundle.ChefBundle;

/**
 * BundleShopScreen.java
 *
 * Lists the bundles whose shop slots are not yet unlocked.
 */
public class BundleShopScreen extends ShopScreen {

	/**
	 * Constructs a new {@link BundleShopScreen} with every bundle
	 * that is not yet unlocked.
	 */
	public BundleShopScreen() {
		MenuTabs.setupShopTabs(this, 0);
		background = ScreenManager.Screen.shopBundles;
		sparkEffect.icon.setView(TextLabel.obtainSmall());
		sparkEffect.bonusIcon.setView(TextLabel.obtainSmall());
		// Alpha 0 hides the green selection highlight on this tab.
		sparkEffect.selectedBox.setAlpha(0);

		// Fill in currently-available bundles.
		if ( !BillingManager.shopSlotsUnlocked[0] ) {
			showItem(new FutureTechBundle());
		}

		if ( !BillingManager.shopSlotsUnlocked[1] ) {
			showItem(new CipherBundle());
		}

		if ( !BillingManager.shopSlotsUnlocked[2] ) {
			showItem(new ChefBundle());
		}

		if ( !BillingManager.shopSlotsUnlocked[3] ) {
			showItem(new MastersBundle());
		}

		if ( !BillingManager.shopSlotsUnlocked[4] ) {
			showItem(new FoundersBundle());
		}

		// This call must follow every showItem, because it places only the cards added so far and
		// then selects the first of them.
		topPanel.arrange("");

		onEnter();
	}
}
