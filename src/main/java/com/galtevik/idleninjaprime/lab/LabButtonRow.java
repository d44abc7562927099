/*
 * Side button row whose layout writes Progress.bonus in compact form to the first button and
 * Progress.energy to the second, paired with the Data_Refined and plasma regions.
 */
package com.galtevik.idleninjaprime.lab;

import com.galtevik.idleninjaprime.atlas.ButtonRow;
import com.galtevik.idleninjaprime.atlas.GameRegions;
import com.galtevik.idleninjaprime.core.NumberFormat;
import com.galtevik.idleninjaprime.game.Progress;
import com.galtevik.idleninjaprime.screendim.TabScreen;

class LabButtonRow extends ButtonRow {
		
	public LabButtonRow(TabScreen p) {
		super(p, GameRegions.Data_Refined, GameRegions.plasma);
	}
	
	@Override
	public void layout() {
		String text = NumberFormat.formatBigCompact(Progress.bonus);
		firstButton.setText(text);
		
		text = NumberFormat.formatNumber(Progress.energy);
		secondButton.setText(text);
	}
}
