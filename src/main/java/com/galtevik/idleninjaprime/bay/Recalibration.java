package com.galtevik.idleninjaprime.bay;

import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idleninjaprime.battle2.HudPanels;
import com.galtevik.idleninjaprime.battle2.RecalibrationHud;
import com.galtevik.idleninjaprime.battle2.StatLabel;
import com.galtevik.idleninjaprime.save2.Analytics;
import com.galtevik.idleninjaprime.core.BigNumber;
import com.galtevik.idleninjaprime.effect.Effect;
import com.galtevik.idleninjaprime.effect.EffectManager;
import com.galtevik.idleninjaprime.effect.TimedEffect;
import com.galtevik.idleninjaprime.effects.ChargeEffect;
import com.galtevik.idleninjaprime.effects.actions.OpenMenuAction;
import com.galtevik.idleninjaprime.game.Formulas;
import com.galtevik.idleninjaprime.game.Multipliers;
import com.galtevik.idleninjaprime.game.Progress;
import com.galtevik.idleninjaprime.chestreveal.NotificationType;
import com.galtevik.idleninjaprime.progress.Pacing;
import com.galtevik.idleninjaprime.progress.Unlocks;
import com.galtevik.idleninjaprime.screendim.ScreenManager;
import com.galtevik.idleninjaprime.analytics.RunState;

public class Recalibration {
    public static double timeOffset = 1.0;
    /**
     * Shared scratch value: costForLevel assigns into it on every call, so its result should be
     * read before calling again.
     */
    private static BigNumber baseCost = new BigNumber();
    public static int completedLevel, targetLevel, hackCount;
    public static double recalibrationTimer;

    public static BigNumber costForLevel(double level) {
        double cumulativeTime = timeForLevel(level) + 0.0;
        return baseCost.assign(Formulas.rampCost(cumulativeTime)).divide(Multipliers.bayAccumulator)
                .multiplyBy(Multipliers.bayCostMultiplierAt(cumulativeTime));
    }

    public static void reset() {
        // Since 57600 is 4 × 14400, this makes timeForLevel(4) equal Pacing.cumulativeTime(0,
        // 3.0).
        timeOffset = Pacing.cumulativeTime(0, 3.0) - 57600.0;
        completedLevel = 0;
        recalibrationTimer = -1.0;
        hackCount = 0;
    }

    public static double timeForLevel(double level) {
        return 14400.0 * level + timeOffset;
    }

    // Finds the highest affordable level, refining the step size on each pass.
    public static void computeTargetLevel() {
        // Trace with completedLevel 0 and costs below the score up to level 237. Steps of 100 stop
        // at 300 and back off to 200; steps of 10 stop at 240 and back off to 230; steps of 1 stop
        // at 238 and back off to 237. The final 0.1 × 10 then adds 1, giving 238, the first level
        // whose cost is not below the score. The search relies on cost rising with level.
        targetLevel = completedLevel;
        // If the score does not exceed the current level's cost, targetLevel stays equal to
        // completedLevel and hasPendingLevels returns false.
        if (Progress.score.compareTo(costForLevel(completedLevel)) > 0) {
            float granularity = 100.0F;

            for (int i = 0; i < 3; i++) {
                while (costForLevel(targetLevel).compareTo(Progress.score) < 0) {
                    targetLevel = (int) (targetLevel + granularity);
                }

                targetLevel = (int) (targetLevel - granularity);
                granularity /= 10.0F;
            }

            targetLevel = (int) (targetLevel + granularity * 10.0F);
        }
    }

    public static double levelAtTime(double timeSeconds) {
        return Math.max((timeSeconds - timeOffset) / 14400.0, 0.0);
    }

    public static void completeRecalibration() {
        // RunState.coins keeps the highest score seen before the totals and the penalty are
        // applied.
        if (Progress.score.compareTo(RunState.coins) > 0) {
            RunState.coins.assign(Progress.score);
        }

        // Read before completedLevel moves, since chargeRate measures the jump from it.
        double rate = chargeRate();
        completedLevel = targetLevel;
        Progress.applyTotals();
        Progress.applyPenalty(rate);
        recalibrationTimer = 0.0;
        Multipliers.refreshTrainingFactor();
        // The score is floored at 100 after the penalty.
        if (Progress.score.compareToDouble(100.0) < 0) {
            Progress.setScore(new BigNumber(100.0));
        }

        Multipliers.refreshLabFactor();
        Multipliers.refreshCoreBase();
        HudPanels.strengthRow.refresh();
        hackCount = 0;
        int effectCount = EffectManager.hudEffects.size;

        // Each finished POWER effect on the HUD has its data cut to a tenth.
        for (int i = 0; i < effectCount; i++) {
            Effect effect = EffectManager.hudEffects.get(i);
            if (effect.isFinished() && ((TimedEffect)effect).type == StatLabel.POWER) {
                ((TimedEffect)effect).effectData.multiplyBy(0.1);
            }
        }
    }

    public static double powerBoost(double level) {
        return Analytics.boostsDisabled ? 1.0 : Math.pow(1.1, level);
    }

    public static void cancelRecalibration() {
        // The cost is taken before resetTimer, because getHackCost returns the idle price of 100
        // once the timer is -1.
        Progress.addBonusTicks(-getHackCost());
        resetTimer();
        SuperchargeBay.updateAll();
    }

    public static double currentBoost() {
        return powerBoost((double)completedLevel);
    }

    public static double boostAtTime(double timeSeconds) {
        return powerBoost(levelAtTime(timeSeconds));
    }

    public static double currentSpeedBoost() {
        return speedBoost((double)completedLevel);
    }

    public static double speedBoost(double level) {
        return Analytics.boostsDisabled ? 1.0 : Math.pow(1.06, level);
    }

    public static double chargeRate() {
        // The rate grows with the size of the jump: 0.2 for one level or none, 0.4 for two, 0.6
        // for three and 0.7 for four or more.
        return targetLevel <= completedLevel + 1 ? 0.2
                : (targetLevel == completedLevel + 2 ? 0.4 : (targetLevel == completedLevel + 3 ? 0.6 : 0.7));
    }

    public static double rateAtTime(double timeSeconds) {
        return speedBoost(levelAtTime(timeSeconds));
    }

    public static void tryStartRecalibration() {
        // Acts only while a recalibration is running: it advances the timer by 180 seconds and,
        // the first time, unlocks skill 4 and shows its tutorial.
        if (isRecalibrating()) {
            tickTimer(180.0);
            if (!Unlocks.skill4Unlocked) {
                Unlocks.skill4Unlocked = true;
                NotificationType.tutorial.trigger("Recalibration");
            }
        }
    }

    public static void advanceRecalibration(double deltaSeconds) {
        if (isRecalibrating()) {
            tickTimer(deltaSeconds);
            // Each tick has a small random chance of spawning a charge effect.
            if (MathUtils.randomBoolean(0.071428575F)) {
                new ChargeEffect(OpenMenuAction.INSTANCE);
            }
        }
    }

    public static void resetTimer() {
        recalibrationTimer = -1.0;
        Multipliers.refreshTrainingFactor();
    }

    private static void tickTimer(double deltaSeconds) {
        double prevFactor = Multipliers.coreFactorF;
        recalibrationTimer += deltaSeconds;
        // At 18000 seconds the run ends, and the bay screen is refreshed only when it is the
        // current background.
        if (recalibrationTimer >= 18000.0) {
            resetTimer();
            if (ScreenManager.current.background == ScreenManager.Screen.bay) {
                SuperchargeBay.updateAll();
            }
        } else {
            Multipliers.refreshTrainingFactor();
            // The token icon is refreshed only when the factor actually changed on this tick.
            if (Multipliers.coreFactorF != prevFactor) {
                RecalibrationHud.refreshTokenIcon();
            }
        }
    }

    public static boolean isRecalibrating() {
        return recalibrationTimer >= 0.0;
    }

    public static boolean hasPendingLevels() {
        return targetLevel > completedLevel;
    }

    public static boolean canAffordHack() {
        return Progress.bonusTicks >= getHackCost();
    }

    // Drops from 100 to 25 as the recalibration timer runs out.
    public static int getHackCost() {
        if (!isRecalibrating()) {
            return 100;
        } else {
            // Example: with the timer at 9000 seconds, (1 − 0.5) × 75 = 37.5 truncates to 37, so
            // the cost is 62; at 0 seconds it is the full 100.
            int elapsedCost = (int) Math.max(0.0, (1.0 - recalibrationTimer / 18000.0) * 75.0);
            return elapsedCost + 25;
        }
    }
}
