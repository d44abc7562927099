/*
 * Starts DashStrike from SkillCaster.instance with timeLeft as speedScale when an empty charge is
 * refilled after ticks reaches 3. onPickup also sets AncientRegistry.initialized, which stops
 * BlankShotEffect from counting.
 */
package com.galtevik.idleninjaprime.skilltree.effects;

import com.galtevik.idleninjaprime.ancient.AncientBonus;
import com.galtevik.idleninjaprime.ancient.AncientRegistry;
import com.galtevik.idleninjaprime.effects2.DashStrike;
import com.galtevik.idleninjaprime.gemroll.SkillCaster;

public class ThresholdChargeEffect extends AncientBonus {

    public static final ThresholdChargeEffect INSTANCE = new ThresholdChargeEffect();
    public static int ticks = 0;

    @Override
    public void onPickup() {
        AncientRegistry.initialized = true;
        ticks = 0;
        DashStrike.speedScale = timeLeft;
        DashStrike.INSTANCE.onCasterStart(SkillCaster.instance);
    }

    @Override
    public void resetToMax() {
        if (!isMaxed()) return;
        // Counted before the charge check, so with ancientLevelSum at 1 the third call reaches 3
        // even if earlier calls returned early.
        ticks += AncientRegistry.ancientLevelSum;
        if (maxValue > 0 && currentValue > 0) return;
        currentValue = maxValue;
        if (ticks >= 3) {
            onPickup();
        }
    }

}
