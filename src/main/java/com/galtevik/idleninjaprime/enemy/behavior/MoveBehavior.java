/*
 * Runs a two-phase cycle for one enemy, driven by draw each frame: an active phase fires four
 * StandardShot projectiles aimed along (dx, dy), then an inactive phase waits on specialTimer and
 * teleports the enemy to a random empty grid cell near the view, which reopens the active phase.
 * All state lives on the Enemy: attackTimer paces shots, dead flips between two muzzle offsets,
 * spitCount counts the volley and active selects the phase.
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
import com.galtevik.idleninjaprime.projectile.StandardShot;

public class MoveBehavior extends MobType {

	
	@Override
	public void draw(Enemy mob, float dx, float dy) {
		if (mob.active) {
			if (mob.anim != attackAnim)
				mob.startAttack();
			
			mob.attackTimer -= ScreenTouch.frameDelta;
			
			if (mob.attackTimer < 0) {
				// Adding rather than assigning keeps the overshoot past zero, so shots stay
				// getWidth() apart on average even with uneven frames.
				mob.attackTimer += mob.getWidth();
				
				// Shots alternate between two offset pairs via altFrame. 57.295776 (180/π) scales
				// the value from MathUtils.atan2 into degrees.
				if (mob.dead)
					StandardShot.instance.spawn(mob, MathUtils.atan2(dy, dx) * MathUtils.radiansToDegrees, 0.65f, -0.18f);
				else
					StandardShot.instance.spawn(mob, MathUtils.atan2(dy, dx) * MathUtils.radiansToDegrees, -0.13f, -0.25f);
				
				mob.dead = !mob.dead;
				mob.spitCount++;
				// The fourth shot ends the volley; spitCount is cleared only by a successful
				// teleport.
				if (mob.spitCount == 4)
					mob.active = false;
			}
		}
		else {
			mob.specialTimer -= ScreenTouch.frameDelta;
			
			if (mob.specialTimer < 0) {
				// Rescheduled before the search, so a failed search still waits a full cooldown
				// plus up to 0.25 before retrying.
				mob.specialTimer += secondCooldown + MathUtils.random(0.25f);
				
				int i = 0;
				
				int direction = 0;
				
				// direction is the column's distance right of leftColumn on the wrapping grid:
				// columns 16, leftColumn 10, column 2 gives 2 + 16 - 10 = 8.
				if (mob.column < ScrollGrid.leftColumn)
					direction = mob.column + ScrollGrid.columns;
				else
					direction = mob.column;
				
				direction -= ScrollGrid.leftColumn;
				
				// Whole cells from the enemy to the view's right edge: camera x 500, half width
				// 240, posX 600, cellSize 40 gives (740 - 600) / 40 = 3.
				int right = (int)((CameraController.mainCamera.position.x + ScreenTouch.halfViewWidth - mob.posX) / ScrollGrid.cellSize);
				
				int minX;
				int maxX;
				
				// minX keeps targets at least 2 columns past leftColumn and within the bound taken
				// from mainCamera.position.x minus armHeight. An unsettled camera lets maxX reach right -
				// 1; a settled one only right - 3.
				if (!CameraController.settled) {
					minX = Math.max(Math.max(-2, -direction + 2), (int)((CameraController.mainCamera.position.x - ScreenTouch.halfViewWidth - mob.posX + ScrollGrid.cellSize * 2.5) / ScrollGrid.cellSize));
					maxX = Math.min(3, right - 1);
				}
				else {
					minX = Math.max(Math.max(-2, -direction + 2), (int)((CameraController.mainCamera.position.x - ScreenTouch.halfViewWidth - mob.posX + ScrollGrid.cellSize * 2.5) / ScrollGrid.cellSize));
					maxX = Math.min(3, right - 3);
				}
				
				int minY = Math.max(0, mob.row - 4);
				int maxY = Math.min(6, mob.row + 4);
				
				int cellX = 0;
				int cellY = 0;
				
				// Breaking on the first empty cell leaves i below 6, so i equal to 6 means all six
				// picks were occupied and the enemy stays put.
				for (i = 0; i < 6; i++) {
					cellX = mob.column + MathUtils.random(minX, maxX);
					
					cellY = MathUtils.random(minY, maxY);
					
					// One add or subtract maps cellX back into 0..columns-1 while the offset is
					// smaller than columns.
					if (cellX < 0)
						cellX += ScrollGrid.columns;
					
					if (cellX >= ScrollGrid.columns)
						cellX -= ScrollGrid.columns;
					
					if (ScrollGrid.cells[cellX][cellY] == Enemy.NONE)
						break;
				}
				
				if (i != 6) {
					EffectType.simple.buildWithFrames(EffectFrames.TeleportOutFrames, mob.posX, mob.posY, 75, 0.2f);
					
					mob.moveToCell(cellX, cellY);
					
					EffectType.simple.buildWithFrames(EffectFrames.TeleportInFrames, mob.posX, mob.posY, 150, 0.2f);
					
					if (BattleManager.currentTarget == mob && BattleManager.battleState != BattleState.skill) {
						BattleManager.effects.retarget(false);
						RollState.rolled = true;
					}
					
					mob.active = true;
					mob.spitCount = 0;
				}
			}
		}
	}
}
