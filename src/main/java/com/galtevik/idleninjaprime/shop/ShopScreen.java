/*
 * Runs the shop tab. The constructor builds a list panel, a detail panel, a connector graphic and
 * a credits header, and keeps them in static fields along with the selected card.
 * BundleCard.update compares itself against that selected card. isOpaque handles input each frame:
 * items that are not enabled are paid with bonus ticks, and enabled ones go to a store purchase.
 * onUpdate draws the parts, then onDraw draws their labels. onEnter hides the connector and
 * onClose shows it again.
 */
package com.galtevik.idleninjaprime.shop;

import com.galtevik.idleninjaprime.billing.BillingManager;
import com.galtevik.idleninjaprime.billing.StoreRegistry;
import com.galtevik.idleninjaprime.game.Progress;
import com.galtevik.idleninjaprime.purchase.MenuItem;
import com.galtevik.idleninjaprime.atlas.BeamEmitter;
import com.galtevik.idleninjaprime.atlas.PatchConnector;
import com.galtevik.idleninjaprime.screendim.TabScreen;

public class ShopScreen extends TabScreen {

	public static ItemListPanel topPanel;
	public static ItemDetailPanel sparkEffect;
	public static PatchConnector background2;

	/**
	 * Set to null here and compared by identity in BundleCard.update to decide which card is
	 * enlarged and animated; isOpaque and onUpdate call through it without a null check, so a card
	 * must be selected before they run.
	 */
	public static ItemCard selectedBundle;
	
	public static CreditsHeader buyButton;

	public ShopScreen() {
		super();

		showStationBackdrop();

		topPanel = new ItemListPanel(centerX, top + 205);

		background2 = new PatchConnector(BeamEmitter.BeamStyle.purple);
		
		sparkEffect = new ItemDetailPanel(centerX - 0,top - 250);
		
		buyButton = new CreditsHeader(this);
		
		selectedBundle = null;
	}

	@Override
	public void onEnter() {
		background2.hide();
		
		topPanel.advance();
	}
	
	public void showItem(MenuItem item) {
		topPanel.addItem(item);
	}

	@Override
	public boolean isOpaque() {

		// The list panel handles touches first, then the detail panel's action button is reset
		// before its clicked flag is read.
		topPanel.selectTouched();

		sparkEffect.actionButton.reset();

		if (sparkEffect.actionButton.button.clicked) {	
			// Items not yet enabled are paid with bonus ticks, the rest go through the store
			if(selectedBundle.item.enabled == false) {
				// Spends only when the balance covers the item's count, e.g. 12 ticks and a count
				// of 8 leaves 4; with 5 ticks nothing happens.
				if (Progress.bonusTicks >= selectedBundle.item.count ) {
					Progress.addBonusTicks(-selectedBundle.item.count);
					selectedBundle.item.reset();
					buyButton.layout();
	
					sparkEffect.show(selectedBundle);
				}
			} else if (StoreRegistry.checkInternetConnection()) {
				// Enabled items are bought through the store with the item's subtitle as the
				// product id, and only when the connection check passes.
				BillingManager.requestPurchase(selectedBundle.item.subtitle);
			}
		}

		return true;
	}

	@Override
	public void onUpdate() {

		// The draw order sets the layering: the selected card (drawn by its dispose) sits above
		// the connector and below the detail panel and header.
		topPanel.onDraw();
		background2.draw();
		selectedBundle.dispose();
		sparkEffect.onDraw();

		buyButton.draw();
	}


	@Override
	public void onDraw() {
		topPanel.onDrawLabels();
		sparkEffect.onDrawLabels();
		buyButton.drawShadow();
	}

	@Override
	public void onClose() {

		// Undoes onEnter: the panels are stopped, the connector is shown again and the header is
		// disposed.
		topPanel.onStop();
		sparkEffect.onStop();

		background2.show();

		buyButton.dispose();
		
	}
}
