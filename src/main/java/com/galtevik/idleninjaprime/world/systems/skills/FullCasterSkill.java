/*
 * Gives caster cooldown transients to all five slots, each with a 1E30 lifetime. Slot 1 gets
 * amountA and slots 2 to 5 get amountB. applyCasters removes this skill's transient from each of
 * the five slots first, so apply can run again without duplicating them.
 */
package com.galtevik.idleninjaprime.world.systems.skills;

import com.galtevik.idleninjaprime.effects.Transient;
import com.galtevik.idleninjaprime.effects.Transients;
import com.galtevik.idleninjaprime.world.systems.Skill;

public class FullCasterSkill extends Skill {

	@Override
	public void apply() {
		applyCasters();
		new Transient(this, 1E30F, Transient.TransientKind.casterCooldown, amountA, 1);
        new Transient(this, 1E30F, Transient.TransientKind.casterCooldown, amountB, 2);
        new Transient(this, 1E30F, Transient.TransientKind.casterCooldown, amountB, 3);
        new Transient(this, 1E30F, Transient.TransientKind.casterCooldown, amountB, 4);
        new Transient(this, 1E30F, Transient.TransientKind.casterCooldown, amountB, 5);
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
