/*
 * While playing, the enemy fires a flame shot toward the given offset on each reload and goes
 * inactive on its fifth shot. A separate special timer makes it blink to a random free cell beside
 * the player. collectNearbyTiles fills the static targetTiles buffer, which drawIf reads at once.
 * teleportTo wraps the move in out and in effects and retargets if this enemy was the current
 * target.
 */
package com.galtevik.idleninjaprime.enemy.behavior;

import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idleninjaprime.ai.Enemy;
import com.galtevik.idleninjaprime.ai.MobType;
import com.galtevik.idleninjaprime.ai.ScrollGrid;
import com.galtevik.idleninjaprime.projectile.FlameShot;
import com.galtevik.idleninjaprime.atlas.CameraController;
import com.galtevik.idleninjaprime.battle.BattleManager;
import com.galtevik.idleninjaprime.battle.BattleState;
import com.galtevik.idleninjaprime.effect.EffectFrames;
import com.galtevik.idleninjaprime.effect.EffectType;
import com.galtevik.idleninjaprime.engine.ScreenTouch;

/**
 * Aim at player, fire flame shot 5 times, then deactivate.
 * Periodically teleports to a free cell next to the player.
 */
public class BlinkBehavior extends MobType {
    /**
     * This scratch buffer is shared by every caller and holds {column, row} pairs. Eight slots fit
     * the eight neighbours of the player's cell. Only the first targetCount entries are valid, and
     * only until the next collectNearbyTiles call.
     */
    static final int[][] targetTiles;
    static int targetCount;
    
    static {
        targetTiles = new int[8][2];
        for (int i = 0; i < 8; i++) {
            targetTiles[i] = new int[2];
        }
    }
    
    /** Collects the free cells around the player, skipping those beyond the last cell's bound. */
    private void collectNearbyTiles() {
        targetCount = 0;
        // A bound of 0 means no limit. Once the camera is settled and a last cell exists,
        // neighbours whose x is past lastCell.posX − 150 are skipped.
        float bound = 0f;
        if (CameraController.settled && ScrollGrid.lastCell != null) {
            bound = ScrollGrid.lastCell.posX - 150f;
        }
        for (int dx = -1; dx <= 1; dx++) {
            float xOffset = dx * ScrollGrid.cellSize;
            for (int dy = -1; dy <= 1; dy++) {
                if (dx != 0 || dy != 0) {
                    if (!(bound > 0f) || !(BattleManager.instance.posX + xOffset > bound)) {
                        int rawCol = ScrollGrid.rawColumn(BattleManager.instance.posX + xOffset);
                        int cellRow = ScrollGrid.rowOf(BattleManager.instance.posY + (float)dy * ScrollGrid.cellSize);
                        if (rawCol >= 0 && rawCol < ScrollGrid.columns && cellRow >= 0 && cellRow < ScrollGrid.GRID_ROWS) {
                            int mapped = rawCol + ScrollGrid.leftColumn;
                            // One subtraction wraps the ring index; for example, with columns 10,
                            // leftColumn 7 and rawCol 5, the sum 12 is stored as 2.
                            if (mapped >= ScrollGrid.columns) mapped -= ScrollGrid.columns;
                            if (ScrollGrid.cells[mapped][cellRow] == Enemy.NONE) {
                                targetTiles[targetCount][0] = mapped;
                                targetTiles[targetCount][1] = cellRow;
                                targetCount++;
                            }
                        }
                    }
                }
            }
        }
    }

    private void teleportTo(Enemy enemy, int col, int row) {
        // The out effect must be built before moveToCell, because both effects read posX/posY;
        // this way the in effect lands on the new cell.
        EffectType.simple.buildWithFrames(EffectFrames.TeleportOutFrames, new float[] { enemy.posX, enemy.posY, 75f, 0.2f });
        enemy.moveToCell(col, row);
        EffectType.simple.buildWithFrames(EffectFrames.TeleportInFrames, new float[] { enemy.posX, enemy.posY, 150f, 0.2f });
        if (BattleManager.currentTarget == enemy && BattleManager.battleState != BattleState.skill) {
            BattleManager.effects.retarget(false);
        }
    }
    
    @Override
    public void drawIf(Enemy enemy, float dx, float dy, boolean isPlaying) {
        // In the ringStart or leftColumn column the enemy does nothing this frame, so neither
        // timer counts down.
        if (enemy.column == ScrollGrid.ringStart || enemy.column == ScrollGrid.leftColumn) return;

        // Fire at player
        if (isPlaying) {
            enemy.attackTimer -= ScreenTouch.frameDelta;
            if (enemy.attackTimer < 0f) {
                // Adding the interval instead of resetting keeps the overshoot, so the cadence
                // holds. At most one shot fires per frame.
                enemy.attackTimer += enemy.getWidth();
                enemy.startAttack();
                FlameShot.instance.spawn(
                    enemy, MathUtils.radiansToDegrees * MathUtils.atan2(dy, dx), 25f);
                enemy.spitCount++;
                if (enemy.spitCount == 5) {
                    enemy.active = false;
                }
            }
        }

        // Teleport when off cooldown
        enemy.specialTimer -= ScreenTouch.frameDelta;
        if (enemy.specialTimer < 0f) {
            // The timer resets even during a skill, so a blink due then is skipped, not deferred.
            enemy.specialTimer += enemy.getHeight();
            if (BattleManager.battleState != BattleState.skill) {
                collectNearbyTiles();
                if (targetCount > 0) {
                    int ri = MathUtils.random(targetCount - 1);
                    this.teleportTo(enemy, targetTiles[ri][0], targetTiles[ri][1]);
                }
            }
        }
    }
}
