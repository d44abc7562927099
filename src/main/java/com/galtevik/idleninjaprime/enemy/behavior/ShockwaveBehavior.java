/*
 * Drives a melee enemy with two attacks. Within 2.5 on both shared distance axes, it runs the
 * thrasher attack: a timer restarts the attack animation, and frame 1 starts one encounter and a
 * head effect. Once update has set active, specialTimer periodically plays a burst from the
 * actor's own sprite and marks the eight grid cells around it with a Shuriken component.
 */
package com.galtevik.idleninjaprime.enemy.behavior;

import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idleninjaprime.ai.Enemy;
import com.galtevik.idleninjaprime.ai.MobType;
import com.galtevik.idleninjaprime.ai.ScrollGrid;
import com.galtevik.idleninjaprime.projectile.Shuriken;
import com.galtevik.idleninjaprime.battle.BattleManager;
import com.galtevik.idleninjaprime.core.BigNumber;
import com.galtevik.idleninjaprime.effect.EffectFrames;
import com.galtevik.idleninjaprime.effect.EffectType;
import com.galtevik.idleninjaprime.effect.Timeline;
import com.galtevik.idleninjaprime.engine.GeometryUtil;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.world.GameState;

public class ShockwaveBehavior extends MobType {
	public static MobType followUp;
	
	
	/**
	 * Skips empty cells. An enemy that already has a duration-7 component gets its lifetime reset
	 * instead of a second Shuriken, so repeated marking refreshes rather than stacks.
	 */
	private void markTile(Enemy e) {
		if (e != Enemy.NONE) {
			for (int ii = 0, js = e.components.size; ii < js; ii++) {
				if (e.components.get(ii).duration == 7) {
					((Shuriken) e.components.get(ii)).lifetime = Shuriken.defaultSpeed;
					return;
				}
			}
			new Shuriken(e, 1f, 1.5f);
		}
	}
	
	@Override
	public void update(Enemy actor) {
		// Each update has a 25% chance to turn special attacks on; nothing in this class turns
		// them off.
		if (MathUtils.randomBoolean(0.25f)) {
			actor.active = true;
		}
	}
	
	@Override
	public void draw(Enemy actor, float x, float y) {
		if (Enemy.distanceX <= 2.5 && Enemy.distanceY <= 2.5) {
			// The attack timer only counts down while the actor is in range, so leaving range
			// pauses it.
			actor.attackTimer -= ScreenTouch.frameDelta;
			if (actor.attackTimer < 0) {
				actor.startAttack();
				actor.spitCount = 0;
				actor.attackTimer += actor.getWidth();
			}
			if (actor.anim == actor.type.attackAnim
					&& actor.frameIndex == 1
					&& actor.spitCount == 0) {
				actor.spitCount = 1;
				BattleManager.startEncounter(actor, BigNumber
						.total.assign(GameState.upgradeCosts)
						.multiplyBy(actor.type.hpScale));
				float angle = GeometryUtil.angleToPlayer(actor) + 
						MathUtils.random(-15, 15);
				EffectType.thrasherBurst.buildWithFrames(EffectFrames.ThrasherCAttackHeadFrames, new float[] {
						actor.posX,
						actor.posY,
						EffectFrames.ThrasherCAttackHeadFrames[0].getRegionWidth() * 6,
						0.4f, 
						angle + 180f,
						220f,
						actor.sprite.isFlipX() ? 1f : 0f
				});
			}
		}
		if (actor.active) {
			actor.specialTimer -= ScreenTouch.frameDelta;
			if (actor.specialTimer < 0) {
				actor.specialTimer += actor.getHeight();
				// The burst uses the actor's sprite as its texture and is mirrored to match it.
				Timeline t = EffectType.linearBurst.
						buildWithTexture(actor.sprite, new float[] {
							actor.posX, actor.posY,
							actor.hitRange,
							0.5f, 2f
				});
				if (actor.sprite.isFlipX()) {
					t.sprite.setFlip(true, false);
				}
				
				float currentX = actor.posX;
				float currentY = actor.posY;
				// Marks the 3x3 block around the actor except its own cell: with cellSize 64 at
				// (200, 300), the corners are (136, 236) and (264, 364).
				markTile(ScrollGrid.cellAt(currentX - ScrollGrid.cellSize, 
						currentY - ScrollGrid.cellSize));
				markTile(ScrollGrid.cellAt(currentX, 
						currentY - ScrollGrid.cellSize));
				markTile(ScrollGrid.cellAt(currentX + ScrollGrid.cellSize, 
						currentY - ScrollGrid.cellSize));
				markTile(ScrollGrid.cellAt(currentX - ScrollGrid.cellSize, 
						currentY));
				markTile(ScrollGrid.cellAt(currentX + ScrollGrid.cellSize, 
						currentY));
				markTile(ScrollGrid.cellAt(currentX - ScrollGrid.cellSize, 
						currentY + ScrollGrid.cellSize));
				markTile(ScrollGrid.cellAt(currentX, 
						currentY + ScrollGrid.cellSize));
				markTile(ScrollGrid.cellAt(currentX + ScrollGrid.cellSize, 
						currentY + ScrollGrid.cellSize));	
			}
		}
	}
	
	@Override
	public void drawIf(Enemy actor, float x, float y, boolean attack) {
		actor.velocityY += ScreenTouch.frameDelta;
		actor.sprite.setAlpha(Math.min(1f, (actor.velocityY + 1f) / 0.5f));
		if (attack) {
			draw(actor, x, y);
		}
	}
}
