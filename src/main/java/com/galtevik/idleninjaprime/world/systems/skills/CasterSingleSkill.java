/*
 * Keeps one slot-4 caster cooldown transient at amountA with a 1E30 lifetime.
 */
package com.galtevik.idleninjaprime.world.systems.skills;

import com.galtevik.idleninjaprime.effects.Transient;
import com.galtevik.idleninjaprime.effects.Transients;
import com.galtevik.idleninjaprime.world.systems.Skill;

public class CasterSingleSkill extends Skill {

    @Override
    public void apply() {
        // Removes this skill's slot-4 transient first, so repeated applies keep only one.
        applyCasters();
        new Transient(this, 1E30F, Transient.TransientKind.casterCooldown, amountA, 4);
    }

    @Override
    public void applyCasters() {
        Transients.removeTransientFromSlot(this, 4);
    }

}
