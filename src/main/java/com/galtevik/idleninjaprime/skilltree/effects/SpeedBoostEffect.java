/*
 * Heals 0.1, starts EdgeSkill with timeLeft as its damage, and clears both RecallPanel flags.
 */
package com.galtevik.idleninjaprime.skilltree.effects;

import com.galtevik.idleninjaprime.ancient.AncientBonus;
import com.galtevik.idleninjaprime.battle.BattleManager;
import com.galtevik.idleninjaprime.battle2.RecallPanel;
import com.galtevik.idleninjaprime.effects2.EdgeSkill;
import com.galtevik.idleninjaprime.gemroll.SkillCaster;

public class SpeedBoostEffect extends AncientBonus {

    public static final SpeedBoostEffect INSTANCE = new SpeedBoostEffect();

    @Override
    public void onPickup() {
        BattleManager.heal(0.1);
        EdgeSkill.damage = timeLeft;
        EdgeSkill.INSTANCE.onCasterStart(SkillCaster.instance);
        RecallPanel.active = false;
        RecallPanel.showing = false;
    }

    @Override
    public void resetToMax() {
        if (!isMaxed()) return;
        // There is no tick counter, so every maxed call that finds the charge empty, or maxValue
        // at 0 or less, refills it and fires.
        if (maxValue > 0 && currentValue > 0) return;
        currentValue = maxValue;
        onPickup();
    }

}
