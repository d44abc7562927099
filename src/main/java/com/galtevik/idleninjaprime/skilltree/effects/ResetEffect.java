package com.galtevik.idleninjaprime.skilltree.effects;

import com.galtevik.idleninjaprime.ancient.AncientBonus;
import com.galtevik.idleninjaprime.battle.BattleManager;

/**
 * On pickup calls BattleManager.drainHealth with timeLeft.
 */
public class ResetEffect extends AncientBonus {

    public static final ResetEffect INSTANCE = new ResetEffect();

    @Override
    public void onPickup() {
        BattleManager.drainHealth(timeLeft);
    }

}
