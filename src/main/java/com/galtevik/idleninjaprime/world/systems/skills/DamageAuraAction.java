/*
 * apply first calls applyCasters to remove this skill's transients from slots 1 to 5. It then adds
 * one casterDmg transient per slot with a 1e30 duration, using amountB in slots 1 to 4 and amountA
 * in slot 5, so a repeated apply replaces those slots' transients instead of keeping old ones
 * alongside.
 */
package com.galtevik.idleninjaprime.world.systems.skills;

import com.galtevik.idleninjaprime.effects.Transient;
import com.galtevik.idleninjaprime.effects.Transients;
import com.galtevik.idleninjaprime.world.systems.Skill;

public class DamageAuraAction extends Skill {

    @Override
    public void apply() {
        this.applyCasters();
        new Transient(this, 1e30f, Transient.TransientKind.casterDmg, this.amountB, 1);
        new Transient(this, 1e30f, Transient.TransientKind.casterDmg, this.amountB, 2);
        new Transient(this, 1e30f, Transient.TransientKind.casterDmg, this.amountB, 3);
        new Transient(this, 1e30f, Transient.TransientKind.casterDmg, this.amountB, 4);
        new Transient(this, 1e30f, Transient.TransientKind.casterDmg, this.amountA, 5);
    }

    @Override
    public void applyCasters() {
        Transients.removeTransientFromSlot(this, 1);
        Transients.removeTransientFromSlot(this, 2);
        Transients.removeTransientFromSlot(this, 3);
        Transients.removeTransientFromSlot(this, 4);
        Transients.removeTransientFromSlot(this, 5);
    }

}
