/*
 * apply sets the shared coreFactorC and traitFactorC multipliers to one plus amountA and one plus
 * amountB.
 */
package com.galtevik.idleninjaprime.world.systems.skills;

import com.galtevik.idleninjaprime.world.systems.Skill;
import com.galtevik.idleninjaprime.game.Multipliers;

public class StatBonusAction extends Skill {

    @Override
    public void apply() {
        Multipliers.coreFactorC = 1 + this.amountA;
        Multipliers.traitFactorC = 1 + this.amountB;
    }

}
