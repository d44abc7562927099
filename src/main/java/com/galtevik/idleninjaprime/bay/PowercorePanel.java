/*
 * A two-button row on the bay screen; layout writes the current score in compact big-number form
 * onto the first button and the bonus ticks, grouped with commas, onto the second.
 */
package com.galtevik.idleninjaprime.bay;

import com.galtevik.idleninjaprime.atlas.ButtonRow;
import com.galtevik.idleninjaprime.atlas.GameRegions;
import com.galtevik.idleninjaprime.core.NumberFormat;
import com.galtevik.idleninjaprime.game.Progress;
import com.galtevik.idleninjaprime.screendim.TabScreen;

class PowercorePanel extends ButtonRow {
    public PowercorePanel(TabScreen screen) {
        super(screen, GameRegions.Powercore_Activated, GameRegions.symbolCredits);
    }

    @Override
    public void layout() {
        this.firstButton.setText(NumberFormat.formatBigCompact(Progress.score));
        this.secondButton.setText(NumberFormat.formatWithCommas(Progress.bonusTicks));
    }
}
