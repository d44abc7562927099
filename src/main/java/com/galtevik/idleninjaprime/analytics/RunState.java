/*
 * Holds static analytics state: a current and a pending RunSnapshot, seven RunSlot slots and two
 * BigNumbers. reset must run before copyFrom, onRunComplete or saveRun, since those read current
 * or pending. copyFrom fills current from another snapshot and caches its serialized form, which
 * saveRun writes under "savedRun".
 */
package com.galtevik.idleninjaprime.analytics;

import com.galtevik.idleninjaprime.analytics.ui.RunHistoryScreen;
import com.galtevik.idleninjaprime.core.BigNumber;
import com.galtevik.idleninjaprime.game.ProgressTicker;
import com.galtevik.idleninjaprime.game.SaveWriter;
import com.galtevik.idleninjaprime.loadout.LoadoutManager;
import com.galtevik.idleninjaprime.screendim.ScreenManager;

public class RunState {
    public static RunSlot[] slots = new RunSlot[7];
    public static RunSnapshot current;
    public static RunSnapshot pending;
    public static BigNumber coins = new BigNumber();
    public static BigNumber gems = new BigNumber();

    public static void reset() {
        RunState.current = new RunSnapshot();
        RunState.pending = new RunSnapshot();
    }

    // Copies the values of `other` into `current` and re-serializes it
    public static void copyFrom(RunSnapshot other) {
        // Copies into current's existing arrays and BigNumbers, so current does not share arrays
        // with other; the mercs entries are still shared references.
        RunSnapshot target = RunState.current;
        target.multiplier = other.multiplier;
        target.bonus = other.bonus;
        target.total.assign(other.total);
        for (int i = 0; i < 6; i++) {
            target.mercs[i] = other.mercs[i];
            target.counts[i] = other.counts[i];
            target.cooldowns[i].assign(other.cooldowns[i]);
            for (int j = 0; j < 6; j++) {
                target.upgrades[i][j] = other.upgrades[i][j];
            }
        }
        target.saveString = target.serialize();
    }

    public static void onRunComplete() {
        // Captures only when all six loadout slots are filled and accumulatedAmount is at least 5;
        // e.g. 4.9 is skipped.
        if (LoadoutManager.slotCount == 6) {
            boolean highScore = false;
            if (ProgressTicker.accumulatedAmount >= 5.0F) {
                highScore = true;
            }
            if (highScore) {
                RunState.pending.captureState();
                // If the run-history screen is showing, it is told to replace its last run and
                // reset its current one.
                if (ScreenManager.active && ScreenManager.current.background == ScreenManager.Screen.analyticsLoadouts) {
                    ((RunHistoryScreen) ScreenManager.current).replaceLastRun();
                    ((RunHistoryScreen) ScreenManager.current).resetCurrentRun();
                }
            }
        }
    }

    public static void saveRun() {
        // Writes the cached string, not a fresh serialize() of current.
        String runStr = RunState.current.saveString;
        SaveWriter.appendEntry("savedRun", runStr);
    }
}
