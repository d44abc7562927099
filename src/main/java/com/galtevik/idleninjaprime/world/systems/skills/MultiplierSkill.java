/*
 * Sets floatFactorC to 1 plus amountA as a float, so 0.5 gives 1.5.
 */
package com.galtevik.idleninjaprime.world.systems.skills;

import com.galtevik.idleninjaprime.game.Multipliers;
import com.galtevik.idleninjaprime.world.systems.Skill;

public class MultiplierSkill extends Skill {

    @Override
    public void apply() {
        Multipliers.floatFactorC = 1 + (float) amountA;
    }

}
