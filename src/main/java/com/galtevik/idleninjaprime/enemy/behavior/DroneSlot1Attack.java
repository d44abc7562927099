/*
 * Makes an enemy shoot through slot 1 of its Turret component. update() constructs a Turret for
 * the enemy without storing it here. drawIf() runs the reload timer and, when it expires, asks the
 * first component with duration 3 to fire slot 1, playing the attack animation only when tryShoot
 * succeeds.
 */
package com.galtevik.idleninjaprime.enemy.behavior;

import com.galtevik.idleninjaprime.ai.Enemy;
import com.galtevik.idleninjaprime.ai.MobType;
import com.galtevik.idleninjaprime.ai.ScrollGrid;
import com.galtevik.idleninjaprime.ai.Skill;
import com.galtevik.idleninjaprime.ai.Turret;
import com.galtevik.idleninjaprime.engine.ScreenTouch;

public class DroneSlot1Attack extends MobType
{
    @Override
    public void update(final Enemy parentEnemy) {
        new Turret(parentEnemy);
    }
    
    @Override
    public void drawIf(Enemy parentEnemy, float xToTarget, float yToTarget, boolean inRange) {
        // The timer does not advance at all while the enemy's column equals ScrollGrid.ringStart
        // or ScrollGrid.leftColumn.
        if (parentEnemy.column == ScrollGrid.ringStart || parentEnemy.column == ScrollGrid.leftColumn) {
            return;
        }
        parentEnemy.attackTimer -= ScreenTouch.frameDelta;
        if (parentEnemy.attackTimer >= 0.0f) {
            return;
        }
        parentEnemy.attackTimer += parentEnemy.getWidth();
        // spitCount and the reload advance even when tryShoot returns false, so a refused shot
        // still uses up a full interval.
        ++parentEnemy.spitCount;
        // only the first turret component is asked to shoot
        for (int l = parentEnemy.components.size, i = 0; i < l; ++i) {
            final Skill skill = parentEnemy.components.get(i);
            if (skill.duration == 3) {
                // The cast relies on duration 3 marking a Turret among the enemy's components.
                if (((Turret)skill).tryShoot(1)) {
                    parentEnemy.startAttack();
                    break;
                }
                break;
            }
        }
    }
}
