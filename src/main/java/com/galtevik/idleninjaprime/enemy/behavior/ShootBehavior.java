/*
 * Alternates an enemy between a firing burst and a teleport, switched by enemy.active. While
 * active, each attack period fires two slowed StandardShots with the angle held in velocityX and
 * counts the pair in mode, ending the burst when mode reaches 5. While inactive, specialTimer
 * schedules a jump to a random free cell in view. After the jump, velocityX is re-aimed at
 * BattleManager.instance and a new burst starts from mode 0.
 */
package com.galtevik.idleninjaprime.enemy.behavior;

import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idleninjaprime.ai.Enemy;
import com.galtevik.idleninjaprime.ai.MobType;
import com.galtevik.idleninjaprime.ai.ScrollGrid;
import com.galtevik.idleninjaprime.atlas.CameraController;
import com.galtevik.idleninjaprime.battle.BattleManager;
import com.galtevik.idleninjaprime.battle.BattleState;
import com.galtevik.idleninjaprime.effect.EffectFrames;
import com.galtevik.idleninjaprime.effect.EffectType;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.gemroll.RollState;
import com.galtevik.idleninjaprime.projectile.Projectile;
import com.galtevik.idleninjaprime.projectile.StandardShot;

public class ShootBehavior extends MobType {

    public static MobType instance;

    @Override
    public void draw(Enemy enemy, float left, float right) {
        if (enemy.active) {
            if (enemy.anim != attackAnim) {
                enemy.startAttack();
            }
            enemy.attackTimer -= ScreenTouch.frameDelta;
            if (enemy.attackTimer < 0.0f) {
                enemy.attackTimer += enemy.getWidth();
                // Both shots get the enemy's stored angle; their velX and velY are then cut to
                // three quarters.
                Projectile k1 = StandardShot.instance.spawn(enemy, enemy.velocityX, 0.65f, -0.18f);
                k1.velX *= 0.75f;
                k1.velY *= 0.75f;
                Projectile k2 = StandardShot.instance.spawn(enemy, enemy.velocityX, -0.13f, -0.25f);
                k2.velX *= 0.75f;
                k2.velY *= 0.75f;
                enemy.mode++;
                // With mode reset to 0 on each teleport, pairs count 1 to 5, and the fifth pair
                // switches back to the teleport phase.
                if (enemy.mode == 5) {
                    enemy.active = false;
                }
            }
        } else {
            enemy.specialTimer -= ScreenTouch.frameDelta;
            if (enemy.specialTimer < 0.0f) {
                // Next teleport comes after secondCooldown plus up to 0.25 s of random jitter.
                enemy.specialTimer += this.secondCooldown + MathUtils.random(0.25f);

                // Teleport to a random free cell in view, then start a burst aimed at the player.
                int i = 0;
                int targetRow = 0;
                int targetColumn = 0;
                int col = 0;
                // Unwraps the column so it sorts after leftColumn; col2 is then its distance from
                // the view's left column. With 20 columns, leftColumn 18 and column 2, col2 is 22
                // - 18 = 4.
                col = enemy.column < ScrollGrid.leftColumn ? enemy.column + ScrollGrid.columns : enemy.column;
                int col2 = col - ScrollGrid.leftColumn;
                // col is reused for the whole cells between the enemy and the right view edge.
                col = (int) ((CameraController.mainCamera.position.x + ScreenTouch.halfViewWidth - enemy.posX) / ScrollGrid.cellSize);
                int minX;
                int maxX;
                if (!CameraController.settled) {
                    // minX keeps targets at most 2 cells back, at least 2 columns past leftColumn
                    // and 2.5 cells inside the left view edge; only maxX differs between branches,
                    // staying 1 or 3 cells short of the right edge.
                    minX = Math.max(Math.max(-2, -col2 + 2), (int) ((CameraController.mainCamera.position.x - ScreenTouch.halfViewWidth - enemy.posX + ScrollGrid.cellSize * 2.5d) / ScrollGrid.cellSize));
                    maxX = Math.min(3, col - 1);
                } else {
                    minX = Math.max(Math.max(-2, -col2 + 2), (int) ((CameraController.mainCamera.position.x - ScreenTouch.halfViewWidth - enemy.posX + ScrollGrid.cellSize * 2.5d) / ScrollGrid.cellSize));
                    maxX = Math.min(3, col - 3);
                }
                int minY = Math.max(0, enemy.row - 4);
                int maxY = Math.min(6, enemy.row + 4);
                while (i < 6) {
                    col = enemy.column + MathUtils.random(minX, maxX);
                    int y = MathUtils.random(minY, maxY);
                    if (col < 0) {
                        col += ScrollGrid.columns;
                    }
                    if (col >= ScrollGrid.columns) {
                        col -= ScrollGrid.columns;
                    }
                    if (ScrollGrid.cells[col][y] == Enemy.NONE) {
                        // targetColumn/targetRow are set only on a free cell, so moveToCell never sees the default
                        // 0, 0.
                        targetColumn = col;
                        targetRow = y;
                        break;
                    }
                    i++;
                }
                // i reaches 6 only when all six tries hit occupied cells; the enemy then stays put
                // and inactive until specialTimer runs out again.
                if (i != 6) {
                    // The out effect is built before moveToCell and the in effect after it, so
                    // they use the old and the new posX, posY.
                    EffectType.simple.buildWithFrames(EffectFrames.TeleportOutFrames, new float[] { enemy.posX, enemy.posY, 75.0f, 0.2f });
                    enemy.moveToCell(targetColumn, targetRow);
                    EffectType.simple.buildWithFrames(EffectFrames.TeleportInFrames, new float[] { enemy.posX, enemy.posY, 150.0f, 0.2f });
                    if (BattleManager.currentTarget == enemy) {
                        if (BattleManager.battleState != BattleState.skill) {
                            BattleManager.effects.retarget(false);
                            RollState.rolled = true;
                        }
                    }
                    // atan2 gives the angle to BattleManager.instance in radians, converted to
                    // degrees; a target straight up the y axis gives 90.
                    enemy.velocityX = MathUtils.atan2(BattleManager.instance.posY - enemy.posY, BattleManager.instance.posX - enemy.posX) * MathUtils.radiansToDegrees;
                    enemy.active = true;
                    enemy.mode = 0;
                    return;
                }
            }
            return;
        }
    }
}
