/*
 * Fires three angled shots in a fixed fan each time the attack timer expires, reloading by adding
 * getWidth() to the timer.
 */
package com.galtevik.idleninjaprime.enemy.behavior;

import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idleninjaprime.ai.Enemy;
import com.galtevik.idleninjaprime.ai.MobType;
import com.galtevik.idleninjaprime.projectile.AngledShot;
import com.galtevik.idleninjaprime.engine.ScreenTouch;

public class TripleSpreadShot extends MobType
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
        // Offsets of 15 degrees make a 30 degree fan; for vector (10, 0) the angle is 0 and the
        // shots go at -15, 0 and 15.
        AngledShot.instance.spawn(parentEnemy, angle - 15.0f);
        AngledShot.instance.spawn(parentEnemy, angle);
        AngledShot.instance.spawn(parentEnemy, angle + 15.0f);
    }
}
