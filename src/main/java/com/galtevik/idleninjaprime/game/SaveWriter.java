/*
 * Serialises the game into one string and stores it in preferences. buildSaveString creates the
 * shared saveBuilder and runs each subsystem's save step. It then appends a misc record of
 * '@'-separated timers and counters and a trailing version tag, and reverses and Base64-encodes
 * the result, the inverse of SaveLoader.parseSave.
 */
package com.galtevik.idleninjaprime.game;

import com.galtevik.idleninjaprime.save2.Analytics;
import com.galtevik.idleninjaprime.save2.Quips;
import com.galtevik.idleninjaprime.effects.ItemLoadout;
import com.galtevik.idleninjaprime.effects.Transients;
import com.galtevik.idleninjaprime.ai.MobTable;
import com.galtevik.idleninjaprime.ui.OptionsStore;
import com.galtevik.idleninjaprime.ui.PromoCodes;
import com.galtevik.idleninjaprime.billing.BillingManager;
import com.galtevik.idleninjaprime.billing.StoreRegistry;
import com.galtevik.idleninjaprime.progress.MissionManager;
import com.galtevik.idleninjaprime.progress.SaveData;
import com.galtevik.idleninjaprime.analytics.RunState;
import com.galtevik.idleninjaprime.analytics.RunStats;
import com.galtevik.idleninjaprime.ancient.AncientRegistry;
import com.galtevik.idleninjaprime.bay.Recalibration;
import com.galtevik.idleninjaprime.research.ResearchManager;
import com.galtevik.idleninjaprime.battle2.HudPanels;
import com.galtevik.idleninjaprime.chestreveal.NotificationQueue;
import com.galtevik.idleninjaprime.skins.SkinManager;
import com.galtevik.idleninjaprime.upgrade.bonus.BonusDrops;
import com.galtevik.idleninjaprime.loadout.LoadoutManager;
import com.galtevik.idleninjaprime.loadout.LoadoutStorage;
import com.galtevik.idleninjaprime.gemroll.GemRoller;
import com.galtevik.idleninjaprime.gemroll.Mastery;
import com.galtevik.idleninjaprime.gemroll.SkillRegistry;
import com.galtevik.idleninjaprime.world.GameState;
import com.galtevik.idleninjaprime.world.MissionState;

public class SaveWriter {
    public static boolean canSave = false;
    public static com.badlogic.gdx.Preferences prefs;
    public static StringBuilder saveBuilder;

    /**
     * canSave is set by SaveLoader.startOrContinue after a save is loaded; until something sets
     * it, save does nothing.
     */
    public static void save() {
        if (canSave && !Analytics.readOnly && !Analytics.resetPending) {
            prefs.putString("data", buildSaveString());
            // flush commits the preference to storage; the Dark Shogun state is saved afterwards
            // through its own call.
            prefs.flush();
            DarkShogunReward.save();
        }
    }

    /**
     * Records only land in a save while buildSaveString has saveBuilder allocated; it is null
     * otherwise, so calling this outside a build throws NullPointerException.
     */
    public static void appendEntry(String key, String payload) {
        saveBuilder.append('~');
        saveBuilder.append(key);
        saveBuilder.append('#');
        saveBuilder.append(payload);
    }

    public static String buildSaveString() {
        TimeSync.lastSyncTime = StoreRegistry.backend.getLastSyncTime();
        saveBuilder = new StringBuilder();
        LoadoutManager.save();
        Progress.logState();
        GameState.saveLocation();
        SaveData.save();
        MissionState.save();
        RunState.saveRun();
        ResearchManager.save();
        SkillRegistry.save();
        NotificationQueue.save();
        Mastery.saveMasteryXp();
        OptionsStore.save();
        AncientRegistry.saveState();
        RunStats.save();
        ItemLoadout.saveItems();
        Transients.saveTransients();
        MobTable.save();
        LoadoutStorage.save();
        GemRoller.saveState();
        PromoCodes.saveUsedCodes();
        HudPanels.saveLayout();
        SkinManager.save();
        BonusDrops.saveLevels();
        DailyCounters.reportDailyStats();
        BillingManager.saveShopSlots();
        appendStats();
        // The version tag goes last so the loader's backward scan for the final '~' finds it;
        // SaveLoader runs migrations for any lower version.
        saveBuilder.append("~27");
        // Reversing the whole text before encoding means SaveLoader must decode first and then
        // reverse.
        saveBuilder.reverse();
        String encoded = com.badlogic.gdx.utils.Base64Coder.encodeString(saveBuilder.toString());
        // Dropped once encoded so the builder is not retained between saves.
        saveBuilder = null;
        return "" + encoded;
    }

    /**
     * Booleans are stored as "1" or "0".
     */
    public static String boolToString(boolean value) {
        if (value) {
            return "1";
        }
        return "0";
    }

    private static void appendStats() {
        // Fields are positional: each value is followed by '@', so the misc payload ends with '@',
        // and inserting or reordering a field shifts every later one.
        String encoded = GameTimer.phaseA + "@";
        String encoded2 = encoded + GameTimer.tickCounter + "@";
        String encoded3 = encoded2 + DarkShogunReward.secondsUntilOffer + "@";
        String encoded4 = encoded3 + DarkShogunReward.pendingReward + "@";
        String encoded5 = encoded4 + Recalibration.completedLevel + "@";
        String encoded6 = encoded5 + Recalibration.hackCount + "@";
        String encoded7 = encoded6 + Recalibration.recalibrationTimer + "@";
        String encoded8 = encoded7 + TimeSync.baseTime + "@";
        String encoded9 = encoded8 + TimeSync.pausedOffset + "@";
        String encoded10 = encoded9 + StoreRegistry.backend.getLastSyncTime() + "@";
        // Stamps the time that offline catch-up measures the next absence from.
        TimeSync.cachedOffset = TimeSync.currentTime();
        String encoded11 = encoded10 + TimeSync.ntpOffset + "@";
        String encoded12 = encoded11 + TimeSync.localStartTime + "@";
        String encoded13 = encoded12 + BonusDrops.activeSlot + "@";
        String encoded14 = encoded13 + boolToString(Analytics.cheatsEnabled) + "@";
        String encoded15 = encoded14 + DarkShogunReward.claimedRewards + "@";
        String encoded16 = encoded15 + MissionManager.unlockedMask + "@";
        appendEntry("misc", encoded16 + Quips.seedIndex + "@");
    }
}
