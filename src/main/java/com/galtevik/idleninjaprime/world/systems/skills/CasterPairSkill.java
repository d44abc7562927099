/*
 * Keeps two slot-3 transients with a 1E30 lifetime: one for caster cooldown and one for caster
 * damage, both at amountA.
 */
package com.galtevik.idleninjaprime.world.systems.skills;

import com.galtevik.idleninjaprime.effects.Transient;
import com.galtevik.idleninjaprime.effects.Transients;
import com.galtevik.idleninjaprime.world.systems.Skill;

public class CasterPairSkill extends Skill {

    @Override
    public void apply() {
        // Clears this skill's slot-3 transients first so that reapplying does not stack them.
        // Removal is called once for each transient added.
        applyCasters();
        new Transient(this, 1E30F, Transient.TransientKind.casterCooldown, amountA, 3);
        new Transient(this, 1E30F, Transient.TransientKind.casterDmg, amountA, 3);
    }

    @Override
    public void applyCasters() {
        Transients.removeTransientFromSlot(this, 3);
        Transients.removeTransientFromSlot(this, 3);
    }

}
