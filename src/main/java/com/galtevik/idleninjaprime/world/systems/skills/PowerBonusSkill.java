/*
 * Sets both loadout factor B fields, the float one and the double one, to 1 plus amountA.
 */
package com.galtevik.idleninjaprime.world.systems.skills;

import com.galtevik.idleninjaprime.game.Multipliers;
import com.galtevik.idleninjaprime.world.systems.Skill;

public class PowerBonusSkill extends Skill {

    @Override
    public void apply() {
        Multipliers.loadoutFloatB = 1 + (float) amountA;
        Multipliers.loadoutFactorB = 1 + amountA;
    }

}
