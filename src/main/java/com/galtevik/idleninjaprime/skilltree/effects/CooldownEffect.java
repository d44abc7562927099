/*
 * Each onPickup constructs a cooldown Transient from 60 and timeLeft, with no check for one
 * already present.
 */
package com.galtevik.idleninjaprime.skilltree.effects;

import com.galtevik.idleninjaprime.ancient.AncientBonus;
import com.galtevik.idleninjaprime.effects.Transient;

public class CooldownEffect extends AncientBonus {

    public static final CooldownEffect INSTANCE = new CooldownEffect();

    @Override
    public void onPickup() {
        new Transient(this, 60, Transient.TransientKind.cooldown, timeLeft);
    }

}
