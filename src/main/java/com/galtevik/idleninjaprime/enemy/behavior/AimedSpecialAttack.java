/*
 * Launches a guided rocket along the direction to the target each time the attack timer expires,
 * reloading by adding getWidth() to the timer.
 */
package com.galtevik.idleninjaprime.enemy.behavior;

import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idleninjaprime.ai.Enemy;
import com.galtevik.idleninjaprime.ai.MobType;
import com.galtevik.idleninjaprime.projectile.GuidedRocket;
import com.galtevik.idleninjaprime.engine.ScreenTouch;

public class AimedSpecialAttack extends MobType
{
    public static MobType fallbackAttack;
    
    @Override
    public void draw(Enemy parentEnemy, float xToTarget, float yToTarget) {
        parentEnemy.attackTimer -= ScreenTouch.frameDelta;
        if (parentEnemy.attackTimer >= 0.0f) {
            return;
        }
        parentEnemy.startAttack();
        parentEnemy.attackTimer += parentEnemy.getWidth();
        // atan2 takes y first and returns radians; multiplying by 57.29578 (180/π) gives degrees,
        // so a target vector (0, 10) yields 90.
        GuidedRocket.spawn(parentEnemy, MathUtils.atan2(yToTarget, xToTarget) * 57.29578f);
    }
}
