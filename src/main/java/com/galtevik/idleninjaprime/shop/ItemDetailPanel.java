/*
 * Shows the detail area for the selected card: a headed title panel, two speech bubbles for title
 * and description text, an action button, two orange boxes beside it, and a green highlight box.
 * show fills all of these from the card's MenuItem. onDraw draws the boxes and the panel,
 * onDrawLabels draws the text and the button, and onStop releases them.
 */
package com.galtevik.idleninjaprime.shop;

import com.galtevik.idleninjaprime.atlas.BasicButton;
import com.galtevik.idleninjaprime.atlas.GameRegions;
import com.galtevik.idleninjaprime.atlas.HeaderedPanel;
import com.galtevik.idleninjaprime.atlas.Lifecycle;
import com.galtevik.idleninjaprime.atlas.NinePatchBox;
import com.galtevik.idleninjaprime.atlas.NinePatchBox.PatchStyle;
import com.galtevik.idleninjaprime.atlas.SpeechBubble;
import com.galtevik.idleninjaprime.core.NumberFormat;
import com.galtevik.idleninjaprime.engine.FontManager.FontSize;
import com.galtevik.idleninjaprime.engine.TextLabel;
import com.galtevik.idleninjaprime.game.GameMain;
import com.galtevik.idleninjaprime.game.Progress;
import com.galtevik.idleninjaprime.purchase.MenuItem;

/**
 * ItemDetailPanel.java
 *
 * Renders the {@link MenuItem} description panel.
 */
public class ItemDetailPanel implements Lifecycle {

	HeaderedPanel panel;

	public NinePatchBox newBox;
	public NinePatchBox priceBox;
	public NinePatchBox selectedBox;

	public SpeechBubble icon;
	public SpeechBubble bonusIcon;
	BasicButton actionButton;

	/**
	 * Static, so the last card shown is shared by every instance and is readable without a
	 * reference to the panel.
	 */
	public static ItemCard shownItem;

	/**
	 * Constructs a new {@link ItemDetailPanel}.
	 */
	public ItemDetailPanel(float x, float y) {

		panel = new HeaderedPanel(x, y, 650, 280, FontSize.H2, PatchStyle.orangeHeaderBig, 0);
		panel.label.tint(GameMain.clearColor);
		selectedBox = new NinePatchBox(0, 0, 380, 380, PatchStyle.selectedGreen);


		icon = new SpeechBubble(TextLabel.obtainLarge());

		// Centered 20 left of the action button and 40 wider, so the button sits inside its right
		// side; with x 0 and a width of 650, the box is centered at 540.
		newBox = new NinePatchBox(x + panel.body.width/2 + 470/2 - 20, y, 470 + 40, 220, PatchStyle.orangeNew);
		actionButton = new BasicButton(x + panel.body.width/2 + 470/2, y, 380, 170, TextLabel.obtainLarge());

		// Mirrors newBox across the panel center: with x 0 and a width of 650, it is centered at
		// -540.
		priceBox = new NinePatchBox(x - panel.body.width/2 - 470/2 + 20, y, 470 + 40, 220, PatchStyle.orangeNew);
		bonusIcon = new SpeechBubble();
	}

	/**
	 * Shows the details of the given {@link ItemCard}'s {@link MenuItem}.
	 */
	public void show(ItemCard item) {
		shownItem = item;

		// Header
		shownItem.item.getTitle();
		// The return value of the getTitle call above is dropped; only the title field is used for
		// the header.
		panel.showTitle(shownItem.item.title);

		// Highlight
		selectedBox.setPosition(shownItem.box.x, shownItem.box.y);

		// Text
		icon.showText(shownItem.item.getTitle(), MenuItem.textures, panel.body.width - 40, true, panel.body.x, panel.body.y);
		// 2 * body.x - button.x mirrors the action button across the panel center; with x 0, the
		// button's 560 becomes -560, next to priceBox. A null textures from
		// GemChestItem.getDescription is passed through unchanged.
		bonusIcon.showText(shownItem.item.getDescription(), MenuItem.textures, 400, true, 2 * panel.body.x - actionButton.button.x, priceBox.y);

		// Credit packs, which are enabled, show their description text; gem chests show their
		// count and the credits icon. For example, a count of 10000 against a balance of 9999
		// gives a grey button, while 10000 or more gives red-gold.
		if ( shownItem.item.enabled ) {
			actionButton.drawLabel(shownItem.item.description);
		}
		else {
			actionButton.drawLabelWithIcon(NumberFormat.formatWithCommas(shownItem.item.count) + "   &   ", GameRegions.symbolCredits);
			if ( Progress.getBonusPlayTime() < shownItem.item.count ) {
				actionButton.button.changeStyle(PatchStyle.buttonGrey);
			}
			else actionButton.button.changeStyle(PatchStyle.redGoldBorder2);
		}
	}

	@Override
	public void onDrawLabels() {
		panel.onDrawLabels();
		icon.reset();
		bonusIcon.reset();
		actionButton.render();
	}

	@Override
	public void onStop() {
		priceBox.dispose();
		bonusIcon.dispose();
		newBox.dispose();
		panel.onStop();
		icon.dispose();
		actionButton.dispose();
	}

	@Override
	public void onDraw() {
		// The boxes are drawn before the panel and the button update, so the panel draws over any
		// overlap.
		newBox.draw();
		priceBox.draw();
		panel.onDraw();
		icon.clearGlyphs();
		bonusIcon.clearGlyphs();
		actionButton.update();
	}
}
