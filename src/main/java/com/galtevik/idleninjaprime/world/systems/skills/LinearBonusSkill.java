/*
 * Sets coreFactorC to 1 plus amountA and loadoutFactorD to 1 plus amountB.
 */
package com.galtevik.idleninjaprime.world.systems.skills;

import com.galtevik.idleninjaprime.game.Multipliers;
import com.galtevik.idleninjaprime.world.systems.Skill;

public class LinearBonusSkill extends Skill {

    @Override
    public void apply() {
        Multipliers.coreFactorC = 1 + amountA;
        Multipliers.loadoutFactorD = 1 + amountB;
    }

}
