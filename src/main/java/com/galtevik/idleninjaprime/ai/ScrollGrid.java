package com.galtevik.idleninjaprime.ai;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.SnapshotArray;
import com.badlogic.gdx.utils.DelayedRemovalArray;
import com.galtevik.idleninjaprime.attacks.BattleState;
import com.galtevik.idleninjaprime.levelgen.LayoutLoader;
import com.galtevik.idleninjaprime.levelgen.WaveState;
import com.galtevik.idleninjaprime.battle.BattleManager;
import com.galtevik.idleninjaprime.gemroll.SkillCaster;
import com.galtevik.idleninjaprime.gemroll.Projectile;
import com.galtevik.idleninjaprime.core.BigNumber;
import com.galtevik.idleninjaprime.effect.BossHpBar;
import com.galtevik.idleninjaprime.effect.ExplosionController;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.world.GameState;
import com.galtevik.idleninjaprime.world.LocationType;
import com.galtevik.idleninjaprime.progress.Callback;
import com.galtevik.idleninjaprime.intro.SceneManager;
import com.galtevik.idleninjaprime.atlas.CameraController;
import com.galtevik.idleninjaprime.atlas.ResultCallback;

/**
 * Enemy grid of columns columns by GRID_ROWS rows, indexed cells[col][row], with Enemy.NONE
 * marking an empty cell. Columns form a ring with two heads: leftColumn is the slot at leftEdgeX
 * and ringStart is the slot at originX. Each head moves one slot per cellSize, so slot =
 * leftColumn + (x - leftEdgeX) / cellSize and slot = ringStart + (x - originX) / cellSize agree,
 * mod columns.
 */
public class ScrollGrid {
    public static int GRID_ROWS = 7;
    public static int columns = 35;
    /**
     * Zero until reset() sets 130. While it is zero, the scrolling loops in update() and
     * fillAhead() never end.
     */
    public static float cellSize;

    /**
     * Sized once at class load, so changing columns or GRID_ROWS later does not resize it.
     */
    public static Enemy[][] cells = new Enemy[columns][GRID_ROWS];
    public static float originX;
    public static float leftEdgeX;
    public static int scrollSteps = 0;
    public static int leftColumn = 0;
    public static int ringStart = 0;
    /**
     * Enemies enter through pendingCells and move to expiringCells once they pass removeEdge in
     * update(). Only expiringCells entries get update() calls.
     */
    public static DelayedRemovalArray<Enemy> pendingCells = new DelayedRemovalArray<>(false, 32);
    public static final TargetList Settings = new TargetList();
    public static DelayedRemovalArray<Enemy> expiringCells = Settings;
    public static int frameTick = 0;
    public static Enemy lastCell;
    public static float hitX;
    public static float hitY;
    public static Array<ScheduledAction> activeEffects = new Array<>(false, 16);
    public static boolean clearRequested = false;
    public static boolean clearPending = false;

    public static Callback stepper;
    /**
     * Set per boss wave by the boss attacks; nothing reads them yet.
     */
    public static float leftSpeed;
    public static float rightSpeed;

    public ScrollGrid() {
    }

    // Columns form a ring buffer; dropping the leftmost column frees it for reuse.
    private static void scrollColumn() {
        for (int row = 0; row < GRID_ROWS; ++row) {
            if (cells[leftColumn][row] != Enemy.NONE) {
                cells[leftColumn][row].dispose();
            }
        }
        leftEdgeX += cellSize;
        ++leftColumn;
        if (leftColumn == columns) {
            leftColumn = 0;
        }

    }

    private static void scrollStep() {
        advanceColumn();
        // The stepper is skipped while the leading edge is more than 150 units behind
        // BattleManager.instance.posX.
        if (originX + 150.0F < BattleManager.instance.posX) {
            return;
        }
        stepper.run();
    }

    public static void update() {
        ++frameTick;
        // With cellSize 130 both margins are 1170 units. Columns are dropped that far behind the
        // camera coordinate and generated that far ahead of it.
        float trailDistance = 9.0F * cellSize;
        float pixelDistance = 9.0F * cellSize;

        while (leftEdgeX < CameraController.mainCamera.position.x - trailDistance) {
            scrollColumn();
        }

        while (originX < CameraController.mainCamera.position.x + pixelDistance) {
            scrollStep();
        }

        // An enemy is handed over once its posX falls below the camera coordinate plus half the
        // view width.
        float removeEdge = CameraController.mainCamera.position.x + ScreenTouch.halfViewWidth;
        pendingCells.begin();
        int pendingCount = pendingCells.size;

        for (int row = 0; row < pendingCount; ++row) {
            Enemy cell = pendingCells.get(row);
            if (cell.posX < removeEdge) {
                cell.useAltLayer = true;
                pendingCells.removeIndex(row);
                expiringCells.add(cell);
            }
        }

        pendingCells.end();
        expiringCells.begin();
        int expiryRows = expiringCells.size;

        for (int row = 0; row < expiryRows; ++row) {
            expiringCells.get(row).update();
        }

        expiringCells.end();
        // Enemy.useDeferred is false only while activeEffects run, and the effects are dropped
        // after a single run.
        Enemy.useDeferred = false;

        for (int col = 0; col < activeEffects.size; ++col) {
            activeEffects.get(col).run();
        }

        activeEffects.clear();
        Enemy.useDeferred = true;
        int i;
        // clearRequested ticks every expiring enemy with 0.0 and then empties both lists.
        // clearPending does the same but skips the tick for large enemies, and it re-adds lastCell
        // so that lastCell is the only expiring entry left.
        if (clearRequested) {
            clearRequested = false;
            expiringCells.begin();
            int clearRows = expiringCells.size;

            for (i = 0; i < clearRows; ++i) {
                expiringCells.get(i).type.tick(expiringCells.get(i), 0.0D);
            }

            expiringCells.end();
            expiringCells.clear();
            activeEffects.clear();
        } else if (clearPending) {
            clearPending = false;
            expiringCells.begin();
            int clearRows = expiringCells.size;

            for (i = 0; i < clearRows; ++i) {
                if (!expiringCells.get(i).large) {
                    expiringCells.get(i).type.tick(expiringCells.get(i), 0.0D);
                }
            }

            expiringCells.end();
            expiringCells.clear();
            activeEffects.clear();
            expiringCells.add(lastCell);
        }

    }

    /**
     * Moves the leading edge one cell right. ringStart wraps to 0 at columns, while scrollSteps
     * keeps the unwrapped count.
     */
    public static void advanceColumn() {
        ++scrollSteps;
        originX += cellSize;
        ++ringStart;
        if (ringStart == columns) {
            ringStart = 0;
        }

    }

    /**
     * y = -30 is the grid centre. With 7 rows and cellSize 130, y -30 gives floor(3.5) = 3 and y
     * 100 gives floor(4.5) = 4. The result is not range-checked.
     */
    public static int rowOf(float localY) {
        return (int) Math.floor((double) ((localY - -30.0F) / cellSize + (float) GRID_ROWS / 2.0F));
    }

    public static void useDefaultUpdater() {
        stepper = Callback.NONE;
    }

    public static void useScrollUpdater() {
        stepper = scrollUpdater;
    }

    /**
     * Window column k is centred at originX - (columns - k) * cellSize. With originX 2600, x
     * 2470 gives floor(-1 + 35.5) = 34, and x at originX maps to 35, which is outside. A box
     * wholly outside the grid hits nothing, and one partly outside is clamped. A large enemy fills
     * several cells, so after the first large hit any further large ones are skipped.
     */
    public static void applyInRadius(SkillCaster caster, float worldX, float worldY, float radius, BigNumber value) {
        int minCol = (int) Math.floor((double) ((worldX - radius - originX) / cellSize + (float) columns + 0.5F));
        int maxCol = (int) Math.floor((double) ((worldX + radius - originX) / cellSize + (float) columns + 0.5F));
        int minRow = (int) Math.floor((double) ((worldY - radius - -30.0F) / cellSize + (float) GRID_ROWS / 2.0F));
        int maxRow = (int) Math.floor((double) ((worldY + radius - -30.0F) / cellSize + (float) GRID_ROWS / 2.0F));
        if (maxCol >= 0 && minCol < columns && maxRow >= 0 && minRow < GRID_ROWS) {
            int startCol = MathUtils.clamp(minCol, 0, columns - 1);
            int endCol = MathUtils.clamp(maxCol, 0, columns - 1);
            int startRow = MathUtils.clamp(minRow, 0, GRID_ROWS - 1);
            int endRow = MathUtils.clamp(maxRow, 0, GRID_ROWS - 1);
            boolean bossHit = false;
            // startCol and ringStart are each below columns, so a single subtraction is enough
            // to wrap.
            int col = startCol + ringStart;

            for (int cx = startCol; cx <= endCol; ++cx) {
                if (col >= columns) {
                    col -= columns;
                }

                for (int cy = startRow; cy <= endRow; ++cy) {
                    Enemy enemy = cells[col][cy];
                    if (enemy != Enemy.NONE && isInRadius(worldX, worldY, radius, enemy) && (!bossHit || !enemy.large)) {
                        if (enemy.large) {
                            bossHit = true;
                        }

                        enemy.onHit(caster, value);
                    }
                }

                ++col;
            }

        }
    }

    /**
     * This overload has no large-enemy check, so a large enemy is hit and reported once for each
     * covered cell it fills. hitX and hitY hold that enemy's position while callback runs.
     */
    public static void applyInRadius(SkillCaster caster, float worldX, float worldY, float radius, BigNumber value, ResultCallback callback) {
        int minCol = (int) Math.floor((double) ((worldX - radius - originX) / cellSize + (float) columns + 0.5F));
        int maxCol = (int) Math.floor((double) ((worldX + radius - originX) / cellSize + (float) columns + 0.5F));
        int minRow = (int) Math.floor((double) ((worldY - radius - -30.0F) / cellSize + (float) GRID_ROWS / 2.0F));
        int maxRow = (int) Math.floor((double) ((worldY + radius - -30.0F) / cellSize + (float) GRID_ROWS / 2.0F));
        if (maxCol >= 0 && minCol < columns && maxRow >= 0 && minRow < GRID_ROWS) {
            int startCol = MathUtils.clamp(minCol, 0, columns - 1);
            int endCol = MathUtils.clamp(maxCol, 0, columns - 1);
            int startRow = MathUtils.clamp(minRow, 0, GRID_ROWS - 1);
            int endRow = MathUtils.clamp(maxRow, 0, GRID_ROWS - 1);
            int col = startCol + ringStart;

            for (int cx = startCol; cx <= endCol; ++cx) {
                if (col >= columns) {
                    col -= columns;
                }

                for (int cy = startRow; cy <= endRow; ++cy) {
                    Enemy enemy = cells[col][cy];
                    if (enemy != Enemy.NONE && isInRadius(worldX, worldY, radius, enemy)) {
                        hitX = enemy.posX;
                        hitY = enemy.posY;
                        callback.onLongResult(1L);
                        enemy.onHit(caster, value);
                    }
                }

                ++col;
            }

        }
    }

    /**
     * Measured from leftEdgeX, with no wrap and no range check, so the result may be negative or
     * >= columns.
     */
    public static int rawColumn(float localX) {
        return (int) Math.floor((double) ((localX - leftEdgeX) / cellSize + 0.5F));
    }

    /**
     * Wraps only upward and only once. Callers must check that the result lies in 0..columns-1,
     * since positions left of leftEdgeX give negative values.
     */
    public static int columnIndex(float localX) {
        int idx = (int) Math.floor((double) ((localX - leftEdgeX) / cellSize + 0.5F)) + leftColumn;
        return idx >= columns ? idx - columns : idx;
    }

    /**
     * Positions outside the window give Enemy.NONE, never null.
     */
    public static Enemy cellAt(float worldX, float worldY) {
        int col = (int) Math.floor((double) ((worldX - leftEdgeX) / cellSize + 0.5F));
        int row = (int) Math.floor((double) ((worldY - -30.0F) / cellSize + (float) GRID_ROWS / 2.0F));
        if (col >= 0 && col < columns && row >= 0 && row < GRID_ROWS) {
            int idx = col + leftColumn;
            if (idx >= columns) {
                idx -= columns;
            }

            return cells[idx][row];
        } else {
            return Enemy.NONE;
        }
    }

    public static void reset() {
        clearRequested = false;
        clearPending = false;
        activeEffects.clear();
        pendingCells.clear();
        expiringCells.clear();
        LayoutLoader.loadLayouts();
        cellSize = 130.0F;

        for (int col = 0; col < columns; ++col) {
            for (int row = 0; row < GRID_ROWS; ++row) {
                cells[col][row] = Enemy.NONE;
            }
        }

        useScrollUpdater();
    }

    /**
     * Disposes every occupant and restarts the ring with ringStart ten slots ahead of leftColumn.
     * With cellSize 130 this gives originX 260 and leftEdgeX 260 - 10 * 130 = -1040. Needs
     * cellSize already set by reset().
     */
    public static void resetLevel() {
        frameTick = 0;
        expiringCells.clear();
        pendingCells.clear();
        activeEffects.clear();

        for (int col = 0; col < columns; ++col) {
            for (int row = 0; row < GRID_ROWS; ++row) {
                if (cells[col][row] != Enemy.NONE) {
                    cells[col][row].dispose();
                    cells[col][row] = Enemy.NONE;
                }
            }
        }

        lastCell = Enemy.NONE;
        ringStart = 10;
        leftColumn = 0;
        originX = 2.0F * cellSize;
        leftEdgeX = originX - (float) (ringStart - leftColumn) * cellSize;
        scrollSteps = 0;
    }

    public static void fillAhead() {
        // Fills 18.5 cells ahead, which is 2405 units with cellSize 130 and further than update()
        // keeps.
        float fillDistance = ((float) columns / 2.0F + 1.0F) * cellSize;

        while (originX < CameraController.mainCamera.position.x + fillDistance) {
            scrollStep();
        }

    }


    public static void tickCells() {
        // Rows run from the highest index down, so row 0 is drawn last, on top of higher rows.
        for (int row = GRID_ROWS - 1; row >= 0; --row) {
            for (int col = 0; col < columns; ++col) {
                Enemy cell = cells[col][row];
                // An enemy spanning several cells is drawn only from its anchor cell.
                if (cell != Enemy.NONE && col == cell.column && row == cell.row) {
                    cell.draw();
                }
            }
        }

    }

    /**
     * Counts list entries, so an enemy spanning several cells counts once.
     */
    public static int countActive() {
        return expiringCells.size + pendingCells.size;
    }

    /**
     * Same teardown as resetLevel(), but the ring position and lastCell are left unchanged.
     */
    public static void clearCells() {
        frameTick = 0;
        expiringCells.clear();
        pendingCells.clear();
        activeEffects.clear();

        for (int col = 0; col < columns; ++col) {
            for (int row = 0; row < GRID_ROWS; ++row) {
                if (cells[col][row] != Enemy.NONE) {
                    cells[col][row].dispose();
                    cells[col][row] = Enemy.NONE;
                }
            }
        }

    }

    /**
     * True when any hit enemy's health still compares above value after onHit.
     */
    public static boolean applyInRadiusHit(SkillCaster caster, float worldX, float worldY, float radius, BigNumber value) {
        int minCol = (int) Math.floor((double) ((worldX - radius - originX) / cellSize + (float) columns + 0.5F));
        int maxCol = (int) Math.floor((double) ((worldX + radius - originX) / cellSize + (float) columns + 0.5F));
        int minRow = (int) Math.floor((double) ((worldY - radius - -30.0F) / cellSize + (float) GRID_ROWS / 2.0F));
        int maxRow = (int) Math.floor((double) ((worldY + radius - -30.0F) / cellSize + (float) GRID_ROWS / 2.0F));
        if (maxCol >= 0 && minCol < columns && maxRow >= 0 && minRow < GRID_ROWS) {
            int startCol = MathUtils.clamp(minCol, 0, columns - 1);
            int endCol = MathUtils.clamp(maxCol, 0, columns - 1);
            int startRow = MathUtils.clamp(minRow, 0, GRID_ROWS - 1);
            int endRow = MathUtils.clamp(maxRow, 0, GRID_ROWS - 1);
            boolean bossHit = false;
            boolean applied = false;
            int col = startCol + ringStart;

            for (int cx = startCol; cx <= endCol; ++cx) {
                if (col >= columns) {
                    col -= columns;
                }

                for (int cy = startRow; cy <= endRow; ++cy) {
                    Enemy enemy = cells[col][cy];
                    if (enemy != Enemy.NONE && isInRadius(worldX, worldY, radius, enemy) && (!bossHit || !enemy.large)) {
                        if (enemy.large) {
                            bossHit = true;
                        }

                        enemy.onHit(caster, value);
                        if (enemy.health.compareTo(value) > 0) {
                            applied = true;
                        }
                    }
                }

                ++col;
            }

            return applied;
        } else {
            return false;
        }
    }

    /**
     * Returns the number of onHit calls, in which at most one large enemy is counted.
     */
    public static int applyInRadiusCount(SkillCaster caster, float worldX, float worldY, float radius, BigNumber value) {
        int minCol = (int) Math.floor((double) ((worldX - radius - originX) / cellSize + (float) columns + 0.5F));
        int maxCol = (int) Math.floor((double) ((worldX + radius - originX) / cellSize + (float) columns + 0.5F));
        int minRow = (int) Math.floor((double) ((worldY - radius - -30.0F) / cellSize + (float) GRID_ROWS / 2.0F));
        int maxRow = (int) Math.floor((double) ((worldY + radius - -30.0F) / cellSize + (float) GRID_ROWS / 2.0F));
        if (maxCol >= 0 && minCol < columns && maxRow >= 0 && minRow < GRID_ROWS) {
            int startCol = MathUtils.clamp(minCol, 0, columns - 1);
            int endCol = MathUtils.clamp(maxCol, 0, columns - 1);
            int startRow = MathUtils.clamp(minRow, 0, GRID_ROWS - 1);
            int endRow = MathUtils.clamp(maxRow, 0, GRID_ROWS - 1);
            int count = 0;
            boolean bossHit = false;
            int col = startCol + ringStart;

            for (int cx = startCol; cx <= endCol; ++cx) {
                if (col >= columns) {
                    col -= columns;
                }

                for (int cy = startRow; cy <= endRow; ++cy) {
                    Enemy enemy = cells[col][cy];
                    if (enemy != Enemy.NONE && isInRadius(worldX, worldY, radius, enemy) && (!bossHit || !enemy.large)) {
                        if (enemy.large) {
                            bossHit = true;
                        }

                        enemy.onHit(caster, value);
                        ++count;
                    }
                }

                ++col;
            }

            return count;
        } else {
            return 0;
        }
    }

    /**
     * Distance from the point to a cellSize square around the enemy. For an enemy at (0,0) with
     * cellSize 130, point (100,0) clamps to 65, giving dx 35, so radius must exceed 35. Because
     * the comparison is strict, radius 0 never hits.
     */
    private static boolean isInRadius(float worldX, float worldY, float radius, Enemy enemy) {
        float enemyX = enemy.posX;
        float enemyY = enemy.posY;
        float dx = worldX - MathUtils.clamp(worldX, enemyX - cellSize / 2.0F, enemyX + cellSize / 2.0F);
        float dy = worldY - MathUtils.clamp(worldY, enemyY - cellSize / 2.0F, enemyY + cellSize / 2.0F);
        return dx * dx + dy * dy < radius * radius;
    }

    /**
     * Hits only the single cell under the point, credited to projectile.skill.
     */
    public static void strikeAt(Projectile projectile, float worldX, float worldY, BigNumber value) {
        Enemy enemy = cellAt(worldX, worldY);
        if (enemy != Enemy.NONE) {
            enemy.onHit(projectile.skill, value);
        }
    }

    /**
     * When the current state reports isPaused, the first call places one large enemy over rows 3
     * and 4 of two consecutive slots, two columns past the edge. It goes into pendingCells once,
     * so update() handles it once, and it is kept as lastCell for clearPending. GameState.finished
     * blocks a second placement. An ExplosionController is created on every paused call on level 4
     * or in missions.
     */
    public static Callback scrollUpdater = new Callback() {
        @Override
        public void run() {
            if (GameState.currentState.isPaused()) {
                if (!GameState.finished) {
                    GameState.finished = true;
                    ScrollGrid.advanceColumn();
                    ScrollGrid.advanceColumn();
                    Enemy boss = new Enemy(true, BattleState.INSTANCE, ScrollGrid.ringStart, 3, ScrollGrid.originX, 3, GameState.upgradeBoosts);
                    ScrollGrid.cells[ScrollGrid.ringStart][3] = boss;
                    ScrollGrid.pendingCells.add(boss);
                    ScrollGrid.cells[ScrollGrid.ringStart][4] = boss;
                    // Advancing between the two placements makes the same enemy cover the next
                    // slot as well.
                    ScrollGrid.advanceColumn();
                    ScrollGrid.cells[ScrollGrid.ringStart][3] = boss;
                    ScrollGrid.cells[ScrollGrid.ringStart][4] = boss;
                    ScrollGrid.lastCell = boss;
                    CameraController.beginWaiting();
                    if (!SceneManager.active) {
                        BossHpBar.resetLayout();
                    }
                }
                if (GameState.currentLevel == 4 || GameState.currentState.locationType == LocationType.mission) {
                    new ExplosionController();
                }
            } else {
                WaveState.advanceWave();
            }
        }
    };

    /**
     * Raw slot lookup without the ring offset. Out-of-range indexes give Enemy.NONE.
     */
    public static Enemy cellAtIndex(int col, int row) {
        return row >= GRID_ROWS || row < 0 || col < 0 || col >= columns ? Enemy.NONE : cells[col][row];
    }

    /**
     * The enemies that skills may target: the on-screen enemies of expiringCells. Its size is the
     * target count, 0 when there is nothing to aim at.
     */
    public static class TargetList extends DelayedRemovalArray<Enemy> {
        public TargetList() {
            super(false, 32);
        }

        public Enemy getEnemy(int index) {
            return get(index);
        }

        public Enemy getOnlyEnemy() {
            return first();
        }

        public Enemy pickTarget() {
            return random();
        }

        /**
         * Angle in degrees from the hero to a random target.
         */
        public float aimAngle() {
            Enemy target = pickTarget();
            return MathUtils.atan2(target.posY - BattleManager.instance.posY, target.posX - BattleManager.instance.posX) * MathUtils.radiansToDegrees;
        }
    }
}
