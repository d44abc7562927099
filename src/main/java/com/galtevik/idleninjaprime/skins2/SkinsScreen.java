/*
 * Skins tab screen that lays out a skin grid, a preview panel, a credits header and a bonus banner
 * counting owned cosmetics. The constructor builds everything and fills the banner. isOpaque
 * routes touch input to the grid and preview. onClose releases what was built and shows the
 * connector again after onEnter hid it.
 */
package com.galtevik.idleninjaprime.skins2;

import com.galtevik.idleninjaprime.atlas.GameRegions;
import com.galtevik.idleninjaprime.atlas.NinePatchBox;
import com.galtevik.idleninjaprime.atlas.PatchConnector;
import com.galtevik.idleninjaprime.atlas.SpeechBubble;
import com.galtevik.idleninjaprime.engine.TextLabel;
import com.galtevik.idleninjaprime.screendim.ScreenManager;
import com.galtevik.idleninjaprime.screendim.MenuTabs;
import com.galtevik.idleninjaprime.screendim.TabScreen;
import com.galtevik.idleninjaprime.shop.CreditsHeader;
import com.galtevik.idleninjaprime.skins.SkinManager;

public class SkinsScreen extends TabScreen {

	static NinePatchBox header;
	static SpeechBubble speech;

	public static SkinGridPanel preview;
	public static CreditsHeader creditsHeader;
	public SkinPreviewPanel skinsButton;
	public PatchConnector backdrop6;

	public SkinsScreen() {
		showStationBackdrop();
		MenuTabs.setupTopic(this, "Skins", ScreenManager.Screen.skins, "Cosmetics grant +1% Damage for each that you own!");

		skinsButton = new SkinPreviewPanel(this, 430f, top + 70f);

		backdrop6 = new PatchConnector();

		preview = new SkinGridPanel(this, -450, top);

		creditsHeader = new CreditsHeader(this);

		float panelWidth = 620f;
		float panelHeight = 80f;
		// Read as centers, these values put the banner's left edge 6 units inside the grid panel's
		// right edge and line up their bottom edges.
		float panelX = preview.panel.x + preview.panel.width / 2f + panelWidth / 2f - 6;
		float panelY = preview.panel.y - preview.panel.height / 2f + panelHeight / 2f;

		header = new NinePatchBox(panelX, panelY, panelWidth, panelHeight, NinePatchBox.PatchStyle.orangeSmall);

		speech = new SpeechBubble(TextLabel.obtainSmall());

		refreshHeader();
	}

	/**
	 * Static so other code can refresh the banner, but only after the constructor has created
	 * speech and header; with 5 owned it reads Cosmetics: 5/24 and Bonus: +5%.
	 */
	public static void refreshHeader() {
		int total = (int) SkinManager.countOwned();
		speech.show("Cosmetics: " + total + "/" + 24 + "     Bonus: +" + total + "%    &", GameRegions.symbolDamage, 5000f, true);
		speech.alignView(header.x, header.y);
	}

	@Override
	public void onEnter() {
		backdrop6.hide();
		skinsButton.advanceFrame();
	}

	/**
	 * Handles input each time it is queried and always reports the screen as opaque.
	 */
	@Override
	public boolean isOpaque() {
		preview.handleTouch();

		skinsButton.handleInput();
		return true;
	}

	@Override
	public void onUpdate() {
		preview.onDraw();
		creditsHeader.draw();
		header.draw();
		speech.clearGlyphs();

		skinsButton.onDraw();
	}

	@Override
	public void onDraw() {
		preview.onDraw();
		skinsButton.onDrawLabels();

		creditsHeader.drawShadow();
		speech.reset();
		backdrop6.draw();

		preview.onDrawLabels();
		skinsButton.draw();
	}

	@Override
	public void onClose() {
		speech.dispose();
		header.dispose();

		preview.onStop();
		skinsButton.onStop();
		backdrop6.show();

		creditsHeader.dispose();
	}

}
