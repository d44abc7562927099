/*
 * Converts an enemy to PlayerLinkBehavior in tick, storing cooldown in width, setting health to
 * upgradeBoosts times goldScale and setting mode 1 so PlayerLinkBehavior.tick credits kills to
 * this type; before that, draw fires one FireTrail each time attackTimer runs out.
 */
package com.galtevik.idleninjaprime.enemy.behavior;

import com.galtevik.idleninjaprime.ai.Enemy;
import com.galtevik.idleninjaprime.ai.MobType;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.world.GameState;
import com.galtevik.idleninjaprime.projectile.FireTrail;

public class ChargeBehavior extends MobType {

    public static MobType instance;

    @Override
    public void tick(Enemy enemy, double amt) {
        // mobType must be switched first: cooldown, closeIdleAnim and goldScale below are read from
        // PlayerLinkBehavior.instance.
        enemy.type = PlayerLinkBehavior.instance;
        enemy.type.update(enemy);
        enemy.startAttack();
        enemy.width = enemy.type.cooldown;
        enemy.attackTimer = 0.25f;
        enemy.spitCount = 0;
        enemy.sprite.setRegion(enemy.type.closeIdleAnim.frames[0]);
        enemy.maxHealth.assign(GameState.upgradeBoosts).multiplyBy(enemy.type.goldScale);
        enemy.health.assign(enemy.maxHealth);
        enemy.mode = 1;
    }

    @Override
    public void draw(Enemy enemy, float dx, float dy) {
        enemy.attackTimer -= ScreenTouch.frameDelta;
        if (enemy.attackTimer < 0.0f) {
            // startAttack runs on every shot here with no check of the current animation, so each
            // shot restarts it.
            enemy.startAttack();
            enemy.attackTimer += enemy.getWidth();
            FireTrail.instance.spawnAimed(enemy, dx, dy);
        }
    }
}
