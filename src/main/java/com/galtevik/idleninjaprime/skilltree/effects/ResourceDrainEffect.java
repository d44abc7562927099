/*
 * Starts WhirlSkill from SkillCaster.instance after a quarter of max health has been lost, counted
 * across onLoad calls. tracker follows the highest health seen since the last check, and timer
 * holds the share still to lose.
 */
package com.galtevik.idleninjaprime.skilltree.effects;

import com.galtevik.idleninjaprime.ancient.AncientBonus;
import com.galtevik.idleninjaprime.battle.BattleManager;
import com.galtevik.idleninjaprime.core.BigNumber;
import com.galtevik.idleninjaprime.effects2.WhirlSkill;
import com.galtevik.idleninjaprime.gemroll.SkillCaster;

public class ResourceDrainEffect extends AncientBonus {

    public static final ResourceDrainEffect INSTANCE = new ResourceDrainEffect();
    public static double timer = .25f;
    public static BigNumber tracker = new BigNumber();

    @Override
    public void onLoad() {
        // A rise only moves tracker up and leaves timer as it is; equal health goes to the else
        // branch with a diff of zero.
        if (BattleManager.health.compareTo(tracker) > 0) {
            tracker.assign(BattleManager.health);
        } else {
            // Health lost since the last check, as a share of max health, runs the timer down.
            BigNumber diff = tracker.subtract(BattleManager.health);
            BigNumber ratio = diff.divide(BattleManager.maxHealth);
            timer -= ratio.toDouble();
            tracker.assign(BattleManager.health);
            // With maxHealth 1000, losses of 100 and then 150 take timer from .25 to .15 to 0,
            // which fires and resets it.
            if (timer <= 0) {
                timer = .25f;
                WhirlSkill.alpha = timeLeft;
                WhirlSkill.INSTANCE.onCasterStart(SkillCaster.instance);
            }
        }
    }

}
