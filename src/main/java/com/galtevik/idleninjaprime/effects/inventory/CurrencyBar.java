/*
 * Fills a three-button row, built from the plasma, Shards and symbolCredits regions, with
 * formatted counters from Progress; each call to layout reads the counters again.
 */
package com.galtevik.idleninjaprime.effects.inventory;

import com.galtevik.idleninjaprime.atlas.ButtonRow;
import com.galtevik.idleninjaprime.atlas.GameRegions;
import com.galtevik.idleninjaprime.core.NumberFormat;
import com.galtevik.idleninjaprime.game.Progress;
import com.galtevik.idleninjaprime.screendim.TabScreen;

class CurrencyBar extends ButtonRow 
{
	public CurrencyBar(TabScreen parentScreen)
	{
		super(parentScreen,GameRegions.plasma,GameRegions.Shards,GameRegions.symbolCredits);
	}
	
	@Override
	public void layout() 
	{
		// The first button shows energy, the second bonusTicks and the third totalTicks; each call
		// sets only its own button, so the order of the calls does not matter.
		firstButton.setText(NumberFormat.formatNumber(Progress.energy));
		thirdButton.setText(NumberFormat.formatNumber(Progress.totalTicks));
		secondButton.setText(NumberFormat.formatNumber(Progress.bonusTicks));
	}
}
