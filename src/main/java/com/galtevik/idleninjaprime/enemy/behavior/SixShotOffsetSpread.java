/*
 * Each time the attack timer expires, fires six bolts toward the target, each with its own random
 * offset, reloading by adding getWidth() to the timer.
 */
package com.galtevik.idleninjaprime.enemy.behavior;

import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idleninjaprime.ai.Enemy;
import com.galtevik.idleninjaprime.ai.MobType;
import com.galtevik.idleninjaprime.projectile.BoltProjectileType;
import com.galtevik.idleninjaprime.engine.ScreenTouch;

public class SixShotOffsetSpread extends MobType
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
        for (int i = 0; i < 6; ++i) {
            // random(-30, 30) draws an integer for each shot, so bolts land anywhere in a 60
            // degree cone and two of them can share an angle.
            BoltProjectileType.BOLT.spawn(parentEnemy, MathUtils.random(-30, 30) + angle);
        }
    }
}
