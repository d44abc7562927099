/*
 * apply sets the shared loadoutFloatB multiplier to one plus amountA, and each refresh call drains
 * amountB health through BattleManager.
 */
package com.galtevik.idleninjaprime.world.systems.skills;

import com.galtevik.idleninjaprime.battle.BattleManager;
import com.galtevik.idleninjaprime.world.systems.Skill;
import com.galtevik.idleninjaprime.game.Multipliers;

public class BonusMultiplierAction extends Skill {

    @Override
    public void apply() {Multipliers.loadoutFloatB = 1 + (float)this.amountA;}
    @Override
    public void refresh(){BattleManager.drainHealth(this.amountB);}

}
