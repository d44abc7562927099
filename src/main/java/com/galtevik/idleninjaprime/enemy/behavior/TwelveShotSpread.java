/*
 * Sprays twelve sparks in a wide random cone each time the attack timer expires, reloading by
 * adding getWidth() to the timer.
 */
package com.galtevik.idleninjaprime.enemy.behavior;

import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idleninjaprime.ai.Enemy;
import com.galtevik.idleninjaprime.ai.MobType;
import com.galtevik.idleninjaprime.projectile.SparkProjectileType;
import com.galtevik.idleninjaprime.engine.ScreenTouch;

public class TwelveShotSpread extends MobType
{
    @Override
    public void draw(Enemy parentEnemy, float xToTarget, float yToTarget) {
        parentEnemy.attackTimer -= ScreenTouch.frameDelta;
        if (parentEnemy.attackTimer >= 0.0f) {
            return;
        }
        parentEnemy.startAttack();
        parentEnemy.attackTimer += parentEnemy.getWidth();
        final float angle = MathUtils.atan2(yToTarget, xToTarget) * 57.29578f;
        for (int i = 0; i < 12; ++i) {
            // Each spark gets its own integer offset in [-50, 50], giving a 100 degree cone.
            SparkProjectileType.SPARK.spawn(parentEnemy, MathUtils.random(-50, 50) + angle);
        }
    }
}
