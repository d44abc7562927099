/*
 * Adds paired allDrops and damageMitigation Transients, both built from 15 and .5.
 */
package com.galtevik.idleninjaprime.skilltree.effects;

import com.galtevik.idleninjaprime.ancient.AncientBonus;
import com.galtevik.idleninjaprime.effects.Transient;
import com.galtevik.idleninjaprime.effects.Transients;

public class DropMitigationEffect extends AncientBonus {

    public static final DropMitigationEffect INSTANCE = new DropMitigationEffect();

    @Override
    public void onPickup() {
        // Since this checks for any Transient owned by this bonus, the pair is added together or
        // not at all.
        if (Transients.hasTransient(this)) {
            return;
        }
        new Transient(this, 15, Transient.TransientKind.allDrops, .5);
        new Transient(this, 15, Transient.TransientKind.damageMitigation, .5);
    }

}
