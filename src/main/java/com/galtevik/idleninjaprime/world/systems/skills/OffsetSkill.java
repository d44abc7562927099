/*
 * Sets traitFactorC to 1 plus amountA and coreFactorC to 1 plus amountB.
 */
package com.galtevik.idleninjaprime.world.systems.skills;

import com.galtevik.idleninjaprime.game.Multipliers;
import com.galtevik.idleninjaprime.world.systems.Skill;

public class OffsetSkill extends Skill {

    @Override
    public void apply() {
        Multipliers.traitFactorC = 1 + amountA;
        Multipliers.coreFactorC = 1 + amountB;
    }

}
