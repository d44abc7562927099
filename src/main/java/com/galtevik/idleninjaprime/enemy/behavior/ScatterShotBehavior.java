/*
 * On each reload, the enemy spawns a cell of HomingShotBehavior.chainedBehavior type in a random
 * free spot of the 3×3 block around it, and the reload grows with every spawn. It does nothing in
 * the ringStart or leftColumn column. It ignores isPlaying, so the timer runs whether or not play
 * is active.
 */
package com.galtevik.idleninjaprime.enemy.behavior;

import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idleninjaprime.ai.CellSpawner;
import com.galtevik.idleninjaprime.ai.Enemy;
import com.galtevik.idleninjaprime.ai.MobType;
import com.galtevik.idleninjaprime.ai.ScrollGrid;
import com.galtevik.idleninjaprime.battle.BattleManager;
import com.galtevik.idleninjaprime.engine.ScreenTouch;

/**
 * Whenever its timer runs out (with a delay that grows each time), spawns a cell
 * with HomingShotBehavior's chained behavior in a random free cell next to it.
 */
public class ScatterShotBehavior extends MobType {

    @Override
    public void drawIf(Enemy enemy, float dx, float dy, boolean isPlaying) {
        if (enemy.column == ScrollGrid.ringStart || enemy.column == ScrollGrid.leftColumn) return;

        enemy.attackTimer -= ScreenTouch.frameDelta;
        if (enemy.attackTimer < 0f) {
            enemy.attackTimer += enemy.getWidth();
            enemy.spitCount += 1;
            // The extra delay grows linearly with the spawn count. For example, with getWidth() 2
            // and height 0.5, the third spawn adds 2 + 0.5·3 = 3.5 to the timer.
            enemy.attackTimer += enemy.height * enemy.spitCount;

            // Find nearby empty cells for scatter spawn
            int[][] freeCells = new int[9][2];
            int freeCount = 0;
            for (int cx = -1; cx <= 1; cx++) {
                for (int cy = -1; cy <= 1; cy++) {
                    if (ScrollGrid.cellAt(
                                enemy.posX + (float)cx * ScrollGrid.cellSize,
                                enemy.posY + (float)cy * ScrollGrid.cellSize) == Enemy.NONE
                            && enemy.row + cy >= 0 && enemy.row + cy < ScrollGrid.GRID_ROWS
                            && (cx != BattleManager.roundCount || cy != BattleManager.wave)) {
                        freeCells[freeCount][0] = cx;
                        freeCells[freeCount][1] = cy;
                        freeCount++;
                    }
                }
            }

            if (freeCount != 0) {
                int ri = MathUtils.random(freeCount - 1);
                float sx = enemy.posX + (float)freeCells[ri][0] * ScrollGrid.cellSize;
                int sc = enemy.row;
                // The chosen column offset moves x by whole cells. The row passed is enemy.row
                // plus the chosen row offset, minus 3.
                CellSpawner.spawnSimpleCell(sx, sc + freeCells[ri][1] - 3, HomingShotBehavior.chainedBehavior);
            }
        }
    }
}
