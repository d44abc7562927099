/*
 * Fires one BigRocket along the attack vector whenever the mob's attack timer drops below zero,
 * then reloads the timer by mob.getWidth(). reset() installs the pattern with a 1.45 cooldown and
 * rocket scale 14.
 */
package com.galtevik.idleninjaprime.attacks;

import com.galtevik.idleninjaprime.ai.Enemy;
import com.galtevik.idleninjaprime.projectile.BigRocket;
import com.galtevik.idleninjaprime.engine.ScreenTouch;

public class HomingShot extends GameState {
    public static final HomingShot instance = new HomingShot();

    @Override
    public void reset() {
        BattleState.state = instance;
        BattleState.INSTANCE.cooldown = 1.45F;
        BigRocket.INSTANCE.scale = 14;
    }

    @Override
    public void update(Enemy mob, float attackX, float attackY, boolean isInEnergyMode) {
        mob.attackTimer -= ScreenTouch.frameDelta;
        // When BattleState.unusedBurst has tier 60, the attack animation starts one attack-frame
        // duration before the shot; for other tiers it starts at the moment of firing.
        if (mob.attackTimer < BattleState.INSTANCE.attackAnim.frameDuration && !mob.attacking) {
            if (BattleState.unusedBurst.tier == 60) {
                mob.startAttack();
            }
        }
        if (mob.attackTimer < 0) {
            if (BattleState.unusedBurst.tier != 60) {
                mob.startAttack();
            }
            mob.attacking = false;
            mob.attackTimer +=  mob.getWidth();
            BigRocket.INSTANCE.spawn(mob, attackX, attackY);
        }
    }
}
