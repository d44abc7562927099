package com.galtevik.idleninjaprime.shop;

import com.badlogic.gdx.utils.Array;
import com.galtevik.idleninjaprime.atlas.HeaderedPanel;
import com.galtevik.idleninjaprime.atlas.Lifecycle;
import com.galtevik.idleninjaprime.atlas.NinePatchBox.PatchStyle;
import com.galtevik.idleninjaprime.engine.FontManager.FontSize;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.game.GameMain;
import com.galtevik.idleninjaprime.purchase.MenuItem;

/**
 * ItemListPanel.java
 *
 * Handles effects and updates to a list of ShopItems in a {@link ShopScreen}
 */
public class ItemListPanel implements Lifecycle {

	public boolean full;
	public Array<ItemCard> cards;
	ItemCard selected;

	public HeaderedPanel panel;

	/**
	 * Constructs a new {@link ItemListPanel} with given x and y position.
	 */
	public ItemListPanel(float x, float y) {
		panel = new HeaderedPanel(x, y, 500, 220, FontSize.H3, PatchStyle.orangeHeaderBig, 0);
		panel.label.tint(GameMain.clearColor);
		cards = new Array<ItemCard>(true, 8);
		selected = null;
	}

	/** On a press, selects the first card whose box is hovered. */
	public void selectTouched() {
		// Stops at the first hovered card, so overlapping boxes never select twice.
		if ( ScreenTouch.pressed ) {
			int count = cards.size;
			for (int c = 0; c < count; c++) {
				if ( cards.get(c).box.isHovered() ) {
					select(cards.get(c));
					break;
				}
			}
		}
	}

	/** Sets a given {@link MenuItem} as the currently-active purchase. */
	public void select(ItemCard item) {
		selected = item;
		// The static selectedBundle is what ItemCard.update compares by identity to pick the
		// animating card.
		ShopScreen.selectedBundle = item;

		// Display selection details to the screen.
		ShopScreen.sparkEffect.show(item);

		// Choose a highlight for the selected bundle.
		ShopScreen.background2.drawDownLink(item.box, ShopScreen.sparkEffect.panel.body);
	}

	/**
	 * Adds new {@link ItemCard} spawned from the passed-in {@link MenuItem}
	 * to the list.
	 */
	public void addItem(MenuItem item) {
		cards.add(item.createTween());
	}

	/**
	 * Layout of the item list after all items have been placed.
	 */
	public void arrange(String title) {
		// Once full, onDrawLabels skips the panel and onDraw only draws the body.
		full = true;

		float start = panel.body.x;
		float y = panel.body.y;

		// Move tweens to initial positions.
		float panWidth = cards.size*275 + 50;
		int count = cards.size;
		for (int c = 0; c < count; c++) {
			cards.get(c).place(start + (c - (count-1)/2f) * 275, y, 1);
		}
		panel.body.layout(panel.body.x, panel.body.y, panWidth, panel.body.height);

		// Select bundle
		select(cards.first());
	}

	@Override
	public void onDrawLabels() {
		if ( !full ) {
			panel.onDrawLabels();
		}
	}

	@Override
	public void onStop() {
		// Clean up ShopItem.
		panel.onStop();

		int count = cards.size;
		for (int c = 0; c < count; c++) {
			cards.get(c).release();
		}

		cards.clear();
	}

	/** In between frames, update positioning. */
	public void advance() {
		int count = cards.size;
		for (int c = 0; c < count; c++) {
			cards.get(c).update(ScreenTouch.fixedDelta);
		}
	}

	@Override
	public void onDraw() {
		if ( full ) {
			panel.body.draw();
		}
		else panel.onDraw();

		int count = cards.size;
		for (int c = 0; c < count; c++) {
			// ItemCard.dispose draws the box and sprite, so this is the per-frame card draw.
			cards.get(c).dispose();
		}
	}
}
