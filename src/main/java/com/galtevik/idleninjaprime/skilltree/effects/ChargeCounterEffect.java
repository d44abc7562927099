/*
 * Spawns an ArtilleryShot from SkillCaster.instance for defaultCost times timeLeft damage. It
 * fires when an empty charge is refilled after at least 10 pendingRefresh have been counted.
 */
package com.galtevik.idleninjaprime.skilltree.effects;

import com.galtevik.idleninjaprime.ancient.AncientBonus;
import com.galtevik.idleninjaprime.ancient.AncientRegistry;
import com.galtevik.idleninjaprime.core.BigNumber;
import com.galtevik.idleninjaprime.effects2.ArtilleryShot;
import com.galtevik.idleninjaprime.game.Formulas;
import com.galtevik.idleninjaprime.gemroll.SkillCaster;

public class ChargeCounterEffect extends AncientBonus {

    public static final ChargeCounterEffect INSTANCE = new ChargeCounterEffect();
    public static int ticks = 0;

    @Override
    public void onPickup() {
        ticks = 0;
        BigNumber damage = Formulas.defaultCost();
        damage = damage.multiplyBy(timeLeft);
        ArtilleryShot.spawn(SkillCaster.instance, damage);
    }

    @Override
    public void resetToMax() {
        if (!isMaxed()) return;
        // Counted before the charge check, so calls that return early still add up. With
        // pendingRefresh at 4, ticks goes 4, 8, 12, and the first empty refill at 12 or more
        // fires.
        ticks += AncientRegistry.pendingRefresh;
        if (maxValue > 0 && currentValue > 0) return;
        currentValue = maxValue;
        if (ticks >= 10) {
            onPickup();
        }
    }

}
