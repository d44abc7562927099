/*
 * Puts a caster cooldown transient at amountA in every slot from 1 to 5, each with a 1E30
 * lifetime. It also sets floatFactorC to 1 plus amountB.
 */
package com.galtevik.idleninjaprime.world.systems.skills;

import com.galtevik.idleninjaprime.effects.Transient;
import com.galtevik.idleninjaprime.effects.Transients;
import com.galtevik.idleninjaprime.game.Multipliers;
import com.galtevik.idleninjaprime.world.systems.Skill;

public class FullPowerSkill extends Skill {

    @Override
    public void apply() {
        // Clears the five slots first so that reapplying replaces the transients instead of adding
        // more.
        applyCasters();
        new Transient(this, 1E30F, Transient.TransientKind.casterCooldown, amountA, 1);
        new Transient(this, 1E30F, Transient.TransientKind.casterCooldown, amountA, 2);
        new Transient(this, 1E30F, Transient.TransientKind.casterCooldown, amountA, 3);
        new Transient(this, 1E30F, Transient.TransientKind.casterCooldown, amountA, 4);
        new Transient(this, 1E30F, Transient.TransientKind.casterCooldown, amountA, 5);
        // This writes the same field as MultiplierSkill, ReciprocalSkill and
        // ScaledMultiplierSkill, so whichever of them is applied last sets its value.
        Multipliers.floatFactorC = 1 + (float) amountB;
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
