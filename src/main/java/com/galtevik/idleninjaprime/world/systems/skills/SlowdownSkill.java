/*
 * Sets xpFactorC to 1 plus amountA, and researchFactorA to 1 / (1 + amountB), so 0.5 gives about
 * 0.667.
 */
package com.galtevik.idleninjaprime.world.systems.skills;

import com.galtevik.idleninjaprime.game.Multipliers;
import com.galtevik.idleninjaprime.world.systems.Skill;

public class SlowdownSkill extends Skill {

    @Override
    public void apply() {
        Multipliers.xpFactorC = 1 + amountA;
        Multipliers.researchFactorA = 1 / (1 + amountB);
    }

}
