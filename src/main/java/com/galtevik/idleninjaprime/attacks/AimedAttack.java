/*
 * Each time the mob's attack timer runs out, fires one BossFireball along the attack vector plus a
 * random angular spread. reset() installs this pattern as BattleState.state with a 0.3 cooldown
 * and rolls that spread.
 */
package com.galtevik.idleninjaprime.attacks;

import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idleninjaprime.ai.Enemy;
import com.galtevik.idleninjaprime.projectile.BossFireball;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.world.GameState;

public class AimedAttack extends com.galtevik.idleninjaprime.attacks.GameState {
    public static final AimedAttack instance = new AimedAttack();
    public static float spread = 0;

    @Override
    public void reset() {
        BattleState.state = instance;
        BattleState.INSTANCE.cooldown = 0.3F;
        // spread is uniform in [0, 5) degrees, and update() adds a random offset in [-spread,
        // spread], so a spread of 4 aims anywhere from 4 degrees below the target line to 4 above
        // it.
        spread = GameState.random.nextFloat() * 5;
    }

    @Override
    public void update(Enemy mob, float attackX, float attackY, boolean isInEnergyMode) {
        mob.attackTimer -= ScreenTouch.frameDelta;
        if (mob.attackTimer < 0) {
            if (mob.anim != mob.type.attackAnim) {
                mob.startAttack();
            }
            mob.attackTimer += mob.getWidth();
            BossFireball.instance.spawn(mob, (MathUtils.atan2(attackY, attackX) * MathUtils.radiansToDegrees) + MathUtils.random(-spread, spread));
        }
    }
}
