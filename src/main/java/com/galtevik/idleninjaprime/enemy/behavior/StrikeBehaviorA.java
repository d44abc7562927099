/*
 * Drives an enemy that, outside the ringStart and leftColumn columns, spawns a helper mob into a
 * free neighbouring cell each time attackTimer expires, and teleports to a random nearby empty
 * cell while both dx and dy are within 200. update stores a level-derived number in velocityY, and
 * drawIf halves it and uses its parity to choose between PounceBehavior.instance and
 * SixShotSpread.fallbackAttack. attackTimer, specialTimer and spitCount on the Enemy carry state
 * between frames; spitCount stretches the spawn interval and each teleport resets it.
 */
package com.galtevik.idleninjaprime.enemy.behavior;

import com.galtevik.idleninjaprime.ai.CellSpawner;
import com.galtevik.idleninjaprime.ai.Enemy;
import com.galtevik.idleninjaprime.ai.MobType;
import com.galtevik.idleninjaprime.ai.ScrollGrid;
import com.galtevik.idleninjaprime.battle.BattleManager;
import com.galtevik.idleninjaprime.battle.BattleState;
import com.galtevik.idleninjaprime.effect.EffectFrames;
import com.galtevik.idleninjaprime.effect.EffectType;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.atlas.CameraController;
import com.galtevik.idleninjaprime.gemroll.RollState;
import com.galtevik.idleninjaprime.world.GameState;
import com.galtevik.idleninjaprime.world.LocationType;
import com.galtevik.idleninjaprime.levelgen.WaveState;
import com.badlogic.gdx.math.MathUtils;

public class StrikeBehaviorA extends MobType {

	
	/**
	 * Tries up to six random cells within 4 columns either side and 4 rows, no further left than 2
	 * past leftColumn and no further right than the view edge, and moves to the first empty one;
	 * six misses leave the enemy unchanged.
	 */
	private void jumpToRandomCell(Enemy mob) {
		int direction = 0;
		
		if (mob.column < ScrollGrid.leftColumn)
			direction = mob.column + ScrollGrid.columns;
		else
			direction = mob.column;
		
		direction -= ScrollGrid.leftColumn;
		
		int right = (int)((CameraController.mainCamera.position.x + ScreenTouch.halfViewWidth - mob.posX) / ScrollGrid.cellSize);
		
		int minX = Math.max(-4, -direction + 2);
		int maxX = Math.min(4, right);
		int minY = Math.max(0, mob.row - 4);
		int maxY = Math.min(ScrollGrid.GRID_ROWS - 1, mob.row + 4);
		
		int cellX = 0;
		int cellY = 0;
		int i = 0;
		for (i = 0; i < 6; i++) {
			cellX = mob.column + MathUtils.random(minX, maxX);
			
			cellY = MathUtils.random(minY, maxY);
			
			if (cellX < 0)
				cellX += ScrollGrid.columns;
			
			if (cellX >= ScrollGrid.columns)
				cellX -= ScrollGrid.columns;
			
			if (ScrollGrid.cells[cellX][cellY] == Enemy.NONE)
				break;
		}
		
		if (i != 6) {
			EffectType.simple.buildWithFrames(EffectFrames.TeleportInFrames, mob.posX, mob.posY, 75, 0.2f);
			
			mob.moveToCell(cellX, cellY);
			
			EffectType.simple.buildWithFrames(EffectFrames.TeleportInFrames, mob.posX, mob.posY, 150, 0.2f);
			
			if (BattleManager.currentTarget == mob && BattleManager.battleState != BattleState.skill) {
				BattleManager.effects.retarget(false);
				RollState.rolled = true;
			}
			
			// 57.295776 is 180/π, so the value from MathUtils.atan2 is scaled from radians to degrees.
			mob.velocityX = MathUtils.atan2(BattleManager.instance.posY - mob.posY, BattleManager.instance.posX - mob.posX) * MathUtils.radiansToDegrees;
				
			mob.spitCount = 0;
		}
	}
	
	
	
	
	@Override
	public void update(Enemy mob) {
		// velocityY holds a count here, not a speed; drawIf reads it to choose the spawned type.
		mob.velocityY = GameState.level + GameState.subLevel + GameState.currentLevel + WaveState.waveCount;
		
		if (GameState.locationType == LocationType.mission)
			mob.velocityY += (float)WaveState.tickCount;
			
		
		
	}

	@Override
	public void drawIf(Enemy mob, float dx, float dy, boolean advancing) {
		// An enemy standing in ringStart or leftColumn neither teleports nor attacks.
		if (mob.column == ScrollGrid.ringStart || mob.column == ScrollGrid.leftColumn) {
			;
		}
		else {
			// specialTimer climbs only at close range; on passing 0 it is set to -getHeight(), so
			// a jump comes after each getHeight() of close-range time.
			if (Math.abs(dx) <= 200 && Math.abs(dy) <= 200) {
				mob.specialTimer += ScreenTouch.frameDelta;
				
				if (mob.specialTimer > 0) {
					mob.specialTimer = -mob.getHeight();
					jumpToRandomCell(mob);
				}
			}
			
			// Starting the animation three frame durations early lets the wind-up end as the spawn
			// fires; attacking is cleared when the timer fires, re-enabling this.
			if (mob.attackTimer < attackAnim.frameDuration * 3 && !mob.attacking)
				mob.startAttack();
			
			
			mob.attackTimer -= ScreenTouch.frameDelta;
			
			if (mob.attackTimer < 0) {
				// Each spawn since the last jump adds 0.5: getWidth() 2 with spitCount 3 gives
				// 3.5.
				mob.attackTimer += mob.getWidth() + mob.spitCount * 0.5f;
				mob.attacking = false;
				int nearbyCells[][] = new int[9][2];
				int size = 0;
				
				// Gathers offsets in the 3x3 block whose cell is empty and whose row is on the
				// grid, so size ends between 0 and 9.
				for (int x = -1; x <= 1; x++) {
					for (int y = -1; y <= 1; y++) {
						if (ScrollGrid.cellAt(mob.posX + ScrollGrid.cellSize * x, mob.posY + ScrollGrid.cellSize * y) == Enemy.NONE && mob.row + y >= 0 && mob.row + y < ScrollGrid.GRID_ROWS) {
							nearbyCells[size][0] = x;
							nearbyCells[size][1] = y;
							
							size++;
						}
					}
				}
				
				if (size != 0) {
					
					MobType type = null;
					// The type flips every two steps of velocityY: 5 halves to 2, even, giving
					// PounceBehavior; 7 halves to 3, odd, giving SixShotSpread.fallbackAttack.
					int effect = (int)mob.velocityY / 2;
					
					if (effect % 2 == 0) {
						type = PounceBehavior.instance;
					}
					else if (effect % 2 == 1) {
						type = SixShotSpread.fallbackAttack;
					}
					
					// MathUtils.random(int) includes its bound, so any collected cell can be
					// chosen.
					int spawn = MathUtils.random(size - 1);
					
					CellSpawner.spawnBurstCell(mob.posX + nearbyCells[spawn][0] * ScrollGrid.cellSize, mob.row + nearbyCells[spawn][1] - 3, type);
					mob.spitCount++;
				}
			}
		}
	}
}
