/*
 * Holds a frame array and a per-frame duration for sprite animations, and keeps a static set of
 * shared animations that initAll fills from SharedAssets.atlas by region name. The name
 * constructor builds each region name from a prefix and a two-digit-minimum index starting at 1.
 * The array constructor wraps frames built elsewhere. initAll must run after SharedAssets.atlas is
 * assigned, and every static set stays null until it does. Besides its own fields, initAll also
 * fills the frame sets held by ThrowBehavior, BeamShotBehavior and ChargedBeamBehavior.
 */
package com.galtevik.idleninjaprime.ai;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.galtevik.idleninjaprime.enemy.behavior.BeamShotBehavior;
import com.galtevik.idleninjaprime.enemy.behavior.ChargedBeamBehavior;
import com.galtevik.idleninjaprime.enemy.behavior.ThrowBehavior;
import com.galtevik.idleninjaprime.engine.SharedAssets;

public class AnimationSet
{
   /**
    * Index 0 holds the region whose name ends in 01; with the name constructor the length equals
    * the count passed in.
    */
   public TextureRegion[] frames;
   /**
    * Per-frame duration, stored exactly as passed in; initAll uses values from 0.04f to 0.35f.
    */
   public float frameDuration;

   /**
    * Leaves frames null and frameDuration at 0 until a caller assigns them.
    */
   public AnimationSet()
   {

   }

   // Loads the frames prefix01, prefix02, ... from the atlas
   public AnimationSet(String filePrefix, int count, float duration)
   {
      frameDuration = duration;
      frames = new TextureRegion[count];

      // Counts from 1 to count inclusive and writes to slot i - 1, so a count of 0 yields an empty
      // array and makes no lookups.
      for (int i = 1, n = frames.length; i <= n; i++)
      {
         // Indices below 10 get a leading zero so the suffix is always at least two digits: prefix
         // Clingbot_ with count 4 asks for Clingbot_01 through Clingbot_04.
         if (i < 10)
         {
            // Every lookup goes through SharedAssets.atlas, so it must be set before this
            // constructor runs.
            frames[i - 1] = SharedAssets.atlas.findRegion(filePrefix + "0" + i);
         }
         else
         {
            // From 10 up the index is appended as is, so Demon_Machine_ with count 10 ends with
            // Demon_Machine_10 rather than a zero-padded three-digit suffix.
            frames[i - 1] = SharedAssets.atlas.findRegion(filePrefix + i);
         }
      }
   }

   /**
    * Keeps the caller's array reference itself, so later writes to that array show up in this set.
    */
   public AnimationSet(TextureRegion[] frames, float duration)
   {
      frameDuration = duration;
      this.frames = frames;
   }

   /**
    * One shared instance per animation, reused by every object that plays it; all of these stay
    * null until initAll runs.
    */
   public static AnimationSet shieldModule;
   public static AnimationSet impulseGrenadeProjectile;
   public static AnimationSet clingbot;
   public static AnimationSet clingbotProjectile;
   public static AnimationSet roboroachIdle;
   public static AnimationSet roboroachFlying;
   public static AnimationSet clingbotShockEffect;
   public static AnimationSet novaBurst;
   public static AnimationSet plasmaOrb;
   public static AnimationSet plasmaOrbAlternate;
   public static AnimationSet plasmonicOrbMedium;
   public static AnimationSet plasmonicOrbLarge;
   public static AnimationSet shoulderDroneAttack;
   public static AnimationSet robofish;
   public static AnimationSet robofishAttack;
   public static AnimationSet yellowLaser;
   public static AnimationSet bigYellowLaser;
   public static AnimationSet geyserFlameStart;
   public static AnimationSet geyserFlame;
   public static AnimationSet geyserFlameEnd;
   public static AnimationSet staticAura;
   public static AnimationSet electrocuteEffect;
   public static AnimationSet sparkEffect;
   public static AnimationSet artilleryShot;
   public static AnimationSet vibroblade;
   public static AnimationSet vibrobladeBig;
   public static AnimationSet vibroglaive;
   public static AnimationSet vibroglaiveMedium;
   public static AnimationSet vibroglaiveSmall;
   public static AnimationSet microOrb;
   public static AnimationSet photonicFusillade;
   public static AnimationSet photonicFusilladeImpact;
   public static AnimationSet saiIdleLeft;
   public static AnimationSet pickupCapsule;
   public static AnimationSet pickupCapsuleShadow;
   public static AnimationSet coreLeftBacking;
   public static AnimationSet demonMachine;
   public static AnimationSet superchargeBay;
   public static AnimationSet frontFog;
   public static AnimationSet wiresAndFog;
   public static AnimationSet superchargeBayRecalibrate;
   public static AnimationSet spinningRecallNode;
   public static AnimationSet shogunFlag;
   public static AnimationSet techAgentShield;
   public static AnimationSet energyPulse;
   public static AnimationSet hpSparkle;
   public static AnimationSet roboTechBay;
   public static AnimationSet darkShogunAttack;
   public static AnimationSet darkShogunAttackB;
   public static AnimationSet shogunTalking;
   public static AnimationSet goyleMotherFly;
   public static AnimationSet goyleMotherBFly;
   public static AnimationSet goyleMotherCFly;
   public static AnimationSet shogunDetonatorBlades;
   public static AnimationSet smallShogunDetonatorBlades;
   public static AnimationSet shogunSmallButterBlades;
   public static AnimationSet shogunButterBlades;
   public static AnimationSet shogunLv2Head;

   /**
    * Builds each shared set from the atlas in turn; calling it again replaces every field with new
    * AnimationSet objects. Prefixes must match atlas names exactly, including the trailing space
    * in Robofish and the missing underscore in hpSparkle, which asks for hpSparkle01.
    */
   public static void initAll()
   {
      shieldModule = new AnimationSet("Shield_Module_E_Main_", 8, 0.1f);
      impulseGrenadeProjectile = new AnimationSet("Impulse_Grenade_Projectile_", 4, 0.07f);
      clingbot = new AnimationSet("Clingbot_", 4, 0.25f);
      clingbotProjectile = new AnimationSet("Clingbot_Projectile_", 4, 0.2f);
      roboroachIdle = new AnimationSet("Roboroach_Idle_", 3, 0.3f);
      roboroachFlying = new AnimationSet("Roboroach_Flying_", 3, 0.1f);
      clingbotShockEffect = new AnimationSet("Clingbot_Shock_Effect_", 4, 0.3f);
      novaBurst = new AnimationSet("Nova_Burst_", 4, 0.15f);
      plasmaOrb = new AnimationSet("Plasma_Orb_", 4, 0.08f);
      plasmaOrbAlternate = new AnimationSet("Plasma_Orb_Alternate_", 4, 0.1f);
      plasmonicOrbMedium = new AnimationSet("Plasmonic_Orb_Medium_", 4, 0.12f);
      plasmonicOrbLarge = new AnimationSet("Plasmonic_Orb_Large_", 4, 0.12f);
      shoulderDroneAttack = new AnimationSet("Shoulder_Drone_Attack_", 3, 0.1f);
      robofish = new AnimationSet("Robofish ", 3, 0.2f);
      robofishAttack = new AnimationSet("Robofish Attack ", 3, 0.1f);
      yellowLaser = new AnimationSet("Yellow_Laser_", 2, 0.3f);
      bigYellowLaser = new AnimationSet("Big_Yellow_Laser_", 2, 0.3f);
      geyserFlameStart = new AnimationSet("Geyser_Flame_Start_", 2, 0.25f);
      geyserFlame = new AnimationSet("Geyser_Flame_", 3, 0.25f);
      geyserFlameEnd = new AnimationSet("Geyser_Flame_End_", 3, 0.25f);
      staticAura = new AnimationSet("Static_Aura_", 3, 0.25f);
      electrocuteEffect = new AnimationSet("Electrocute_Effect_", 4, 0.2f);
      sparkEffect = new AnimationSet("Spark_Effect_", 3, 0.2f);
      artilleryShot = new AnimationSet("Artillery_Shot_", 2, 0.1f);
      vibroblade = new AnimationSet("Vibroblade_", 2, 0.1f);
      vibrobladeBig = new AnimationSet("Vibroblade_Big_", 2, 0.1f);
      vibroglaive = new AnimationSet("Vibroglaive_", 2, 0.1f);
      vibroglaiveMedium = new AnimationSet("Vibroglaive_Medium_", 2, 0.1f);
      vibroglaiveSmall = new AnimationSet("Vibroglaive_Small_", 2, 0.1f);
      microOrb = new AnimationSet("Micro_Orb_", 4, 0.13f);
      photonicFusillade = new AnimationSet("Photonic_Fusillade_", 3, 0.05f);
      photonicFusilladeImpact = new AnimationSet("Photonic_Fusillade_Impact_", 6, 0.101f);
      saiIdleLeft = new AnimationSet("Sai_Idle_Left_", 3, 0.35f);
      pickupCapsule = new AnimationSet("Pickup_Capsule_", 6, 0.1f);
      pickupCapsuleShadow = new AnimationSet("Pickup_Capsule_Shadow_", 6, 0.1f);
      coreLeftBacking = new AnimationSet("Core_Left_Backing_", 8, 0.1f);
      demonMachine = new AnimationSet("Demon_Machine_", 10, 0.15f);
      superchargeBay = new AnimationSet("Supercharge_Bay_", 8, 0.2f);
      frontFog = new AnimationSet("Front_Fog_", 4, 0.13f);
      wiresAndFog = new AnimationSet("Wires_and_Fog_", 4, 0.12f);
      superchargeBayRecalibrate = new AnimationSet("Supercharge_Bay_Recalibrate_", 8, 0.2f);
      spinningRecallNode = new AnimationSet("spinning_recall_node_", 4, 0.15f);
      // These three lines store into static fields of the behavior classes rather than into this
      // class, so those behaviors also depend on initAll having run.
      ThrowBehavior.frameAtlas = new AnimationSet("Tech_Agent_Close_Attack_", 3, 0.1f);
      BeamShotBehavior.frames = new AnimationSet("Tech_Agent_B_Close_Attack_", 3, 0.1f);
      ChargedBeamBehavior.frames = new AnimationSet("Tech_Agent_C_Close_Attack_", 3, 0.1f);
      shogunFlag = new AnimationSet("Shogun_Flag_", 3, 0.25f);
      techAgentShield = new AnimationSet("Tech_Agent_Shield_E_Main_", 8, 0.1f);
      energyPulse = new AnimationSet("Energy_Pulse_", 8, 0.04f);
      hpSparkle = new AnimationSet("hpSparkle", 4, 0.04f);
      roboTechBay = new AnimationSet("Robo_Tech_Bay_", 3, 0.1f);
      darkShogunAttack = new AnimationSet("Dark_Shogun_Attack_", 3, 0.15f);
      darkShogunAttackB = new AnimationSet("Dark_Shogun_Attack_B_", 3, 0.15f);
      shogunTalking = new AnimationSet("ShogunTalking_", 4, 0.35f);
      goyleMotherFly = new AnimationSet("Goyle_Mother_Fly_", 3, 0.05f);
      goyleMotherBFly = new AnimationSet("Goyle_Mother_B_Fly_", 3, 0.05f);
      goyleMotherCFly = new AnimationSet("Goyle_Mother_C_Fly_", 3, 0.05f);
      shogunDetonatorBlades = new AnimationSet("Shogun_Detonator_Blades_", 3, 0.1f);
      smallShogunDetonatorBlades = new AnimationSet("Small_Shogun_Detonator_Blades_", 3, 0.1f);
      shogunSmallButterBlades = new AnimationSet("Shogun_Small_Butter_Blades_", 3, 0.1f);
      shogunButterBlades = new AnimationSet("Shogun_Butter_Blades_", 3, 0.1f);
      shogunLv2Head = new AnimationSet("Shogun_Lv_2_Head_", 3, 0.3f);
   }
}
