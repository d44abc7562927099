/*
 * Sets loadoutFactorC and traitFactorC to 1 plus amountA and 1 plus amountB. They are assigned, so
 * reapplying gives the same values.
 */
package com.galtevik.idleninjaprime.world.systems.skills;

import com.galtevik.idleninjaprime.game.Multipliers;
import com.galtevik.idleninjaprime.world.systems.Skill;

public class AdditiveSkill extends Skill {

    @Override
    public void apply() {
        Multipliers.loadoutFactorC = 1 + amountA;
        Multipliers.traitFactorC = 1 + amountB;
    }

}
