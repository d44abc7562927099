/*
 * Holds the player's resource balances as static fields and keeps the HUD rows that show them up
 * to date. Each mutator changes a balance, refreshes the matching rows, and some also set a
 * FlagSnapshot flag. score and total are coupled: every method that changes score, apart from
 * reset, recomputes total as score raised to 0.8. applyTotals folds currency into score and
 * premium into bonus, while applyPenalty folds currency into score and then cuts score by a
 * fraction. reset must run before anything that touches currency, premium or bonus, since those
 * start null.
 */
package com.galtevik.idleninjaprime.game;

import com.galtevik.idleninjaprime.bay.Recalibration;
import com.galtevik.idleninjaprime.battle2.HudPanels;
import com.galtevik.idleninjaprime.core.BigNumber;

public class Progress {
    public static BigNumber premium;
    public static BigNumber bonus;
    public static int energy = 0;
    public static int reserve = 0;
    // Session tick counters are stored offset by -12345; the play-time getters remove the offset.
    public static long sessionTicks = 0L;
    public static int combo = 0;

    public static float timer = 0.0f;
    public static BigNumber currency;
    /**
     * Starts at 80 until reset replaces it with a fresh BigNumber.
     */
    public static BigNumber score = new BigNumber(80.0);
    public static int level = 0;
    public static int stage = 0;
    public static float baseline = 0.0f;
    public static BigNumber gold = new BigNumber();
    public static BigNumber cap = new BigNumber();
    public static long bonusSessionTicks = 0L;
    public static long totalTicks = 0L;
    public static long bonusTicks = 0L;
    public static BigNumber total = new BigNumber();

    public static void reset() {
        baseline = -10.0f;
        totalTicks = 0L;
        bonusTicks = 0L;
        currency = new BigNumber();
        premium = new BigNumber();
        bonus = new BigNumber();
        score = new BigNumber();
        timer = 0.0f;
        level = 0;
        stage = 0;
        combo = 0;
        reserve = 0;
        energy = 0;
        // Starting at -12345 makes getPlayTime and getBonusPlayTime report 0 right after a reset.
        sessionTicks = -12345L;
        bonusSessionTicks = -12345L;
    }

    public static void addEnergy(double amount) {
        // The sum is truncated toward zero, so 3 + 2.7 gives 5. Unlike spendEnergy, there is no
        // floor at zero here.
        energy = (int) (energy + amount);
        HudPanels.plasmaRow.refresh();
        FlagSnapshot.flagTwo = true;
    }

    public static void spendEnergy(int amount) {
        energy -= amount;
        if (energy < 0) energy = 0;
        HudPanels.plasmaRow.refresh();
        FlagSnapshot.flagTwo = true;
    }

    public static void addTicks(long ticks) {
        // totalTicks is floored at 0 and sessionTicks at the offset, so getPlayTime never drops
        // below zero even with negative input.
        totalTicks += ticks;
        if (totalTicks < 0L) totalTicks = 0L;
        sessionTicks += ticks;
        if (sessionTicks < -12345L) sessionTicks = -12345L;
        HudPanels.shardsRow.refresh();
    }

    public static void addPremium(BigNumber amount) {
        premium.add(amount);
        HudPanels.rawDataRow.refresh();
    }

    public static void applyTotals() {
        score.add(currency);
        // total is score to the power 0.8, so a score of 1e10 gives a total of 1e8.
        total.assign(score).pow(0.8);
        currency.reset();
        HudPanels.powercoreActive.refresh();
        HudPanels.powercoreDepleted.refresh();
        HudPanels.depletedRowA.refresh();
        HudPanels.depletedRowB.refresh();

        bonus.add(premium);
        premium.reset();
        HudPanels.refinedDataRow.refresh();
        HudPanels.rawDataRow.refresh();
    }

    public static void applyPenalty(double fraction) {
        score.add(currency);
        currency.setValue(0.0);
        // A fraction of 0.25 keeps 75% of score; a fraction above 1 would make score negative, and
        // the next step clamps it to 0.
        score.multiplyBy(1.0 - fraction);
        if (score.compareTo(BigNumber.ZERO) < 0) {
            score.setValue(0.0);
        }
        total.assign(score).pow(0.8);
        HudPanels.powercoreActive.refresh();
        HudPanels.powercoreDepleted.refresh();
        HudPanels.depletedRowA.refresh();
        HudPanels.depletedRowB.refresh();
        // The target level is recomputed only after score and total have settled.
        Recalibration.computeTargetLevel();
    }

    public static void addBonusCurrency(BigNumber amount) {
        bonus.add(amount);
        HudPanels.refinedDataRow.refresh();
        FlagSnapshot.flagOne = true;
    }

    public static void subtractBonus(BigNumber amount) {
        bonus.subtract(amount);
        if (bonus.compareTo(BigNumber.ZERO) < 0) {
            bonus.setValue(0.0);
        }
        HudPanels.refinedDataRow.refresh();
        FlagSnapshot.flagOne = true;
    }

    public static long getPlayTime() {
        return sessionTicks + 12345L;
    }

    public static void addBonusTicks(long ticks) {
        bonusTicks += ticks;
        if (bonusTicks < 0L) bonusTicks = 0L;
        bonusSessionTicks += ticks;
        if (bonusSessionTicks < -12345L) bonusSessionTicks = -12345L;
        HudPanels.shardsRow.refresh();
    }

    public static void logState() {
        // The field order here fixes the layout of the saved "resources" entry. The session
        // counters are written with their offset still applied.
        String line = "" + score;
        line += "@" + currency;
        line += "@" + bonus;
        line += "@" + premium;
        line += "@" + sessionTicks;
        line += "@" + bonusSessionTicks;
        line += "@" + energy;
        line += "@" + combo;
        line += "@" + reserve;
        SaveWriter.appendEntry("resources", line);
    }

    public static long getBonusPlayTime() {
        return bonusSessionTicks + 12345L;
    }

    public static void multiplyScore(double multiplier) {
        score.multiplyBy(multiplier);
        total.assign(score).pow(0.8);
        HudPanels.powercoreActive.refresh();
        HudPanels.strengthRow.refresh();
    }

    public static void addCurrency(BigNumber amount) {
        currency.add(amount);
        HudPanels.powercoreDepleted.refresh();
        HudPanels.depletedRowA.refresh();
        HudPanels.depletedRowB.refresh();
    }

    public static void incrementCombo() {
        combo++;
    }

    public static void addScore(BigNumber amount) {
        score.add(amount);
        total.assign(score).pow(0.8);
        HudPanels.powercoreActive.refresh();
        HudPanels.strengthRow.refresh();
    }

    public static void setScore(BigNumber amount) {
        score.assign(amount);
        total.assign(score).pow(0.8);
        HudPanels.powercoreActive.refresh();
        HudPanels.strengthRow.refresh();
    }

    public static void setBonus(BigNumber amount) {
        bonus.assign(amount);
        HudPanels.refinedDataRow.refresh();
        FlagSnapshot.flagOne = true;
    }
}
