/*
 * Keeps a ninjaSpeed Transient only while cachedUnlocked is 0, with active tracking whether one
 * was added. Unlike the caster toggles, onLoad here has no isMaxed check.
 */
package com.galtevik.idleninjaprime.skilltree.effects;

import com.galtevik.idleninjaprime.ancient.AncientBonus;
import com.galtevik.idleninjaprime.ancient.AncientRegistry;
import com.galtevik.idleninjaprime.effects.Transient;
import com.galtevik.idleninjaprime.effects.Transients;

public class NinjaSpeedEffect extends AncientBonus {

    public static final NinjaSpeedEffect INSTANCE = new NinjaSpeedEffect();
    public static boolean active = false;

    @Override
    public void onPickup() {
        active = true;
        new Transient(this, 10000, Transient.TransientKind.ninjaSpeed, timeLeft);
    }

    @Override
    public void onLoad() {
        if (AncientRegistry.cachedUnlocked == 0) {
            // Activation goes through the inherited resetToMax rather than calling onPickup
            // directly.
            if (!active) resetToMax();
        } else {
            if (active) {
                active = false;
                // Removes every Transient this bonus owns, not one slot.
                Transients.removeTransient(this);
            }
        }
    }


}
