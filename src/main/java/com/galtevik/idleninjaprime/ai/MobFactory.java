/*
 * Translates numeric ids from the mob and attack tables into behaviour objects. createMob builds a
 * new MobType subclass for a mob id. That id is a tier, a multiple of ten, plus a variant from 0
 * to 2, so each group of ten holds up to three related behaviours. createAttack instead returns a
 * ProjectileType held in a static field of its class, so every caller with the same id gets the
 * same shared object, and settings written onto it apply everywhere. Neither method returns null
 * for an unlisted id; both fall back to a fixed default.
 */
package com.galtevik.idleninjaprime.ai;

import com.galtevik.idleninjaprime.enemy.behavior.AimBehavior;
import com.galtevik.idleninjaprime.enemy.behavior.EggBehavior;
import com.galtevik.idleninjaprime.enemy.behavior.SingleSpawnBehavior;
import com.galtevik.idleninjaprime.enemy.behavior.TripleSpawnBehavior;
import com.galtevik.idleninjaprime.enemy.behavior.QuadSpawnBehavior;
import com.galtevik.idleninjaprime.enemy.behavior.PounceBehavior;
import com.galtevik.idleninjaprime.enemy.behavior.TripleSpreadShot;
import com.galtevik.idleninjaprime.enemy.behavior.FiveWaySpreadShot;
import com.galtevik.idleninjaprime.enemy.behavior.AimedShot;
import com.galtevik.idleninjaprime.enemy.behavior.ChanceFlagAttack;
import com.galtevik.idleninjaprime.enemy.behavior.RandomSwitchAttack;
import com.galtevik.idleninjaprime.enemy.behavior.DroneSlot0Attack;
import com.galtevik.idleninjaprime.enemy.behavior.DroneSlot1Attack;
import com.galtevik.idleninjaprime.enemy.behavior.DroneSlot2Attack;
import com.galtevik.idleninjaprime.enemy.behavior.AngledAttack;
import com.galtevik.idleninjaprime.enemy.behavior.AimedSpecialAttack;
import com.galtevik.idleninjaprime.enemy.behavior.ReticleTargetAttack;
import com.galtevik.idleninjaprime.enemy.behavior.SixShotSpread;
import com.galtevik.idleninjaprime.enemy.behavior.TwelveShotSpread;
import com.galtevik.idleninjaprime.enemy.behavior.SixShotOffsetSpread;
import com.galtevik.idleninjaprime.enemy.behavior.StrikeBehaviorA;
import com.galtevik.idleninjaprime.enemy.behavior.StrikeBehaviorB;
import com.galtevik.idleninjaprime.enemy.behavior.StrikeBehaviorC;
import com.galtevik.idleninjaprime.enemy.behavior.ThrowBehavior;
import com.galtevik.idleninjaprime.enemy.behavior.MoveBehavior;
import com.galtevik.idleninjaprime.enemy.behavior.BeamShotBehavior;
import com.galtevik.idleninjaprime.enemy.behavior.ChargedBeamBehavior;
import com.galtevik.idleninjaprime.enemy.behavior.ThrasherBurstBehavior;
import com.galtevik.idleninjaprime.enemy.behavior.AimedThrasherBehavior;
import com.galtevik.idleninjaprime.enemy.behavior.ShockwaveBehavior;
import com.galtevik.idleninjaprime.enemy.behavior.SpinningBladeBehavior;
import com.galtevik.idleninjaprime.enemy.behavior.BladeVolleyBehavior;
import com.galtevik.idleninjaprime.enemy.behavior.FanShotBehavior;
import com.galtevik.idleninjaprime.enemy.behavior.TeleportBehavior;
import com.galtevik.idleninjaprime.enemy.behavior.TeleportBlink;
import com.galtevik.idleninjaprime.enemy.behavior.TeleportRetreat;
import com.galtevik.idleninjaprime.enemy.behavior.ShootBehavior;
import com.galtevik.idleninjaprime.enemy.behavior.RadialShot;
import com.galtevik.idleninjaprime.enemy.behavior.RadialShotWithEffect;
import com.galtevik.idleninjaprime.enemy.behavior.RadialShotWithEffectAlt;
import com.galtevik.idleninjaprime.enemy.behavior.SparkBehavior;
import com.galtevik.idleninjaprime.enemy.behavior.BurstBehavior;
import com.galtevik.idleninjaprime.enemy.behavior.TripleShotBehavior;
import com.galtevik.idleninjaprime.enemy.behavior.ConditionalShotBehavior;
import com.galtevik.idleninjaprime.enemy.behavior.BurstShotBehavior;
import com.galtevik.idleninjaprime.enemy.behavior.WanderBehavior;
import com.galtevik.idleninjaprime.enemy.behavior.JitterWanderBehavior;
import com.galtevik.idleninjaprime.enemy.behavior.SpitBehavior;
import com.galtevik.idleninjaprime.enemy.behavior.HomingShotBehavior;
import com.galtevik.idleninjaprime.enemy.behavior.ScatterShotBehavior;
import com.galtevik.idleninjaprime.enemy.behavior.PlayerLinkBehavior;
import com.galtevik.idleninjaprime.enemy.behavior.ChargeBehavior;
import com.galtevik.idleninjaprime.enemy.behavior.ChargeAndSpinBehavior;
import com.galtevik.idleninjaprime.enemy.behavior.AreaBlastBehavior;
import com.galtevik.idleninjaprime.enemy.behavior.RadialBlastBehavior;
import com.galtevik.idleninjaprime.enemy.behavior.SpreadBlastBehavior;
import com.galtevik.idleninjaprime.enemy.behavior.TeleportBehavior2;
import com.galtevik.idleninjaprime.enemy.behavior.BlinkBehavior;
import com.galtevik.idleninjaprime.enemy.behavior.WarpBehavior;
import com.galtevik.idleninjaprime.projectile.ProjectileType;
import com.galtevik.idleninjaprime.projectile.SparkProjectileType;
import com.galtevik.idleninjaprime.projectile.BoltProjectileType;
import com.galtevik.idleninjaprime.projectile.SmallRocket;
import com.galtevik.idleninjaprime.projectile.GuidedRocket;
import com.galtevik.idleninjaprime.projectile.BallisticRocket;
import com.galtevik.idleninjaprime.projectile.ShardProjectileType;
import com.galtevik.idleninjaprime.projectile.SmallFlame;
import com.galtevik.idleninjaprime.projectile.FireTrail;
import com.galtevik.idleninjaprime.projectile.StandardShot;
import com.galtevik.idleninjaprime.projectile.StandardShotPlain;
import com.galtevik.idleninjaprime.projectile.ArcingShell;
import com.galtevik.idleninjaprime.projectile.HomingMissile;
import com.galtevik.idleninjaprime.projectile.BossFireball;
import com.galtevik.idleninjaprime.projectile.HomingBossFireball;
import com.galtevik.idleninjaprime.projectile.FlameShot;
import com.galtevik.idleninjaprime.projectile.LaserSpark;
import com.galtevik.idleninjaprime.projectile.SeekerProjectileType;
import com.galtevik.idleninjaprime.projectile.PulsingProjectileType;
import com.galtevik.idleninjaprime.projectile.ShurikenShot;
import com.galtevik.idleninjaprime.projectile.ToxicSpray;
import com.galtevik.idleninjaprime.projectile.ToxicCloud;
import com.galtevik.idleninjaprime.projectile.AngledShot;
import com.galtevik.idleninjaprime.projectile.SpinnerProjectileType;
import com.galtevik.idleninjaprime.projectile.BigRocket;

/**
 * Has only static methods and keeps no state between calls.
 */
public class MobFactory {
    
    /**
     * MobTable.load calls this with tier plus variant for each row of the mob table. Every call
     * constructs a fresh object, so rows that map to the same class still get separate MobType
     * instances whose fields are set independently afterwards.
     */
    public static MobType createMob(int id) {
        // Assigned on every branch, including the default, so the result is never null.
        MobType o;
        switch (id) {
            // Ids 11 and 12 are variants 1 and 2 of tier 10. There is no case 10, so the base row
            // of that tier gets its object from the default branch.
            case 11:
                o = new TripleSpreadShot();
                break;
            case 12:
                o = new FiveWaySpreadShot();
                break;
            // Tiers 20 to 210 list all three variants, for example 20, 21 and 22, except tiers 110
            // and 130, which list only variant 0.
            case 20:
                o = new SixShotSpread();
                break;
            case 21:
                o = new TwelveShotSpread();
                break;
            case 22:
                o = new SixShotOffsetSpread();
                break;
            case 30:
                o = new AngledAttack();
                break;
            case 31:
                o = new AimedSpecialAttack();
                break;
            case 32:
                o = new ReticleTargetAttack();
                break;
            // For tier 40 MobTable.load builds both idle sets from the "_Distant_Idle_" prefix
            // instead of separate close and distant ones.
            case 40:
                o = new WanderBehavior();
                break;
            case 41:
                o = new JitterWanderBehavior();
                break;
            case 42:
                o = new AimBehavior();
                break;
            case 50:
                o = new SpitBehavior();
                break;
            case 51:
                o = new MoveBehavior();
                break;
            case 52:
                o = new ShootBehavior();
                break;
            case 60:
                o = new RadialShot();
                break;
            case 61:
                o = new RadialShotWithEffect();
                break;
            case 62:
                o = new RadialShotWithEffectAlt();
                break;
            // For tier 70 MobTable.load uses "_Near_Idle_" and "_Idle_" prefixes in place of the
            // usual close and distant ones.
            case 70:
                o = new AimedShot();
                break;
            case 71:
                o = new ChanceFlagAttack();
                break;
            case 72:
                o = new RandomSwitchAttack();
                break;
            // Tier 80 gets a single "_Idle_" set for both idle animations in MobTable.load. These
            // three classes also have their static followUp fields set there, from the three rows
            // of the mob named Thrasher.
            case 80:
                o = new ThrasherBurstBehavior();
                break;
            case 81:
                o = new AimedThrasherBehavior();
                break;
            case 82:
                o = new ShockwaveBehavior();
                break;
            case 90:
                o = new SpinningBladeBehavior();
                break;
            case 91:
                o = new BladeVolleyBehavior();
                break;
            case 92:
                o = new FanShotBehavior();
                break;
            case 100:
                o = new TripleShotBehavior();
                break;
            case 101:
                o = new ConditionalShotBehavior();
                break;
            case 102:
                o = new BurstShotBehavior();
                break;
            // Tier 110 has only this case; an id of 111 or 112 falls through to the default
            // branch.
            case 110:
                o = new EggBehavior();
                break;
            case 120:
                o = new SingleSpawnBehavior();
                break;
            case 121:
                o = new TripleSpawnBehavior();
                break;
            case 122:
                o = new QuadSpawnBehavior();
                break;
            // As with tier 110, ids 131 and 132 have no case and fall through to the default
            // branch.
            case 130:
                o = new HomingShotBehavior();
                break;
            case 140:
                o = new ScatterShotBehavior();
                break;
            case 141:
                o = new SparkBehavior();
                break;
            case 142:
                o = new BurstBehavior();
                break;
            case 150:
                o = new StrikeBehaviorA();
                break;
            case 151:
                o = new StrikeBehaviorB();
                break;
            case 152:
                o = new StrikeBehaviorC();
                break;
            case 160:
                o = new PlayerLinkBehavior();
                break;
            case 161:
                o = new ChargeBehavior();
                break;
            case 162:
                o = new ChargeAndSpinBehavior();
                break;
            // Tier 170 is the one tier that MobTable.load marks as not on the ground.
            case 170:
                o = new AreaBlastBehavior();
                break;
            case 171:
                o = new RadialBlastBehavior();
                break;
            case 172:
                o = new SpreadBlastBehavior();
                break;
            case 180:
                o = new TeleportBehavior2();
                break;
            case 181:
                o = new BlinkBehavior();
                break;
            case 182:
                o = new WarpBehavior();
                break;
            case 190:
                o = new DroneSlot0Attack();
                break;
            case 191:
                o = new DroneSlot1Attack();
                break;
            case 192:
                o = new DroneSlot2Attack();
                break;
            case 200:
                o = new TeleportBehavior();
                break;
            case 201:
                o = new TeleportBlink();
                break;
            case 202:
                o = new TeleportRetreat();
                break;
            case 210:
                o = new ThrowBehavior();
                break;
            case 211:
                o = new BeamShotBehavior();
                break;
            case 212:
                o = new ChargedBeamBehavior();
                break;
            // Any id not listed gives a new PounceBehavior. This includes 10, 0, negative values,
            // 111, 131 and anything above 212. MobTable.load later points PounceBehavior.instance
            // at the mob named Laser Goon.
            default:
                o = new PounceBehavior();
        }
        
        return o;
    }
    
    /**
     * Maps an attack id from the mobAttacks table to its projectile type without creating
     * anything. MobTable.load writes animation, scale, range and size straight onto the returned
     * object. Those values therefore live on the static instance, and a later row with the same id
     * overwrites an earlier one.
     */
    public static ProjectileType createAttack(int id) {
        ProjectileType p;
        switch (id) {
            // Listed ids start at 2, so 0, 1 and negative ids take the default branch.
            case 2:
                p = SparkProjectileType.SPARK;
                break;
            case 3:
                p = BoltProjectileType.BOLT;
                break;
            case 4:
                p = SmallRocket.INSTANCE;
                break;
            case 5:
                p = GuidedRocket.INSTANCE;
                break;
            case 6:
                p = BallisticRocket.INSTANCE;
                break;
            case 7:
                p = ShardProjectileType.SHARD;
                break;
            case 8:
                p = SmallFlame.instance;
                break;
            case 9:
                p = FireTrail.instance;
                break;
            case 10:
                p = StandardShot.instance;
                break;
            case 11:
                p = StandardShotPlain.instance;
                break;
            case 12:
                p = ArcingShell.INSTANCE;
                break;
            case 13:
                p = HomingMissile.INSTANCE;
                break;
            case 14:
                p = BossFireball.instance;
                break;
            case 15:
                p = BigRocket.INSTANCE;
                break;
            case 16:
                p = SpinnerProjectileType.SPINNER;
                break;
            case 17:
                p = ToxicSpray.instance;
                break;
            case 18:
                p = ToxicCloud.instance;
                break;
            // There is no case 19, so id 19 also yields AngledShot.instance.
            case 20:
                p = HomingBossFireball.instance;
                break;
            case 21:
                p = FlameShot.instance;
                break;
            case 22:
                p = LaserSpark.instance;
                break;
            // Id 23 has no case and falls to the default as well.
            case 24:
                p = SeekerProjectileType.SEEKER;
                break;
            case 25:
                p = PulsingProjectileType.PULSING;
                break;
            case 26:
                // MobTable.load later copies this projectile's animation onto the separate
                // ShurikenShot and HomingShuriken types in the attack package.
                p = ShurikenShot.instance;
                break;
            // Used for every unlisted id, so two unrelated missing ids share and overwrite the
            // same AngledShot settings.
            default:
                p = AngledShot.instance;
        }
        return p;
    }
    
}
