package com.galtevik.idleninjaprime.enemy.behavior;

import com.galtevik.idleninjaprime.ai.Enemy;
import com.galtevik.idleninjaprime.ai.MobType;
import com.galtevik.idleninjaprime.projectile.SpinnerProjectileType;
import com.galtevik.idleninjaprime.engine.ScreenTouch;

/**
 * Fires one spinner toward the target each time the reload timer drops below zero.
 */
public class AimedShot extends MobType
{
    @Override
    public void draw(Enemy parentEnemy, float xToTarget, float yToTarget) {
        parentEnemy.shotTimer -= ScreenTouch.frameDelta;
        if (parentEnemy.shotTimer >= 0.0f) {
            return;
        }
        parentEnemy.startAttack();
        // Added, not reset, so leftover overshoot carries into the next interval.
        parentEnemy.shotTimer += parentEnemy.getWidth();
        SpinnerProjectileType.SPINNER.spawnRandomAngle(parentEnemy, xToTarget, yToTarget);
    }
}
