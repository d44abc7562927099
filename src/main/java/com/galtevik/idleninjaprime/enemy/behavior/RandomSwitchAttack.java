/*
 * Two-mode attack driven by the shared attackTimer. While active, it streams orbit projectiles on
 * a getWidth() interval. Otherwise it fires at a target within 6 on both static Enemy distances,
 * on a getHeight() interval. update() sets active with 20% chance per call and this class never
 * clears it, so the switch happens once.
 */
package com.galtevik.idleninjaprime.enemy.behavior;

import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idleninjaprime.ai.Enemy;
import com.galtevik.idleninjaprime.ai.MobType;
import com.galtevik.idleninjaprime.projectile.HomingMissile;
import com.galtevik.idleninjaprime.projectile.OrbitProjectileType;
import com.galtevik.idleninjaprime.projectile.SpinnerProjectileType;
import com.galtevik.idleninjaprime.engine.ScreenTouch;

public class RandomSwitchAttack extends MobType
{
    @Override
    public void update(final Enemy parentEnemy) {
        if (MathUtils.randomBoolean(0.2f)) {
            parentEnemy.active = true;
        }
    }
    
    @Override
    public void draw(Enemy parentEnemy, float xToTarget, float yToTarget) {
        if (parentEnemy.active) {
            // Checking the current animation keeps attackAnim from restarting on every call.
            if (parentEnemy.anim != attackAnim) {
                parentEnemy.startAttack();
            }
            parentEnemy.attackTimer -= ScreenTouch.frameDelta;
            if (parentEnemy.attackTimer < 0.0f) {
                parentEnemy.attackTimer += parentEnemy.getWidth();
                // velocityY is reused here as a rotating index in [0, 20)
                OrbitProjectileType.spawn(parentEnemy, 1100.0f, (int)parentEnemy.velocityY);
                ++parentEnemy.velocityY;
                // Example: index 19 advances to 20 and wraps to 0, so twenty consecutive shots use
                // indices 0 through 19.
                parentEnemy.velocityY %= 20.0f;
            }
        }
        else if (Enemy.distanceX <= 6.0f && Enemy.distanceY <= 6.0f) {
            // The timer only drains while inside range, so leaving range pauses the reload.
            parentEnemy.attackTimer -= ScreenTouch.frameDelta;
            if (parentEnemy.attackTimer < 0.0f) {
                parentEnemy.startAttack();
                parentEnemy.attackTimer += parentEnemy.getHeight();
                // randomBoolean() is a fair coin, so about half the shots are homing missiles and
                // the rest spinners.
                if (MathUtils.randomBoolean()) {
                    HomingMissile.INSTANCE.spawn(parentEnemy, xToTarget, yToTarget);
                }
                else {
                    SpinnerProjectileType.SPINNER.spawnRandomAngle(parentEnemy, xToTarget, yToTarget);
                }
            }
        }
    }
}
