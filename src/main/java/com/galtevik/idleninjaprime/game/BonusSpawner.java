/*
 * Spawns a core drop and a data drop every 30 seconds of active play, sized from two gain buffers
 * derived from the minimum expanse time. resetSpawner must run first to allocate the buffers,
 * accumulateGains refreshes them, and tickSpawner scales them into each DataDropEffect. tickStep
 * is also the per-second rate that offline catch-up multiplies by elapsed time.
 */
package com.galtevik.idleninjaprime.game;

import com.galtevik.idleninjaprime.core.BigNumber;
import com.galtevik.idleninjaprime.effects.DropSpawner;
import com.galtevik.idleninjaprime.progress.Pacing;
import com.galtevik.idleninjaprime.progress.Unlocks;
import com.galtevik.idleninjaprime.battle2.DataDropEffect;

public class BonusSpawner {
    static com.galtevik.idleninjaprime.core.BigNumber coreBuffer;
    static com.galtevik.idleninjaprime.core.BigNumber dataBuffer;
    static float spawnTimer;

    public static void resetSpawner() {
        coreBuffer = new com.galtevik.idleninjaprime.core.BigNumber();
        dataBuffer = new com.galtevik.idleninjaprime.core.BigNumber();
        spawnTimer = 0.0f;
    }

    public static void tickSpawner(float delta) {
        if (Unlocks.labUnlocked && NinjaSequence.phase == NinjaSequence.Phase.off) {
            spawnTimer += delta;
            if (spawnTimer >= 30.0f) {
                // Subtracting rather than zeroing keeps the overshoot, so 30.4 s leaves 0.4 s
                // toward the next spawn.
                spawnTimer -= 30.0f;
                // With tickStep at 0.01, each spawn carries 0.3 of a buffer's value.
                double gain = tickStep() * 30.0;
                float angle = com.badlogic.gdx.math.MathUtils.random(360);
                if (DropSpawner.dodgeChance > 0.0f) {
                    new DataDropEffect(false, BigNumber.total.assign(dataBuffer).multiplyBy(gain), angle);
                }
                if (DropSpawner.critChance > 0.0f) {
                    new DataDropEffect(true, BigNumber.total.assign(coreBuffer).multiplyBy(gain), 180.0f + angle);
                }
            }
        }
    }

    public static void accumulateGains() {
        double expanseTime = Pacing.minExpanseTime();
        coreBuffer.assign(Formulas.midCost(expanseTime));
        dataBuffer.assign(Formulas.altGrowthCost(expanseTime));
    }

    public static double tickStep() {
        return 0.01;
    }
}
