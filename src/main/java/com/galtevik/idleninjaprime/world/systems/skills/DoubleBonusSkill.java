/*
 * Sets loadoutFactorC and coreFactorC to 1 plus amountA and 1 plus amountB, by assignment rather
 * than multiplication.
 */
package com.galtevik.idleninjaprime.world.systems.skills;

import com.galtevik.idleninjaprime.game.Multipliers;
import com.galtevik.idleninjaprime.world.systems.Skill;

public class DoubleBonusSkill extends Skill {

    @Override
    public void apply() {
        Multipliers.loadoutFactorC = 1 + amountA;
        Multipliers.coreFactorC = 1 + amountB;
    }

}
