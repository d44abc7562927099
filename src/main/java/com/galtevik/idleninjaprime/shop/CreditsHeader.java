package com.galtevik.idleninjaprime.shop;

import com.galtevik.idleninjaprime.atlas.ButtonRow;
import com.galtevik.idleninjaprime.atlas.GameRegions;
import com.galtevik.idleninjaprime.core.NumberFormat;
import com.galtevik.idleninjaprime.game.Progress;
import com.galtevik.idleninjaprime.screendim.TabScreen;

/**
 * CreditsHeader.java
 *
 * Credits panel header for shop screens.
 */
public class CreditsHeader extends ButtonRow {

	/**
	 * Constructs a new {@link CreditsHeader} on the given screen.
	 */
	public CreditsHeader(TabScreen p) {
		super(p, GameRegions.symbolCredits);
	}

	@Override
	public void layout() {
		// Relabels on every layout so the figure follows Progress.bonusTicks, e.g. 12345 shown as
		// 12,345.
		firstButton.setText(NumberFormat.formatWithCommas(Progress.bonusTicks));
	}
}
