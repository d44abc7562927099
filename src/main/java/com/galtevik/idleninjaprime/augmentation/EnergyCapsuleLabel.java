/*
 * Single-icon button row that shows the Energy Capsule count from Progress.combo. The text is set
 * only in layout, so layout must run again whenever combo changes, as AugmentationNode.purchase
 * does.
 */
package com.galtevik.idleninjaprime.augmentation;

import com.galtevik.idleninjaprime.atlas.ButtonRow;
import com.galtevik.idleninjaprime.atlas.GameRegions;
import com.galtevik.idleninjaprime.core.NumberFormat;
import com.galtevik.idleninjaprime.game.Progress;
import com.galtevik.idleninjaprime.screendim.TabScreen;

class EnergyCapsuleLabel extends ButtonRow {

    public EnergyCapsuleLabel(TabScreen parent) {
        super(parent, GameRegions.Dark_Energy_Capsule);
    }

    @Override
    public void layout() {

        // Draw capsule amount.
        firstButton.setText(NumberFormat.formatNumber(Progress.combo));
    }
}
