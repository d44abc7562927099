/*
 * Adds transients only when refreshed, because apply is not overridden. Each refresh clears this
 * skill's transients from slots 1 to 5 and rolls a new slot. It then gives each slot a caster
 * cooldown transient with a 1E30 lifetime.
 */
package com.galtevik.idleninjaprime.world.systems.skills;

import com.galtevik.idleninjaprime.effects.Transient;
import com.galtevik.idleninjaprime.effects.Transients;
import com.galtevik.idleninjaprime.world.systems.Skill;

public class RandomCasterSkill extends Skill {

    @Override
    public void applyCasters() {
        Transients.removeTransientFromSlot(this, 1);
        Transients.removeTransientFromSlot(this, 2);
        Transients.removeTransientFromSlot(this, 3);
        Transients.removeTransientFromSlot(this, 4);
        Transients.removeTransientFromSlot(this, 5);
    }

    @Override
    public void refresh() {
        applyCasters();
        // One random slot gets amountA, the others amountB.
        int plusSlot = com.badlogic.gdx.math.MathUtils.random(1, 5);
        // MathUtils.random(1, 5) includes both ends, so every slot can be the chosen one.
        for (int i = 1; i <= 5; ++i) {
            if (i != plusSlot)
                new Transient(this, 1E30F, Transient.TransientKind.casterCooldown, amountB, i);
            else
                new Transient(this, 1E30F, Transient.TransientKind.casterCooldown, amountA, i);
        }
    }

}
