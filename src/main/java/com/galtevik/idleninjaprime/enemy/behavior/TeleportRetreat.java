/*
 * Makes an enemy fire homing missiles and teleport away when damaged. draw launches a
 * HomingMissile along atan2(dy, dx) each attack period. spawnWith applies damage with no blink
 * window and credits the caster with at most the remaining health. It passes a killing hit to the
 * type's tick as a fraction of maxHealth; otherwise it flashes the enemy red and teleports it.
 */
package com.galtevik.idleninjaprime.enemy.behavior;

import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idleninjaprime.ai.Enemy;
import com.galtevik.idleninjaprime.ai.MobType;
import com.galtevik.idleninjaprime.ai.ScrollGrid;
import com.galtevik.idleninjaprime.atlas.CameraController;
import com.galtevik.idleninjaprime.battle.BattleManager;
import com.galtevik.idleninjaprime.battle.BattleState;
import com.galtevik.idleninjaprime.core.BigNumber;
import com.galtevik.idleninjaprime.effect.EffectFrames;
import com.galtevik.idleninjaprime.effect.EffectType;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.gemroll.RollState;
import com.galtevik.idleninjaprime.gemroll.SkillCaster;
import com.galtevik.idleninjaprime.projectile.HomingMissile;

public class TeleportRetreat extends MobType {

    // Tries up to six random free cells near the enemy and inside the view; stays put if none is found.
    private void teleportToRandomTile(Enemy enemy) {
        int i = 0;
        int x = 0;
        int y = 0;
        int col2 = (int) ((CameraController.mainCamera.position.x + ScreenTouch.halfViewWidth - enemy.posX) / ScrollGrid.cellSize);
        int minX;
        int maxX;
        if (!CameraController.settled) {
            // Unsettled camera: offsets run from 0 up to the cells left before the right view
            // edge, capped at 5, so col2 3 gives 0..3, while col2 -1 makes minX equal maxX and
            // only -1 is tried.
            maxX = Math.min(5, col2);
            minX = Math.min(0, maxX);
        } else {
            int i2 = enemy.column < ScrollGrid.leftColumn ? enemy.column + ScrollGrid.columns : enemy.column;
            int col = i2 - ScrollGrid.leftColumn;
            // Settled camera: offsets reach at most 3 cells back, stay 2 columns past leftColumn
            // and 2.5 cells inside the left view edge, and end 3 cells short of the right edge,
            // capped at 4.
            minX = Math.max(Math.max(-3, -col + 2), (int) ((CameraController.mainCamera.position.x - ScreenTouch.halfViewWidth - enemy.posX + ScrollGrid.cellSize * 2.5d) / ScrollGrid.cellSize));
            maxX = Math.min(4, col2 - 3);
        }
        int minY = Math.max(0, enemy.row - 4);
        // Rows are clamped to 0..6 within 4 of the current row.
        int maxY = Math.min(6, enemy.row + 4);
        while (i < 6) {
            x = enemy.column + MathUtils.random(minX, maxX);
            y = MathUtils.random(minY, maxY);
            if (x < 0) {
                x += ScrollGrid.columns;
            }
            if (x >= ScrollGrid.columns) {
                x -= ScrollGrid.columns;
            }
            if (ScrollGrid.cells[x][y] == Enemy.NONE) {
                break;
            }
            i++;
        }
        // Only reached with x, y on a free cell; after six misses the enemy keeps its place,
        // though the damage is already applied.
        if (i != 6) {
            EffectType.simple.buildWithFrames(EffectFrames.TeleportOutFrames, new float[] { enemy.posX, enemy.posY, 75.0f, 0.2f });
            enemy.moveToCell(x, y);
            EffectType.simple.buildWithFrames(EffectFrames.TeleportInFrames, new float[] { enemy.posX, enemy.posY, 150.0f, 0.2f });
            if (BattleManager.currentTarget == enemy && BattleManager.battleState != BattleState.skill) {
                BattleManager.effects.retarget(false);
                RollState.rolled = true;
            }
        }
    }

    @Override
    public void draw(Enemy enemy, float dx, float dy) {
        enemy.attackTimer -= ScreenTouch.frameDelta;
        if (enemy.attackTimer < 0.0f) {
            enemy.attackTimer += enemy.getWidth();
            enemy.startAttack();
            HomingMissile.INSTANCE.spawn(enemy, MathUtils.atan2(dy, dx) * MathUtils.radiansToDegrees, enemy.type.attackDelay, 0.3f);
        }
    }

    @Override
    public void spawnWith(Enemy enemy, SkillCaster caster, BigNumber bigNumber) {
        enemy.health.subtract(bigNumber);
        if (enemy.health.compareTo(BigNumber.ZERO) <= 0) {
            caster.casterRef.addBuffer(bigNumber.add(enemy.health));
            enemy.type.tick(enemy, BigNumber.total.assign(bigNumber).divide(enemy.maxHealth).toDouble());
            return;
        }
        caster.casterRef.addBuffer(bigNumber);

        enemy.sprite.setColor(1.0f, 0.0f, 0.0f, 1.0f);
        enemy.flashing = true;
        enemy.flashTime = 0.05f;
        this.teleportToRandomTile(enemy);
    }
}
