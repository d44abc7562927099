/*
 * Two-icon button row that shows the Energy Capsule count (Progress.combo) and the Credits count
 * (Progress.bonusTicks). The text is set only in layout, so UpgradeScreen calls layout again after
 * a reboot spends credits.
 */
package com.galtevik.idleninjaprime.augmentation;

import com.galtevik.idleninjaprime.atlas.ButtonRow;
import com.galtevik.idleninjaprime.atlas.GameRegions;
import com.galtevik.idleninjaprime.core.NumberFormat;
import com.galtevik.idleninjaprime.game.Progress;
import com.galtevik.idleninjaprime.screendim.TabScreen;

class EnergyCreditsLabel extends ButtonRow {

    public EnergyCreditsLabel(TabScreen parent) {
        super(parent, GameRegions.Dark_Energy_Capsule, GameRegions.symbolCredits);
    }

    @Override
    public void layout() {

        // Draw capsule and credits amount.
        firstButton.setText(NumberFormat.formatNumber(Progress.combo));
        secondButton.setText(NumberFormat.formatNumber(Progress.bonusTicks));
    }
}
