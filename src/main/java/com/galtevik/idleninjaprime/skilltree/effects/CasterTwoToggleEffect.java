/*
 * While maxed, keeps a casterCooldown Transient in slot 4 whenever cachedUnlocked is above 1. The
 * active flag makes adding and removing happen once per change.
 */
package com.galtevik.idleninjaprime.skilltree.effects;

import com.galtevik.idleninjaprime.ancient.AncientBonus;
import com.galtevik.idleninjaprime.ancient.AncientRegistry;
import com.galtevik.idleninjaprime.effects.Transient;
import com.galtevik.idleninjaprime.effects.Transients;

public class CasterTwoToggleEffect extends AncientBonus {

    public static final CasterTwoToggleEffect INSTANCE = new CasterTwoToggleEffect();
    public static boolean active = false;

    @Override
    public void onLoad() {
        // Returning here skips both branches, so a Transient already in slot 4 stays until a maxed
        // call sees the count drop.
        if (!isMaxed()) {
            return;
        }
        if (AncientRegistry.cachedUnlocked > 1) {
            if (!active) {
                active = true;
                new Transient(this, 10000, Transient.TransientKind.casterCooldown, timeLeft, 4);
            }
        } else {
            if (active) {
                active = false;
                Transients.removeTransientFromSlot(this, 4);
            }
        }
    }

}
