/*
 * Keeps caster cooldown transients at amountA in slots 3, 4 and 5, each with a 1E30 lifetime.
 * apply clears and re-adds them. refresh ties them to DropSpawner.dropChance: below 1 it removes
 * them, and at 1 or above it restores them if missing.
 */
package com.galtevik.idleninjaprime.world.systems.skills;

import com.galtevik.idleninjaprime.effects.DropSpawner;
import com.galtevik.idleninjaprime.effects.Transient;
import com.galtevik.idleninjaprime.effects.Transients;
import com.galtevik.idleninjaprime.world.systems.Skill;

public class TripleCasterSkill extends Skill {

    @Override
    public void apply() {
        applyCasters();
        new Transient(this, 1E30F, Transient.TransientKind.casterCooldown, amountA, 3);
        new Transient(this, 1E30F, Transient.TransientKind.casterCooldown, amountA, 4);
        new Transient(this, 1E30F, Transient.TransientKind.casterCooldown, amountA, 5);
    }

    @Override
    public void applyCasters() {
        Transients.removeTransientFromSlot(this, 3);
        Transients.removeTransientFromSlot(this, 4);
        Transients.removeTransientFromSlot(this, 5);
    }

    @Override
    public void refresh() {
        // A dropChance of 0.9 removes the three transients, while 1.0 keeps or restores them.
        if (DropSpawner.dropChance < 1) {
            applyCasters();
        } else {
            Transient t = Transients.findTransient(this, 3);
            // Only slot 3 is checked, on the basis that the three transients are added and removed
            // together, so a missing slot-3 transient means all three are re-added.
            if (t == null) {
                new Transient(this, 1E30F, Transient.TransientKind.casterCooldown, amountA, 3);
                new Transient(this, 1E30F, Transient.TransientKind.casterCooldown, amountA, 4);
                new Transient(this, 1E30F, Transient.TransientKind.casterCooldown, amountA, 5);
            }
        }
    }

}
