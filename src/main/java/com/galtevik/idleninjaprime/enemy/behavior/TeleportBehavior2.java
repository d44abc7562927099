/*
 * While playing, the enemy shoots a flame shot along atan2 of the offset on each reload and
 * switches itself inactive on the fifth shot. Its special timer, which runs even when not playing,
 * teleports it to a random free cell among the eight around the player. drawIf drives both timers.
 * collectNearbyTiles refills the static targetTiles/targetCount pair just before drawIf picks from
 * it, and teleportTo plays out and in effects around moveToCell.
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
public class TeleportBehavior2 extends MobType {
    /**
     * Every caller shares these static slots of {column, row}. There are eight because the
     * player's cell has at most eight neighbours. Entries past targetCount are stale.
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
        // A bound stays 0, meaning no limit, until the camera is settled and a last cell exists.
        // Then it becomes lastCell.posX − 150.
        float bound = 0f;
        if (CameraController.settled && ScrollGrid.lastCell != null) {
            bound = ScrollGrid.lastCell.posX - 150f;
        }
        for (int dx = -1; dx <= 1; dx++) {
            float xOffset = dx * ScrollGrid.cellSize;
            for (int dy = -1; dy <= 1; dy++) {
                if (dx != 0 || dy != 0) {
                    // The cell is kept when no bound is set or when its x does not exceed the
                    // bound.
                    if (!(bound > 0f) || !(BattleManager.instance.posX + xOffset > bound)) {
                        int rawCol = ScrollGrid.rawColumn(BattleManager.instance.posX + xOffset);
                        int cellRow = ScrollGrid.rowOf(BattleManager.instance.posY + (float)dy * ScrollGrid.cellSize);
                        // Neighbours off the visible columns or outside the rows are ignored
                        // before the grid is indexed.
                        if (rawCol >= 0 && rawCol < ScrollGrid.columns && cellRow >= 0 && cellRow < ScrollGrid.GRID_ROWS) {
                            int mapped = rawCol + ScrollGrid.leftColumn;
                            // This wraps the ring index; for example, with columns 10, leftColumn
                            // 7 and rawCol 5, the sum 12 becomes column 2.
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
        // The out effect is built from the old position, so it must come before moveToCell; the in
        // effect uses the new one.
        EffectType.simple.buildWithFrames(EffectFrames.TeleportOutFrames, new float[] { enemy.posX, enemy.posY, 75f, 0.2f });
        enemy.moveToCell(col, row);
        EffectType.simple.buildWithFrames(EffectFrames.TeleportInFrames, new float[] { enemy.posX, enemy.posY, 150f, 0.2f });
        // Retargeting only happens outside the skill state, which matches the teleport guard in
        // drawIf.
        if (BattleManager.currentTarget == enemy && BattleManager.battleState != BattleState.skill) {
            BattleManager.effects.retarget(false);
        }
    }
    
    @Override
    public void drawIf(Enemy enemy, float dx, float dy, boolean isPlaying) {
        // In these two columns the enemy neither fires nor teleports, and its timers pause.
        if (enemy.column == ScrollGrid.ringStart || enemy.column == ScrollGrid.leftColumn) return;

        // Fire at player
        if (isPlaying) {
            enemy.attackTimer -= ScreenTouch.frameDelta;
            if (enemy.attackTimer < 0f) {
                // Adding the interval preserves overshoot; for example, a timer at −0.02 with
                // getWidth() 1.5 becomes 1.48.
                enemy.attackTimer += enemy.getWidth();
                enemy.startAttack();
                FlameShot.instance.spawn(
                    enemy, MathUtils.radiansToDegrees * MathUtils.atan2(dy, dx), 25f);
                enemy.spitCount++;
                // The check uses equality, so the fifth shot still fires before the enemy goes
                // inactive.
                if (enemy.spitCount == 5) {
                    enemy.active = false;
                }
            }
        }

        // Teleport when off cooldown
        enemy.specialTimer -= ScreenTouch.frameDelta;
        if (enemy.specialTimer < 0f) {
            // The timer resets even in the skill state, so that cycle's teleport is lost instead
            // of queued.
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
