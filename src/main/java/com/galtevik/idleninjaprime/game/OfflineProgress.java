/*
 * Grants resources for time spent away, computing core and data gains from the minimum expanse
 * time at the tickStep rate and advancing XP, missions, research and recalibration. The gains are
 * added to the totals and summarised in a Welcome Back dialog. The static gain and text fields
 * hold the last run's results and are shared between applyOfflineTime and showWelcomeBack.
 */
package com.galtevik.idleninjaprime.game;

import com.galtevik.idleninjaprime.save2.Analytics;
import com.galtevik.idleninjaprime.core.BigNumber;
import com.galtevik.idleninjaprime.core.NumberFormat;
import com.galtevik.idleninjaprime.progress.MissionManager;
import com.galtevik.idleninjaprime.progress.Pacing;
import com.galtevik.idleninjaprime.progress.Unlocks;
import com.galtevik.idleninjaprime.bay.Recalibration;
import com.galtevik.idleninjaprime.research.ResearchManager;
import com.galtevik.idleninjaprime.atlas.GameRegions;
import com.galtevik.idleninjaprime.battle3.DialogController;
import com.galtevik.idleninjaprime.upgrade.bonus.XpManager;
import com.galtevik.idleninjaprime.world.MissionState;
import com.galtevik.idleninjaprime.mission.LevelStage;

public class OfflineProgress {
    static BigNumber coreGain = new BigNumber();
    static BigNumber dataGain = new BigNumber();
    static String summaryText = "";
    static String summaryDetail = "";
    static String summaryTail = "";
    static double elapsedSeconds;
    static double cappedSeconds;
    static double bonusGain;

    /**
     * Measures from TimeSync.cachedOffset, which SaveWriter stamps with the current time whenever
     * a save string is built.
     */
    public static void catchUpOffline() {
        double delta = TimeSync.currentTime() - TimeSync.cachedOffset;
        applyOfflineTime(delta);
    }

    public static void applyOfflineTime(double rawMs) {
        elapsedSeconds = rawMs / 1000.0;
        // A negative span returns before any state changes, including ntpOffset.
        if (elapsedSeconds < 0.0) return;

        TimeSync.ntpOffset = (long) (TimeSync.ntpOffset + elapsedSeconds * 1000.0);

        DarkShogunReward.applyOfflineTime();
        boolean rewarded = DarkShogunReward.tryClaim();

        // Java groups this as disableOffline OR (away over 30 s AND cores unlocked AND either no
        // Dark Shogun reward was claimed or the absence reached 3600 s); otherwise no gains or
        // dialog are produced.
        if (Analytics.disableOffline
                || !(elapsedSeconds <= 30.0) && (!rewarded || !(elapsedSeconds < 3600.0)) && Unlocks.coresUnlocked) {

            // XP is granted for at most 129600 s (36 hours), while MissionState.tick receives the
            // uncapped elapsedSeconds.
            cappedSeconds = Math.min(elapsedSeconds, 129600.0);
            bonusGain = 0.0;
            coreGain.setValue(0.0);
            dataGain.setValue(0.0);

            MissionState.tick(elapsedSeconds);

            if (Unlocks.levelsUnlocked) {
                XpManager.addXp(cappedSeconds);
                // For example, an XP multiplier of 2 over 3600 s gives 2 × 3600 × 7 = 50400.
                bonusGain = XpManager.xpMultiplier() * cappedSeconds * 7.0;
            }

            dataGain.assign(BigNumber.ZERO);
            // Core and data gains get a tighter 43200 s cap, so a 20-hour absence yields 43200 ×
            // 0.01 = 432 ticks.
            cappedSeconds = Math.min(cappedSeconds, 43200.0);
            double ticks = cappedSeconds * BonusSpawner.tickStep();
            double expanseTime = Pacing.minExpanseTime();

            if (!Recalibration.isRecalibrating()) {
                coreGain.assign(Formulas.midCost(expanseTime))
                        .multiplyBy(ticks);
            } else if (elapsedSeconds > Recalibration.recalibrationTimer) {
                // Recalibration ends during the absence: averaged factor until it ends, full rate after
                double beforeTime = Recalibration.recalibrationTimer;
                // coreFactorF is read here before advanceRecalibration changes it; with a factor
                // of 4 and 1000 s left, the pre-end part is midCost × 2.5 × (10 / 4) = midCost ×
                // 6.25.
                double avgFactor = (Multipliers.coreFactorF + 1.0) / 2.0;
                coreGain.assign(Formulas.midCost(expanseTime))
                        .multiplyBy(avgFactor * (beforeTime * BonusSpawner.tickStep() / Multipliers.coreFactorF));
                Recalibration.advanceRecalibration(elapsedSeconds);
                // The capped seconds left after the timer ends earn the plain mid-cost rate and
                // are added on top.
                double afterTicks = (cappedSeconds - beforeTime) * BonusSpawner.tickStep();
                BigNumber afterGain = new BigNumber().assign(Formulas.midCost(expanseTime))
                        .multiplyBy(afterTicks);
                coreGain.add(afterGain);
            } else {
                // Recalibration still running at return: the factor is sampled before and after
                // advancing, and their mean, divided by the new factor, scales the whole uncapped
                // absence.
                double startRamp = Multipliers.coreFactorF;
                Recalibration.advanceRecalibration(elapsedSeconds);
                double avgRamp = (startRamp + Multipliers.coreFactorF) / 2.0;
                coreGain.assign(Formulas.midCost(expanseTime))
                        .multiplyBy(avgRamp * (elapsedSeconds * BonusSpawner.tickStep()
                                   / Multipliers.coreFactorF));
            }

            // Caps core gain at the current score, so the dialog's percentage of the pre-absence
            // score is at most 100%.
            if (coreGain.compareTo(Progress.score) > 0)
                coreGain.assign(Progress.score);

            if (Unlocks.labUnlocked) {
                dataGain.assign(Formulas.altGrowthCost(expanseTime))
                        .multiplyBy(ticks);
            }

            // Totals are updated before showWelcomeBack, which subtracts the gain from the new
            // totals to recover the pre-absence balances.
            Progress.addScore(coreGain);
            Progress.addBonusCurrency(dataGain);
            ResearchManager.advanceAll((long) elapsedSeconds);
            StateDefaults.onCreate();
            showWelcomeBack();
        }
    }

    private static void showWelcomeBack() {
        // No dialog while a mission is active or the game is busy, though the gains have already
        // been applied.
        if (MissionManager.active || GameMain.busy) return;

        // Under 1 core the gain is reset and no dialog appears; data is only checked once the core
        // gain qualifies.
        if (coreGain.compareTo(BigNumber.ONE) < 0) {
            coreGain.reset();
        } else {
            if (dataGain.compareTo(BigNumber.ONE) < 0) {
                dataGain.reset();
            }

            BigNumber lastScore = new BigNumber();
            BigNumber deltaNum = new BigNumber();
            com.badlogic.gdx.utils.Array<com.badlogic.gdx.graphics.g2d.TextureRegion> regions =
                    new com.badlogic.gdx.utils.Array<>(true, 8);

            summaryText = "";
            summaryDetail = "";
            summaryTail = "";

            summaryText = summaryText + "You were away for " + NumberFormat.formatDuration(elapsedSeconds);
            // Each appendNewline adds a line break to all three summary strings, keeping their
            // line counts equal.
            appendNewline();
            appendNewline();

            regions.add(GameRegions.Powercore_Activated);
            regions.add(GameRegions.Data_Refined);
            regions.add(GameRegions.XP);

            // The percentage is gain over (score − gain): with a score of 150 after adding 50, it
            // is 50 / 100 = 0.5.
            summaryText = summaryText + "+" + NumberFormat.formatBigCompact(coreGain) + " ("
                    + NumberFormat.formatPercentRange(
                    deltaNum.assign(coreGain).divide(
                    lastScore.assign(Progress.score).subtract(coreGain)).toDouble()) + ")";

            summaryText = summaryText + "   &   ";
            appendNewline();
            appendNewline();

            if (Unlocks.labUnlocked) {
                if (dataGain.compareTo(BigNumber.ZERO) > 0) {
                    summaryText = summaryText + "+" + NumberFormat.formatBigCompact(dataGain) + " ("
                            + NumberFormat.formatPercentRange(
                            deltaNum.assign(dataGain).divide(
                            lastScore.assign(Progress.bonus).subtract(dataGain)).toDouble()) + ")";
                } else {
                    summaryText = summaryText + "+" + NumberFormat.formatBigCompact(dataGain);
                }
                summaryText = summaryText + "   &   ";
                appendNewline();
                appendNewline();
            }

            if (Unlocks.levelsUnlocked) {
                summaryText = summaryText + "+" + NumberFormat.formatNumber(bonusGain);
                summaryText = summaryText + "   &   ";
                appendNewline();
                appendNewline();
            }

            summaryText = summaryText + "Core/Data gains based on Expanse Progress:";
            appendNewline();
            summaryText = summaryText + LevelStage.getVersionString();

            if (Unlocks.missionsUnlocked) {
                if (MissionState.phase == MissionState.MissionPhase.missionReady) {
                    appendNewline();
                    appendNewline();
                    appendNewline();
                    // The first mission ever, with missionsDone at 0, is worded as a Critical
                    // Mission.
                    if (MissionState.missionsDone == 0) {
                        summaryText = summaryText + "A Critical Mission is now available!";
                    } else {
                        summaryText = summaryText + "A Mission is now available!";
                    }
                } else if (MissionState.phase == MissionState.MissionPhase.missionCharging) {
                    appendNewline();
                    appendNewline();
                    appendNewline();
                    summaryText = summaryText + "Mission available in:";
                    appendNewline();
                    summaryText = summaryText + NumberFormat.formatDuration(MissionState.missionTimer);
                }
            }

            DialogController.skipDelays = true;
            DialogController.showTextWithPortraits("Welcome Back!", summaryText, regions);
            DialogController.elapsedTime += 0.5f;
        }
    }

    private static void appendNewline() {
        summaryDetail = summaryDetail + "\n";
        summaryText = summaryText + "\n";
        summaryTail = summaryTail + "\n";
    }
}
