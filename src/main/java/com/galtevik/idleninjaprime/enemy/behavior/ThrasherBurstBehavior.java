/*
 * Runs the thrasher attack with no jitter. A timer restarts the attack animation, and on frame 1
 * one encounter starts, scaled by hpScale, and a head effect is built from the angle to the
 * player. drawIf fades the sprite in and runs draw only when attack is true.
 */
package com.galtevik.idleninjaprime.enemy.behavior;

import com.galtevik.idleninjaprime.ai.Enemy;
import com.galtevik.idleninjaprime.ai.MobType;
import com.galtevik.idleninjaprime.battle.BattleManager;
import com.galtevik.idleninjaprime.core.BigNumber;
import com.galtevik.idleninjaprime.effect.EffectFrames;
import com.galtevik.idleninjaprime.effect.EffectType;
import com.galtevik.idleninjaprime.engine.GeometryUtil;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.world.GameState;

public class ThrasherBurstBehavior extends MobType {
	public static MobType followUp;
	
	@Override
	public void draw(Enemy actor, float x, float y) {
		actor.attackTimer -= ScreenTouch.frameDelta;
		if (actor.attackTimer < 0) {
			actor.startAttack();
			actor.spitCount = 0;
			// Adding keeps the overshoot: timer -0.1 with width 3 gives 2.9.
			actor.attackTimer += actor.getWidth();
		}
		if (actor.anim == actor.type.attackAnim
				&& actor.frameIndex == 1
				&& actor.spitCount == 0) {
			// spitCount is reset when the attack starts, so the encounter and effect happen once
			// per attack even if frame 1 lasts several draws.
			actor.spitCount = 1;
			BattleManager.startEncounter(actor, BigNumber
					.total.assign(GameState.upgradeCosts)
					.multiplyBy(actor.type.hpScale));
			float angle = GeometryUtil.angleToPlayer(actor);
			// The angle is reversed by 180 degrees. sprite.isFlipX() is passed as a 1/0 flag.
			EffectType.thrasherBurst.buildWithFrames(EffectFrames.ThrasherAttackHeadFrames, new float[] {
					actor.posX,
					actor.posY,
					EffectFrames.ThrasherAttackHeadFrames[0].getRegionWidth() * 6,
					0.4f,
					angle + 180f,
					220f,
					actor.sprite.isFlipX() ? 1f : 0f
			});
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
