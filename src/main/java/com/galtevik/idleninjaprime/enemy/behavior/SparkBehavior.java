/*
 * Each time its attack timer expires, spawns a fresh enemy into one randomly chosen free cell of
 * the 3x3 block around this enemy, its own cell included. Rows outside the grid are skipped.
 * Nothing happens while the enemy is in the ring-start or left column. Spawned cells get the
 * homing or the aimed chained shot behaviour with equal odds.
 */
package com.galtevik.idleninjaprime.enemy.behavior;

import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idleninjaprime.ai.CellSpawner;
import com.galtevik.idleninjaprime.ai.Enemy;
import com.galtevik.idleninjaprime.ai.MobType;
import com.galtevik.idleninjaprime.ai.ScrollGrid;
import com.galtevik.idleninjaprime.engine.ScreenTouch;

public class SparkBehavior extends MobType{

	@Override
	public void drawIf(Enemy e, float deltaX, float deltaY,
			boolean justAppeared) {
		if(e.column != ScrollGrid.ringStart && e.column != ScrollGrid.leftColumn)
		{
			e.attackTimer -= ScreenTouch.frameDelta;
			if(e.attackTimer < 0)
			{
				e.attackTimer += e.getWidth();
				e.spitCount++;
				e.attackTimer += e.height*e.spitCount;
				//find free neighbouring cells to spawn into
				int nsteps = 0;
				int[][] dir = new int[9][2];
				for(int i = -1; i <= 1; i++)
					for(int j = -1; j <= 1; j++)
						if(ScrollGrid.cellAt(e.posX + i*ScrollGrid.cellSize, e.posY + j*ScrollGrid.cellSize) == Enemy.NONE)
							if(e.row + j >= 0 && e.row + j < ScrollGrid.GRID_ROWS)
							{
								dir[nsteps][0] = i;
								dir[nsteps][1] = j;
								nsteps++;
							}
				if(nsteps != 0)
				{
					// MathUtils.random(int) is inclusive, so after the decrement it picks an index
					// from 0 to count-1; with 4 free cells it returns 0 to 3.
					nsteps--;
					int i = MathUtils.random(nsteps);
					if(MathUtils.randomBoolean())
						CellSpawner.spawnSimpleCell(
								e.posX + dir[i][0]*ScrollGrid.cellSize,
								e.row + dir[i][1] - 3,
								HomingShotBehavior.chainedBehavior
								);
					else
						CellSpawner.spawnSimpleCell(
								e.posX + dir[i][0]*ScrollGrid.cellSize,
								e.row + dir[i][1] - 3,
								AimedShotBehavior.chainedBehavior
								);
				}
			}
		}
	}
	
}
