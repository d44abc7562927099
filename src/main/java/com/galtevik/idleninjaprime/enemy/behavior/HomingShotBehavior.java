/*
 * Each time the attack timer drops below zero, the enemy fires an angled shot at speed 50 along
 * the given offset. getWidth() is then added to the timer so leftover time carries over.
 */
package com.galtevik.idleninjaprime.enemy.behavior;

import com.galtevik.idleninjaprime.ai.Enemy;
import com.galtevik.idleninjaprime.ai.MobType;
import com.galtevik.idleninjaprime.projectile.AngledShot;
import com.galtevik.idleninjaprime.engine.ScreenTouch;

/**
 * Fires an angled shot along the given offset whenever its fire timer runs out.
 */
public class HomingShotBehavior extends MobType {
    /**
     * ScatterShotBehavior reads this as the type of the cells it spawns.
     */
    public static MobType chainedBehavior;

    @Override
    public void draw(Enemy enemy, float dx, float dy) {
        enemy.attackTimer -= ScreenTouch.frameDelta;
        if (enemy.attackTimer < 0f) {
            enemy.startAttack();
            enemy.attackTimer += enemy.getWidth();
            AngledShot.instance.spawnAimedWithSpeed(
                enemy, dx, dy, 50f);
        }
    }
}
