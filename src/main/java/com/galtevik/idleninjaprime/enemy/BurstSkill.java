/*
 * Runs an aura around the player that charges against the current battle target and then releases
 * repeated blasts on that target and its grid neighbours. onCasterStart builds one phase 0
 * projectile. That projectile follows the player, fades in, emits small bursts and expires after 7
 * seconds. Once the current target has stayed within 200 units for more than 0.75 seconds,
 * spawnAdjacentBlasts replaces it with phase 1 projectiles, one per struck enemy, which hit once
 * per interval until their hit count runs out. The color field carries the damage amount
 * throughout, and angle is reused as a burst timer in phase 0 and as the hit interval in phase 1.
 */
package com.galtevik.idleninjaprime.enemy;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.galtevik.idleninjaprime.ai.AnimationSet;
import com.galtevik.idleninjaprime.ai.Enemy;
import com.galtevik.idleninjaprime.ai.ScrollGrid;
import com.galtevik.idleninjaprime.battle.BattleManager;
import com.galtevik.idleninjaprime.game.Formulas;
import com.galtevik.idleninjaprime.effect.EffectType;
import com.galtevik.idleninjaprime.effect.OrbitingSprite;
import com.galtevik.idleninjaprime.core.BigNumber;
import com.galtevik.idleninjaprime.gemroll.Projectile;
import com.galtevik.idleninjaprime.gemroll.SkillBehavior;
import com.galtevik.idleninjaprime.gemroll.SkillCaster;
import com.galtevik.idleninjaprime.effects2.BurstBehavior;
import com.galtevik.idleninjaprime.engine.GeometryUtil;

public class BurstSkill extends SkillBehavior {

	@Override
	public void onCasterStart(SkillCaster caster) {
		sharedEffect = Projectile.obtain(caster);
		sharedEffect.radius = 80;
		sharedEffect.life = 0;
		sharedEffect.delay = 0;
		sharedEffect.spawnDelay = -0.25f;
		sharedEffect.angle = 0;
		// The damage amount, Formulas.damageCost for the skill times the caster's damage, is kept
		// in the projectile's color and copied into every blast spawned from it.
		sharedEffect.color.assign(Formulas.damageCost(caster.behavior.skill)).multiplyBy(caster.damage);
		
		AnimationSet aura = AnimationSet.staticAura;
		sharedEffect.animation = aura;
		// A random starting frame and frame time keep successive auras from animating in step.
		sharedEffect.frameIndex = MathUtils.random(aura.frames.length - 1);
		sharedEffect.frameTime = MathUtils.random(0, aura.frameDuration);
		sharedEffect.sprite.setRegion(aura.frames[sharedEffect.frameIndex]);
		
		// The display radius is six region widths, and the rotation is one of 0, 90, 180 or 270
		// degrees.
		sharedEffect.radius = sharedEffect.sprite.getRegionWidth() * 6;
		sharedEffect.sprite.fitWidthKeepAspect(sharedEffect.radius);
		sharedEffect.sprite.rotate(MathUtils.random(3) * 90);
		if (skill.hasUpgrade(3))
			sharedEffect.color.multiplyBy(1.3);
		sharedEffect.target = null;
		sharedEffect.phase = 0;
		sharedEffect.inUse = true;

		// This zero-delta tick sets the starting alpha of 0 and moves the sprite onto the player
		// before the first draw. Because angle is 0, it also emits the first small burst at once.
		onEffectTick(sharedEffect, 0);
	}

	private void spawnAdjacentBlasts(Projectile effect) {
		float x = effect.target.posX;
		float y = effect.target.posY;
		// An unordered array with room for all eight cells; a large target collects no neighbours,
		// so only it is blasted.
		Array<Enemy> neighbours = new Array<Enemy>(false, 8);
		neighbours.clear();
		// Only normal-sized targets collect the eight cells around them.
		if (!effect.target.large) {
			Enemy tc;
			tc = ScrollGrid.cellAt(x - ScrollGrid.cellSize, y - ScrollGrid.cellSize);
			if (tc != Enemy.NONE)
				neighbours.add(tc);
			tc = ScrollGrid.cellAt(x, y - ScrollGrid.cellSize);
			if (tc != Enemy.NONE)
				neighbours.add(tc);
			tc = ScrollGrid.cellAt(x + ScrollGrid.cellSize, y - ScrollGrid.cellSize);
			if (tc != Enemy.NONE)
				neighbours.add(tc);
			tc = ScrollGrid.cellAt(x - ScrollGrid.cellSize, y);
			if (tc != Enemy.NONE)
				neighbours.add(tc);
			tc = ScrollGrid.cellAt(x + ScrollGrid.cellSize, y);
			if (tc != Enemy.NONE)
				neighbours.add(tc);
			tc = ScrollGrid.cellAt(x - ScrollGrid.cellSize, y + ScrollGrid.cellSize);
			if (tc != Enemy.NONE)
				neighbours.add(tc);
			tc = ScrollGrid.cellAt(x, y + ScrollGrid.cellSize);
			if (tc != Enemy.NONE)
				neighbours.add(tc);
			tc = ScrollGrid.cellAt(x + ScrollGrid.cellSize, y + ScrollGrid.cellSize);
			if (tc != Enemy.NONE)
				neighbours.add(tc);
		}
		// Worked counts: the base 0.75 / 0.25 gives 3 hits. Upgrade 2 raises the span to 1.125,
		// and 4.5 hits round to 5. Upgrade 3 halves both span and interval, so it keeps the same
		// count at twice the rate.
		float burstSize = 0.75f;
		float delayInterval = 0.25f;
		if (skill.hasUpgrade(2))
			burstSize *= 1f + (1f - 0.5f);
		if (skill.hasUpgrade(3)) {
			burstSize *= 0.5f;
			delayInterval *= 0.5f;
		}
			
		int size = neighbours.size;
		// At most one large neighbour is blasted.
		boolean seenLarge = false;
		for(int i = 0; i < size; i++) {
			Enemy target = neighbours.get(i);
			if (!target.large) {
				// Each blast starts with life 0, so its first phase 1 tick hits at once; angle
				// holds the wait between hits.
				dispatchEffect = Projectile.obtainTargeted(effect.skill, target);
				dispatchEffect.color.assign(effect.color);
				dispatchEffect.life = 0;
				dispatchEffect.angle = delayInterval;
				dispatchEffect.hitCount = Math.round(burstSize / delayInterval);
				dispatchEffect.phase = 1;		
			} else if (!seenLarge) {
				dispatchEffect = Projectile.obtainTargeted(effect.skill, target);
				dispatchEffect.color.assign(effect.color);
				dispatchEffect.life = 0;
				dispatchEffect.angle = delayInterval;
				dispatchEffect.hitCount = Math.round(burstSize / delayInterval);
				dispatchEffect.phase = 1;		
				seenLarge = true;
			}
		}
		
		// Upgrade 0 quadruples only the main target's span, e.g. 3.0 / 0.25 = 12 hits with no
		// other upgrades.
		float mainBurstSize = burstSize;
		if (skill.hasUpgrade(0))
			mainBurstSize *= 4f;
		
		dispatchEffect = Projectile.obtainTargeted(effect.skill, effect.target);
		dispatchEffect.color.assign(effect.color);
		dispatchEffect.life = 0;
		dispatchEffect.angle = delayInterval;
		dispatchEffect.hitCount = Math.round(mainBurstSize / delayInterval);
		dispatchEffect.phase = 1;		
		
		// The charging aura is freed only after its color has been copied into every blast.
		effect.free();
	}
	
	@Override
	public void onEffectTick(Projectile effect, float delta) {
		// Phase 0 = dim/buildup.  Phase 1 = blast.
		if (effect.phase == 1) {
			// life counts down to the next hit and is topped up by the interval, so the overshoot
			// of a long frame carries into the next wait.
			effect.life = effect.life - delta;
			if (effect.life <= 0) {
				effect.life = effect.life + effect.angle;
				new OrbitingSprite(effect.target);
				effect.target.onHit(effect.skill, effect.color);
				// Once the target's health is at or below zero, the tick ends before this
				// hit is counted.
				if (effect.target.health.compareTo(BigNumber.ZERO) <= 0)
					return;

				effect.hitCount = effect.hitCount - 1;
				if (effect.hitCount <= 0) {
					// A finished blast is detached from the target's component list before it is
					// freed.
					effect.target.components.removeValue(effect, true);
					effect.free();
					return;
				}
			}			
		} else {
			effect.advanceFrames(delta);
			float op = 1;
			// Fade-in: spawnDelay climbs from -0.25 to 0, so opacity goes from 0 to 1 over the
			// first quarter second. Fade-out maps life 6.75 to 7 onto opacity 1 to 0.
			if (effect.spawnDelay < 0) {
				effect.spawnDelay += delta;
				if (effect.spawnDelay > 0)
					effect.spawnDelay = 0f;
				op = (effect.spawnDelay + 0.25f) / 0.25f;
			} else if (effect.life >= 6.75f) {
				op = (7f - effect.life) / 0.25f;
			}
			effect.sprite.setAlpha(op);
			effect.sprite.setPosition(BattleManager.instance.posX, BattleManager.instance.posY);
	
			effect.life += delta;
			if (effect.life >= 7) {
				effect.free();
				return;
			}
			
			// Switching targets restarts the charge, while a target that moves out of range keeps
			// the charge it has built.
			if (effect.target != BattleManager.currentTarget) {
				effect.target = BattleManager.currentTarget;
				effect.delay = 0;
			}
			if (effect.target != null) {
				// fadeTime is a scratch field here that holds the target's distance from the
				// player; charge builds only under 200 units.
				fadeTime = GeometryUtil.distanceToPlayer(effect.target);
				if (fadeTime < 200) {
					effect.delay = effect.delay + delta;
					if (effect.delay > 0.75f) {
						EffectType.burst.buildWithTexture(effect.sprite,
								new float[]{BattleManager.instance.posX, BattleManager.instance.posY,
										effect.sprite.getRegionWidth() * 6, 0.25f}).sprite.setRotation(effect.sprite.getRotation());
						// spawnAdjacentBlasts frees this aura, so the tick must return at once.
						spawnAdjacentBlasts(effect);
						return;
					} else {
						// Extra frame time grows with the charge, up to twice the delta as delay
						// nears 0.75, so the animation speeds up before release.
						effect.frameTime = effect.frameTime + delta * 2f * (effect.delay / 0.75f);
					}
				}
			}
						
			// While charging, a small burst at 20% of the damage, or 26% with upgrade 2, is
			// emitted every 0.075 to 0.225 seconds.
			effect.angle = effect.angle - delta;
			if (effect.angle <= 0) {
				effect.angle = effect.angle + 0.15f * MathUtils.random(0.5f, 1.5f);
				
				poolA.assign(effect.color).multiplyBy(0.2);
				if (skill.hasUpgrade(2))
					poolA.multiplyBy(1.3f);
				
				BurstBehavior.spawnBurstAt(effect, 400, 1f, poolA,
						BattleManager.instance.posX, BattleManager.instance.posY);
			}
		}
	}
	
	@Override
	public void drawEffectOverlay(Projectile effect, Enemy target) {
		// Only with upgrade 1 does this overlay spawn five bursts, each at 20% of the effect's
		// damage, or 26% with upgrade 2.
		if (!skill.hasUpgrade(1))
			return;
		poolA.assign(effect.color).multiplyBy(0.2);
		if (skill.hasUpgrade(2))
			poolA.multiplyBy(1.3f);
		for(int i = 0; i < 5; i++)
			BurstBehavior.spawnBurst(
					effect, 400f, 1.5f, poolA);
	}
	
	public float elapsed = 0;
}
