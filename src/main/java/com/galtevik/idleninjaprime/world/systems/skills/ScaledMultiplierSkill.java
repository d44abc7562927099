/*
 * Sets floatFactorC to 1 plus amountA, and researchFactorA to 1 / (1 + amountB), so 0.25 gives
 * 0.8.
 */
package com.galtevik.idleninjaprime.world.systems.skills;

import com.galtevik.idleninjaprime.game.Multipliers;
import com.galtevik.idleninjaprime.world.systems.Skill;

public class ScaledMultiplierSkill extends Skill {

    @Override
    public void apply() {
        Multipliers.floatFactorC = 1 + (float) amountA;
        Multipliers.researchFactorA = 1 / (1 + amountB);
    }

}
