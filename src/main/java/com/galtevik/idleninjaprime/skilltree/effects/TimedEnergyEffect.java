/*
 * Starts Grenade with timeLeft as scale2 every time timer, 2 at the start, counts down to 0.
 */
package com.galtevik.idleninjaprime.skilltree.effects;

import com.galtevik.idleninjaprime.ancient.AncientBonus;
import com.galtevik.idleninjaprime.battle.BattleManager;
import com.galtevik.idleninjaprime.effects2.Grenade;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.gemroll.SkillCaster;

public class TimedEnergyEffect extends AncientBonus {

    public static final TimedEnergyEffect INSTANCE = new TimedEnergyEffect();
    public static float timer = 2f;

    @Override
    public void onLoad() {
        // Movement on either axis pauses the countdown without resetting it.
        if (BattleManager.instance.velocityX != 0 || BattleManager.instance.velocityY != 0) {
            return;
        }
        // With frameDelta at 1/60, 120 still calls empty the timer.
        timer -= ScreenTouch.frameDelta;
        if (timer <= 0) {
            timer = 2;
            Grenade.scale2 = timeLeft;
            Grenade.INSTANCE.onCasterStart(SkillCaster.instance);
        }
    }

}
