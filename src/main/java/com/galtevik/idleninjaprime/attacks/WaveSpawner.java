/*
 * Prepares each wave by writing its settings into BattleState's static fields. initialize() must
 * run first, because it builds the lists that setupNormalWave() draws from. startWave() chooses
 * the boss setup on every fifth phase of planet 4 and the normal setup otherwise. A normal wave
 * picks a random pattern, rolls which sides spawn and how many mobs come, then picks a mob type by
 * id and copies its animations. A boss wave fixes its timings and puts one named mob, chosen by
 * run frame, into all three burst slots.
 */
package com.galtevik.idleninjaprime.attacks;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.galtevik.idleninjaprime.ai.AnimationSet;
import com.galtevik.idleninjaprime.ai.MobTable;
import com.galtevik.idleninjaprime.ai.MobType;
import com.galtevik.idleninjaprime.attack.BurstAttack;
import com.galtevik.idleninjaprime.attack.RocketPunchAttack;
import com.galtevik.idleninjaprime.attack.SpreadAttack;
import com.galtevik.idleninjaprime.attack.TouchHandler;
import com.galtevik.idleninjaprime.core.BigNumber;
import com.galtevik.idleninjaprime.game.Multipliers;
import com.galtevik.idleninjaprime.progress.SaveData;
import com.galtevik.idleninjaprime.progress.Slot;
import com.galtevik.idleninjaprime.save2.Analytics;
import com.galtevik.idleninjaprime.save2.SaveClock;
import com.galtevik.idleninjaprime.world.GameState;
import com.galtevik.idleninjaprime.world.LocationType;

public class WaveSpawner {

    /**
     * Holds candidate base mob ids for the current pattern, not weights. setupNormalWave() refills
     * it and adds 0 to 2 to a randomly chosen entry.
     */
    public static Array<Integer> spawnWeights;
    public static Array<com.galtevik.idleninjaprime.attacks.GameState> patterns;

    public static void initialize() {
        spawnWeights = new Array<>(16);
        // The capacity of 4 is only an initial size; the Array grows to hold all five patterns.
        patterns = new Array<>(4);
        patterns.add(RingBurst.instance);
        patterns.add(HomingShot.instance);
        patterns.add(ParallelShot.instance);
        patterns.add(AimedAttack.instance);
        patterns.add(SpinShot.instance);
        BattleState.INSTANCE.warmupTime = 10;
        SpinShot.active = false;
    }

    /**
     * With phase 4, (4 + 1) % 5 is 0, so phases 4, 9, 14 and so on take the boss branch on planet
     * 4.
     */
    public static void startWave(int runFrame) {
        // Every fifth phase on planet 4 is a boss wave.
        if ((SaveData.phase + 1) % 5 == 0 && SaveData.planet == 4) {
            setupBossWave(runFrame);
        } else {
            setupNormalWave();
        }
    }

    public static void setupNormalWave() {
        // Seeding from SaveClock.timestamp makes every random roll in this method repeat for the
        // same timestamp.
        if (Analytics.useSavedSeed) GameState.random.setSeed(SaveClock.timestamp);
        BattleState.spawnCooldown = 25F;
        BattleState.INSTANCE.hpScale = 1.1;
        BattleState.INSTANCE.goldScale = Multipliers.computeCalmFactor();
        BattleState.spawnLeft = false;
        BattleState.spawnCenter = false;
        BattleState.spawnRight = false;
        // Each pattern's reset() assigns itself to BattleState.state, so the lines below act on
        // the pattern just picked.
        patterns.get(GameState.random.nextInt(patterns.size)).reset();
        BattleState.state.pool = new BigNumber(BigNumber.ZERO);
        BattleState.state.enterCount = 0;
        // From phase 1 on, sides are added through chained 50% rolls: left alone 25%, left and
        // right 12.5%, all three 12.5%. Each added side divides hpScale, so it goes from 1.1 to
        // about 1.048, then 1.0, then about 0.957.
        if (SaveData.phase >= 1 && GameState.random.nextFloat() < 0.5F) {
            BattleState.spawnLeft = true;
            BattleState.INSTANCE.hpScale = BattleState.INSTANCE.hpScale / 1.0499999523162842;
            if (GameState.random.nextFloat() < 0.5F) {
                BattleState.spawnRight = true;
                BattleState.INSTANCE.hpScale = BattleState.INSTANCE.hpScale / 1.047619104385376;
                if (GameState.random.nextFloat() < 0.5F) {
                    BattleState.spawnCenter = true;
                    BattleState.INSTANCE.hpScale = BattleState.INSTANCE.hpScale / 1.045454502105713;
                }
            }
        }
        // Slots 2, 3 and 1 feed left, center and right. They are assigned even when that side is
        // not enabled.
        BattleState.leftBurst = GameState.currentState.slots[2];
        BattleState.centerBurst = GameState.currentState.slots[3];
        BattleState.rightBurst = GameState.currentState.slots[1];
        // On phase 0, burstRand is planet / 5 * 12 clamped to 1 to 8 and then cast. Planet 2 gives
        // 4.8, cast to 4, so spawnCount is 8 to 11, and planet 0 gives exactly 8.
        int burstRand = 8;
        if (SaveData.phase == 0) {
            burstRand = (int) MathUtils.clamp(SaveData.planet / 5F * 12, 1, 8);
        }
        BattleState.spawnCount = GameState.random.nextInt(burstRand) + 8;
        BattleState.bestTime = 1;
        // The 10% roll halves spawnCount with integer division, so 15 becomes 7.
        if (GameState.random.nextFloat() < 0.1F) {
            BattleState.bestTime = 2;
            BattleState.spawnCount /= 2;
        }
        // Both intervals use integer division. spawnCount 15 gives 2 * 15 / 10 = 3, so
        // spawnInterval is 6 and waitInterval is 4.25.
        BattleState.spawnInterval = 2 * BattleState.spawnCount / 10 + 3;
        BattleState.waitInterval = 1.25F + 2 * BattleState.spawnCount / 10;
        BattleState.spawnOffset = 0.2F;
        spawnWeights.clear();
        // Comparing by identity works because each pattern is a single static instance.
        if (BattleState.state == RingBurst.instance) {
            spawnWeights.add(10);
            spawnWeights.add(20);
            spawnWeights.add(70);
        } else if (BattleState.state == HomingShot.instance) {
            spawnWeights.add(30);
            spawnWeights.add(60);
        } else if (BattleState.state == ParallelShot.instance) {
            spawnWeights.add(60);
            spawnWeights.add(190);
        } else if (BattleState.state == AimedAttack.instance) {
            spawnWeights.add(40);
            spawnWeights.add(50);
            spawnWeights.add(180);
            spawnWeights.add(200);
        } else if (BattleState.state == SpinShot.instance) {
            spawnWeights.add(50);
            spawnWeights.add(70);
            spawnWeights.add(200);
        }
        // A uniformly chosen base id plus 0 to 2 is looked up, so base 180 yields id 180, 181 or
        // 182.
        MobType mob = MobTable.findById(spawnWeights.get(GameState.random.nextInt(spawnWeights.size)) + GameState.random.nextInt(3));
        BattleState.unusedBurst = mob;

        BattleState.INSTANCE.attackAnim = mob.attackAnim;
        BattleState.INSTANCE.idleAnim = mob.idleAnim;
        BattleState.INSTANCE.closeIdleAnim = mob.closeIdleAnim;
        BattleState.INSTANCE.attackDelay = mob.attackDelay * 2;
        BattleState.INSTANCE.isGround = mob.isGround;

        // exit() runs after unusedBurst is set, so SpinShot's tier check sees this wave's mob.
        BattleState.state.exit();
        // Slow spawning down on the very first level until the tutorial is done.
        if (!Analytics.tutorialDone && Slot.slot == 0 && GameState.locationType == LocationType.expanse && GameState.level == 0 && GameState.subLevel == 0) {
            // Applied last, so the division by 6 stacks on top of any side reductions.
            BattleState.INSTANCE.hpScale = BattleState.INSTANCE.hpScale / 6;
        }
    }

    private static void setupBossWave(int runFrame) {
        BattleState.spawnLeft = false;
        BattleState.spawnCenter = false;
        BattleState.spawnRight = false;
        TouchHandler.active = false;
        BattleState.spawnCooldown = 50F;
        BattleState.spawnInterval = 0;
        BattleState.waitInterval = 2;
        BattleState.spawnOffset = 0;
        BattleState.bestTime = 1;
        BattleState.state.enterCount = 0;
        BattleState.INSTANCE.goldScale = 2 * Multipliers.computeCalmFactor();
        BattleState.INSTANCE.hpScale = 1.1;
        BattleState.INSTANCE.isGround = false;
        // phase divided by five, rounded down: phases 4, 9 and 14 give categories 0, 1 and 2.
        int category = (int) Math.floor(SaveData.phase / 5);
        // Categories 0 and 1 use the Dark Shogun animations, and close idle shares the idle set.
        // Every other category gets a 100 spawn cooldown and resets the rocket punch targets.
        if (category == 0 || category == 1) {
            BattleState.INSTANCE.attackAnim = AnimationSet.darkShogunAttack;
            BattleState.INSTANCE.idleAnim = new AnimationSet("Dark_Shogun_Idle_", 3, 0.5F);
            BattleState.INSTANCE.closeIdleAnim = BattleState.INSTANCE.idleAnim;
        } else {
            BattleState.spawnCooldown = 100F;
            RocketPunchAttack.resetTargets();
        }
        // runFrame also chooses the named mob. Values outside 0 to 4 leave leftBurst as it was
        // from the previous wave.
        BattleState.waveCount = runFrame;

        if (category == 0) {
            if (runFrame >= 3) BurstAttack.doubleShot = true;
            if (runFrame == 0) {
                BattleState.leftBurst = MobTable.findByName("Veteran Shotgoon");
            } else if (runFrame == 1) {
                BattleState.leftBurst = MobTable.findByName("Elite Laser Goon");
            } else if (runFrame == 2) {
                BattleState.leftBurst = MobTable.findByName("Drone Tech");
            } else if (runFrame == 3) {
                BattleState.leftBurst = MobTable.findByName("Veteran Blinker");
            } else if (runFrame == 4) {
                BattleState.leftBurst = MobTable.findByName("Veteran Phase Tech");
            }
            // Each category resets its own attack. Category 3 or higher falls through and resets
            // none.
            BurstAttack.instance.reset();
        } else if (category == 1) {
            if (runFrame == 0) {
                BattleState.leftBurst = MobTable.findByName("Veteran Summoner");
            } else if (runFrame == 1) {
                BattleState.leftBurst = MobTable.findByName("Veteran Bucket Head");
            } else if (runFrame == 2) {
                BattleState.leftBurst = MobTable.findByName("Elite Robo Tech");
            } else if (runFrame == 3) {
                BattleState.leftBurst = MobTable.findByName("Veteran Flame Goyle");
            } else if (runFrame == 4) {
                BattleState.leftBurst = MobTable.findByName("Elite Bucket Head");
            }
            SpreadAttack.instance.reset();
        } else if (category == 2) {
            if (runFrame == 0) {
                BattleState.leftBurst = MobTable.findByName("Veteran Cosmic Enforcer");
            } else if (runFrame == 1) {
                BattleState.leftBurst = MobTable.findByName("Veteran Twinkler");
            } else if (runFrame == 2) {
                BattleState.leftBurst = MobTable.findByName("Elite Goyle Mother");
            } else if (runFrame == 3) {
                BattleState.leftBurst = MobTable.findByName("Elite Tech Agent");
            } else if (runFrame == 4) {
                BattleState.leftBurst = MobTable.findByName("Elite Cosmic Enforcer");
            }
            RocketPunchAttack.instance.reset();
        }

        // All three burst slots share the single boss mob.
        BattleState.centerBurst = BattleState.leftBurst;
        BattleState.rightBurst = BattleState.leftBurst;
    }
}
