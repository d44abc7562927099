/*
 * On refresh, gives every slot from 1 to 5 except SkillCaster.lastCastIndex a caster damage
 * transient at amountA with a lifetime of 1.
 */
package com.galtevik.idleninjaprime.world.systems.skills;

import com.galtevik.idleninjaprime.effects.Transient;
import com.galtevik.idleninjaprime.effects.Transients;
import com.galtevik.idleninjaprime.gemroll.SkillCaster;
import com.galtevik.idleninjaprime.world.systems.Skill;

public class RefreshCasterSkill extends Skill {

    @Override
    public void refresh() {
        Transient t;                
        for (int i = 1; i < 6; ++i) {
            if (i != SkillCaster.lastCastIndex) {
                // If the slot already has this skill's transient, its timer and view rotation are
                // reset to 1 rather than a second one being added.
                t = Transients.findTransient(this, i);
                if (t == null)
                    new Transient(this, 1, Transient.TransientKind.casterDmg, amountA, i);
                else {
                    t.timeLeft = 1;
                    t.view.setRotation(1);
                }
            }
        }
    }

}
