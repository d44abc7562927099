/*
 * Records one run for analytics: a multiplier, a scaled base total, a bonus, and for each of six
 * loadout entries a skill, a cooldown, a count and six gem levels. captureState reads the base
 * total and the per-slot data from global game state. captureMercs reads only the per-slot data,
 * multiplier and bonus. reset clears the numbers but keeps the skills. serialize flattens
 * everything into an '@'-separated string.
 */
package com.galtevik.idleninjaprime.analytics;

import com.galtevik.idleninjaprime.core.BigNumber;
import com.galtevik.idleninjaprime.game.Multipliers;
import com.galtevik.idleninjaprime.game.Progress;
import com.galtevik.idleninjaprime.game.ProgressTicker;
import com.galtevik.idleninjaprime.gemroll.Mastery;
import com.galtevik.idleninjaprime.gemroll.SkillState;
import com.galtevik.idleninjaprime.loadout.LoadoutManager;

public class RunSnapshot {
    public SkillState[] mercs;
    public String saveString;
    public int[] counts;
    public BigNumber total;
    public double multiplier;
    public BigNumber[] cooldowns;
    public double bonus;
    public int[][] upgrades;

    /**
     * Six slots with zeroed counts, zero multiplier and bonus, and fresh BigNumbers; mercs stays
     * null until a capture fills it.
     */
    public RunSnapshot() {
        this.mercs = new SkillState[6];
        this.upgrades = new int[6][6];
        this.cooldowns = new BigNumber[6];
        this.counts = new int[6];
        this.saveString = "";
        this.bonus = 0.0;
        this.multiplier = 0.0;
        for (int i = 0; i < 6; i++) {
            this.cooldowns[i] = new BigNumber();
        }
        this.total = new BigNumber();
        for (int i = 0; i < 6; i++) {
            this.counts[i] = 0;
        }
    }

    // Fills `currentBase` with the base value scaled by the lowest mastery damage/cooldown product
    public static void applyBaseStats(BigNumber currentBase) {
        // Computes mainAccumulator * Progress.total * totalFactor * 1000 in the given
        // BigNumber.
        currentBase.assign(Multipliers.mainAccumulator).multiply(Progress.total).multiplyBy(Multipliers.totalFactor).multiplyBy(1000.0);
        // Keeps the smallest damageBonus*cdBonus product over the six Mastery entries, starting
        // from entry 0; e.g. products 1.2, 0.9 and 1.5 give 0.9.
        double effect = Mastery.all[0].damageBonus * Mastery.all[0].cdBonus;
        for (int i = 1; i < 6; i++) {
            if ((Mastery.all[i].damageBonus * Mastery.all[i].cdBonus) < effect) {
                effect = Mastery.all[i].damageBonus * Mastery.all[i].cdBonus;
            }
        }
        currentBase.multiplyBy(effect);
    }

    //Sets the snapshot data to the values from the current run
    public void captureState() {
        // Floors the multiplier at 1, so an accumulatedAmount of 0.4 is stored as 1.0.
        this.multiplier = Math.max(1.0f, ProgressTicker.accumulatedAmount);
        RunSnapshot.applyBaseStats(this.total);
        for (int i = 0; i < 6; i++) {
            // mercs holds a reference to each entry's live skill object, so later changes to it
            // show through, while the gem levels below are copied as ints.
            this.mercs[i] = LoadoutManager.entries.get(i).behavior.skill;
            this.cooldowns[i].assign(LoadoutManager.entries.get(i).casterRef.bufferB);
            this.counts[i] = LoadoutManager.entries.get(i).casterRef.slotOrder;
            for (int j = 0; j < 6; j++) {
                this.upgrades[i][j] = this.mercs[i].gemLevels[j];
            }
        }
        // Computes (currency + score)^0.8 / Progress.total - 1 with the static BigNumber.total as
        // the working value, which overwrites it; if the power equals Progress.total, the bonus is
        // 0.
        this.bonus = BigNumber.total.assign(Progress.currency).add(Progress.score).pow(0.8).divide(Progress.total).toDouble() - 1.0;
    }

    /**
     * Same per-slot capture, multiplier and bonus as captureState, but total is left as it was.
     */
    public void captureMercs() {
        this.multiplier = Math.max(1.0f, ProgressTicker.accumulatedAmount);
        for (int i = 0; i < 6; i++) {
            this.mercs[i] = LoadoutManager.entries.get(i).behavior.skill;
            this.cooldowns[i].assign(LoadoutManager.entries.get(i).casterRef.bufferB);
            this.counts[i] = LoadoutManager.entries.get(i).casterRef.slotOrder;
            for (int j = 0; j < 6; j++) {
                this.upgrades[i][j] = this.mercs[i].gemLevels[j];
            }
        }
        this.bonus = BigNumber.total.assign(Progress.currency).add(Progress.score).pow(0.8).divide(Progress.total).toDouble() - 1.0;
    }

    /**
     * Back to the empty values of a new snapshot. mercs and upgrades take the current loadout, so
     * serialize has a skill for every slot.
     */
    public void reset() {
        // captureMercs runs first so every mercs entry is set; the multiplier and bonus it sets
        // are cleared right after.
        captureMercs();
        this.multiplier = 0.0;
        this.bonus = 0.0;
        this.total.reset();
        for (int i = 0; i < 6; i++) {
            this.cooldowns[i].reset();
            this.counts[i] = 0;
        }
    }

    // Serializes run data into a compact string using '@' as separator
    public String serialize() {
        // Order: multiplier, total, then for each of six slots level, cooldown, count and six
        // upgrades, then bonus, giving 2 + 6*9 + 1 = 57 fields; every mercs entry must be
        // non-null.
        String str = "" + this.multiplier;
        str = str + "@" + this.total;
        for (int i = 0; i < 6; i++) {
            str = str + "@" + this.mercs[i].level;
            str += "@" + this.cooldowns[i];
            str += "@" + this.counts[i];
            for (int j = 0; j < 6; j++) {
                str = str + "@" + this.upgrades[i][j];
            }
        }
        str += "@" + this.bonus;
        return str;
    }
}
