/*
 * Launches a pair of BigRockets toward the attack vector each time the mob's attack timer expires,
 * one from just above the screen and one from just below. The attack animation is started one
 * frame duration early.
 */
package com.galtevik.idleninjaprime.attacks;

import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idleninjaprime.ai.Enemy;
import com.galtevik.idleninjaprime.projectile.BigRocket;
import com.galtevik.idleninjaprime.engine.ScreenTouch;

public class ParallelShot extends GameState {
    public static final ParallelShot instance = new ParallelShot();

    @Override
    public void reset() {
        BattleState.state = instance;
        BattleState.INSTANCE.cooldown = 3F;
        BigRocket.INSTANCE.scale = 14;
    }

    @Override
    public void update(Enemy mob, float attackX, float attackY, boolean isInEnergyMode) {
        mob.attackTimer -= ScreenTouch.frameDelta;
        if (mob.attackTimer < BattleState.INSTANCE.attackAnim.frameDuration && !mob.attacking) {
            mob.startAttack();
        }
        if (mob.attackTimer < 0) {
            if (!mob.attacking) mob.startAttack();
            mob.attacking = false;
            mob.attackTimer += mob.getWidth();
            // random(-1, 1) returns the int -1, 0 or 1, so each rocket starts in one of three
            // columns at mob.posX - 600, -500 or -400, and 100 units beyond the edge of the half
            // view height.
            BigRocket.INSTANCE.spawn(mob, attackX, attackY, mob.posX - 500 + MathUtils.random(-1, 1) * 100, ScreenTouch.halfViewHeight + 100);
            BigRocket.INSTANCE.spawn(mob, attackX, attackY, mob.posX - 500 + MathUtils.random(-1, 1) * 100, -ScreenTouch.halfViewHeight - 100);
        }
    }
}
