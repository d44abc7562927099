/*
 * For slots 1 to 5, other than SkillCaster.lastCastIndex, refresh creates a casterCooldown
 * transient of amountA lasting 1, or resets an existing one's timeLeft to 1. If lastCastIndex is
 * outside 1 to 5, all five slots are handled.
 */
package com.galtevik.idleninjaprime.world.systems.skills;

import com.galtevik.idleninjaprime.effects.Transient;
import com.galtevik.idleninjaprime.effects.Transients;
import com.galtevik.idleninjaprime.world.systems.Skill;
import com.galtevik.idleninjaprime.gemroll.SkillCaster;

public class RefreshCooldownAction extends Skill {

    @Override
    public void refresh() {
        for(int i = 1; i < 6; i++){
            if(i == SkillCaster.lastCastIndex){
                continue;
            }
            Transient tr = Transients.findTransient(this, i);
            if(tr == null){
                new Transient(this, 1f, Transient.TransientKind.casterCooldown, this.amountA, i);
            }
            else{
                tr.timeLeft = 1;
            }
        }
    }

}
