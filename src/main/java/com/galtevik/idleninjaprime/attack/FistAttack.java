package com.galtevik.idleninjaprime.attack;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idleninjaprime.ai.Enemy;
import com.galtevik.idleninjaprime.battle.BattleManager;
import com.galtevik.idleninjaprime.effect.EffectFrames;
import com.galtevik.idleninjaprime.effect.EffectManager;
import com.galtevik.idleninjaprime.effect.EffectType;
import com.galtevik.idleninjaprime.engine.SpritePools;
import com.galtevik.idleninjaprime.world.GameState;
import com.galtevik.idleninjaprime.projectile.Projectile;
import com.galtevik.idleninjaprime.projectile.ProjectileType;

/**
 * Fist projectile that flies up off screen, then drops onto its target point and explodes.
 *
 * <p>Uses {@link SpritePools#itemPool} for allocation and registers with
 * {@link EffectManager#entities} for update/render.
 */
public class FistAttack extends ProjectileType
{
	public static final FistAttack INSTANCE = new FistAttack();

	/**
	 * Spawns a fist projectile.
	 * @param shooter   enemy that fired the shot
	 * @param originX   spawn x
	 * @param originY   spawn y
	 * @param midX      x where the fist comes down (stored in phase)
	 * @param topY      y where the fist lands (stored in counter)
	 * @param fistRegion the fist texture region
	 * @return the spawned projectile
	 */
	public static Projectile spawn(Enemy shooter, float originX, float originY,
								  float midX, float topY, TextureRegion fistRegion)
{
   		Projectile proj = SpritePools.itemPool.obtain();
   		proj.kind = INSTANCE;
   		proj.shooter = shooter;
   		proj.animation = null;
   		proj.sprite.setRegion(fistRegion);
   		// Drawn at six times the region width; a 20 px wide region gives a size of 120.
   		proj.size = proj.sprite.getRegionWidth() * 6;
   		proj.sprite.fitWidthKeepAspect(proj.size);

   		proj.posX = originX;
   		proj.posY = originY;
   		// phase and counter hold the drop x and the landing y; update reads them when the fist
   		// comes back down.
   		proj.phase = midX;
   		proj.counter = topY;

   		proj.sprite.setRotation(-90f);
   		proj.sprite.setPosition(proj.posX, proj.posY);

   		EffectManager.entities.add(proj);

   		proj.velX = 0;
   		proj.velY = 300;
   		proj.timer = 0.05f;
   		// Damage is upgradeCosts times the shooter's damageScale, with an extra 1.5 factor over
   		// HomingShot.
   		proj.tint.assign(GameState.upgradeCosts).multiplyBy(shooter.type.hpScale * 1.5);
   		// angle serves as the phase flag here: 1 means rising, 0 means falling toward the target.
   		proj.angle = 1;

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
		// Distance is taken before this frame's move, so the hit test uses the previous position.
		float distX = BattleManager.instance.posX - proj.posX;
		float distY = BattleManager.instance.posY - proj.posY;

		proj.posX += proj.velX * dt;
		proj.posY += proj.velY * dt;

		if (proj.angle > 0)
		{
			// Upward acceleration of 2000 per second squared on top of the starting 300.
			proj.velY += 2000 * dt;

			// Once off screen, drop back down above the target point
			if (proj.posY > 1000)
			{
				proj.angle = 0;
				proj.posX = proj.phase;
				// Restarts 2000 above the landing y at -1300, so the fall lasts about 2000 / 1300
				// ≈ 1.54 s.
				proj.posY = proj.counter + 2000;
				proj.velY = -1300;
				proj.sprite.setRotation(90f);
			}
		}
		else
		{
			// Explode on reaching the target height
			if (proj.posY <= proj.counter)
			{
				EffectType.rocketExplode.build(proj.posX, proj.posY, EffectFrames.KunaiExplosionSeqFrames[0].getRegionWidth() * 6, 1.6f / 4.0f);
				float angle = MathUtils.random(360);

				for (int i = 0; i < 6; i++)
				{
					EffectType.fistSlpode.build(
						proj.posX + MathUtils.cosDeg(i * 60 + angle) * 75,
						proj.posY + MathUtils.sinDeg(i * 60 + angle) * 75,
						1.6f / 4.0f + MathUtils.random(0.1f));
				}

				// The blast reaches laneWidth + 155, past the ring of bursts drawn 75 out.
				float hitTolerance = BattleManager.laneWidth + 75 + 80;

				if ((float)Math.sqrt(distX * distX + distY * distY) < hitTolerance)
				{
					BattleManager.beginAttack(proj, proj.tint);
					recycle(proj);
				}
				else
				{
					recycle(proj);
				}

				// The projectile is already recycled, so the move and sprite update below must not
				// run.
				return;
			}
		}

		proj.advance(dt);

		// Update visual
		proj.sprite.setPosition(proj.posX, proj.posY);

		// Emit fiery particle trail
		proj.timer -= dt;

		if (proj.timer < 0)
		{
			proj.timer = 0.1f;
			// Every 0.1 s a trail puff is placed behind the fist, at the point it held 5/60 s
			// earlier.
			EffectType.fistEnergy.buildWithTexture(
				ShogunBoss.handEnergyEffect.frames[MathUtils.random(0, 2)],
				proj.posX - proj.velX * 5f / 60f,
				proj.posY - proj.velY * 5f / 60f,
				1.5f, 0.2f);
		}
	}
}
