/*
 * Drives an enemy that, outside the ringStart and leftColumn columns, spawns a helper mob into a
 * free neighbouring cell each time attackTimer expires, and teleports to a random nearby empty
 * cell while both dx and dy are within 200. update stores a level-derived number in velocityY;
 * drawIf halves it and uses its parity to choose between BurstBehavior.instance and
 * ShootBehavior.instance. attackTimer, specialTimer and spitCount on the Enemy carry state across
 * frames, and each teleport resets spitCount.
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

public class StrikeBehaviorC extends MobType {

	
	/**
	 * Tries up to six random cells within 4 columns either side and 4 rows, bounded on the left 2
	 * past leftColumn and on the right by the view edge; a hit moves the enemy, sets active and
	 * clears spitCount, six misses change nothing.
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
			
			// velocityX is reused to hold the facing angle toward BattleManager.instance, in
			// degrees.
			mob.velocityX = MathUtils.atan2(BattleManager.instance.posY - mob.posY, BattleManager.instance.posX - mob.posX) * MathUtils.radiansToDegrees;
				
			mob.active = true;
			mob.spitCount = 0;
		}
	}
	
	
	
	
	@Override
	public void update(Enemy mob) {
		// velocityY holds the sum of the level counters, plus tickCount in missions; drawIf turns
		// it into the spawn choice.
		mob.velocityY = GameState.level + GameState.subLevel + GameState.currentLevel + WaveState.waveCount;
		
		if (GameState.locationType == LocationType.mission)
			mob.velocityY += (float)WaveState.tickCount;
			
		
		
	}

	@Override
	public void drawIf(Enemy mob, float dx, float dy, boolean advancing) {
		// An enemy in ringStart or leftColumn skips all behavior this frame.
		if (mob.column == ScrollGrid.ringStart || mob.column == ScrollGrid.leftColumn) {
			;
		}
		else {
			if (Math.abs(dx) <= 200 && Math.abs(dy) <= 200) {
				// Close-range time accumulates in specialTimer; after a jump it restarts at
				// -getHeight(), which sets the jump period.
				mob.specialTimer += ScreenTouch.frameDelta;
				
				if (mob.specialTimer > 0) {
					mob.specialTimer = -mob.getHeight();
					jumpToRandomCell(mob);
				}
			}
			
			// Begins the attack animation three frame durations before the spawn so the wind-up
			// lines up with it.
			if (mob.attackTimer < attackAnim.frameDuration * 3 && !mob.attacking)
				mob.startAttack();
			
			mob.attackTimer -= ScreenTouch.frameDelta;
			
			if (mob.attackTimer < 0) {
				// The interval grows by 0.5 per spawn since the last jump: getWidth() 1 with
				// spitCount 4 gives 3.
				mob.attackTimer += mob.getWidth() + mob.spitCount * 0.5f;
				mob.attacking = false;
				int nearbyCells[][] = new int[9][2];
				int size = 0;
				
				// Only empty cells on rows 0..GRID_ROWS-1 are kept, giving at most nine
				// candidates.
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
					// Halving then taking parity flips the type every two counts: 9 gives 4, even,
					// BurstBehavior; 11 gives 5, odd, ShootBehavior.
					int effect = (int)mob.velocityY / 2;
					
					if (effect % 2 == 0) {
						type = BurstBehavior.instance;
					}
					else if (effect % 2 == 1) {
						type = ShootBehavior.instance;
					}
					
					// The inclusive bound size - 1 reaches every collected candidate.
					int spawn = MathUtils.random(size - 1);
					
					CellSpawner.spawnBurstCell(mob.posX + nearbyCells[spawn][0] * ScrollGrid.cellSize, mob.row + nearbyCells[spawn][1] - 3, type);
					mob.spitCount++;
				}
			}
		}
	}
}
