package com.galtevik.idleninjaprime.shop;

import com.galtevik.idleninjaprime.atlas.HeaderedPanel;
import com.galtevik.idleninjaprime.atlas.NinePatchBox.PatchStyle;
import com.galtevik.idleninjaprime.engine.FontManager.FontSize;
import com.galtevik.idleninjaprime.engine.SharedAssets;
import com.galtevik.idleninjaprime.engine.TextLabel;
import com.galtevik.idleninjaprime.game.GameMain;
import com.galtevik.idleninjaprime.gemroll.GemRoller;

/**
 * GemTotalsPanel.java
 *
 * Small panel for displaying current gem total data.
 */
class GemTotalsPanel {

	HeaderedPanel panel;
	TextLabel rowNames;
	TextLabel totalValues;

	/**
	 * Constructs a new {@link GemTotalsPanel} with a given x and y position.
	 */
	public GemTotalsPanel(float x, float y) {

		panel = new HeaderedPanel(x, y, 420, 240, FontSize.S, PatchStyle.orangeHeader);
		panel.label.tint(GameMain.clearColor);
		panel.showValue("Gem Totals");

		rowNames = TextLabel.obtainSmall();
		totalValues = TextLabel.obtainSmall();

		String names = "Skillstones";
		names += "\nCommons";
		names += "\nRares";
		names += "\nEpics";
		names += "\nPrismatics";
		y -= 5;
		rowNames.layoutAligned(names, x - 420 / 2 + 20, y, 8);

		// Counts are refreshed before reading, then fixed for this panel's lifetime.
		GemRoller.countSlots();
		// Skillstones are out of 18 and each rarity out of 36, e.g. "12/18". Row order must match
		// the names above.
		String nums = "" + GemRoller.filledSlots;
		nums += "/18";
		nums += "\n" + GemRoller.commonSlots;
		nums += "/36";
		nums += "\n" + GemRoller.rareSlots;
		nums += "/36";
		nums += "\n" + GemRoller.epicSlots;
		nums += "/36";
		nums += "\n" + GemRoller.prismaticSlots;
		nums += "/36";
		totalValues.layoutAligned(nums, 420 / 2 + x - 20, y, 16);
	}

	/** Draws {@link #panel}. */
	public void reset() {
		panel.onDraw();
	}

	/** Draws {@link #rowNames} and all gem data. */
	public void draw() {
		panel.onDrawLabels();
		rowNames.draw(SharedAssets.fontBatch);
		totalValues.draw(SharedAssets.fontBatch);
	}

	/** Stops {@link #panel} and {@link #rowNames} as well as all summary data. */
	public void dispose() {
		panel.onStop();
		rowNames.release();
		totalValues.release();
	}
}
