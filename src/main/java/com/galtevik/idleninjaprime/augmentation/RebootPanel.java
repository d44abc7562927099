/*
 * Shows the core reboot screen: a titled panel, a speech bubble stating the refund amount (the
 * total of AncientRegistry levels) and a reboot button. The constructor keeps the bubble's layout
 * so refreshButton can show the text again with a fresh amount. refreshButton also sets the
 * button's label and colour from SaveData.flag, Progress.bonusTicks and that level total. The
 * three Lifecycle calls forward to the panel, the bubble and the button.
 */
package com.galtevik.idleninjaprime.augmentation;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.galtevik.idleninjaprime.engine.FontManager;
import com.galtevik.idleninjaprime.engine.TextLabel;
import com.galtevik.idleninjaprime.ancient.AncientRegistry;
import com.galtevik.idleninjaprime.game.Progress;
import com.galtevik.idleninjaprime.progress.SaveData;
import com.galtevik.idleninjaprime.atlas.ButtonWithLabel;
import com.galtevik.idleninjaprime.atlas.GameRegions;
import com.galtevik.idleninjaprime.atlas.HeaderedPanel;
import com.galtevik.idleninjaprime.atlas.Lifecycle;
import com.galtevik.idleninjaprime.atlas.NinePatchBox;
import com.galtevik.idleninjaprime.atlas.SpeechBubble;

class RebootPanel implements Lifecycle {
	HeaderedPanel panel;
	SpeechBubble description;
	ButtonWithLabel rebootButton;
	private Array<TextureRegion> descImages;
	/**
	 * The bubble layout is saved from the constructor: width is the panel width minus 50 and y is
	 * baseY+30.
	 */
	private float descX, descY, descWidth;

	public RebootPanel(float baseX, float baseY, float width, float height) {
		panel = new HeaderedPanel(baseX, baseY - 40, width, height,
				FontManager.FontSize.M);
		panel.showTitle("Reboot");

		// The refund amount is read at construction and again whenever refreshButton runs.
		description = new SpeechBubble(TextLabel.obtainSmall());
		String text = refundText();

		// Three inline images, all the same capsule region, in an ordered array sized for three.
		Array<TextureRegion> images = new Array<TextureRegion>(true, 3);
		images.add(GameRegions.Dark_Energy_Capsule);
		images.add(GameRegions.Dark_Energy_Capsule);
		images.add(GameRegions.Dark_Energy_Capsule);

		description.showText(text, images, width - 50,
				true, baseX, baseY + 30f);
		descImages = images;
		descWidth = width - 50;
		descX = baseX;
		descY = baseY + 30f;

		// The button is 300 by 150 and sits 160 below baseY, with a medium title label and a small
		// cost label.
		rebootButton = new ButtonWithLabel(baseX, baseY - 160, 300f, 150f,
				TextLabel.obtainMedium(), TextLabel.obtainSmall());

		rebootButton.drawTitleAndLabel("Reboot", "25     &  ",
				GameRegions.symbolCredits);

		// Runs once so the label and colour match the saved state before the first frame.
		refreshButton();
	}

	public void refreshButton() {
		description.showText(refundText(), descImages, descWidth,
				true, descX, descY);
		// Without the flag the button shows only its title; with it, the title gets a cost line
		// and the credits symbol.
		if (!SaveData.flag) {
			rebootButton.drawLabel("Reboot");
		} else {
			rebootButton.drawTitleAndLabel("Reboot", "25     &  ",
					GameRegions.symbolCredits);
		}
		// The button is grey when the flag is set and bonusTicks is below 25, so exactly 25
		// counts as affordable. It is also grey when there are no levels to refund.
		if ((SaveData.flag && Progress.bonusTicks < 25) || AncientRegistry.totalLevels() == 0) {
			rebootButton.button.changeStyle(NinePatchBox.PatchStyle.buttonGrey);
		} else {
			rebootButton.button.changeStyle(NinePatchBox.PatchStyle.buttonRed);
		}
	}

	private String refundText() {
		return "Reboot the Core to refund   &   that " +
				"was spent to Upgrade Nodes.\n\nRefund Amount:   "
				+ AncientRegistry.totalLevels()
				+ "   &  ";
	}

	@Override
	public void onDrawLabels() {
		panel.onDrawLabels();
		description.reset();
		rebootButton.render();
	}

	@Override
	public void onStop() {
		panel.onStop();
		description.dispose();
		rebootButton.dispose();
	}

	@Override
	public void onDraw() {
		panel.onDraw();
		description.clearGlyphs();
		rebootButton.update();
	}
}
