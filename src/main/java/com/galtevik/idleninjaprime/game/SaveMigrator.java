/*
 * Upgrades loaded save data step by step. Each block runs when the saved version is below its
 * threshold, so an old save passes through every later block in order; for example, version 9 runs
 * every block from below 10 up to below 21. Only the version 3 block needs an exact match, and the
 * cheese-wheel ship grant runs on every call. Several blocks end by recalculating bonuses and
 * rebuilding multipliers, so later blocks read updated values.
 */
package com.galtevik.idleninjaprime.game;

import com.galtevik.idleninjaprime.ancient.AncientRegistry;
import com.galtevik.idleninjaprime.bay.Recalibration;
import com.galtevik.idleninjaprime.billing.BillingManager;
import com.galtevik.idleninjaprime.skins.SkinRegistry;
import com.galtevik.idleninjaprime.core.BigNumber;
import com.galtevik.idleninjaprime.gemroll.Mastery;
import com.galtevik.idleninjaprime.progress.MissionManager;
import com.galtevik.idleninjaprime.progress.Pacing;
import com.galtevik.idleninjaprime.progress.SaveData;
import com.galtevik.idleninjaprime.progress.Unlocks;
import com.galtevik.idleninjaprime.research.ResearchRegistry;
import com.galtevik.idleninjaprime.analytics.RunState;
import com.galtevik.idleninjaprime.world.GameState;
import com.galtevik.idleninjaprime.upgrade.bonus.UpgradeBonus;

class SaveMigrator
{
    public static void migrate(int version)
    {
        if (version == 3)
        {
            AncientRegistry.updateAncients();
            // combo is phase times 4 plus the planet capped at 4: phase 2, planet 7 gives 8 + 4 =
            // 12.
            Progress.combo = SaveData.phase * 4 + Math.min(SaveData.planet, 4);
        }

        if (version < 7)
        {
            BillingManager.refreshInventory();
        }

        if (version < 10)
        {
            RunState.pending.reset();
            RunState.copyFrom(RunState.pending);
        }

        if (version < 11)
        {
            for (int i = 0; i < 4; i++)
            {
                SaveData.upgrades[i] = 0;
            }
        }

        if (version < 12)
        {
            BigNumber k1 = new BigNumber();
            for (int i = 0; i < 5; i++)
            {
                // When boosts exceed the fixed cost (a positive compareTo result), score is
                // multiplied by their ratio; this check runs in each of five passes.
                if(GameState.upgradeBoosts.compareTo(Formulas.fixedCost()) > .5)
                {
                    k1.assign(GameState.upgradeBoosts).divide(Formulas.fixedCost());
                    Progress.setScore(Progress.score.multiply(k1));
                }
            }
            Unlocks.purposeUnlocked = true;
            Unlocks.manualUnlocked = true;
            Unlocks.fusionUnlocked = true;
            Unlocks.skill4Unlocked = true;
        }

        if (version < 13)
        {
            for (int i = 0; i < 6; i++)
            {
                // Level 6 moves to 7 and levels 7 or higher gain 2, so 7 becomes 9; levels below 6
                // are unchanged.
                if(Mastery.all[i].level == 6)
                {
                    Mastery.all[i].level += 1;
                }
                else if (Mastery.all[i].level >= 7)
                {
                    Mastery.all[i].level += 2;
                }
            }
        }

        if(version < 14)
        {
            // factor equals (1.25/1.1)^a times (1.5/1.25)^b for the two research levels: a = 1, b
            // = 0 gives about 1.136, and each mastery's xp is divided by it.
            double factor = (Math.pow(1.25, ResearchRegistry.researchSlot10.level) *
                    Math.pow(1.5, ResearchRegistry.researchSlot11.level)) /
                    (Math.pow(1.1, ResearchRegistry.researchSlot10.level) *
                            Math.pow(1.25, ResearchRegistry.researchSlot11.level));
            for (int i = 0; i < 6; i++)
            {
                Mastery.all[i].xp /= factor;
            }
        }
        // Runs for any version, so owning shop slot 2 always grants the cheese-wheel ship.
        if(BillingManager.shopSlotsUnlocked[2])
        {
            SkinRegistry.findShip("Cheese Wheel Ship").owned = true;
        }

        if(version < 15)
        {
            // A save on the "Blank" mission is moved to "OKS", with index, selected and current
            // kept consistent.
            if(MissionManager.current.name.equals("Blank"))
            {
                MissionManager.index = MissionManager.indexOf("OKS");
                MissionManager.selected = MissionManager.missions.get(MissionManager.index);
                MissionManager.current = MissionManager.selected;
            }
        }

        if (version < 16)
        {
            int centTarget = (int) UpgradeBonus.tierForTime(Pacing.expanseTime());
            int maxP = 1;
            int largest = 0;
            // Finds the highest level and the largest level below it: levels 10, 8, 8, 3, 1, 1
            // give maxP 10 and largest 8.
            for (int i = 0; i < 6; i++)
            {
                if(Mastery.all[i].level > maxP)
                {
                    largest = maxP; //shift older value down
                    maxP = Mastery.all[i].level;
                }
                else if (Mastery.all[i].level > largest && Mastery.all[i].level < maxP)
                {
                    largest = Mastery.all[i].level;
                }
            }
            // Every mastery is raised so that runner-up reaches centTarget: target 12 with largest
            // 8 adds 4 to all six. Negative differences become 0, so levels never drop.
            int diff = centTarget - largest;
            diff = Math.max(diff, 0);
            for (int i = 0; i < 6; i++)
            {
                Mastery.all[i].level += diff;
            }

            UpgradeBonus.recalculateBonuses();

            Multipliers.resetAndRebuild();
        }

        if (version < 17)
        {
            UpgradeBonus.recalculateBonuses();
            Multipliers.resetAndRebuild();
        }

        if (version < 20)
        {
            UpgradeBonus.recalculateBonuses();
            Multipliers.resetAndRebuild();
            // Resets currency, then derives both score and the recalibration level from the same
            // elapsed expanse time.
            double elapsed = Pacing.expanseTime();
            Progress.currency.reset();
            Progress.setScore(Formulas.rampCost(elapsed));
            Recalibration.completedLevel = (int) Recalibration.levelAtTime(elapsed);
            Recalibration.resetTimer();
        }

        if (version < 21)
        {
            // Only saves with a completed recalibration level get the 4-level shift and a rebuild.
            if (Recalibration.completedLevel > 0)
            {
                Recalibration.completedLevel += 4;
                Multipliers.resetAndRebuild();
            }
        }
    }
}
