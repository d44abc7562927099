/*
 * Every getWidth() the enemy fires four ArcingShells 90 degrees apart from a random start, plus
 * one HomingMissile using left and right; the attack animation begins once attackTimer falls under
 * attackAnim.frameDuration.
 */
package com.galtevik.idleninjaprime.enemy.behavior;

import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idleninjaprime.ai.Enemy;
import com.galtevik.idleninjaprime.ai.MobType;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.projectile.ArcingShell;
import com.galtevik.idleninjaprime.projectile.HomingMissile;

public class RadialShotWithEffect extends MobType {

    @Override
    public void draw(Enemy enemy, float left, float right) {
        enemy.attackTimer -= ScreenTouch.frameDelta;
        if (enemy.attackTimer < this.attackAnim.frameDuration) {
            if (!enemy.attacking) {
                enemy.startAttack();
            }
        }
        if (enemy.attackTimer < 0.0f) {
            enemy.attacking = false;
            enemy.attackTimer += enemy.getWidth();

            float y = MathUtils.random(0, 360);
            for (int i = 0; i < 4; i++) {
                // y is advanced before each spawn, so a start of 10 gives 100, 190, 280 and 370.
                ArcingShell.INSTANCE.spawn(enemy, y = y + 90.0f);
            }
            HomingMissile.INSTANCE.spawn(enemy, left, right);
        }
    }
}
