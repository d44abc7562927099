package com.galtevik.idleninjaprime.shop;

import com.galtevik.idleninjaprime.atlas.HeaderedPanel;
import com.galtevik.idleninjaprime.atlas.NinePatchBox.PatchStyle;
import com.galtevik.idleninjaprime.core.NumberFormat;
import com.galtevik.idleninjaprime.engine.FontManager.FontSize;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.engine.SharedAssets;
import com.galtevik.idleninjaprime.engine.TextLabel;
import com.galtevik.idleninjaprime.game.GameMain;
import com.galtevik.idleninjaprime.gemroll.GemRoller;

/**
 * DuplicateOddsPanel.java
 *
 * Alternates between showing <code>GemRoller</code> duplicate odds and current
 * duplicate streaks.
 */
class DuplicateOddsPanel {

	HeaderedPanel panel;
	TextLabel rowNames;
	TextLabel oddsValues;
	TextLabel streakValues;

	public float timer;
	boolean showingOdds;

	/**
	 * Constructs a new {@link DuplicateOddsPanel} with a given x and y position.
	 */
	public DuplicateOddsPanel(float x, float y) {

		panel = new HeaderedPanel(x, y, 420, 240, FontSize.S, PatchStyle.orangeHeader);
		panel.label.tint(GameMain.clearColor);
		panel.showValue("Duplicate Odds");

		rowNames = TextLabel.obtainSmall();
		oddsValues = TextLabel.obtainSmall();
		streakValues = TextLabel.obtainSmall();

		String names = "Common";
		names += "\nRare";
		names += "\nEpic";
		names += "\nPrismatic";
		// Lowered once, so all three labels share the same top line.
		y -= 5;
		rowNames.layoutAligned(names, x - 420 / 2 + 20, y, 8);

		// Each ratio is slots out of 36: 9 slots formats 0.25. The values are read once here, so
		// later rolls show only in a newly built panel.
		String ratios = NumberFormat.formatShort(GemRoller.commonSlots/36f);
		ratios += "\n" + NumberFormat.formatShort(GemRoller.rareSlots/36f);
		ratios += "\n" + NumberFormat.formatShort(GemRoller.epicSlots/36f);
		ratios += "\n" + NumberFormat.formatShort(GemRoller.prismaticSlots/36f);
		// Both value labels share one position; draw shows only one of them at a time.
		oddsValues.layoutAligned(ratios, 420 / 2 + x - 20, y, 16);

		// Streak counts are also captured only at construction.
		String values = "" + GemRoller.commonCount;
		values += "\n" + GemRoller.rareCount;
		values += "\n" + GemRoller.epicCount;
		values += "\n" + GemRoller.prismaticCount;
		streakValues.layoutAligned(values, 420 / 2 + x - 20, y, 16);

		timer = 0;
		showingOdds = true;
	}

	/**
	 * Once the timer passes 4, toggles between showing duplicate odds
	 * and duplicates in a row.
	 */
	public void tick() {
		// Subtracting 4 keeps the overshoot (4.3 becomes 0.3), and each call toggles at most once.
		timer += ScreenTouch.fixedDelta;
		if ( timer > 4 ) {
			timer -= 4;
			showingOdds = !showingOdds;
			if ( showingOdds ) {
				panel.showValue("Duplicate Odds");
			}
			else {
				panel.showValue("Duplicates in a Row");
			}
		}
	}

	/**
	 * Draws {@link #panel}.
	 */
	public void reset() {
		panel.onDraw();
	}

	/**
	 * Starts {@link #panel} and draws {@link #rowNames} as well as either
	 * {@link #oddsValues} or {@link #streakValues}.
	 */
	public void draw() {
		panel.onDrawLabels();
		rowNames.draw(SharedAssets.fontBatch);
		if ( showingOdds ) {
			oddsValues.draw(SharedAssets.fontBatch);
		}
		else streakValues.draw(SharedAssets.fontBatch);
	}

	/** Stops {@link #panel} as well as values shown. */
	public void dispose() {
		panel.onStop();
		rowNames.release();
		oddsValues.release();
		streakValues.release();
	}
}
