/*
 * Places enemies into ScrollGrid cells and registers each one straight into expiringCells with
 * useAltLayer set. createCell writes to the given slot with no checks. spawnSimpleCell and
 * spawnBurstCell map a world x to a ring slot and a boss-relative row, and fill only an empty
 * cell. They also raise GameState.offsetX, capped at GameState.energy, and play a spawn effect at
 * the new enemy's position.
 */
package com.galtevik.idleninjaprime.ai;

import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idleninjaprime.effect.EffectFrames;
import com.galtevik.idleninjaprime.effect.EffectType;
import com.galtevik.idleninjaprime.world.GameState;

public class CellSpawner {
    public CellSpawner() {
    }

    /**
     * The first index of cells is the column slot, so row must be a slot in 0..columns-1 and
     * column a row in 0..GRID_ROWS-1. Neither is checked, and any existing occupant is
     * overwritten.
     */
    public static Enemy createCell(float bossX, int row, int column, MobType mobType) {
        // offsetX is only capped here, never raised, so a value already above energy is pulled
        // down to it before the enemy is made.
        if (GameState.offsetX > GameState.energy) {
            GameState.offsetX = GameState.energy;
        }
        Enemy cell = new Enemy(mobType, row, column, bossX, column, GameState.upgradeBoosts);
        cell.useAltLayer = true;
        ScrollGrid.cells[row][column] = cell;
        ScrollGrid.expiringCells.add(cell);
        return cell;
    }

    public static void spawnSimpleCell(float bossX, int bossY, MobType mobType) {
        // columnIndex wraps only upward, so the range check below must still reject negative
        // slots. With leftEdgeX -1040, leftColumn 0 and cellSize 130, bossX 260 gives floor(10.5)
        // = 10.
        int column = ScrollGrid.columnIndex(bossX);
        // bossY is an offset from row 3, the centre row when GRID_ROWS is 7. The row is not
        // range-checked, so bossY must lie in -3..3.
        int row = bossY + 3;
        if (column >= 0 && column < ScrollGrid.columns && ScrollGrid.cells[column][row] == Enemy.NONE) {
            GameState.offsetX += 0.0F;
            if (GameState.offsetX > GameState.energy) {
                GameState.offsetX = GameState.energy;
            }

            Enemy cell = new Enemy(mobType, column, row, bossX, row, GameState.upgradeBoosts);
            cell.useAltLayer = true;
            ScrollGrid.cells[column][row] = cell;
            ScrollGrid.expiringCells
                    .add(cell);
            EffectType.simple.buildWithFrames(
                            EffectFrames.ConstructRobotFrames,
                            new float[]{
                                    cell.posX,
                                    cell.posY,
                                    150.0F,
                                    0.35F + MathUtils.random(0.0F, 0.15F)});
        }

    }

    public static void spawnBurstCell(float bossX, int bossY, MobType mobType) {
        int column = ScrollGrid.columnIndex(bossX);
        int row = bossY + 3;
        if (column >= 0 && column < ScrollGrid.columns && ScrollGrid.cells[column][row] == Enemy.NONE) {
            // Each burst spawn adds the mob type's scale to offsetX, and the line below caps the
            // total at energy.
            GameState.offsetX += mobType.scale;
            if (GameState.offsetX > GameState.energy) {
                GameState.offsetX = GameState.energy;
            }

            Enemy cell = new Enemy(mobType, column, row, bossX, row, GameState.upgradeBoosts);
            cell.useAltLayer = true;
            ScrollGrid.cells[column][row] = cell;
            ScrollGrid.expiringCells.add(cell);
            EffectType.simple.buildWithFrames(EffectFrames.SummonInFrames, new float[]{cell.posX, cell.posY, 150.0F, 0.35F});
        }

    }
}
