/*
 * Uses the same timer cycle as the other aimed attacks, but each shot is a small rocket fired
 * along the angle to the target.
 */
package com.galtevik.idleninjaprime.enemy.behavior;

import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idleninjaprime.ai.Enemy;
import com.galtevik.idleninjaprime.ai.MobType;
import com.galtevik.idleninjaprime.projectile.SmallRocket;
import com.galtevik.idleninjaprime.engine.ScreenTouch;

public class AngledAttack extends MobType
{
    @Override
    public void draw(Enemy parentEnemy, float xToTarget, float yToTarget) {
        parentEnemy.attackTimer -= ScreenTouch.frameDelta;
        if (parentEnemy.attackTimer >= 0.0f) {
            return;
        }
        parentEnemy.startAttack();
        parentEnemy.attackTimer += parentEnemy.getWidth();
        // Example: vector (10, 10) gives atan2 π/4, which times 57.29578 is 45 degrees.
        SmallRocket.spawn(parentEnemy, MathUtils.atan2(yToTarget, xToTarget) * 57.29578f);
    }
}
