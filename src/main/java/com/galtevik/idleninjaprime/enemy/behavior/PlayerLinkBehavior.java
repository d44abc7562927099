/*
 * Drives the enemy that ChargeBehavior and ChargeAndSpinBehavior switch to. update attaches a
 * Hazard and clears active and attackTimer. While doUpdate is true, drawIf starts an encounter on
 * each attack period if the player is within 200 units, and resets the first duration-1 Hazard.
 * While doUpdate is false, it zeroes the timer and, if active is set, hides that Hazard once. tick
 * moves one kill count according to mode before calling enemy.tick.
 */
package com.galtevik.idleninjaprime.enemy.behavior;

import com.galtevik.idleninjaprime.ai.Enemy;
import com.galtevik.idleninjaprime.ai.Hazard;
import com.galtevik.idleninjaprime.ai.MobType;
import com.galtevik.idleninjaprime.ai.Skill;
import com.galtevik.idleninjaprime.battle.BattleManager;
import com.galtevik.idleninjaprime.core.BigNumber;
import com.galtevik.idleninjaprime.engine.GeometryUtil;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.world.GameState;

public class PlayerLinkBehavior extends MobType {

    public static MobType instance;

    @Override
    public void update(Enemy enemy) {
        new Hazard(enemy);
        enemy.active = false;
        enemy.attackTimer = 0;
    }

    @Override
    public void tick(Enemy enemy, double amt) {
        if (enemy.mode == 1) {
            ChargeBehavior.instance.timesKilled++;
            enemy.type.timesKilled--;
        } else if (enemy.mode == 2) {
            ChargeAndSpinBehavior.instance.timesKilled++;
            enemy.type.timesKilled--;
        }
        enemy.tick(amt);
    }

    @Override
    public void drawIf(Enemy enemy, float x, float y, boolean doUpdate) {
        Skill k;
        if (doUpdate) {
            enemy.attackTimer -= ScreenTouch.frameDelta;
            if (enemy.attackTimer <= 0.0f) {
                enemy.attackTimer += enemy.getWidth();
                if (GeometryUtil.distanceToPlayer(enemy) < 200.0f) {
                    // BigNumber.total is a shared scratch value, overwritten here with
                    // upgradeCosts times hpScale.
                    BattleManager.startEncounter(enemy, BigNumber.total.assign(GameState.upgradeCosts).multiplyBy(instance.hpScale));
                }

                for (int i = 0; i < enemy.components.size; i++) {
                    k = enemy.components.get(i);
                    // Only the first duration-1 component is handled, and it must be a Hazard or
                    // the cast throws ClassCastException.
                    if (k.duration == 1) {
                        ((Hazard) k).reset();
                        return;
                    }
                }
                return;
            }
            return;
        }
        // Zeroing here makes the timer fire on the first frame doUpdate is true again, since 0
        // minus a non-negative frameDelta passes the <= 0 test.
        enemy.attackTimer = 0;
        // bursting is cleared here, so sprite.setAlpha(0) runs once per burst, on the first duration-1
        // component.
        if (enemy.active) {
            enemy.active = false;
            for (int i = 0; i < enemy.components.size; i++) {
                k = enemy.components.get(i);
                if (k.duration == 1) {
                    ((Hazard) k).sprite.setAlpha(0.0f);
                    return;
                }
            }
        }
    }
}
