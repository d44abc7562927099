/*
 * onPickup sets ShurikenBehavior.speedScale to timeLeft before starting ShurikenBehavior for
 * SkillCaster.instance.
 */
package com.galtevik.idleninjaprime.skilltree.effects;

import com.galtevik.idleninjaprime.ancient.AncientBonus;
import com.galtevik.idleninjaprime.effects2.ShurikenBehavior;
import com.galtevik.idleninjaprime.gemroll.SkillCaster;

public class MovementEffect extends AncientBonus {

    public static final MovementEffect INSTANCE = new MovementEffect();

    @Override
    public void onPickup() {
        ShurikenBehavior.speedScale = timeLeft;
        ShurikenBehavior.INSTANCE.onCasterStart(SkillCaster.instance);
    }

}
