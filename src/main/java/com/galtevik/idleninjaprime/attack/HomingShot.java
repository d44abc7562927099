package com.galtevik.idleninjaprime.attack;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idleninjaprime.ai.Enemy;
import com.galtevik.idleninjaprime.battle.BattleManager;
import com.galtevik.idleninjaprime.effect.EffectFrames;
import com.galtevik.idleninjaprime.effect.EffectManager;
import com.galtevik.idleninjaprime.effect.EffectType;
import com.galtevik.idleninjaprime.engine.GeometryUtil;
import com.galtevik.idleninjaprime.engine.SpritePools;
import com.galtevik.idleninjaprime.world.GameState;
import com.galtevik.idleninjaprime.projectile.Projectile;
import com.galtevik.idleninjaprime.projectile.ProjectileType;

/**
 * Shot flying straight toward a target point; explodes on contact with the player
 * or when its travel time runs out.
 *
 * <p>Uses {@link SpritePools#itemPool} for allocation and registers with
 * {@link EffectManager#entities} for update/render.
 */
public class HomingShot extends ProjectileType
{
	public static final HomingShot INSTANCE = new HomingShot();

	/**
	 * Spawns a shot projectile.
	 * @param shooter  enemy that fired the shot
	 * @param originX  spawn x
	 * @param originY  spawn y
	 * @param targetX  aim x
	 * @param targetY  aim y
	 * @param texture  the projectile texture region
	 * @return the spawned projectile
	 */
	public static Projectile spawn(Enemy shooter, float originX, float originY,
								float targetX, float targetY, TextureRegion texture)
	{
		Projectile proj = SpritePools.itemPool.obtain();
		proj.kind = INSTANCE;
		proj.shooter = shooter;
		proj.animation = null;
		proj.sprite.setRegion(texture);
		proj.size = proj.sprite.getRegionWidth() * 6;
		proj.sprite.fitWidthKeepAspect(proj.size);

		proj.posX = originX;
		proj.posY = originY;

		GeometryUtil.setDirectionAndAngle(proj.posX, proj.posY, targetX, targetY);
		float angle = GeometryUtil.angle;
		// finalAngle only turns the sprite; the velocity below uses the raw angle.
		float finalAngle = angle;

		// Beyond ±90 degrees the shot points left, so it is turned 180 degrees and left unflipped,
		// which keeps the art upright.
		if (finalAngle > 90 || finalAngle < -90)
		{
			finalAngle += 180;
			proj.sprite.setFlip(false, false);
		}
		else
		{
			proj.sprite.setFlip(true, false);
		}
		finalAngle = (int)(finalAngle / 30) * 30;
		proj.sprite.setRotation(finalAngle);
		proj.sprite.setPosition(proj.posX, proj.posY);

		EffectManager.entities.add(proj);

		// Travel time at 1000 px/s; a target 500 px away gives 0.5 s.
		proj.phase = GeometryUtil.length / 1000.0f;
		proj.velX = MathUtils.cosDeg(angle) * 1000;
		proj.velY = 1000 * MathUtils.sinDeg(angle);
		proj.timer = 0.05f;
		// Damage is upgradeCosts times damageScale, without the fist's 1.5 factor.
		proj.tint.assign(GameState.upgradeCosts).multiplyBy(shooter.type.hpScale);

		return proj;
	}

	@Override
	public void onHit(Projectile proj)
	{
		BattleManager.beginAttack(proj, proj.tint);
		EffectType.fistSlpode.build(proj.posX, proj.posY, 1.6f / 4.0f);
		recycle(proj);
	}

	@Override
	public void update(Projectile proj, float dt)
	{
		// Proximity check with player
		float distX = BattleManager.instance.posX - proj.posX;
		float distY = BattleManager.instance.posY - proj.posY;

		proj.posX += proj.velX * dt;
		proj.posY += proj.velY * dt;
		proj.phase -= dt;

		// A cheap box test runs before the square root; the travel time is not checked while the
		// player is inside this box.
		if (Math.abs(distX) < BattleManager.laneWidth + proj.size / 2f &&
		    Math.abs(distY) < BattleManager.laneWidth + proj.size / 2f)
		{
			// The hit radius is laneWidth plus half the sprite size.
			if ((float)Math.sqrt(distX * distX + distY * distY) < BattleManager.laneWidth + proj.size / 2f)
			{
				onHit(proj);
				return;
			}
		}
		else if (proj.phase < 0)
		{
			// Travel time is over: explode
			EffectType.rocketExplode.build(
				proj.posX, proj.posY,
				EffectFrames.KunaiExplosionSeqFrames[0].getRegionWidth() * 6,
				1.6f / 4.0f);

			float offsetAngle = MathUtils.random(360);

			for (int i = 0; i < 6; i++)
			{
				EffectType.fistSlpode.build(
					proj.posX + MathUtils.cosDeg(i * 60 + offsetAngle) * 75,
					proj.posY + MathUtils.sinDeg(i * 60 + offsetAngle) * 75,
					1.6f / 4.0f + MathUtils.random(0.1f));
			}

			float hitDistance = (float)Math.sqrt(distX * distX + distY * distY);

			// The blast reaches laneWidth + 155, past the ring of bursts drawn 75 out.
			if (hitDistance < BattleManager.laneWidth + 75 + 80)
			{
				BattleManager.beginAttack(proj, proj.tint);
				recycle(proj);
			}
			else
			{
				recycle(proj);
			}
			// The projectile is already recycled, so the sprite and trail updates must not run.
			return;
		}

		// Update visual
		proj.sprite.setPosition(proj.posX, proj.posY);

		// Emit trail effect
		proj.timer -= dt;

		if (proj.timer < 0)
		{
			proj.timer = 0.1f;
			// Every 0.1 s a trail puff is placed at the point the shot held 5/60 s earlier.
			EffectType.fistEnergy.buildWithTexture(
				ShogunBoss.handEnergyEffect.frames[MathUtils.random(0, 2)],
				proj.posX - proj.velX * 5f / 60f,
				proj.posY - proj.velY * 5f / 60f,
				1.5f, 0.2f);
		}
	}
}
