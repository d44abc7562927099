/*
 * Maps a SkillState to a new SkillBehavior chosen by state.level and links that behavior back to
 * the state. Each call allocates a fresh behavior, so two calls never return the same instance.
 */
package com.galtevik.idleninjaprime.gemroll;

import com.galtevik.idleninjaprime.enemy.BeamOrbCaster;
import com.galtevik.idleninjaprime.enemy.BurstSkill;
import com.galtevik.idleninjaprime.enemy.ClingbotSkill;
import com.galtevik.idleninjaprime.enemy.ClingbotSkillPrime;
import com.galtevik.idleninjaprime.skills.enemy.FlashstepSkill;
import com.galtevik.idleninjaprime.enemy.FistSkill;
import com.galtevik.idleninjaprime.enemy.GeyserSkill;
import com.galtevik.idleninjaprime.enemy.HomingShooter;
import com.galtevik.idleninjaprime.enemy.KunaiSkill;
import com.galtevik.idleninjaprime.skills.enemy.GeyserRingSkill;
import com.galtevik.idleninjaprime.enemy.NovaSkill;
import com.galtevik.idleninjaprime.enemy.OrbBurster;
import com.galtevik.idleninjaprime.enemy.RoachBehavior;
import com.galtevik.idleninjaprime.enemy.ShurikenBehavior;
import com.galtevik.idleninjaprime.enemy.ShurikenSkill;
import com.galtevik.idleninjaprime.enemy.SicleSkill;
import com.galtevik.idleninjaprime.enemy.SpinningBladeSkill;
import com.galtevik.idleninjaprime.skills.enemy.ImpulseGrenadeSkill;
import com.galtevik.idleninjaprime.gemroll.RollState;
import com.galtevik.idleninjaprime.enemy.VibroSparkSkill;

public class SkillFactory {

    // Creates the behavior for the skill's type id; unknown ids get the default behavior
    public static SkillBehavior createSkill( SkillState state ) {
        SkillBehavior behavior;
        // The key is state.level. Levels 1 and below, 3, 11, 21 to 23, 26 to 28 and 30 and above
        // fall through to the default.
        switch( state.level )
        {
            case 2:
                behavior = new FlashstepSkill(); break;

            // Level 4 and the default both give RollState, so a RollState on its own does not
            // reveal the level.
            case 4:
                behavior = new RollState(); break;

            case 5:
                behavior = new HomingShooter();
                break;

            case 6:
                behavior = new SicleSkill(); break;

            case 7:
                behavior = new OrbBurster();
                break;

            case 8:
                behavior = new NovaSkill();
                break;

            case 9:
                behavior = new FistSkill(); break;

            case 10:
                behavior = new ImpulseGrenadeSkill(); break;

            case 12: behavior = new GeyserRingSkill(); break;

            case 13:
                behavior = new GeyserSkill();
                break;

            case 14:
                behavior = new ShurikenBehavior(); break;

            case 15:
                behavior = new KunaiSkill(); break;

            case 16:
                behavior = new SpinningBladeSkill();
                break;

            case 17:
                behavior = new ClingbotSkill();
                break;

            case 18:
                behavior = new RoachBehavior();
                break;

            case 19:
                behavior = new BeamOrbCaster();
                break;

            case 20:
                behavior = new BurstSkill();
                break;

            case 24:
                behavior = new VibroSparkSkill();
                break;

            case 25:
                behavior = new ShurikenSkill();
                break;

            case 29:
                behavior = new ClingbotSkillPrime();
                break;

            // For example, level 11 reaches here and gets a RollState.
            default:
                behavior = new RollState();
                break;

        }
        // skill is assigned after construction, so constructors see it unset; every branch reaches
        // this line, including the default.
        behavior.skill = state;
        return behavior;
    }


}
