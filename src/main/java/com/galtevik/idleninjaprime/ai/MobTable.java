/*
 * Loads the mob roster and enemy projectile settings from two script tables and offers lookups
 * into the resulting list. load reads mobs.csv row by row, turns each row into a MobType from
 * MobFactory, and folds rows with a tier below 10 into Veteran and Elite variants of the row
 * before. It then wires static links between behaviour classes by name and offset lookups and
 * reads mobAttacks.csv onto the shared projectile types. The find methods need load to have filled
 * mobs first, and save writes kill counts in list order.
 */
package com.galtevik.idleninjaprime.ai;

import com.badlogic.gdx.utils.Array;
import com.galtevik.idleninjaprime.core.BigNumber;
import com.galtevik.idleninjaprime.attacks.WaveSpawner;
import com.galtevik.idleninjaprime.enemy.behavior.AimedShotBehavior;
import com.galtevik.idleninjaprime.enemy.behavior.AimedSpecialAttack;
import com.galtevik.idleninjaprime.enemy.behavior.AimedThrasherBehavior;
import com.galtevik.idleninjaprime.enemy.behavior.BladeVolleyBehavior;
import com.galtevik.idleninjaprime.enemy.behavior.BurstBehavior;
import com.galtevik.idleninjaprime.enemy.behavior.BurstShotBehavior;
import com.galtevik.idleninjaprime.enemy.behavior.ChanceFlagAttack;
import com.galtevik.idleninjaprime.enemy.behavior.ChargeAndSpinBehavior;
import com.galtevik.idleninjaprime.enemy.behavior.ChargeBehavior;
import com.galtevik.idleninjaprime.enemy.behavior.ConditionalShotBehavior;
import com.galtevik.idleninjaprime.enemy.behavior.DirectShotBehavior;
import com.galtevik.idleninjaprime.enemy.behavior.EggBehavior;
import com.galtevik.idleninjaprime.enemy.behavior.FanShotBehavior;
import com.galtevik.idleninjaprime.enemy.behavior.HomingShotBehavior;
import com.galtevik.idleninjaprime.enemy.behavior.PlayerLinkBehavior;
import com.galtevik.idleninjaprime.enemy.behavior.PounceBehavior;
import com.galtevik.idleninjaprime.enemy.behavior.ShockwaveBehavior;
import com.galtevik.idleninjaprime.enemy.behavior.ShootBehavior;
import com.galtevik.idleninjaprime.enemy.behavior.SixShotSpread;
import com.galtevik.idleninjaprime.enemy.behavior.SpinningBladeBehavior;
import com.galtevik.idleninjaprime.enemy.behavior.ThrasherBurstBehavior;
import com.galtevik.idleninjaprime.enemy.behavior.TripleShotBehavior;
import com.galtevik.idleninjaprime.projectile.ProjectileType;
import com.galtevik.idleninjaprime.projectile.ShurikenShot;
import com.galtevik.idleninjaprime.attack.HomingShuriken;
import com.galtevik.idleninjaprime.attack.RoachShot;
import com.galtevik.idleninjaprime.gemroll.SkillCaster;
import com.galtevik.idleninjaprime.game.SaveWriter;
import com.galtevik.idleninjaprime.engine.ScriptReader;

/**
 * assigns ids and attacks to enemies
 */
public class MobTable {
    
    /**
     * Filled only by load, in table order with the egg appended last; this order is the order save
     * writes kill counts in.
     */
    public static Array<MobType> mobs;
    /**
     * A type whose spawnWith ignores every hit, so an enemy given it takes no damage. Every other
     * hook is inherited unchanged from MobType.
     */
    public static final MobType EMPTY = new MobType() {
        @Override
        public void spawnWith(Enemy enemy, SkillCaster skillCaster, BigNumber damage) {}
    };
    
    /**
     * Linear scan returning the first match. An id with no match returns the first loaded mob
     * instead of null, and on an empty list libGDX's first() throws.
     */
    public static MobType findById(int id) {
        for (int i = 0; i < mobs.size; i++) {
            if (mobs.get(i).id == id) {
                return mobs.get(i);
            }
        }
        return mobs.first();
    }
    
    /**
     * The offset selects a variant row: base tier 160 plus offset 1 looks up id 161.
     */
    public static MobType findByOffset(int id, int offset) {
        return findById(id + offset);
    }
    
    /**
     * Exact, case-sensitive match. An unknown name also falls back to the first mob, so the wiring
     * in load quietly uses the first mob's tier if a named mob is absent.
     */
    public static MobType findByName(String name) {
        for (int i = 0; i < mobs.size; i++) {
            if (mobs.get(i).name.equals(name)) {
                return mobs.get(i);
            }
        }
        return mobs.first();
    }
    
    public static void load() {
        // Ordered array with an initial capacity of 64; it grows as needed.
        mobs = new Array<MobType>(true, 64);
        MobType type = null;
        String parentName = "";
        ScriptReader.load("mobs.csv");
        // Variant, parent prefix and parent gold scale carry over from the last base row to the
        // variant rows that follow it.
        int variant = 0;
        String parentPrefix = "";
        double parentGoldScale = 1;
        
        while (!ScriptReader.finished) {
            int tier = ScriptReader.readInt();
            // A leading value of -1 ends the mob table.
            if (tier == -1) {
                break;
            }
            // rows with an id below 10 are variants of the previous mob
            if (tier < 10) {
                // Reads the previous row's type, so the first row of the table must carry a tier
                // of 10 or more.
                tier = type.tier;
                variant++;
            } else {
                variant = 0;
            }
            // Example: rows starting 40, then 5, then 5 produce ids 40, 41 and 42 with variants 0,
            // 1 and 2.
            int id = tier + variant;
            type = MobFactory.createMob(id);
            type.tier = tier;
            type.variant = variant;
            type.id = id;
            
            String name = ScriptReader.readString("");
            if (name.equals("")) {
                // After a row named "Drone", two unnamed rows become "Veteran Drone" and "Elite
                // Drone"; any further variant is also called Elite. Later lookups such as "Veteran
                // Rocket Goon" depend on these generated names.
                name = (variant == 1) ? "Veteran " + parentName : "Elite " + parentName;
            } else {
                parentName = name;
            }
            type.name = name;
            
            // Puts both scales back to 1 before the row's own columns are read over them.
            type.resetScales(id);
			
			String prefix;
            // Each readString and nextFloat consumes the next column, so the reads below follow
            // the column order of the table; moving one line shifts every later column.
            if (variant == 0) {
                prefix = ScriptReader.readString("Laser_Goon");
				parentPrefix = prefix;
            } else if (variant == 1) {
                // Variant prefixes default to the last base row's prefix with a suffix: "X"
                // becomes "X_B" for variant 1 and "X_C" for variant 2.
                prefix = ScriptReader.readString(parentPrefix + "_B");
            } else {
				prefix = ScriptReader.readString(parentPrefix + "_C");
			}
			float spd1 = ScriptReader.nextFloat(0.1f);
			float spd2 = ScriptReader.nextFloat(0.3f);
			float spd3 = ScriptReader.nextFloat(0.4f);
            // An empty column yields -1, which the block below replaces with a derived gold scale.
            type.goldScale  = ScriptReader.nextFloat(-1);
            type.cooldown  = ScriptReader.nextFloat(1);
            type.speed  = ScriptReader.readFloat();
            type.secondCooldown  = ScriptReader.nextFloat(0);
            type.attackDelay  = ScriptReader.nextFloat(0.25f);
            type.hpScale = ScriptReader.nextFloat(1);
            
            //calculate gold scale
            if (variant == 0) {
                // Example: a base gold scale of 2 gives a Veteran 2.7 and an Elite 3.4 unless
                // those rows give their own value. An empty base column counts as 1.
                if (type.goldScale == -1) {
                    type.goldScale = 1;
                }
                parentGoldScale = type.goldScale;
            } else if (variant == 1) {
                if (type.goldScale == -1) {
                    type.goldScale = 1.35 * parentGoldScale;
                }
            } else if (variant == 2) {
                if (type.goldScale == -1) {
                    type.goldScale = 1.7 * parentGoldScale;
                }
            }
            
            type.isGround = true;
            type.scale = 1f;
            
			type.description = ScriptReader.readString("");
			
            type.attackAnim = new AnimationSet(prefix + "_Attack_", 3, spd1);
            
            // The idle prefixes depend on the tier: 80, 40 and 70 each use their own pair, and
            // every other tier uses close and distant sets.
            if (tier == 80) {
                type.closeIdleAnim = new AnimationSet(prefix + "_Idle_", 3, spd2);
                type.idleAnim = type.closeIdleAnim;
            } else if (tier == 40) {
                type.closeIdleAnim = new AnimationSet(prefix + "_Distant_Idle_", 3, spd2);
                type.idleAnim = type.closeIdleAnim;
            } else if (tier == 70) {
                type.closeIdleAnim = new AnimationSet(prefix + "_Near_Idle_", 3, spd2);
                type.idleAnim = new AnimationSet(prefix + "_Idle_", 3, spd3);
            } else {
                type.closeIdleAnim = new AnimationSet(prefix + "_Close_Idle_", 3, spd2);
                type.idleAnim = new AnimationSet(prefix + "_Distant_Idle_", 3, spd3);
            }
            
            if (tier == 170) {
                type.isGround = false;
            }
            
            // Fallbacks run in order. A missing close idle takes the idle set. A missing idle then
            // takes the close idle, which may already be that substitute. A missing attack takes
            // the close idle, so one present set can fill all three.
            if (type.closeIdleAnim.frames[0] == null) {
                type.closeIdleAnim = type.idleAnim;
            }
            if (type.idleAnim.frames[0] == null) {
                type.idleAnim = type.closeIdleAnim;
            }
            if (type.attackAnim.frames[0] == null) {
                type.attackAnim = type.closeIdleAnim;
            }
            
            // Veterans are drawn 15% larger and Elites 30% larger than the base scale of 1.
            if (variant == 1) {
                type.scale *= 1.15f;
            } else if (variant == 2) {
                type.scale *= 1.3f;
            }
            
            mobs.add(type);
            // Moves the reader to the next row before the loop tests for the end.
            ScriptReader.advanceBlock();
        }
        ScriptReader.unload();
        
        // The Flamethrower shows its plain idle animation at close range as well.
        MobType playerFreeze = findByName("Flamethrower");
        playerFreeze.closeIdleAnim = playerFreeze.idleAnim;
        
        // Uses the tier of a named base mob; offsets 0, 1 and 2 then hand its base, Veteran and
        // Elite rows to three behaviour classes.
        int cachedID = findByName("Drone").tier;
        HomingShotBehavior.chainedBehavior = findByOffset(cachedID, 0);
        AimedShotBehavior.chainedBehavior = findByOffset(cachedID, 1);
        DirectShotBehavior.chainedBehavior = findByOffset(cachedID, 2);
        
        cachedID = findByName("Flame Goyle").tier;
        TripleShotBehavior.instance = findByOffset(cachedID, 0);
        ConditionalShotBehavior.instance = findByOffset(cachedID, 1);
        BurstShotBehavior.instance = findByOffset(cachedID, 2);
        
        cachedID = findByName("Thrasher").tier;
        ThrasherBurstBehavior.followUp = findByOffset(cachedID, 0);
        AimedThrasherBehavior.followUp = findByOffset(cachedID, 1);
        ShockwaveBehavior.followUp = findByOffset(cachedID, 2);
        
        cachedID = findByName("Toxic Bug").tier;
        SpinningBladeBehavior.followUp = findByOffset(cachedID, 0);
        BladeVolleyBehavior.followUp = findByOffset(cachedID, 1);
        FanShotBehavior.followUp = findByOffset(cachedID, 2);
        
        cachedID = findByName("Cosmic Agent").tier;
        PlayerLinkBehavior.instance = findByOffset(cachedID, 0);
        ChargeBehavior.instance = findByOffset(cachedID, 1);
        ChargeAndSpinBehavior.instance = findByOffset(cachedID, 2);
        
        // Appended after the offset wiring and without a table row, so none of its fields come
        // from mobs.csv.
        mobs.add(new EggBehavior());
        PounceBehavior.instance = MobTable.findByName("Laser Goon");
        
        // Whole-name lookups: a misspelt name silently yields the first mob.
        SixShotSpread.fallbackAttack = findByName("Shotgoon");
        
        AimedSpecialAttack.fallbackAttack = findByName("Veteran Rocket Goon");
        
        ChanceFlagAttack.nextAttack = findByName("Veteran Phase Tech");
        BurstBehavior.instance = findByName("Elite Drone Tech");
        ShootBehavior.instance = findByName("Elite Blinker");
        
        // Runs only after every mob, including the egg, is in the list and linked.
        WaveSpawner.initialize();
        
        ScriptReader.load("mobAttacks.csv");
        while (!ScriptReader.finished) {
            int id = ScriptReader.readInt();
            if (id == -1) {
                break;
            }
            // Returns a shared object, so the settings below are written onto that static
            // instance.
            ProjectileType attack = MobFactory.createAttack(id);
            
            // Skips one column before the animation prefix.
            ScriptReader.skip();
            String prefix = ScriptReader.readString("Laser_01");
            // Java evaluates arguments left to right, so the frame column is read before the speed
            // column.
            attack.animation = new AnimationSet(prefix, ScriptReader.nextInt(2), ScriptReader.nextFloat(0.1f));
            attack.scale = ScriptReader.nextDouble(1);
            attack.maxRange = ScriptReader.nextFloat(1600);
            attack.baseSize = ScriptReader.nextFloat(100);
            
            ScriptReader.advanceBlock();
        }
        ScriptReader.unload();
        
        // Fully qualified because the imported ShurikenShot is the projectile one. The animation
        // copy must follow the attack table, which sets ShurikenShot.instance.animation when it
        // has a row with id 26.
        com.galtevik.idleninjaprime.attack.ShurikenShot.INSTANCE.animation = ShurikenShot.instance.animation;
        com.galtevik.idleninjaprime.attack.ShurikenShot.INSTANCE.maxRange = 1000f;
        com.galtevik.idleninjaprime.attack.ShurikenShot.INSTANCE.scale = 1;
        
        HomingShuriken.INSTANCE.animation = ShurikenShot.instance.animation;
        HomingShuriken.INSTANCE.maxRange = 500;
        HomingShuriken.INSTANCE.scale = 1;
        
        // RoachShot takes a fixed animation set rather than one from the attack table.
        RoachShot.INSTANCE.animation = AnimationSet.shogunDetonatorBlades;
        RoachShot.INSTANCE.maxRange = 250;
        RoachShot.INSTANCE.scale = 4;
        
		// Runs last, after both tables are loaded and all links are set.
		World.initialize();
    }

    /**
     * Example: kill counts 3, 0 and 12 produce "3@0@12@", with a trailing separator, saved under
     * the key "mobs".
     */
    public static void save() {
        String data = "";
        for (int i = 0; i < mobs.size; i++) {
            data += mobs.get(i).timesKilled + "@";
        }
        SaveWriter.appendEntry("mobs", data);
    }

}
