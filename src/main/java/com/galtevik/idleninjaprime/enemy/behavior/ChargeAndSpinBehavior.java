/*
 * Turns an enemy into a PlayerLinkBehavior enemy when tick runs, and until then fires from draw on
 * two independent timers. tick swaps the type, runs its update, stores cooldown in width, sets
 * health to GameState.upgradeBoosts times goldScale, and records mode 2 so PlayerLinkBehavior.tick
 * can credit kills back to this type.
 */
package com.galtevik.idleninjaprime.enemy.behavior;

import com.galtevik.idleninjaprime.ai.Enemy;
import com.galtevik.idleninjaprime.ai.MobType;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.world.GameState;
import com.galtevik.idleninjaprime.projectile.FireTrail;
import com.galtevik.idleninjaprime.projectile.HomingMissile;

public class ChargeAndSpinBehavior extends MobType {

    public static MobType instance;

    @Override
    public void tick(Enemy enemy, double amt) {
        // mobType must be switched first: cooldown, closeIdleAnim and goldScale below are read from
        // PlayerLinkBehavior.instance.
        enemy.type = PlayerLinkBehavior.instance;
        enemy.type.update(enemy);
        enemy.startAttack();
        enemy.width = enemy.type.cooldown;
        // Set after update, which zeroes attackTimer, so the first linked attack waits 0.25.
        enemy.attackTimer = 0.25f;
        enemy.spitCount = 0;
        enemy.sprite.setRegion(enemy.type.closeIdleAnim.frames[0]);
        enemy.maxHealth.assign(GameState.upgradeBoosts).multiplyBy(enemy.type.goldScale);
        enemy.health.assign(enemy.maxHealth);
        enemy.mode = 2;
    }

    @Override
    public void draw(Enemy enemy, float dx, float dy) {
        enemy.attackTimer -= ScreenTouch.frameDelta;
        if (enemy.attackTimer < 0.0f) {
            if (enemy.anim != enemy.type.attackAnim) {
                enemy.startAttack();
            }
            // Adding the period instead of resetting to it keeps the overshoot: a timer at -0.02
            // with getWidth() 1.5 becomes 1.48.
            enemy.attackTimer += enemy.getWidth();
            FireTrail.instance.spawnAimed(enemy, dx, dy);
        }
        enemy.specialTimer -= ScreenTouch.frameDelta;
        if (enemy.specialTimer < 0.0f) {
            if (enemy.anim != enemy.type.attackAnim) {
                enemy.startAttack();
            }
            enemy.specialTimer += enemy.getHeight();
            HomingMissile.INSTANCE.spawn(enemy, dx, dy);
        }
    }
}
