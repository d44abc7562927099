package com.galtevik.idleninjaprime.game;

import com.galtevik.idleninjaprime.ancient.AncientRegistry;
import com.galtevik.idleninjaprime.bay.Recalibration;
import com.galtevik.idleninjaprime.effects.DropSpawner;
import com.galtevik.idleninjaprime.effects.Transients;
import com.galtevik.idleninjaprime.research.ResearchManager;
import com.galtevik.idleninjaprime.upgrade.bonus.XpManager;
import com.galtevik.idleninjaprime.world.MissionState;

/**
 * The game clock. phaseA counts seconds of game time: GameMain.update adds a fixed 1/60 s per tick
 * (the intro adds the same step while it runs) and tickCounter counts the ticks; both are saved in
 * the "misc" record. Three once-a-second hooks run staggered on the clock: onPhaseA each time phaseA
 * passes a whole second, onPhaseB and onPhaseC each time it passes phaseB and phaseC, which then move
 * on by a second. After a load they are derived as phaseA + 0.5 and phaseA - 0.25.
 */
public class GameTimer {
    public static double phaseA;
    public static double phaseB;
    public static double phaseC;
    public static int tickCounter;

    /**
     * One fixed 1/60 s tick of the clock. A due time left behind (the intro moves the clock on
     * without ticking) is caught up one second per tick.
     */
    static void tick() {
        double before = Math.floor(phaseA);
        phaseA += 1 / 60f;
        tickCounter++;
        // The seconds since the last kill (spawnPair zeroes them), which the drops read.
        DropSpawner.dropChance += 1 / 60f;
        // Mastery XP (addXp checks that levels are unlocked): the online counterpart of what
        // OfflineProgress applies for the time away. Per tick, so a load's hook calls add none.
        XpManager.addXp(1 / 60f);
        if (Math.floor(phaseA) != before) {
            onPhaseA();
        }
        if (phaseA >= phaseB) {
            phaseB += 1.0;
            onPhaseB();
        }
        if (phaseA >= phaseC) {
            phaseC += 1.0;
            onPhaseC();
        }
    }

    /**
     * The run timer, drops (the rare roll too) and the ad offer timer. DarkShogunReward counts whole
     * seconds in ints, so it is stepped by one second here.
     */
    public static void onPhaseA() {
        ProgressTicker.addProgress(1.0);
        DropSpawner.update(1.0);
        DropSpawner.spawnRareDrop();
        BonusSpawner.tickSpawner(1.0f);
        DarkShogunReward.update(1.0f);
    }

    /**
     * Research (whole seconds), the mission timer and the supercharge window: the online
     * counterparts of what OfflineProgress applies for the time away.
     */
    public static void onPhaseB() {
        ResearchManager.advanceAll(1L);
        MissionState.tick(1.0);
        Recalibration.advanceRecalibration(1.0);
    }

    /**
     * Transient bonuses and the augmentation cooldowns count down by one second.
     */
    public static void onPhaseC() {
        Transients.tick(1.0);
        AncientRegistry.tick(1.0);
    }
}
