/*
 * Gem chest tab: three chests of 1, 10 and 100 gems, plus three information panels that stay
 * hidden until the Details button is clicked. While showingDetails is true, the button is drawn
 * and polled. Once it is clicked, the totals, rarity and duplicate panels are drawn instead for
 * the rest of this screen's life. The screen overrides the frame methods so it can add the button
 * or the panels after the list, detail panel and buy button.
 */
package com.galtevik.idleninjaprime.shop;

import com.galtevik.idleninjaprime.atlas.BasicButton;
import com.galtevik.idleninjaprime.atlas.GameRegions;
import com.galtevik.idleninjaprime.engine.TextLabel;
import com.galtevik.idleninjaprime.purchase.items.GemChestItem;
import com.galtevik.idleninjaprime.screendim.MenuTabs;

public class GemShopScreen extends ShopScreen {

	GemTotalsPanel gemTotals;
	RarityOddsPanel rarityOdds;
	DuplicateOddsPanel duplicateOdds;
	BasicButton detailsButton;
	boolean showingDetails;

	/**
	 * Constructs a new {@link GemShopScreen} with basic gem chests
	 * and informative details.
	 */
	public GemShopScreen() {
		MenuTabs.setupShopTabs(this, 2);

		// Gem Chests
		showItem(new GemChestItem(1.0f).configure(
			GameRegions.Gem_Chest,
			"Gem1",
			"1 Skill Gem",
			100,
			1
		));

		// count is the credit price shown on the action button, 100 per gem (1000 for 10 gems).
		// GemChestItem is not enabled, so the button greys out when the balance is below this
		// price.
		showItem(new GemChestItem(2.0f).configure(
			GameRegions.Gem_Chest_2,
			"Gem10",
			"10 Skill Gems",
			1000,
			10
		));

		showItem(new GemChestItem(4.0f).configure(
			GameRegions.Gem_Chest_3,
			"Gem100",
			"100 Skill Gems",
			10000,
			100
		));

		topPanel.arrange("Gem Chests");

		// Information panels.
		gemTotals = new GemTotalsPanel(-645, 100);
		rarityOdds = new RarityOddsPanel(645, 100);
		duplicateOdds = new DuplicateOddsPanel(-645, -300);
		detailsButton = new BasicButton(sparkEffect.panel.body.x - sparkEffect.panel.body.width/2 - 470/2, sparkEffect.panel.body.y, 380, 170, TextLabel.obtainLarge());
		detailsButton.drawLabel("Details");
		showingDetails = true;

		// Calling arrange again re-places the cards and selects the first card once more.
		topPanel.arrange("Gem Chests");

		onEnter();
	}

	@Override
	public void onEnter() {
		// Advances every card's animation by one fixed step and ticks the panel timers once per
		// call.
		topPanel.advance();
		background2.hide();

		rarityOdds.tick();
		duplicateOdds.tick();
	}

	@Override
	public boolean isOpaque() {
		// pre
		super.isOpaque();

		// post
		if ( showingDetails ) {
			detailsButton.reset();
			// Fading the price box and clearing the flag is one-way, because nothing in this class
			// sets showingDetails back to true.
			if ( detailsButton.button.clicked ) {
				sparkEffect.priceBox.setAlpha(0);
				showingDetails = false;
			}
		}

		// Always reports opaque, whatever super.isOpaque returned.
		return true;
	}

	@Override
	public void onUpdate() {
		topPanel.onDraw();

		// update
		background2.draw();
		// ItemCard.dispose draws the card's box and sprite, so the selected card is drawn a second
		// time, after background2, which puts it above the link highlight.
		selectedBundle.dispose();
		sparkEffect.onDraw();
		buyButton.draw();

		if ( showingDetails ) {
			detailsButton.update();
		}
		else {
			gemTotals.reset();
			rarityOdds.reset();
			duplicateOdds.reset();
		}
	}

	@Override
	public void onDraw() {
		topPanel.onDrawLabels();

		// graphics
		sparkEffect.onDrawLabels();
		buyButton.drawShadow();

		if ( showingDetails ) {
			detailsButton.render();
		}
		else {
			gemTotals.draw();
			rarityOdds.draw();
			duplicateOdds.draw();
		}
	}

	@Override
	public void onClose() {
		// The base screen closes first, then the Details button and the three panels this class
		// created are released.
		super.onClose();
		detailsButton.dispose();
		gemTotals.dispose();
		rarityOdds.dispose();
		duplicateOdds.dispose();
	}
}
