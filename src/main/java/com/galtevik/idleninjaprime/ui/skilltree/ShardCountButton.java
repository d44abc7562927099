/*
 * A button row that shows the Shards region beside Progress.totalTicks with comma grouping; layout
 * has to be called again whenever the count changes, as SkillScreen.refreshPanels does.
 */
package com.galtevik.idleninjaprime.ui.skilltree;

import com.galtevik.idleninjaprime.game.Progress;
import com.galtevik.idleninjaprime.atlas.ButtonRow;
import com.galtevik.idleninjaprime.atlas.GameRegions;
import com.galtevik.idleninjaprime.screendim.TabScreen;
import com.galtevik.idleninjaprime.core.NumberFormat;

class ShardCountButton extends ButtonRow {

    public ShardCountButton(TabScreen screen) {
        super(screen, GameRegions.Shards);
    }

    @Override
    public void layout() {
        firstButton.setText(NumberFormat.formatWithCommas(Progress.totalTicks));
    }
}
