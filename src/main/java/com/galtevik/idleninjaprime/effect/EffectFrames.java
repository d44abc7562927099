/*
 * Loads the animation frame arrays that effects use from SharedAssets.atlas. loadEffects must run
 * once the atlas is available and before any array is read, because every field stays null until
 * then. It sizes each array to its frame count and fills it through loadFrames, which builds
 * region names from a prefix and a two-digit frame number. Two sequences are filled by hand, and
 * AnimationSet.initAll runs last, after every array has been assigned.
 */
package com.galtevik.idleninjaprime.effect;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.galtevik.idleninjaprime.ai.AnimationSet;
import com.galtevik.idleninjaprime.engine.SharedAssets;
import com.galtevik.idleninjaprime.atlas.GameRegions;

public class EffectFrames {
    /**
     * Each array keeps its frames in playback order, with slot 0 holding the region numbered 01.
     */
    public static TextureRegion[] KunaiHitFrames;
    public static TextureRegion[] KunaiExplosionFrames;
    public static TextureRegion[] KunaiExplosionSeqFrames;
    public static TextureRegion[] ShurikenHitFrames;
    public static TextureRegion[] ShurikenExplosionFrames;
    public static TextureRegion[] FlashstepExplosionFrames;
    public static TextureRegion[] TeleportOutFrames;
    public static TextureRegion[] TeleportInFrames;
    public static TextureRegion[] PTeleportOutFrames;
    public static TextureRegion[] PTeleportInFrames;
    public static TextureRegion[] ConstructRobotFrames;
    public static TextureRegion[] SummonInFrames;
    public static TextureRegion[] BossRocketExplosionSmokeFrames;
    public static TextureRegion[] RocketSmokeFrames;
    public static TextureRegion[] RocketSmokeBFrames;
    public static TextureRegion[] SmokeRingAFrames;
    public static TextureRegion[] BossRocketExplosionFrames;
    public static TextureRegion[] BossFireballImpactFrames;
    public static TextureRegion[] SpeedAuraFrames;
    public static TextureRegion[] UltraAuraFrames;
    public static TextureRegion[] ImpulseGrenadeExplosionFrames;
    public static TextureRegion[] ImpulseGrenadeTendrilExplosionFrames;
    public static TextureRegion[] ImpulseGrenadeWaveFrames;
    public static TextureRegion[] NinjaFireballFrames;
    public static TextureRegion[] ExplodingFistFrames;
    public static TextureRegion[] ClingbotExplosionFrames;
    public static TextureRegion[] RoboroachExplosionFrames;
    public static TextureRegion[] TheEdgeExplosionFrames;
    public static TextureRegion[] TheEdgeEnergyFrames;
    /**
     * This is the only array here filled from GameRegions instead of being looked up by name.
     */
    public static TextureRegion[] DefaultFrames;
    public static TextureRegion[] PhaseAnomalySectionFrames;
    public static TextureRegion[] NovaBurstImpactFrames;
    public static TextureRegion[] PlasmaOrbImpactFrames;
    public static TextureRegion[] PlasmonicOrbLargeAbsorbFrames;
    public static TextureRegion[] PlasmonicOrbLargeImpactFrames;
    public static TextureRegion[] PlasmonicOrbMediumAbsorbFrames;
    public static TextureRegion[] PlasmonicOrbMediumImpactFrames;
    public static TextureRegion[] PlasmonicChargeFrames;
    public static TextureRegion[] NinjaShieldLightupFrames;
    public static TextureRegion[] ThrasherAttackHeadFrames;
    public static TextureRegion[] ThrasherBAttackHeadFrames;
    public static TextureRegion[] ThrasherCAttackHeadFrames;
    public static TextureRegion[] YellowLaserImpactFrames;
    public static TextureRegion[] BigYellowLaserImpactFrames;
    public static TextureRegion[] GeyserFlameFrames;
    public static TextureRegion[] MicroExplosionFrames;
    public static TextureRegion[] ArtilleryShotImpactFrames;
    public static TextureRegion[] VibrobladeSlashFrames;
    public static TextureRegion[] VibrobladeSparklesFrames;
    public static TextureRegion[] VibroglaiveImpactFrames;
    public static TextureRegion[] MicroOrbImpactFrames;
    public static TextureRegion[] PelletImpactFrames;
    public static TextureRegion[] BigPelletImpactFrames;
    public static TextureRegion[] BossPelletImpactFrames;
    public static TextureRegion[] LaserImpactFrames;
    public static TextureRegion[] BlueLaserImpactFrames;
    public static TextureRegion[] BigBlueLaserImpactFrames;
    public static TextureRegion[] PlasmaBlueImpactFrames;
    public static TextureRegion[] PlasmaRedImpactFrames;
    public static TextureRegion[] PhotonicFusilladeExplosionFrames;
    public static TextureRegion[] CrescentBladeImpactFrames;
    public static TextureRegion[] SmallFlameImpactFrames;
    public static TextureRegion[] BossPhotonicFusilladeExplosionFrames;
    public static TextureRegion[] SuperchargeBayParticleFrames;
    public static TextureRegion[] SuperchargeBayRecalibrateParticleFrames;
    public static TextureRegion[] DarkEnergyParticleFrames;
    public static TextureRegion[] DarkEnergySparkAFrames;
    public static TextureRegion[] DarkEnergySparkBFrames;
    public static TextureRegion[] DetonatorExplodeFrames;
    public static TextureRegion[] DetonatorBExplodeFrames;
    public static TextureRegion[] DetonatorCExplodeFrames;
    public static TextureRegion[] BossChestClosedFrames;
    public static TextureRegion[] BossChestOpenFrames;
    public static TextureRegion[] GemChestClosedFrames;
    public static TextureRegion[] GemChestOpenFrames;
    public static TextureRegion[] SparklesFrames;
    public static TextureRegion[] MediumFireballImpactFrames;
    public static TextureRegion[] SparkleBigFrames;
    public static TextureRegion[] SparkleSmallFrames;

    public static void loadEffects() {
        (EffectFrames.DefaultFrames = new TextureRegion[2])[0] = GameRegions.defaultFrame1;
        EffectFrames.DefaultFrames[1] = GameRegions.defaultFrame2;
        EffectFrames.KunaiHitFrames = new TextureRegion[3];
        // Fills slots 0 to 2 with Kunai_Hit_01, Kunai_Hit_02 and Kunai_Hit_03.
        loadFrames(EffectFrames.KunaiHitFrames, "Kunai_Hit_");
        EffectFrames.KunaiExplosionFrames = new TextureRegion[4];
        // Kunai_Explosion_01 to _04; the sequence built further down reuses this prefix for
        // numbers 02 to 07.
        loadFrames(EffectFrames.KunaiExplosionFrames, "Kunai_Explosion_");
        EffectFrames.ShurikenHitFrames = new TextureRegion[3];
        // Shuriken_Hit_01 to _03, the same three-frame length as the kunai hit.
        loadFrames(EffectFrames.ShurikenHitFrames, "Shuriken_Hit_");
        EffectFrames.ShurikenExplosionFrames = new TextureRegion[4];
        // Shuriken_Explosion_01 to _04.
        loadFrames(EffectFrames.ShurikenExplosionFrames, "Shuriken_Explosion_");
        EffectFrames.FlashstepExplosionFrames = new TextureRegion[4];
        // Flashstep_Explosion_01 to _04.
        loadFrames(EffectFrames.FlashstepExplosionFrames, "Flashstep_Explosion_");
        EffectFrames.NinjaFireballFrames = new TextureRegion[3];
        // Ninja_Fireball_01 to _03.
        loadFrames(EffectFrames.NinjaFireballFrames, "Ninja_Fireball_");
        EffectFrames.ExplodingFistFrames = new TextureRegion[12];
        // Twelve frames cross the padding boundary: Exploding_Fist_01 to _09 get a zero, while
        // _10, _11 and _12 do not.
        loadFrames(EffectFrames.ExplodingFistFrames, "Exploding_Fist_");
        EffectFrames.TeleportOutFrames = new TextureRegion[5];
        // Teleport_Out_01 to _05; the pTeleport pair below uses the same five-frame length with a
        // lowercase p prefix.
        loadFrames(EffectFrames.TeleportOutFrames, "Teleport_Out_");
        EffectFrames.TeleportInFrames = new TextureRegion[5];
        // Teleport_In_01 to _05.
        loadFrames(EffectFrames.TeleportInFrames, "Teleport_In_");
        EffectFrames.PTeleportOutFrames = new TextureRegion[5];
        // pTeleport_Out_01 to _05; the lowercase p is part of the looked-up name.
        loadFrames(EffectFrames.PTeleportOutFrames, "pTeleport_Out_");
        EffectFrames.PTeleportInFrames = new TextureRegion[5];
        loadFrames(EffectFrames.PTeleportInFrames, "pTeleport_In_");
        EffectFrames.ConstructRobotFrames = new TextureRegion[5];
        // Construct_Robot_01 to _05.
        loadFrames(EffectFrames.ConstructRobotFrames, "Construct_Robot_");
        EffectFrames.SummonInFrames = new TextureRegion[5];
        // Summon_In_01 to _05.
        loadFrames(EffectFrames.SummonInFrames, "Summon_In_");
        EffectFrames.SpeedAuraFrames = new TextureRegion[4];
        // Speed_Aura_01 to _04; the ultra aura below has the same four frames.
        loadFrames(EffectFrames.SpeedAuraFrames, "Speed_Aura_");
        EffectFrames.UltraAuraFrames = new TextureRegion[4];
        loadFrames(EffectFrames.UltraAuraFrames, "Ultra_Aura_");
        EffectFrames.BossRocketExplosionSmokeFrames = new TextureRegion[4];
        // Boss_Rocket_Explosion_Smoke_01 to _04; the shorter Boss_Rocket_Explosion_ prefix is
        // loaded at the end, and its names differ because they lack the Smoke_ part.
        loadFrames(EffectFrames.BossRocketExplosionSmokeFrames, "Boss_Rocket_Explosion_Smoke_");
        EffectFrames.SmokeRingAFrames = new TextureRegion[4];
        // Smoke_Ring_A_01 to _04.
        loadFrames(EffectFrames.SmokeRingAFrames, "Smoke_Ring_A_");
        EffectFrames.RocketSmokeBFrames = new TextureRegion[2];
        // Two frames, Rocket_SmokeB_01 and _02.
        loadFrames(EffectFrames.RocketSmokeBFrames, "Rocket_SmokeB_");
        EffectFrames.RocketSmokeFrames = new TextureRegion[2];
        // Rocket_Smoke_01 and _02; this prefix ends in an underscore, so the B set's names never
        // match it.
        loadFrames(EffectFrames.RocketSmokeFrames, "Rocket_Smoke_");
        EffectFrames.BossFireballImpactFrames = new TextureRegion[8];
        // Eight frames, Boss_Fireball_Impact_01 to _08.
        loadFrames(EffectFrames.BossFireballImpactFrames, "Boss_Fireball_Impact_");
        EffectFrames.ImpulseGrenadeExplosionFrames = new TextureRegion[4];
        // Impulse_Grenade_Explosion_01 to _04.
        loadFrames(EffectFrames.ImpulseGrenadeExplosionFrames, "Impulse_Grenade_Explosion_");
        EffectFrames.ImpulseGrenadeTendrilExplosionFrames = new TextureRegion[4];
        // Impulse_Grenade_Tendril_Explosion_01 to _04.
        loadFrames(EffectFrames.ImpulseGrenadeTendrilExplosionFrames, "Impulse_Grenade_Tendril_Explosion_");
        EffectFrames.PhaseAnomalySectionFrames = new TextureRegion[20];
        // Twenty frames, the longest array loaded here: 01 to 09 are padded and 10 to 20 are used
        // as they are.
        loadFrames(EffectFrames.PhaseAnomalySectionFrames, "Phase_Anomaly_Section_");
        EffectFrames.ClingbotExplosionFrames = new TextureRegion[4];
        // Clingbot_Explosion_01 to _04.
        loadFrames(EffectFrames.ClingbotExplosionFrames, "Clingbot_Explosion_");
        EffectFrames.RoboroachExplosionFrames = new TextureRegion[4];
        // Roboroach_Explosion_01 to _04.
        loadFrames(EffectFrames.RoboroachExplosionFrames, "Roboroach_Explosion_");
        EffectFrames.TheEdgeExplosionFrames = new TextureRegion[8];
        // The_Edge_Explosion_01 to _08.
        loadFrames(EffectFrames.TheEdgeExplosionFrames, "The_Edge_Explosion_");
        EffectFrames.TheEdgeEnergyFrames = new TextureRegion[4];
        // The_Edge_Energy_01 to _04.
        loadFrames(EffectFrames.TheEdgeEnergyFrames, "The_Edge_Energy_");
        EffectFrames.NovaBurstImpactFrames = new TextureRegion[5];
        // Nova_Burst_Impact_01 to _05.
        loadFrames(EffectFrames.NovaBurstImpactFrames, "Nova_Burst_Impact_");
        EffectFrames.PlasmaOrbImpactFrames = new TextureRegion[4];
        // Plasma_Orb_Impact_01 to _04.
        loadFrames(EffectFrames.PlasmaOrbImpactFrames, "Plasma_Orb_Impact_");
        EffectFrames.PlasmonicOrbLargeAbsorbFrames = new TextureRegion[5];
        // Each plasmonic absorb and impact set has five frames, starting here with
        // Plasmonic_Orb_Large_Absorb_01 to _05.
        loadFrames(EffectFrames.PlasmonicOrbLargeAbsorbFrames, "Plasmonic_Orb_Large_Absorb_");
        EffectFrames.PlasmonicOrbLargeImpactFrames = new TextureRegion[5];
        loadFrames(EffectFrames.PlasmonicOrbLargeImpactFrames, "Plasmonic_Orb_Large_Impact_");
        EffectFrames.PlasmonicOrbMediumAbsorbFrames = new TextureRegion[5];
        // Plasmonic_Orb_Medium_Absorb_01 to _05.
        loadFrames(EffectFrames.PlasmonicOrbMediumAbsorbFrames, "Plasmonic_Orb_Medium_Absorb_");
        EffectFrames.PlasmonicOrbMediumImpactFrames = new TextureRegion[5];
        loadFrames(EffectFrames.PlasmonicOrbMediumImpactFrames, "Plasmonic_Orb_Medium_Impact_");
        EffectFrames.PlasmonicChargeFrames = new TextureRegion[6];
        // Plasmonic_Charge_01 to _06.
        loadFrames(EffectFrames.PlasmonicChargeFrames, "Plasmonic_Charge_");
        EffectFrames.NinjaShieldLightupFrames = new TextureRegion[3];
        // The prefix uses spaces, so the names are Ninja Shield Lightup 01 to Ninja Shield Lightup
        // 03.
        loadFrames(EffectFrames.NinjaShieldLightupFrames, "Ninja Shield Lightup ");
        EffectFrames.ThrasherAttackHeadFrames = new TextureRegion[3];
        // Thrasher_Attack_Head_01 to _03; the B and C variants put their letter before Attack.
        loadFrames(EffectFrames.ThrasherAttackHeadFrames, "Thrasher_Attack_Head_");
        EffectFrames.ThrasherBAttackHeadFrames = new TextureRegion[3];
        loadFrames(EffectFrames.ThrasherBAttackHeadFrames, "Thrasher_B_Attack_Head_");
        EffectFrames.ThrasherCAttackHeadFrames = new TextureRegion[3];
        loadFrames(EffectFrames.ThrasherCAttackHeadFrames, "Thrasher_C_Attack_Head_");
        EffectFrames.YellowLaserImpactFrames = new TextureRegion[4];
        // Yellow_Laser_Impact_01 to _04.
        loadFrames(EffectFrames.YellowLaserImpactFrames, "Yellow_Laser_Impact_");
        EffectFrames.BigYellowLaserImpactFrames = new TextureRegion[4];
        loadFrames(EffectFrames.BigYellowLaserImpactFrames, "Big_Yellow_Laser_Impact_");
        EffectFrames.GeyserFlameFrames = new TextureRegion[8];
        // No separator follows this prefix, so the names are Geyser_Flame01 to Geyser_Flame08.
        loadFrames(EffectFrames.GeyserFlameFrames, "Geyser_Flame");
        EffectFrames.MicroExplosionFrames = new TextureRegion[6];
        // Micro_Explosion_01 to _06.
        loadFrames(EffectFrames.MicroExplosionFrames, "Micro_Explosion_");
        EffectFrames.ArtilleryShotImpactFrames = new TextureRegion[7];
        // Seven frames, Artillery_Shot_Impact_01 to _07.
        loadFrames(EffectFrames.ArtilleryShotImpactFrames, "Artillery_Shot_Impact_");
        EffectFrames.VibrobladeSlashFrames = new TextureRegion[3];
        // Vibroblade_Slash_01 to _03.
        loadFrames(EffectFrames.VibrobladeSlashFrames, "Vibroblade_Slash_");
        EffectFrames.VibrobladeSparklesFrames = new TextureRegion[3];
        loadFrames(EffectFrames.VibrobladeSparklesFrames, "Vibroblade_Sparkles_");
        EffectFrames.VibroglaiveImpactFrames = new TextureRegion[4];
        // Vibroglaive_Impact_01 to _04.
        loadFrames(EffectFrames.VibroglaiveImpactFrames, "Vibroglaive_Impact_");
        EffectFrames.MicroOrbImpactFrames = new TextureRegion[4];
        loadFrames(EffectFrames.MicroOrbImpactFrames, "Micro_Orb_Impact_");
        EffectFrames.PelletImpactFrames = new TextureRegion[4];
        // Pellet_Impact_01 to _04.
        loadFrames(EffectFrames.PelletImpactFrames, "Pellet_Impact_");
        EffectFrames.BigPelletImpactFrames = new TextureRegion[4];
        loadFrames(EffectFrames.BigPelletImpactFrames, "Big_Pellet_Impact_");
        EffectFrames.BossPelletImpactFrames = new TextureRegion[5];
        // The boss pellet impact has five frames, while the other two pellet impacts have four.
        loadFrames(EffectFrames.BossPelletImpactFrames, "Boss_Pellet_Impact_");
        EffectFrames.LaserImpactFrames = new TextureRegion[4];
        // Laser_Impact_01 to _04.
        loadFrames(EffectFrames.LaserImpactFrames, "Laser_Impact_");
        EffectFrames.BlueLaserImpactFrames = new TextureRegion[4];
        loadFrames(EffectFrames.BlueLaserImpactFrames, "Blue_Laser_Impact_");
        EffectFrames.BigBlueLaserImpactFrames = new TextureRegion[4];
        loadFrames(EffectFrames.BigBlueLaserImpactFrames, "Big_Blue_Laser_Impact_");
        EffectFrames.PlasmaBlueImpactFrames = new TextureRegion[5];
        // Plasma_Blue_Impact_01 to _05; the red set below matches it in length.
        loadFrames(EffectFrames.PlasmaBlueImpactFrames, "Plasma_Blue_Impact_");
        EffectFrames.PlasmaRedImpactFrames = new TextureRegion[5];
        loadFrames(EffectFrames.PlasmaRedImpactFrames, "Plasma_Red_Impact_");
        EffectFrames.PhotonicFusilladeExplosionFrames = new TextureRegion[4];
        // Photonic_Fusillade_Explosion_01 to _04.
        loadFrames(EffectFrames.PhotonicFusilladeExplosionFrames, "Photonic_Fusillade_Explosion_");
        EffectFrames.CrescentBladeImpactFrames = new TextureRegion[5];
        // Crescent_Blade_Impact_01 to _05.
        loadFrames(EffectFrames.CrescentBladeImpactFrames, "Crescent_Blade_Impact_");
        EffectFrames.SmallFlameImpactFrames = new TextureRegion[5];
        loadFrames(EffectFrames.SmallFlameImpactFrames, "Small_Flame_Impact_");
        EffectFrames.BossPhotonicFusilladeExplosionFrames = new TextureRegion[4];
        loadFrames(EffectFrames.BossPhotonicFusilladeExplosionFrames, "Boss_Photonic_Fusillade_Explosion_");
        EffectFrames.ImpulseGrenadeWaveFrames = new TextureRegion[4];
        // Impulse_Grenade_Wave_01 to _04, loaded separately from the other two grenade sets.
        loadFrames(EffectFrames.ImpulseGrenadeWaveFrames, "Impulse_Grenade_Wave_");
        EffectFrames.SuperchargeBayParticleFrames = new TextureRegion[4];
        // Supercharge_Bay_Particle_01 to _04.
        loadFrames(EffectFrames.SuperchargeBayParticleFrames, "Supercharge_Bay_Particle_");
        EffectFrames.SuperchargeBayRecalibrateParticleFrames = new TextureRegion[4];
        loadFrames(EffectFrames.SuperchargeBayRecalibrateParticleFrames, "Supercharge_Bay_Recalibrate_Particle_");
        EffectFrames.DarkEnergyParticleFrames = new TextureRegion[4];
        // Dark_Energy_Particle_01 to _04; the two spark sets below follow the same four-frame
        // pattern.
        loadFrames(EffectFrames.DarkEnergyParticleFrames, "Dark_Energy_Particle_");
        EffectFrames.DarkEnergySparkAFrames = new TextureRegion[4];
        loadFrames(EffectFrames.DarkEnergySparkAFrames, "Dark_Energy_Spark_A_");
        EffectFrames.DarkEnergySparkBFrames = new TextureRegion[4];
        loadFrames(EffectFrames.DarkEnergySparkBFrames, "Dark_Energy_Spark_B_");
        EffectFrames.DetonatorExplodeFrames = new TextureRegion[3];
        // Detonator_Explode_01 to _03; the B and C variants also have three frames each.
        loadFrames(EffectFrames.DetonatorExplodeFrames, "Detonator_Explode_");
        EffectFrames.DetonatorBExplodeFrames = new TextureRegion[3];
        loadFrames(EffectFrames.DetonatorBExplodeFrames, "Detonator_B_Explode_");
        EffectFrames.DetonatorCExplodeFrames = new TextureRegion[3];
        loadFrames(EffectFrames.DetonatorCExplodeFrames, "Detonator_C_Explode_");
        EffectFrames.BossChestClosedFrames = new TextureRegion[8];
        // Boss_Chest_Closed_01 to _08; the open set below has five.
        loadFrames(EffectFrames.BossChestClosedFrames, "Boss_Chest_Closed_");
        EffectFrames.BossChestOpenFrames = new TextureRegion[5];
        loadFrames(EffectFrames.BossChestOpenFrames, "Boss_Chest_Open_");
        EffectFrames.GemChestClosedFrames = new TextureRegion[8];
        // The gem chest uses the same split as the boss chest: eight closed frames and five open
        // frames.
        loadFrames(EffectFrames.GemChestClosedFrames, "Gem_Chest_Closed_");
        EffectFrames.GemChestOpenFrames = new TextureRegion[5];
        loadFrames(EffectFrames.GemChestOpenFrames, "Gem_Chest_Open_");
        EffectFrames.SparklesFrames = new TextureRegion[3];
        // Sparkles_01 to _03.
        loadFrames(EffectFrames.SparklesFrames, "Sparkles_");
        EffectFrames.MediumFireballImpactFrames = new TextureRegion[8];
        // Medium_Fireball_Impact_01 to _08.
        loadFrames(EffectFrames.MediumFireballImpactFrames, "Medium_Fireball_Impact_");
        EffectFrames.SparkleBigFrames = new TextureRegion[9];
        // Nine frames, Sparkle_Big_01 to _09, all padded because none reaches 10.
        loadFrames(EffectFrames.SparkleBigFrames, "Sparkle_Big_");
        EffectFrames.SparkleSmallFrames = new TextureRegion[5];
        loadFrames(EffectFrames.SparkleSmallFrames, "Sparkle_Small_");
        // Six slots are filled by hand instead of through loadFrames, because the numbering starts
        // at 02, not 01.
        EffectFrames.KunaiExplosionSeqFrames = new TextureRegion[6];
        // i from 2 to 7 maps to slots 0 to 5 and yields Kunai_Explosion_02 to Kunai_Explosion_07;
        // the literal 0 pads correctly only because i stays below 10.
        for (int i = 2; i < 8; ++i) {
            EffectFrames.KunaiExplosionSeqFrames[i - 2] = SharedAssets.atlas.findRegion("Kunai_Explosion_0" + i);
        }
        // the third frame of this sequence comes from the alternate explosion sheet
        EffectFrames.KunaiExplosionSeqFrames[2] = SharedAssets.atlas.findRegion("Kunai_Explosion2_04");
        EffectFrames.BossRocketExplosionFrames = new TextureRegion[7];
        // Boss_Rocket_Explosion_01 to _07.
        loadFrames(EffectFrames.BossRocketExplosionFrames, "Boss_Rocket_Explosion_");
        // Runs after every array above is assigned; called earlier, it would run while the arrays
        // still to be loaded are null.
        AnimationSet.initAll();
    }

    private static void loadFrames(final TextureRegion[] frames, final String prefix) {
        // Delegates with a start offset of 0, so slot k holds the region numbered k + 1.
        loadFramesFrom(frames, prefix, 0);
    }

    // region names are numbered from 1 and zero-padded to two digits
    private static void loadFramesFrom(final TextureRegion[] frames, final String prefix, final int startIndex) {
        // i runs from 1 to frames.length inclusive, the name uses i + startIndex and the slot is i
        // − 1 − startIndex, so with offset 0 a three-frame array reads prefix01 to prefix03 into
        // slots 0 to 2.
        for (int i = 1, n = frames.length; i < n + 1; ++i) {
            // A zero is added only when the number is below 10, so 9 becomes 09 and 12 stays 12.
            String fileName = i + startIndex < 10 ? (prefix + "0") : prefix;
            fileName += i + startIndex;
            frames[i - 1 - startIndex] = SharedAssets.atlas.findRegion(fileName);
        }
    }
}
