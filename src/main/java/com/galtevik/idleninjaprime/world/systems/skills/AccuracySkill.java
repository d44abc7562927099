/*
 * Sets loadoutFactorA to 1 plus amountA as a float, so 0.15 gives 1.15. Its caster hook is empty,
 * so apply adds no transients.
 */
package com.galtevik.idleninjaprime.world.systems.skills;

import com.galtevik.idleninjaprime.game.Multipliers;
import com.galtevik.idleninjaprime.world.systems.Skill;

public class AccuracySkill extends Skill {

    @Override
    public void apply() {
        applyCasters();
        Multipliers.loadoutFactorA = 1 + (float) amountA;
    }

    @Override
    public void applyCasters() {
    }

}
