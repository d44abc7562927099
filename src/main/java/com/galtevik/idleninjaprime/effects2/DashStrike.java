/*
 * Dashes the hero across to the current target and strikes an area where it lands. onCasterStart
 * obtains a projectile whose value is the default cost times speedScale, then runs one tick at
 * once. In phase 0 the projectile waits until there is a target and the battle is not already in
 * the skill state. It then records a path that starts 300 units behind the hero and ends 75 short
 * of the target, and sets the skill state. Phase 1 eases the hero along that path, puffing bursts
 * every 0.1 seconds. At the end it applies the skill in a radius, places the hero beside the
 * target and plays an explosion. The path is kept in the fields of the shared INSTANCE between
 * ticks.
 */
package com.galtevik.idleninjaprime.effects2;

import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idleninjaprime.ai.Enemy;
import com.galtevik.idleninjaprime.ai.ScrollGrid;
import com.galtevik.idleninjaprime.battle.BattleManager;
import com.galtevik.idleninjaprime.battle.BattleState;
import com.galtevik.idleninjaprime.effect.Easing;
import com.galtevik.idleninjaprime.effect.EffectType;
import com.galtevik.idleninjaprime.engine.GeometryUtil;
import com.galtevik.idleninjaprime.game.Formulas;
import com.galtevik.idleninjaprime.gemroll.Projectile;
import com.galtevik.idleninjaprime.gemroll.SkillBehavior;
import com.galtevik.idleninjaprime.gemroll.SkillCaster;

public class DashStrike extends SkillBehavior {
	public static final DashStrike INSTANCE = new DashStrike();
	
	/**
	 * A static multiplier applied to each new dash's value in onCasterStart.
	 */
	public static double speedScale;
	
	public float power = 1;
	public boolean burstEnabled = false;
	public double speed = 1;
	public float startX;
	public float startY;
	public float targetX;
	public float targetY;
	public float originX;
	public float originY;
	/**
	 * An extra multiplier that is folded into the value when a dash starts and then reset to 1, so
	 * it affects only that dash.
	 */
	public double pendingScale = 1;
	
	private void playBurst() {
		EffectType.ninjaBurst.build(new float[] { BattleManager.instance.posX, BattleManager.instance.posY, BattleManager.baseSpeed, 0.2f });
    }

	@Override
    public void onCasterStart(SkillCaster caster) {
		sharedEffect = Projectile.obtain(caster);
		sharedEffect.behavior = INSTANCE;
		sharedEffect.color.assign(Formulas.defaultCost()).multiplyBy(speedScale);
		sharedEffect.phase = 0;
		
		// The immediate tick runs with bursts off, so a dash that starts inside onCasterStart
		// skips the opening burst; dashes that start on later ticks play it.
		burstEnabled = false;
		onEffectTick(sharedEffect, 0);
		burstEnabled = true;
	}
	

	@Override
	public void onEffectTick(Projectile effect, float delta) {
		if (effect.phase == 0) {
			if (BattleManager.currentTarget != null && BattleManager.battleState != BattleState.skill) {
				effect.phase = 1;
				EffectType.puff2.build(new float[] { BattleManager.instance.posX, BattleManager.instance.posY, BattleManager.baseSpeed * 1.5f, 0.5f });
				startX = BattleManager.instance.posX;
				startY = BattleManager.instance.posY;
				originX = targetX = BattleManager.currentTarget.posX;
				originY = targetY = BattleManager.currentTarget.posY;
				
				GeometryUtil.setDirectionAndAngle(startX, startY, targetX, targetY);
				// For a hero at (0, 0) and a target at (600, 0), the start becomes (-300, 0), the
				// end (525, 0) and the length 600 + 300 - 75 = 825.
				startX -= MathUtils.cosDeg(GeometryUtil.angle) * 300;
				startY -= MathUtils.sinDeg(GeometryUtil.angle) * 300;
				GeometryUtil.length += 300;
				
				GeometryUtil.length -= 75;
				
				targetX -= MathUtils.cosDeg(GeometryUtil.angle) * 75;
				targetY -= MathUtils.sinDeg(GeometryUtil.angle) * 75;
				
				effect.color.multiplyBy(pendingScale);
				pendingScale = 1;
				
				effect.life = effect.delay = effect.spawnDelay = 0;
				effect.hitCount = 0;
				// angle holds the dash duration: 0.2 plus length / 2200, so 825 units take 0.575
				// seconds.
				effect.angle = 0.2f + (GeometryUtil.length / 1100) / 2;
				
				if (burstEnabled) {
					playBurst();
				}
				// spin is length / 900 clamped to [1, 2]; 825 gives 1 and 1350 gives 1.5. It
				// scales the value up for long dashes.
				effect.spin = Math.min(Math.max(1, GeometryUtil.length / 900), 2);
				effect.color.multiplyBy(effect.spin);
				
				BattleManager.battleState = BattleState.skill;
			}
		}
		else {
			// Velocity is zeroed so the hero's own motion does not fight the scripted position.
			BattleManager.instance.velocityX = BattleManager.instance.velocityY = 0;
			effect.life += delta;
		
			if (effect.life >= effect.angle) {
				// factor is at least 1 and grows as sqrt(spin * 2.5): spin 1 gives about 1.58.
				// With power 1 the radius is then about 125 + 79 = 204 units, and that same number
				// sizes fistExplode.
				float factor = Math.max(1, (float) Math.sqrt(effect.spin / 2 * 5));
				float damageScale = power * (125 + 50 * factor);
				ScrollGrid.applyInRadius(effect.skill, originX, originY, damageScale, effect.color);
				
				BattleManager.effects.retarget(false);
				
				BattleManager.instance.posX = targetX;
				BattleManager.instance.posY = targetY;
				
				// move slightly away
				boolean closeAtack = BattleManager.currentTarget != null ? BattleManager.currentTarget == ScrollGrid.lastCell : false;
				if (closeAtack) {
					if (BattleManager.instance.posX <= ScrollGrid.lastCell.posX && BattleManager.instance.posX > ScrollGrid.lastCell.posX - 140) {
						BattleManager.instance.posX = ScrollGrid.lastCell.posX - 140;
					} else if (BattleManager.instance.posX >= ScrollGrid.lastCell.posX && BattleManager.instance.posX < ScrollGrid.lastCell.posX + 140) {
						BattleManager.instance.posX = ScrollGrid.lastCell.posX + 140;
					}
				}
				
				BattleManager.heroAnimator.setPosition(BattleManager.instance.posX, BattleManager.instance.posY);
				float frameScale = power * factor;
				EffectType.fistExplode.build(new float[] { originX, originY, damageScale * 2, 0.5f + frameScale * 0.2f });
				effect.free();
			}
			else {
				effect.delay += delta;
				if (effect.delay >= 0.1f) {
					effect.delay = 0;
					playBurst();
				}
				BattleManager.instance.velocityX = BattleManager.instance.velocityY = 0;
				
				// easeInQuad takes (time, start, change, duration), so the hero starts slowly and
				// speeds up, reaching the end point as life reaches angle.
				BattleManager.instance.posX = Easing.easeInQuad.apply(effect.life, startX, targetX - startX, effect.angle);
				BattleManager.instance.posY = Easing.easeInQuad.apply(effect.life, startY, targetY - startY, effect.angle);
			}
		}
	}
	

	@Override
	public void drawEffect(Projectile effect, Enemy target) {
		// A direct hit on an enemy applies the skill's value to it and ends the projectile.
		target.onHit(effect.skill, effect.color);
		effect.free();
	}
}
