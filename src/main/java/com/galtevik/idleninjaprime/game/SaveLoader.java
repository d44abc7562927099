/*
 * Loads the saved game from libGDX preferences: the stored text is Base64-decoded, reversed, split
 * into '~' records of '#' fields, and its trailing number becomes saveVersion. startOrContinue
 * then either starts a fresh game or loads the records. For a loaded save it runs cumulative
 * migrations for old versions, reapplies derived state, grants offline progress and writes a save
 * back in the current format.
 */
package com.galtevik.idleninjaprime.game;

import com.galtevik.idleninjaprime.save2.Analytics;
import com.galtevik.idleninjaprime.core.MusicPlayer;
import com.galtevik.idleninjaprime.effects.DropSpawner;
import com.galtevik.idleninjaprime.ai.ScrollGrid;
import com.galtevik.idleninjaprime.ui.OptionsStore;
import com.galtevik.idleninjaprime.ui.PromoCodes;
import com.galtevik.idleninjaprime.billing.BillingManager;
import com.galtevik.idleninjaprime.billing.Logger;
import com.galtevik.idleninjaprime.progress.Pacing;
import com.galtevik.idleninjaprime.progress.Slot;
import com.galtevik.idleninjaprime.progress.Unlocks;
import com.galtevik.idleninjaprime.effect.EffectManager;
import com.galtevik.idleninjaprime.bay.Recalibration;
import com.galtevik.idleninjaprime.research.ResearchDefinition;
import com.galtevik.idleninjaprime.research.ResearchInstance;
import com.galtevik.idleninjaprime.research.ResearchManager;
import com.galtevik.idleninjaprime.research.ResearchRegistry;
import com.galtevik.idleninjaprime.chestreveal.NotificationQueue;
import com.galtevik.idleninjaprime.chestreveal.NotificationType;
import com.galtevik.idleninjaprime.upgrade.bonus.BonusDrops;
import com.galtevik.idleninjaprime.upgrade.bonus.UpgradeBonus;
import com.galtevik.idleninjaprime.upgrade.bonus.XpManager;
import com.galtevik.idleninjaprime.loadout.LoadoutManager;
import com.galtevik.idleninjaprime.loadout2.WheelView;
import com.galtevik.idleninjaprime.ui.skill.LoadoutPanel;
import com.galtevik.idleninjaprime.gemroll.SkillRegistry;
import com.galtevik.idleninjaprime.world.GameState;
import com.galtevik.idleninjaprime.world.Location;
import com.galtevik.idleninjaprime.world.LocationType;
import com.galtevik.idleninjaprime.world.TravelController;

public class SaveLoader {
    public static int loadStatus = 0;
    public static int saveVersion = 0;
    public static String decodedSave;
    public static String[][] saveRecords;
    public static String[] saveFields;

    public static void load() {
        // Preferences are kept on SaveWriter so later saves write back to the same store.
        SaveWriter.prefs = com.badlogic.gdx.Gdx.app.getPreferences("INPv2.s");
        String rawData = SaveWriter.prefs.getString("data", "");
        parseSave(rawData);
        // An absent or empty save parses to version 0, which startOrContinue treats as a new game.
        startOrContinue();
    }

    public static void parseSave(String rawData) {
        StringBuilder b1 = new StringBuilder();
        StringBuilder b2 = new StringBuilder();

        b1.append(rawData);
        // Restores Base64 padding the stored text may lack: a 10-character string gets 4 − 2 = 2
        // '=' characters.
        if (b1.length() % 4 != 0) {
            String padding = "";
            int padLen = 4 - b1.length() % 4;
            for (int i = 0; i < padLen; i++) {
                padding = padding + "=";
            }
            b1.append(padding);
        }

        b2.append(com.badlogic.gdx.utils.Base64Coder.decodeString(b1.toString()));
        // SaveWriter reverses the text before encoding, so reversing after decoding restores the
        // record order.
        b2.reverse();
        decodedSave = b2.toString();

        // Split records by '~' and their fields by '#'
        String[] entries = decodedSave.split("~");
        // Because every record is written as '~key#payload', the first entry is empty and the last
        // one holds only the version number.
        String[][] records = new String[entries.length][];
        for (int i = 0; i < entries.length; i++) {
            records[i] = entries[i].split("#");
        }
        saveRecords = records;

        // Extract save version from tail
        int len = decodedSave.length();
        if (len < 10) {
            saveVersion = 0;
        } else {
            int vlen = 1;
            // Scans at most 9 characters back for the last '~': for a text ending in "~27" it
            // stops at vlen 3 and parses "27"; a non-numeric tail makes Integer.valueOf throw
            // NumberFormatException.
            while (vlen < 10 && decodedSave.charAt(len - vlen) != '~') {
                vlen++;
            }
            saveVersion = Integer.valueOf(decodedSave.substring(len - vlen + 1));
            Logger.log("Save Version:  " + saveVersion);
        }
    }

    /**
     * loadError only decides whether Slot.refresh runs first; startOrContinue passes true.
     */
    public static void applyLoadedGame(boolean loadError) {
        if (loadError) Slot.refresh();
        ScrollGrid.useScrollUpdater();

        Unlocks.refresh();
        Multipliers.resetAllState();
        Progress.applyTotals();
        DropSpawner.updateRareChances();
        DropSpawner.updateHazardChance();
        BonusDrops.updateNeededXp();
        TimeSync.start();

        if (GameState.locationType == LocationType.cinematic) {
            // A game saved during a cinematic resumes at the location returned by
            // Location.loadCurrent.
            GameState.location = Location.loadCurrent();
        }

        LoadoutManager.reordered = true;
        Multipliers.resetAndRebuild();
        TravelController.startTravelImmediate(GameState.location);
        DailyCounters.resetIfVersionChanged();
        LoadoutManager.commit();
        // The Skills page rebuilds its loadout from the committed casters (ScreenManager.clear drops it the same way).
        LoadoutPanel.ninjaTypes = null;
        WheelView.flashSectors();
        NotificationQueue.layout();
        PromoCodes.reset();
        XpManager.updateXpRates();

        StateDefaults.onCreate();
        GameTimer.onPhaseC();
        GameTimer.onPhaseA();
        GameTimer.onPhaseB();
        clampSaveTime();

        if (OptionsStore.wheelStatsMode > 0) {
            WheelView.drawLabels();
        }
        if (Unlocks.bridgeUnlocked && !NotificationType.expanse.active) {
            if (GameState.locationType.isSafeZone() && GameState.currentState.hasBonus()) {
                // Re-raises the expanse notification when the bridge is unlocked, it is not
                // already active, and the player is in a safe zone whose state has a bonus.
                NotificationType.expanse.trigger();
            }
        }

        GameMain.busy = false;
        // Phase B is set 0.5 after phase A and phase C 0.25 before it.
        GameTimer.phaseB = GameTimer.phaseA + 0.5;
        GameTimer.phaseC = GameTimer.phaseA - 0.25;
        // Billing moves one step: a ready state re-queries inventory and an unset state attempts
        // setup.
        if (BillingManager.state == BillingManager.BillingState.readyForPurchase) {
            BillingManager.state = BillingManager.BillingState.queryInventory;
        }
        if (BillingManager.state == BillingManager.BillingState.notSetup) {
            BillingManager.state = BillingManager.BillingState.attemptSetup;
        }
        VersionNotes.addChanges(saveVersion);
        MusicPlayer.playTrack();
    }

    public static void startOrContinue() {
        EffectManager.disposeAll();
        ScrollGrid.clearCells();

        // devMode forces a fresh game even when a valid save exists.
        if (saveVersion == 0 || Analytics.devMode) {
            Logger.log("Initializing New Game");
            GameReset.resetAll();
        } else {
            Logger.log("Loading...");
            com.galtevik.idleninjaprime.game.save.SaveLoader.load();
            // Migrations run on the freshly loaded state before applyLoadedGame rebuilds
            // multipliers, totals and timers from it.
            upgradeOldSave();
            applyLoadedGame(true);
            if (!Analytics.skipCatchUp && !Analytics.skipWelcome) {
                // Offline catch-up runs only after migration and state rebuilding, and either
                // analytics flag skips it.
                OfflineProgress.applyOfflineTime(TimeSync.currentTime() - TimeSync.cachedOffset);
            }
            SaveWriter.canSave = true;
            // Saving is enabled and done at once, rewriting the save in the version-27 format and
            // restamping the time offline catch-up measures from.
            SaveWriter.save();
        }
    }

    public static void clampSaveTime() {
        // An offset beyond the elapsed time or below zero is replaced by elapsed time minus 1000.
        if (TimeSync.ntpOffset > TimeSync.elapsedTime() || TimeSync.ntpOffset < 0) {
            TimeSync.ntpOffset = TimeSync.elapsedTime() - 1000;
        }
    }

    private static void upgradeOldSave() {
        int i;
        // The version blocks are cumulative and run in ascending order, so a version 21 save
        // passes through all four and a version 25 save only the last; later blocks overwrite the
        // currencies set by earlier ones.
        if (saveVersion > 0) {
            SaveMigrator.migrate(saveVersion);

            // Saves older than version 22: currency and recalibration level rebuilt from expanse time.
            if (saveVersion < 22) {
                double expanseTime = Pacing.expanseTime();
                Progress.currency.reset();
                Progress.setScore(Formulas.rampCost(expanseTime));
                Recalibration.completedLevel = (int) Recalibration.levelAtTime(expanseTime);
                Recalibration.resetTimer();
                Multipliers.resetAndRebuild();
            }
            // Saves older than version 24: currencies rebuilt, research levels capped, research slots rerolled.
            if (saveVersion < 24) {
                double expanseTime = Pacing.expanseTime();
                Progress.currency.reset();
                Progress.setScore(Formulas.rampCost(expanseTime).multiplyBy(1.5));
                Progress.premium.reset();
                Progress.setBonus(Formulas.growthCost(expanseTime).multiplyBy(50.0));
                for (i = 0; i < ResearchRegistry.allResearch.size; i++) {
                    ResearchDefinition research1 = ResearchRegistry.allResearch.get(i);
                    // Each research level is capped at its rounded elapsed steps for the expanse
                    // time; for example, 6.6 steps cap a level 9 research at 7.
                    if (research1.level > Math.round(research1.elapsedSteps(expanseTime))) {
                        research1.setLevel((int) Math.round(research1.elapsedSteps(expanseTime)));
                    }
                }
                // All three slots and running instances are cleared, then refilled by three
                // successive pickBestResearch calls.
                ResearchManager.slots[0] = null;
                ResearchManager.slots[1] = null;
                ResearchManager.slots[2] = null;
                ResearchManager.researchInstances[0] = null;
                ResearchManager.researchInstances[1] = null;
                ResearchManager.researchInstances[2] = null;
                ResearchManager.researchInstances[0] = new ResearchInstance(ResearchManager.pickBestResearch());
                ResearchManager.researchInstances[1] = new ResearchInstance(ResearchManager.pickBestResearch());
                ResearchManager.researchInstances[2] = new ResearchInstance(ResearchManager.pickBestResearch());
                Recalibration.completedLevel = (int) Recalibration.levelAtTime(expanseTime);
                Recalibration.resetTimer();
                Multipliers.resetAndRebuild();
            }
            // Saves older than version 25: running research capped, skill factors reset and scaled up to the target.
            if (saveVersion < 25) {
                DailyCounters.battleCount = 0;
                for (i = 0; i < 3; i++) {
                    // A running research more than one level ahead of its definition is pulled
                    // back to definition level + 1 and its duration recomputed.
                    if (ResearchManager.researchInstances[i].level > ResearchManager.researchInstances[i].definition.level + 1) {
                        ResearchManager.researchInstances[i].level = ResearchManager.researchInstances[i].definition.level + 1;
                        ResearchManager.researchInstances[i].updateDuration();
                    }
                }
                int skillCount = SkillRegistry.augmentedSkills.size;
                double factorSum = 0.0d;
                for (i = 0; i < skillCount; i++) {
                    // Here the cooldown field holds each augmented skill's bonus factor; it is
                    // reset from getBonusFactor and summed.
                    SkillRegistry.augmentedSkills.get(i).cooldown = SkillRegistry.augmentedSkills.get(i).getBonusFactor();
                    factorSum += SkillRegistry.augmentedSkills.get(i).cooldown;
                }
                double targetFactor = Multipliers.deepMultiplierAt(Pacing.expanseTime());
                // Averages over a fixed 18; for example, factors summing to 36 with a target of 3
                // give an average of 2 and a scale of 1.5, while a scale at or below 1 leaves
                // every factor unchanged.
                double averageFactor = factorSum / 18.0d;
                double scale = targetFactor / averageFactor;
                if (scale > 1.0d) {
                    int scaledCount = SkillRegistry.augmentedSkills.size;
                    for (i = 0; i < scaledCount; i++) {
                        SkillRegistry.augmentedSkills.get(i).cooldown *= scale;
                    }
                }
                UpgradeBonus.recalculateBonuses();
                Multipliers.resetAndRebuild();
            }
            // Saves older than version 26: currencies rebuilt, skill factors rounded to two decimals.
            if (saveVersion < 26) {
                double expanseTime = Pacing.expanseTime();
                Progress.currency.reset();
                // Score and bonus are rebuilt again with different multipliers, so these values
                // win for every save older than 26.
                Progress.setScore(Formulas.rampCost(expanseTime).multiplyBy(1.25));
                Progress.premium.reset();
                Progress.setBonus(Formulas.altGrowthCost(expanseTime).multiplyBy(200.0));
                for (i = 0; i < SkillRegistry.augmentedSkills.size; i++) {
                    // Rounds the part above 1 to two decimals: 1.2345 becomes round(23.45) / 100 +
                    // 1 = 1.23.
                    SkillRegistry.augmentedSkills.get(i).cooldown = Math.round((SkillRegistry.augmentedSkills.get(i).cooldown - 1.0d) * 100.0d) / 100.0d + 1.0d;
                }
                Multipliers.resetAndRebuild();
            }
        }
    }
}
