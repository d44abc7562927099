package com.galtevik.idleninjaprime.skilltree.effects;

import com.galtevik.idleninjaprime.ancient.AncientBonus;
import com.galtevik.idleninjaprime.ancient.AncientRegistry;
import com.galtevik.idleninjaprime.loadout.LoadoutManager;

/**
 * Each refill adds pendingRefresh to ticks. From 6 ticks on, onPickup zeroes ticks and lowers the
 * cooldown of LoadoutManager.entries.get(1) by 1.
 */
public class CooldownResetEffect extends AncientBonus {

    public static final CooldownResetEffect INSTANCE = new CooldownResetEffect();
    public static int ticks = 0;

    @Override
    public void onPickup() {
        ticks = 0;
        var e = LoadoutManager.entries.get(1);
        e.timer -= 1;
    }

    @Override
    public void resetToMax() {
        if (!isMaxed()) return;
        // ticks is counted before the early return, so it keeps growing while currentValue is
        // still positive.
        ticks += AncientRegistry.pendingRefresh;
        if (maxValue > 0 && currentValue > 0) return;
        currentValue = maxValue;
        if (ticks >= 6) {
            onPickup();
        }
    }

}
