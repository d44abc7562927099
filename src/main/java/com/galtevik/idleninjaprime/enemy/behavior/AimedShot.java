/*
 * Fires a spinner projectile toward the target each time the enemy's attack timer runs out, then
 * reloads by adding getWidth() to the timer.
 */
package com.galtevik.idleninjaprime.enemy.behavior;

import com.galtevik.idleninjaprime.ai.Enemy;
import com.galtevik.idleninjaprime.ai.MobType;
import com.galtevik.idleninjaprime.projectile.SpinnerProjectileType;
import com.galtevik.idleninjaprime.engine.ScreenTouch;

public class AimedShot extends MobType
{
    @Override
    public void draw(Enemy parentEnemy, float xToTarget, float yToTarget) {
        parentEnemy.attackTimer -= ScreenTouch.frameDelta;
        if (parentEnemy.attackTimer >= 0.0f) {
            return;
        }
        parentEnemy.startAttack();
        // Adding the interval rather than resetting keeps the overshoot, so a timer of -0.05 with
        // getWidth() 2 becomes 1.95 and the average rate stays one shot per interval.
        parentEnemy.attackTimer += parentEnemy.getWidth();
        SpinnerProjectileType.SPINNER.spawnRandomAngle(parentEnemy, xToTarget, yToTarget);
    }
}
