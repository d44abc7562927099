/*
 * Gives an enemy two modes that share its attackTimer: a close-range spinner shot and, once
 * update() has set active, a steady stream of orbit projectiles. update() sets the flag with 10%
 * probability per call and this class never clears it, so an enemy switches once and stays in the
 * stream mode. draw() picks the branch from the flag on every call.
 */
package com.galtevik.idleninjaprime.enemy.behavior;

import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idleninjaprime.ai.Enemy;
import com.galtevik.idleninjaprime.ai.MobType;
import com.galtevik.idleninjaprime.projectile.OrbitProjectileType;
import com.galtevik.idleninjaprime.projectile.SpinnerProjectileType;
import com.galtevik.idleninjaprime.engine.ScreenTouch;

public class ChanceFlagAttack extends MobType
{
    public static MobType nextAttack;
    
    @Override
    public void update(final Enemy parentEnemy) {
        if (MathUtils.randomBoolean(0.1f)) {
            parentEnemy.active = true;
        }
    }
    
    @Override
    public void draw(Enemy parentEnemy, float xToTarget, float yToTarget) {
        if (parentEnemy.active) {
            // startAttack runs only when the animation is not already attackAnim, so staying in
            // this mode does not restart the animation on every call.
            if (parentEnemy.anim != attackAnim) {
                parentEnemy.startAttack();
            }
            parentEnemy.attackTimer -= ScreenTouch.frameDelta;
            if (parentEnemy.attackTimer < 0.0f) {
                parentEnemy.attackTimer += parentEnemy.getWidth();
                // velocityY is reused here as a rotating index in [0, 20)
                OrbitProjectileType.spawn(parentEnemy, 1100.0f, (int)parentEnemy.velocityY);
                ++parentEnemy.velocityY;
                // Example: index 19 is used, becomes 20 and wraps to 0.
                parentEnemy.velocityY %= 20.0f;
            }
        }
        else if (Enemy.distanceX <= 5.0f && Enemy.distanceY <= 5.0f) {
            parentEnemy.attackTimer -= ScreenTouch.frameDelta;
            if (parentEnemy.attackTimer < 0.0f) {
                parentEnemy.startAttack();
                // This mode reloads by getHeight() rather than getWidth().
                parentEnemy.attackTimer += parentEnemy.getHeight();
                SpinnerProjectileType.SPINNER.spawnRandomAngle(parentEnemy, xToTarget, yToTarget);
            }
        }
    }
}
