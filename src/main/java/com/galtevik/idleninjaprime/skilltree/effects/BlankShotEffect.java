/*
 * Fires a one-off blank Transient once accumulated ancientLevelSum reaches 20 while maxed.
 * onPickup sets AncientRegistry.initialized, which makes later resetToMax calls return before
 * counting.
 */
package com.galtevik.idleninjaprime.skilltree.effects;

import com.galtevik.idleninjaprime.ancient.AncientBonus;
import com.galtevik.idleninjaprime.ancient.AncientRegistry;
import com.galtevik.idleninjaprime.effects.Transient;

public class BlankShotEffect extends AncientBonus {

    public static final BlankShotEffect INSTANCE = new BlankShotEffect();
    public static int ticks = 0;

    @Override
    public void onPickup() {
        AncientRegistry.initialized = true;
        ticks = 0;
        new Transient(this, 100, Transient.TransientKind.blank, 1.0, 5);
    }

    @Override
    public void resetToMax() {
        if (!isMaxed()) return;
        if (AncientRegistry.initialized) return;
        // With ancientLevelSum at 5, the fourth call brings ticks to 20 and fires.
        ticks += AncientRegistry.ancientLevelSum;
        if (ticks >= 20) {
            onPickup();
        }
    }

}
