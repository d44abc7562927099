/*
 * Throws kunai that ricochet from enemy to enemy. onCasterStart sets the shared static tuning,
 * then either spawns three kunai at once or spawns one plus a timer projectile. spawnKunai
 * launches each kunai toward a randomly picked enemy. drawEffect deals damage on each hit and
 * sends the kunai on through aimKunai until it runs out of hits or targets, while onEffectTick
 * moves, fades and ends it. Every cast rewrites the static fields, so kunai already in flight read
 * the latest cast's values.
 */
package com.galtevik.idleninjaprime.enemy;

import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idleninjaprime.ai.Enemy;
import com.galtevik.idleninjaprime.ai.ScrollGrid;
import com.galtevik.idleninjaprime.atlas.GameRegions;
import com.galtevik.idleninjaprime.battle.BattleManager;
import com.galtevik.idleninjaprime.core.BigNumber;
import com.galtevik.idleninjaprime.effect.EffectFrames;
import com.galtevik.idleninjaprime.effect.EffectType;
import com.galtevik.idleninjaprime.effects2.BurstBehavior;
import com.galtevik.idleninjaprime.effects2.ProjectileUtil;
import com.galtevik.idleninjaprime.game.Formulas;
import com.galtevik.idleninjaprime.gemroll.Projectile;
import com.galtevik.idleninjaprime.gemroll.SkillBehavior;
import com.galtevik.idleninjaprime.gemroll.SkillCaster;

public class KunaiSkill extends SkillBehavior {
	
	/**
	 * Tuning shared by all kunai and set in onCasterStart; kunaiRange only chooses the sprite,
	 * where 120 means upgrade 1 is absent.
	 */
	public static float kunaiSpeed;
	public static float kunaiRange;
	public static int kunaiCount;
	/**
	 * Damage per kunai, refilled in place on each cast rather than reallocated.
	 */
	public static BigNumber tint = new BigNumber();

	private void spawnKunai(SkillCaster caster) {
		// With no enemies nothing is launched, but the upgrade 2 timer still counts the attempt.
		if (ScrollGrid.Settings.size == 0) return;
		Enemy e = ScrollGrid.Settings.pickTarget();
		// Both ends are jittered by up to 10 units per axis, so kunai from one volley do not
		// overlap.
		float sourceX = BattleManager.instance.posX + MathUtils.random(-10, 10);
		float sourceY = BattleManager.instance.posY + MathUtils.random(-10, 10);
		float destX = e.posX + MathUtils.random(-10, 10);
		float destY = e.posY + MathUtils.random(-10, 10);
		float pathAngle = MathUtils.atan2(destY - sourceY, destX - sourceX) * MathUtils.radiansToDegrees;
		if (kunaiRange == 120) {
			sharedEffect = ProjectileUtil.launchSpriteScaled(caster,
					GameRegions.Small_Kunai, kunaiSpeed, pathAngle, sourceX, sourceY, tint);
		} else sharedEffect = ProjectileUtil.launchSpriteScaled(caster,
				GameRegions.Kunai, kunaiSpeed, pathAngle, sourceX, sourceY, tint);
		sharedEffect.hitCount = 0;
		// A life of 1000 keeps the kunai flying until drawEffect shortens it to 0.2 or frees it.
		sharedEffect.life = 1000;
	}
	
	private void aimKunai(Projectile p, Enemy oldTarget) {
		Enemy newTarget = oldTarget;
		// Repeats random picks until one is an enemy other than the one just hit; drawEffect only
		// calls this when the grid holds such an enemy.
		while (newTarget == oldTarget || newTarget == null) {
			newTarget = ScrollGrid.Settings.pickTarget();
		}
		float sourceX = p.x;
		float sourceY = p.y;
		float destX = newTarget.posX + MathUtils.random(-10, 10);
		float destY = newTarget.posY + MathUtils.random(-10, 10);
		p.angleDeg = MathUtils.atan2(destY - sourceY, destX - sourceX) * MathUtils.radiansToDegrees;
		p.sprite.setRotation(p.angleDeg);
		p.vx = MathUtils.cosDeg(p.angleDeg) * kunaiSpeed;
		p.vy = MathUtils.sinDeg(p.angleDeg) * kunaiSpeed;
	}
	
	private void explodeKunai(Projectile p) {
		// Scale is relative to a base radius of 120, so a radius of 180 gives 1.5 and a damage
		// radius of 75.
		float scale = p.radius / 120f;
		EffectType.kunaiExplode.build(new float[] {
			p.x, p.y, EffectFrames.KunaiExplosionFrames[0].getRegionWidth() * 6 * scale, 0.4f
		});
		ScrollGrid.applyInRadius(p.skill, p.x, p.y, scale * 50f, p.color);
	}
	
	@Override
	public void onCasterStart(SkillCaster wrapper) {
		tint.assign(Formulas.damageCost(wrapper.behavior.skill)).multiplyBy(wrapper.damage);
		kunaiRange = 120;
		kunaiCount = 6;
		kunaiSpeed = 1400f;
		// Upgrade 1 trades hits for power: 4 hits instead of 6, 2.5 times the damage, 1.5 times
		// the range and 0.75 times the speed (1050).
		if (skill.hasUpgrade(1)) {
			kunaiCount -= 2;
			tint.multiplyBy(2.5);
			kunaiRange *= 1.5f;
			kunaiSpeed *= 0.75f;
		}
		// Upgrade 3 raises the hit budget by half, so 6 becomes 9 and 4 becomes 6.
		if (skill.hasUpgrade(3)) kunaiCount = (int) Math.round(kunaiCount * 1.5);
		if (!skill.hasUpgrade(2)) {
			spawnKunai(wrapper);
			spawnKunai(wrapper);
			spawnKunai(wrapper);
		} else {
			// With upgrade 2, one kunai leaves now and a phase 1 timer adds one every 0.25 s,
			// three more in all.
			spawnKunai(wrapper);
			sharedEffect = Projectile.obtain(wrapper);
			sharedEffect.hitCount = 0;
			sharedEffect.life = 0.25f;
			sharedEffect.phase = 1;
		}
	}
	
	@Override
	public void onEffectTick(Projectile p, float delta) {
		p.life -= delta;
		if (p.phase == 1) {
			if (p.life <= 0) {
				p.life = 0.25f;
				spawnKunai(p.skill);
				p.hitCount++;
				if (p.hitCount == 3) p.free();
			}
		} else {
			if (p.life < 0) {
				onEffectEnd(p);
				return;
			}
			// Kunai fade out over their last 0.2 s of life.
			if (p.life < 0.2f) p.sprite.setAlpha(p.life / 0.2f);
			ProjectileUtil.updateProjectile(p, delta);
		}
	}
	
	@Override
	public void drawEffect(Projectile p, Enemy target) {
		target.onHit(p.skill, p.color);
		if (skill.hasUpgrade(0)) spawnSparks(p);
		p.hitCount++;
		// If the grid is empty, or the struck enemy is the only one left, no retarget is possible,
		// so the kunai ends here.
		if (ScrollGrid.Settings.size == 0) {
			if (skill.hasUpgrade(3)) explodeKunai(p);
			p.free();
		} else if (ScrollGrid.Settings.size == 1 && target == ScrollGrid.Settings.getEnemy(0)) {
			if (skill.hasUpgrade(3)) explodeKunai(p);
			p.free();
		} else {
			// Once the hit budget is spent the kunai gets 0.2 s of fading flight and still
			// ricochets, unless upgrade 3 makes it explode at once; the life check stops later
			// hits from restarting the fade.
			if (p.hitCount >= kunaiCount && p.life > 0.2f) {
				p.life = 0.2f;
				if (skill.hasUpgrade(3)) {
					explodeKunai(p);
					p.free();
					return;
				}
			}
			EffectType.kunaiSlash.build(new float[] {
				target.posX, target.posY, EffectFrames.KunaiHitFrames[0].getRegionWidth() * 6 * p.radius/120f,
				6.0f / 48.0f, p.angleDeg - 45f
			});
			aimKunai(p, target);
		}
	}
	
	/**
	 * Fires two bursts, each at 30% of the kunai's damage; BigNumber.total is a shared scratch
	 * value refilled just before each call.
	 */
	public void spawnSparks(Projectile p) {
		for (int i = 0; i < 2; i++) {
			BurstBehavior.spawnBurst(
				p, 300f, 1.0f,
				BigNumber.total.assign(p.color).multiplyBy(0.3d)
			);
		}
	}
}
