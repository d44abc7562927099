/*
 * Maps an effect id from the augmentation data to the object that carries that effect. Ids 1 to 18
 * each return a shared singleton INSTANCE, so the object AncientLoader configures is the same one
 * AncientRegistry later re-arms and checks through those singletons.
 */
package com.galtevik.idleninjaprime.ancient;

import com.galtevik.idleninjaprime.skilltree.effects.BlankShotEffect;
import com.galtevik.idleninjaprime.skilltree.effects.CasterOneToggleEffect;
import com.galtevik.idleninjaprime.skilltree.effects.CasterTwoToggleEffect;
import com.galtevik.idleninjaprime.skilltree.effects.CasterZeroToggleEffect;
import com.galtevik.idleninjaprime.skilltree.effects.ChargeCounterEffect;
import com.galtevik.idleninjaprime.skilltree.effects.CooldownEffect;
import com.galtevik.idleninjaprime.skilltree.effects.CooldownResetEffect;
import com.galtevik.idleninjaprime.skilltree.effects.DamageEffect;
import com.galtevik.idleninjaprime.skilltree.effects.DropMitigationEffect;
import com.galtevik.idleninjaprime.skilltree.effects.MovementEffect;
import com.galtevik.idleninjaprime.skilltree.effects.NinjaSpeedEffect;
import com.galtevik.idleninjaprime.skilltree.effects.NoopEffect;
import com.galtevik.idleninjaprime.skilltree.effects.ProjectileSpawnEffect;
import com.galtevik.idleninjaprime.skilltree.effects.ResetEffect;
import com.galtevik.idleninjaprime.skilltree.effects.ResourceDrainEffect;
import com.galtevik.idleninjaprime.skilltree.effects.SpeedBoostEffect;
import com.galtevik.idleninjaprime.skilltree.effects.ThresholdChargeEffect;
import com.galtevik.idleninjaprime.skilltree.effects.TimedEnergyEffect;

/**
 * Factory that instantiates the correct AncientBonus subclass for a given
 * augmentation node ID when loading ancient data.
 */
public class AncientFactory {
    /**
     * Builds the proper AncientBonus subclass for a given augmentation node ID.
     */
    public static AncientBonus getUpgradeType(int id) {
        // Returning singletons means a data file that repeats an id gets the same object back, and
        // the later row's fields overwrite the earlier ones; the eighteen ids match the eighteen
        // slots of AncientRegistry.upgrades.
        switch (id) {
            case (1):
                return MovementEffect.INSTANCE;
            case (2):
                return NinjaSpeedEffect.INSTANCE;
            case (3):
                return NoopEffect.INSTANCE;
            case (4):
                return CasterOneToggleEffect.INSTANCE;
            case (5):
                return ThresholdChargeEffect.INSTANCE;
            case (6):
                return SpeedBoostEffect.INSTANCE;
            case (7):
                return ProjectileSpawnEffect.INSTANCE;
            case (8):
                return DamageEffect.INSTANCE;
            case (9):
                return CooldownResetEffect.INSTANCE;
            case (10):
                return CooldownEffect.INSTANCE;
            case (11):
                return ChargeCounterEffect.INSTANCE;
            case (12):
                return CasterZeroToggleEffect.INSTANCE;
            case (13):
                return TimedEnergyEffect.INSTANCE;
            case (14):
                return DropMitigationEffect.INSTANCE;
            case (15):
                return ResourceDrainEffect.INSTANCE;
            case (16):
                return CasterTwoToggleEffect.INSTANCE;
            case (17):
                return BlankShotEffect.INSTANCE;
            case (18):
                return ResetEffect.INSTANCE;
            default:
                // Any other id, including 0 or a negative one, gets a fresh NoopEffect rather than
                // NoopEffect.INSTANCE, so checks on the singleton, such as the one in
                // AncientRegistry.tick, do not see it.
                return new NoopEffect();
        }
    }
}
