/*
 * Static timers, chances and strategies that decide which floating drops appear during play.
 * update takes the elapsed time and, once its gates pass, advances dropTimer and spawnTimer, may
 * spawn a capsule, then runs the current spawnStrategy and the fixed-rate drops. spawnPair rolls
 * enemy drops and zeroes dropChance, which reopens the dropChance gates in update and
 * spawnRareDrop. updateRareChances and updateHazardChance turn daily counters into the chances
 * read here, and the two build methods derive scaled BigNumber values from game state.
 */
package com.galtevik.idleninjaprime.effects;

import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idleninjaprime.ai.Enemy;
import com.galtevik.idleninjaprime.battle.BattleManager;
import com.galtevik.idleninjaprime.core.BigNumber;
import com.galtevik.idleninjaprime.effects.actions.AddCounterAction;
import com.galtevik.idleninjaprime.effects.actions.AddSecondCounterAction;
import com.galtevik.idleninjaprime.effects.actions.AddThirdCounterAction;
import com.galtevik.idleninjaprime.effects.actions.OpenNinjaAction;
import com.galtevik.idleninjaprime.effects.actions.OpenPageAction;
import com.galtevik.idleninjaprime.effects.actions.OpenPanelAction;
import com.galtevik.idleninjaprime.effects.actions.ShowCostDialogAction;
import com.galtevik.idleninjaprime.effects.actions.ShowCostDialogFalseAction;
import com.galtevik.idleninjaprime.game.DailyCounters;
import com.galtevik.idleninjaprime.game.GameMain;
import com.galtevik.idleninjaprime.game.Multipliers;
import com.galtevik.idleninjaprime.loadout.LoadoutManager;
import com.galtevik.idleninjaprime.progress.Callback;
import com.galtevik.idleninjaprime.progress.MissionManager;
import com.galtevik.idleninjaprime.progress.SaveData;
import com.galtevik.idleninjaprime.progress.Unlocks;
import com.galtevik.idleninjaprime.save2.Analytics;
import com.galtevik.idleninjaprime.atlas.CameraController;
import com.galtevik.idleninjaprime.battle2.EnemyDropEffect;
import com.galtevik.idleninjaprime.world.GameState;
import com.galtevik.idleninjaprime.world.LocationType;

public class DropSpawner {

    /**
     * dropChance gates spawning: update stops at 10 or more and spawnRareDrop at 20 or more;
     * buildRateText caps it at 5, and spawnPair resets it to 0.
     */
    public static double dropChance = 5;
    /**
     * Grows by delta in update; while it is above 0 hasBonus is true, and spawning an
     * OpenNinjaAction drop in a strategy sets it back to 0.
     */
    public static double dropTimer = 5;

    public static float critChance = 0.2f;
    public static float dodgeChance = 0.2f;
    /**
     * Time since the last capsule; a capsule needs it above 15 together with a successful
     * hazardChance roll.
     */
    public static float spawnTimer = 0;
    /**
     * Grows by Multipliers.loadoutFactorC per update call, not per second; at 45 it resets and
     * spawns a stack-1 drop.
     */
    public static float bonusTimer = 0;

    public static float rareChance = 0;
    public static float hazardChance = 0;
    public static float uncommonChance = 0;

    private static boolean hasBonus() {
        return DropSpawner.dropTimer > 0;
    }

    /**
     * Has no initializer, so a Callback such as one of the strategies below must be assigned
     * before update reaches its run call.
     */
    public static Callback spawnStrategy;

    public static Callback defaultStrategy = new Callback() {
        @Override
        public void run() {
            // Half the rolls give a ChargeEffect and half a ShadowBurstEffect. Within a charge, 1%
            // is OpenPageAction; otherwise, with a bonus pending, 10% is OpenNinjaAction (about
            // 9.9% of all charges), and the rest split evenly between the two cost-dialog actions.
            if (MathUtils.randomBoolean()) {
                ChargeEffect drop;
                if (MathUtils.randomBoolean(0.01f)) {
                    drop = new ChargeEffect(OpenPageAction.INSTANCE);
                } else if (DropSpawner.hasBonus() && MathUtils.randomBoolean(0.1f)) {
                    DropSpawner.dropTimer = 0;
                    drop = new ChargeEffect(OpenNinjaAction.INSTANCE);
                } else {
                    if (MathUtils.random(0, 1) == 0) {
                        drop = new ChargeEffect(ShowCostDialogFalseAction.INSTANCE);
                    } else {
                        drop = new ChargeEffect(ShowCostDialogAction.INSTANCE);
                    }
                }
            } else {
                new ShadowBurstEffect();
            }
        }
    };

    public static Callback waveStrategy = new Callback() {
        @Override
        public void run() {
            if (MathUtils.randomBoolean()) {
                ChargeEffect drop;
                if (MathUtils.randomBoolean(0.01f)) {
                    drop = new ChargeEffect(OpenPageAction.INSTANCE);
                } else if (DropSpawner.hasBonus() && MathUtils.randomBoolean(0.1f)) {
                    DropSpawner.dropTimer = 0;
                    drop = new ChargeEffect(OpenNinjaAction.INSTANCE);
                } else {
                    // random(0, 2) is inclusive, so each of the three actions gets a third.
                    int i = MathUtils.random(0, 2);
                    if (i == 0) {
                        drop = new ChargeEffect(ShowCostDialogAction.INSTANCE);
                    } else if (i == 1) {
                        drop = new ChargeEffect(ShowCostDialogFalseAction.INSTANCE);
                    } else if (i == 2) {
                        drop = new ChargeEffect(OpenPanelAction.INSTANCE);
                    }
                }
            } else {
                // n is drawn inclusively between 1 and slotCount - 1.
                int n = MathUtils.random(1, LoadoutManager.slotCount - 1);
                ShadowBurstEffect drop = new ShadowBurstEffect(n);
                // Occasional burst of extra drops, each further one less likely
                if (GameState.currentLevel < SaveData.ratio && MathUtils.randomBoolean(1f / 72f)) {
                    drop = new ShadowBurstEffect(n);
                    int c = 0;
                    while (MathUtils.randomBoolean(1f / (3f + c))) {
                        drop = new ShadowBurstEffect(n);
                        c += 1;
                    }
                }
            }
        }
    };

    public static Callback cycleStrategy = new Callback() {
        @Override
        public void run() {
            if (MathUtils.randomBoolean()) {
                ChargeEffect drop;
                // There is no OpenPageAction roll here; with a bonus pending a quarter of charges
                // are OpenNinjaAction, and all others are ShowCostDialogAction.
                if (DropSpawner.hasBonus() && MathUtils.randomBoolean(0.25f)) {
                    DropSpawner.dropTimer = 0;
                    drop = new ChargeEffect(OpenNinjaAction.INSTANCE);
                } else {
                    drop = new ChargeEffect(ShowCostDialogAction.INSTANCE);
                }
            } else {
                new ShadowBurstEffect();
            }
        }
    };

    /**
     * Spawns at most one stack-1 rare charge when the gates pass; the skills roll comes first, so
     * with both unlocked the shop roll runs only if the rareChance roll fails.
     */
    public static void spawnRareDrop() {
        if (DropSpawner.dropChance >= 20) {
            return;
        }
        if (BattleManager.isDead()) {
            return;
        }
        if (MissionManager.active) {
            return;
        }
        if (GameMain.busy) {
            return;
        }
        if (GameState.locationType == LocationType.mission && CameraController.atTarget) {
            return;
        }

        ChargeEffect drop = null;
        if (Unlocks.skillsUnlocked && MathUtils.randomBoolean(DropSpawner.rareChance)) {
            drop = new ChargeEffect(AddThirdCounterAction.INSTANCE);
        } else if (Unlocks.shopUnlocked && MathUtils.randomBoolean(DropSpawner.uncommonChance)) {
            drop = new ChargeEffect(AddCounterAction.INSTANCE);
        }
        if (drop != null) {
            drop.stack = 1;
        }
    }

    /**
     * Gates that return early leave all timers untouched. Capsule spawning and spawnTimer run
     * before the mission/camera gate, so capsules can still appear there while strategies, panel
     * drops and the bonus timer pause.
     */
    public static void update(double delta) {
        if (Analytics.optedOut) {
            return;
        }
        if (Analytics.debugMode) {
            return;
        }
        if (DropSpawner.dropChance >= 10) {
            return;
        }
        if (BattleManager.isDead()) {
            return;
        }
        if (MissionManager.active) {
            return;
        }
        if (GameMain.busy) {
            return;
        }
        DropSpawner.dropTimer += delta;

        // The random roll is evaluated before itemsUnlocked is checked; a success while spawnTimer
        // is 15 or below spawns nothing.
        if (MathUtils.randomBoolean(DropSpawner.hazardChance * Multipliers.loadoutFloatB) && Unlocks.itemsUnlocked) {
            if (DropSpawner.spawnTimer > 15) {
                DropSpawner.spawnTimer = 0;
                DropSpawner.spawnCapsule();
            }
        }
        // Advances on every call that passes the gates, even when the roll fails; after a spawn it
        // restarts from delta.
        DropSpawner.spawnTimer += delta;

        if (GameState.locationType == LocationType.mission && CameraController.atTarget) {
            return;
        }

        // A 10% chance per call, scaled by loadoutFloatB, runs the current strategy, so the spawn
        // rate depends on how often update is called.
        if (MathUtils.randomBoolean(0.1f * Multipliers.loadoutFloatB)) {
            DropSpawner.spawnStrategy.run();
        }

        // About 1.6% per call once levels are unlocked.
        if (MathUtils.randomBoolean(0.016f) && Unlocks.levelsUnlocked) {
            new ChargeEffect(OpenPanelAction.INSTANCE);
        }
        DropSpawner.bonusTimer += Multipliers.loadoutFactorC;
        if (DropSpawner.bonusTimer >= 45) {
            DropSpawner.bonusTimer = 0;
            // The stack-1 drop is AddSecondCounterAction once the lab is unlocked, otherwise
            // ShowCostDialogAction.
            if (Unlocks.labUnlocked) {
                new ChargeEffect(AddSecondCounterAction.INSTANCE).stack = 1;
            } else {
                new ChargeEffect(ShowCostDialogAction.INSTANCE).stack = 1;
            }
        }
    }

    /**
     * Rolls crit and dodge independently, each scaled by spawnRate; with spawnRate 1 both hit 4%
     * of the time, and two EnemyDropEffects are made, the false one first.
     */
    public static void spawnPair(Enemy enemy) {
        if (Analytics.optedOut) {
            return;
        }
        boolean crit = MathUtils.randomBoolean(DropSpawner.critChance * GameState.currentState.spawnRate);
        boolean dodge = MathUtils.randomBoolean(DropSpawner.dodgeChance * GameState.currentState.spawnRate);
        if (crit && dodge) {
            new EnemyDropEffect(enemy, false);
            new EnemyDropEffect(enemy, true);
        } else if (crit) {
            new EnemyDropEffect(enemy, true);
        } else if (dodge) {
            new EnemyDropEffect(enemy, false);
        }
        // The reset happens whatever the rolls gave, reopening the dropChance gates.
        DropSpawner.dropChance = 0;
    }

    /**
     * MathUtils.random(24) returns 0..24 inclusive, 25 values: 0 gives 3 (4%), 1..5 give 2 (20%),
     * and 6..24 give 1 (76%).
     */
    public static int rollCount() {
        int i = MathUtils.random(24);
        if (i == 0) {
            return 3;
        } else if (i > 5) {
            return 1;
        }
        return 2;
    }

    /**
     * Builds a type as kind * 10 + t, the same form ItemLoader gives instances (kind * 10 +
     * duration); for example, kind 4 with t 2 gives 42. While levels are locked kind 7 is never
     * returned, and the other nine kinds are equally likely.
     */
    public static int randomType(int t) {
        int i = MathUtils.random(9);
        // Type 7 is rerolled until levels are unlocked
        if (!Unlocks.levelsUnlocked) {
            while (i == 7) {
                i = MathUtils.random(9);
            }
        }
        return i * 10 + t;
    }

    public static void updateRareChances() {
        // Each count divides the chance by 1.1, capped at 20 counts: 0 gives 1.0, 5 gives about
        // 0.62, and 20 or more gives about 0.149.
        DropSpawner.rareChance = 1 / (float) Math.pow(1.1, Math.min(DailyCounters.runCount, 20));
        DropSpawner.uncommonChance = 1 / (float) Math.pow(1.1, Math.min(DailyCounters.missionCount, 20));
    }

    public static void updateHazardChance() {
        // battleCount 0 gives 1/600 per roll and 1 gives 1/1200, with each further count halving
        // it again; update multiplies it by loadoutFloatB.
        DropSpawner.hazardChance = 1 / (600 * (float) Math.pow(2, DailyCounters.battleCount));
    }

    private static void spawnCapsule() {
        // rollCount supplies the last digit, so capsules carry digits 1 to 3, matching the three
        // capsule sprites in CapsuleDrop.
        CapsuleDrop drop = new CapsuleDrop(ItemLoadout.findItem(DropSpawner.randomType(DropSpawner.rollCount())));
        drop.stack = 1;
    }

    /**
     * In safe zones the factor follows offsetY / energy: on level 1 it runs from 0.66 at ratio 0
     * to 1.0 at ratio 1, and elsewhere from 0.5 to 1.0. Outside safe zones it is 0.5 + 0.5 * rank
     * / 250, giving 1.0 at rank 250.
     */
    public static BigNumber buildCountText() {
        if (GameState.locationType.isSafeZone()) {
            if (GameState.currentLevel == 1) {
                return BigNumber.total.assign(GameState.upgradeRates).multiplyBy(0.66 + (1 - 0.66) * (GameState.offsetY / GameState.energy));
            } else {
                return BigNumber.total.assign(GameState.upgradeRates).multiplyBy(GameState.offsetY / GameState.energy * 0.5 + 0.5);
            }
        }
        return BigNumber.total.assign(GameState.upgradeRates).multiplyBy(SaveData.rank / 250 * 0.5 + 0.5);
    }

    public static BigNumber buildRateText() {
        // val runs from 1 at dropChance 0 to 21 at dropChance 5 or more; the location factor then
        // adds up to 10%, so a ratio of 0.5 gives val * 1.05.
        double val = 1 + 4 * Math.min(DropSpawner.dropChance, 5);
        if (GameState.locationType.isSafeZone()) {
            return BigNumber.total.assign(GameState.upgradeCaps).multiplyBy(val * (1 + (1.1 - 1) * (GameState.offsetY / GameState.energy)));
        }
        return BigNumber.total.assign(GameState.upgradeCaps).multiplyBy(val * (1 + (1.1 - 1) * (SaveData.rank / 250)));
    }
}
