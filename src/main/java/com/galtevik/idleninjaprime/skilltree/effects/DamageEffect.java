/*
 * Each onPickup constructs a damage Transient from 30 and timeLeft, with no check for one already
 * present.
 */
package com.galtevik.idleninjaprime.skilltree.effects;

import com.galtevik.idleninjaprime.ancient.AncientBonus;
import com.galtevik.idleninjaprime.effects.Transient;

public class DamageEffect extends AncientBonus {

    public static final DamageEffect INSTANCE = new DamageEffect();

    @Override
    public void onPickup() {
        new Transient(this, 30, Transient.TransientKind.damage, timeLeft);
    }

}
