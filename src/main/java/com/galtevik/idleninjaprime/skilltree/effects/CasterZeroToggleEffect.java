/*
 * While maxed, keeps a casterCooldown Transient in slot 2 exactly when cachedUnlocked is 0. The
 * active flag makes adding and removing happen once per change.
 */
package com.galtevik.idleninjaprime.skilltree.effects;

import com.galtevik.idleninjaprime.ancient.AncientBonus;
import com.galtevik.idleninjaprime.ancient.AncientRegistry;
import com.galtevik.idleninjaprime.effects.Transient;
import com.galtevik.idleninjaprime.effects.Transients;

public class CasterZeroToggleEffect extends AncientBonus {

    public static final CasterZeroToggleEffect INSTANCE = new CasterZeroToggleEffect();
    public static boolean active = false;

    @Override
    public void onLoad() {
        // Returning here skips both branches, so a Transient already in slot 2 stays until a maxed
        // call sees another count.
        if (!isMaxed()) {
            return;
        }
        if (AncientRegistry.cachedUnlocked == 0) {
            if (!active) {
                active = true;
                new Transient(this, 10000, Transient.TransientKind.casterCooldown, timeLeft, 2);
            }
        } else {
            if (active) {
                active = false;
                Transients.removeTransientFromSlot(this, 2);
            }
        }
    }

}
