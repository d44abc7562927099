/*
 * While maxed, keeps a casterCooldown Transient in slot 3 exactly when cachedUnlocked is 1. The
 * active flag stops repeat adds and removes; the zero and two variants use slots 2 and 4.
 */
package com.galtevik.idleninjaprime.skilltree.effects;

import com.galtevik.idleninjaprime.ancient.AncientBonus;
import com.galtevik.idleninjaprime.ancient.AncientRegistry;
import com.galtevik.idleninjaprime.effects.Transient;
import com.galtevik.idleninjaprime.effects.Transients;

public class CasterOneToggleEffect extends AncientBonus {

    public static final CasterOneToggleEffect INSTANCE = new CasterOneToggleEffect();
    public static boolean active = false;

    @Override
    public void onLoad() {
        // Returning here skips both branches, so a Transient already in slot 3 stays until a maxed
        // call sees another count.
        if (!isMaxed()) {
            return;
        }
        if (AncientRegistry.cachedUnlocked == 1) {
            if (!active) {
                active = true;
                new Transient(this, 10000, Transient.TransientKind.casterCooldown, timeLeft, 3);
            }
        } else {
            if (active) {
                active = false;
                Transients.removeTransientFromSlot(this, 3);
            }
        }
    }

}
