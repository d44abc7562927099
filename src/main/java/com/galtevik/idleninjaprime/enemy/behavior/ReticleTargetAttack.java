/*
 * Two-stage attack. When the timer first drops below zero, the enemy picks a point within 50 units
 * of BattleManager.instance's position, stores it in velocityY and knockback, and shows a blinking
 * reticle there. Once the timer passes -0.4, a ballistic rocket is fired at that stored point.
 * active marks that a reticle is already placed, and update() clears it.
 */
package com.galtevik.idleninjaprime.enemy.behavior;

import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idleninjaprime.battle.BattleManager;
import com.galtevik.idleninjaprime.effect.EffectType;
import com.galtevik.idleninjaprime.ai.Enemy;
import com.galtevik.idleninjaprime.ai.MobType;
import com.galtevik.idleninjaprime.projectile.BallisticRocket;
import com.galtevik.idleninjaprime.engine.ScreenTouch;

public class ReticleTargetAttack extends MobType
{
    @Override
    public void update(final Enemy parentEnemy) {
        parentEnemy.active = false;
    }
    
    @Override
    public void draw(Enemy parentEnemy, float xToTarget, float yToTarget) {
        parentEnemy.attackTimer -= ScreenTouch.frameDelta;
        // This branch is tested first; between 0 and -0.4 the else branch runs only once, because
        // it sets active.
        if (parentEnemy.attackTimer < -0.4f) {
            parentEnemy.startAttack();
            parentEnemy.active = false;
            // The extra 0.4 cancels the marking delay so reticles stay getWidth() apart: with
            // getWidth() 3 and a timer of -0.41, the new value is 2.99.
            parentEnemy.attackTimer += parentEnemy.getWidth() + 0.4f;
            BallisticRocket.spawn(parentEnemy, parentEnemy.velocityY, parentEnemy.knockback);
            parentEnemy.startAttack();
        }
        else if (!parentEnemy.active && parentEnemy.attackTimer < 0.0f) {
            // pick the target point and show a reticle there before firing
            parentEnemy.velocityY = BattleManager.instance.posX + MathUtils.random(-50, 50);
            parentEnemy.knockback = BattleManager.instance.posY + MathUtils.random(-50, 50);
            // The array holds the target point followed by two fixed values for the effect.
            EffectType.blinkingReticle.build(new float[] { parentEnemy.velocityY, parentEnemy.knockback, 130.0f, 0.75f });
            parentEnemy.active = true;
        }
    }
}
