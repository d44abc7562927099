package com.galtevik.idleninjaprime.enemy.behavior;

import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idleninjaprime.ai.Enemy;
import com.galtevik.idleninjaprime.ai.MobType;
import com.galtevik.idleninjaprime.ai.ScrollGrid;
import com.galtevik.idleninjaprime.battle.BattleManager;
import com.galtevik.idleninjaprime.battle.BattleState;
import com.galtevik.idleninjaprime.core.BigNumber;
import com.galtevik.idleninjaprime.effect.EffectFrames;
import com.galtevik.idleninjaprime.effect.EffectType;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.atlas.CameraController;
import com.galtevik.idleninjaprime.gemroll.RollState;
import com.galtevik.idleninjaprime.gemroll.SkillCaster;
import com.galtevik.idleninjaprime.projectile.SpinnerProjectileType;

public class TeleportBehavior extends MobType {
	/**
	 * Tries up to six random cells. If none is empty, the actor stays put and no effects play.
	 */
	private void teleportActor(Enemy actor) {
		int attempts = 0;
		
		// Find a random empty tile near the actor
		int ac = actor.column;
		// Turns the wrapped column into an offset from leftColumn. For example, with 20 columns,
		// leftColumn 18 and column 2, the offset is 22 - 18 = 4.
		if (ac < ScrollGrid.leftColumn) ac += ScrollGrid.columns;
		ac -= ScrollGrid.leftColumn;
		// The number of whole cells between the actor and the right edge of the view.
		int rightColumn = (int) ((CameraController.mainCamera.position.x 
				+ ScreenTouch.halfViewWidth - actor.posX) 
				/ ScrollGrid.cellSize);
		
		// Find the columns around the actor that can be teleported to
		int xrMin, xrMax;
		if (!CameraController.settled) {
			// Broad range
			xrMin = Math.max(-4, -ac + 2);
			xrMax = Math.min(4, rightColumn);			
		} else {
			// Try to keep close to the center
			xrMin = Math.max(
					Math.max(-3, -ac + 2), 
					(int) ((CameraController.mainCamera.position.x 
						- ScreenTouch.halfViewWidth - actor.posX 
						+ ScrollGrid.cellSize * 2.5) 
						/ ScrollGrid.cellSize));
			xrMax = Math.min(4, rightColumn - 3);
		}
		
		// Find the rows around the actor that can be teleported to
		int yrMin = Math.max(0, actor.row - 4);
		int yrMax = Math.min(ScrollGrid.GRID_ROWS - 1, actor.row + 4);

		int rc = 0, rr = 0;
		for (; attempts < 6; attempts++) {
			int ox = actor.column + MathUtils.random(xrMin, xrMax); 
			int oy = MathUtils.random(yrMin, yrMax);
			
			// Select a random empty tile
			rc = ox;
			rr = oy;
			// Wraps only once, so offsets are assumed to stay within one grid width.
			if (rc < 0) rc += ScrollGrid.columns;
			if (rc >= ScrollGrid.columns) rc -= ScrollGrid.columns;
			
			if (ScrollGrid.cells[rc][rr] == Enemy.NONE) {
				break;
			}
		}
		// A break leaves attempts below 6, so 6 means every try hit an occupied cell.
		if (attempts != 6) {
			// The out effect is built before moveToCell so it plays at the old position. The in
			// effect plays at the new one.
			EffectType.simple.buildWithFrames(EffectFrames.TeleportOutFrames, new float[] {
					actor.posX,
					actor.posY,
					75f, 0.2f
			});
			actor.moveToCell(rc, rr);
			EffectType.simple.buildWithFrames(EffectFrames.TeleportInFrames, new float[] {
					actor.posX,
					actor.posY,
					150f, 0.2f
			});
			// This applies only when the actor is the current target and the battle is not in the
			// skill state.
			if (BattleManager.currentTarget == actor
					&& BattleManager.battleState != BattleState.skill) {
				BattleManager.effects.retarget(false);
				RollState.rolled = true;
			}
		}
	}
	
	@Override
	public void draw(Enemy actor, float x, float y) {
		actor.attackTimer -= ScreenTouch.frameDelta;
		if (actor.attackTimer < 0) {
			actor.attackTimer += actor.getWidth();
			// Shoot a spinner toward the given point
			actor.startAttack();
			SpinnerProjectileType.SPINNER.spawnWithSpeed(
					actor, MathUtils.atan2(y, x) * MathUtils.radiansToDegrees, 
						actor.type.attackDelay, 0.3f);
		}
	}
	
	@Override
	public void spawnWith(Enemy actor, SkillCaster c, BigNumber m) {
		// Unlike the beam shooters, this always subtracts the full m and has no guard for
		// health already at zero or below.
		actor.health.subtract(m);
		if (actor.health.compareTo(BigNumber.ZERO) <= 0) {
			c.casterRef.addBuffer(m.add(actor.health));
			actor.type.tick(actor,
				BigNumber.total.assign(m).divide(actor.maxHealth).toDouble()
			);
		} else {
			c.casterRef.addBuffer(m);
			actor.sprite.setColor(1f, 0f, 0f, 1f);
			actor.flashing = true;
			actor.flashTime = 0.05f;
			// Every hit that does not bring health to zero or below also tries to teleport
			// the actor.
			teleportActor(actor);
		}
	}
}
