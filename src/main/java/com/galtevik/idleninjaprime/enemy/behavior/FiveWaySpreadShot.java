/*
 * Fires a fan of five angled shots centred on the target each time the attack timer expires,
 * reloading by adding getWidth() to the timer.
 */
package com.galtevik.idleninjaprime.enemy.behavior;

import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idleninjaprime.ai.Enemy;
import com.galtevik.idleninjaprime.ai.MobType;
import com.galtevik.idleninjaprime.projectile.AngledShot;
import com.galtevik.idleninjaprime.engine.ScreenTouch;

public class FiveWaySpreadShot extends MobType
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
        // Offsets of -20, -10, 0, +10 and +20 degrees form a 40 degree fan; a target vector (0,
        // 10) gives angle 90 and shots at 70, 80, 90, 100 and 110.
        AngledShot.instance.spawn(parentEnemy, angle - 20.0f);
        AngledShot.instance.spawn(parentEnemy, angle - 10.0f);
        AngledShot.instance.spawn(parentEnemy, angle);
        AngledShot.instance.spawn(parentEnemy, angle + 10.0f);
        AngledShot.instance.spawn(parentEnemy, angle + 20.0f);
    }
}
