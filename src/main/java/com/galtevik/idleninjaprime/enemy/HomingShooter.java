/*
 * Runs a homing-orb barrage. Each cast launches 20 orbs, or 26 with upgrade 0, from y = ±1400 at x
 * 300–1500 ahead of the camera, heading roughly straight down or up. The orbs start hidden and fly
 * straight until their hidden time runs out. After that they steer toward the battle position with
 * drag. An orb is absorbed within 80 units of that position and hits any enemy whose grid cell it
 * enters. A separate phase-1 projectile plays the 0.48 s charge effect pinned to the battle
 * position. Phase 2 marks medium orbs; large orbs keep the phase launchPathAt gives them.
 */
package com.galtevik.idleninjaprime.enemy;

import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idleninjaprime.ai.AnimationSet;
import com.galtevik.idleninjaprime.ai.Enemy;
import com.galtevik.idleninjaprime.ai.ScrollGrid;
import com.galtevik.idleninjaprime.battle.BattleManager;
import com.galtevik.idleninjaprime.core.BigNumber;
import com.galtevik.idleninjaprime.effect.EffectType;
import com.galtevik.idleninjaprime.effect.Timeline;
import com.galtevik.idleninjaprime.effect.EffectFrames;
import com.galtevik.idleninjaprime.atlas.CameraController;
import com.galtevik.idleninjaprime.effects2.ProjectileUtil;
import com.galtevik.idleninjaprime.game.DecayFactors;
import com.galtevik.idleninjaprime.game.Formulas;
import com.galtevik.idleninjaprime.gemroll.Projectile;
import com.galtevik.idleninjaprime.gemroll.SkillBehavior;
import com.galtevik.idleninjaprime.gemroll.SkillCaster;

public class HomingShooter extends SkillBehavior {
  /**
   * Static scratch for each orb's damage, copied from poolA and doubled for large orbs.
   */
  public static BigNumber projectileTint = new BigNumber();
  /**
   * Gates the upgrade-3 timer reduction: it applies only while this is ≤ 0, and each use adds 0.3.
   */
  public static float shotCooldown = 0;

  @Override
  public void onCasterStart(SkillCaster caster) {
    float projectileSpeed;
    boolean large;

    // Base damage is damageCost × caster.damage, multiplied by 1.3 with upgrade 2.
    poolA.assign(Formulas.damageCost(caster.behavior.skill)).multiplyBy(caster.damage);
    if (skill.hasUpgrade(2)) {
      poolA.multiplyBy(1.3);
    }

    int count = skill.hasUpgrade(0) ? 26 : 20;

    for (int i = 0; i < count; i++) {
      float yStart = 1400;
      float x = CameraController.mainCamera.position.x + MathUtils.random(300, 1500);
      // Half the orbs start at y 1400 aimed at about −90°, the rest at y −1400 aimed at about
      // +90°.
      if (MathUtils.randomBoolean()) {
        fadeTime = -90 + MathUtils.random(-20f, 20f);
      } else {
        fadeTime = 90 + MathUtils.random(-20f, 20f + 9);
        yStart = -yStart;
      }

      projectileSpeed = MathUtils.random(800, 1000);
      large = false;
      projectileTint.assign(poolA);

      // With upgrade 1, a 25% chance for a large orb with double damage and 0.75× speed.
      if (skill.hasUpgrade(1) && MathUtils.randomBoolean(0.25f)) {
        large = true;
        projectileTint.multiplyBy(2.0);
        projectileSpeed *= 0.75f;
      }

      if (!large) {
        sharedEffect = ProjectileUtil.launchPathAt(caster, AnimationSet.plasmonicOrbMedium, projectileSpeed, fadeTime, projectileTint, x, yStart);
        sharedEffect.phase = 2;
      } else {
        sharedEffect = ProjectileUtil.launchPathAt(caster, AnimationSet.plasmonicOrbLarge, projectileSpeed, fadeTime, projectileTint, x, yStart);
      }
      // Hidden time is about the time to cross the distance, times 0.8–1.1; 1400 / 1000 gives
      // 1.12–1.54 s.
      sharedEffect.life = (Math.abs(yStart) / projectileSpeed) * MathUtils.random(0.8f, 1.1f);
      sharedEffect.hidden = true;
      // delay is later used only as the upgrade-2 swerve timer, so the first swerve comes 0–0.25 s
      // after the orb appears.
      sharedEffect.delay = MathUtils.random(0, 0.25f);
    }


    // Takes its skill from the last orb launched; count is at least 20, so that orb always exists.
    sharedEffect = Projectile.obtain(sharedEffect.skill);
    sharedEffect.life = 0;
    sharedEffect.phase = 1;
    sharedEffect.effect = EffectType.standard.buildWithFrames(
        EffectFrames.PlasmonicChargeFrames,
        BattleManager.instance.posX,
        BattleManager.instance.posY,
        0.48f
    );
  }

  @Override
  public void onEffectTick(Projectile pro, float dt) {
    // Phase 1 lasts the charge effect's 0.48 s and keeps its sprite on the battle position each
    // tick.
    if (pro.phase == 1) {
      float duration = 0.48f;

      pro.life += dt;
      if (pro.life >= duration) {
        pro.free();
      }  else {
        ((Timeline) pro.effect).sprite.setPosition(BattleManager.instance.posX, BattleManager.instance.posY);
      }

    } else {
      // While hidden, life counts down but velocity still moves the orb below, and it can still
      // hit enemies.
      if (pro.hidden) {
        pro.life -= dt;
        if (pro.life <= 0) {
          pro.hidden = false;
        }
      } else {
        float dX = (pro.x - BattleManager.instance.posX);
        float dY = (pro.y - BattleManager.instance.posY);
        // Squared-distance check against 80² = 6400 avoids a square root.
        if (dX * dX + dY * dY < 80 * 80) {
          // With upgrade 3 and no cooldown left, absorbing takes 2.5% (medium) or 5.5% (large) of
          // the interval off the skill timer. Otherwise it only plays the medium absorb animation.
          if (skill.hasUpgrade(3) && shotCooldown <= 0) {
            shotCooldown += 0.3f;
            if (pro.phase == 2) {
              EffectType.standard.buildWithFrames(
                  EffectFrames.PlasmonicOrbMediumAbsorbFrames,
                  pro.x, pro.y,
                  0.4f + MathUtils.random(-0.05f, 0.05f)
              );
              pro.skill.timer -= pro.skill.interval * 0.025f;
            } else {
              EffectType.standard.buildWithFrames(
                  EffectFrames.PlasmonicOrbLargeAbsorbFrames,
                  pro.x, pro.y,
                  0.4f + MathUtils.random(-0.05f, 0.05f)
              );
              pro.skill.timer -= pro.skill.interval * 0.055f;
            }
          } else {
            EffectType.standard.buildWithFrames(
                EffectFrames.PlasmonicOrbMediumAbsorbFrames,
                pro.x, pro.y,
                0.4f + MathUtils.random(-0.05f, 0.05f)
            );
          }
          pro.free();
          return;
        }

        // Homing: velocity decays by decay95 each tick, then gains 3500·dt (×0.75 for medium)
        // toward the battle position. atan2(dY, dX) + 180 points from the orb to the center; at dt
        // = 1/60 that adds about 58 units/s.
        float drag = DecayFactors.decay95;
        float speed = 3500;
        pro.vx *= drag;
        pro.vy *= drag;

        speed *= dt;

        if (pro.phase == 2) {
          speed *= 0.75f;
        }

        fadeTime = MathUtils.atan2(dY, dX) * MathUtils.radiansToDegrees + 180;

        pro.vx += speed * MathUtils.cosDeg(fadeTime);
        pro.vy += speed * MathUtils.sinDeg(fadeTime);

        // Upgrade 2: every 0.25–0.8 s, adds an 800–1000 kick at right angles to the current
        // velocity, to a random side.
        if (skill.hasUpgrade(2)) {
          pro.delay -= dt;
          if (pro.delay <= 0) {
            pro.delay = MathUtils.random(0.25f, 0.8f);
            fadeTime = MathUtils.atan2(pro.vy, pro.vx) * MathUtils.radiansToDegrees + MathUtils.randomSign() * 90;
            float speed2 = MathUtils.random(800, 1000);
            pro.vx += speed2 * MathUtils.cosDeg(fadeTime);
            pro.vy += speed2 * MathUtils.sinDeg(fadeTime);
          }
        }
      }

      pro.advanceFrames(dt);

      pro.x += pro.vx * dt;
      pro.y += pro.vy * dt;

      pro.sprite.setPosition(pro.x, pro.y);

      // Hits go through pro.behavior.drawEffect, which frees the projectile.
      Enemy enemy = ScrollGrid.cellAt(pro.x, pro.y);
      if (enemy != Enemy.NONE) {
        pro.behavior.drawEffect(pro, enemy);
        pro.target = enemy;
      }
    }

  }

  @Override
  public void drawEffect(Projectile pro, Enemy enemy) {
    float time = 0.4f;

    EffectType.standard.buildWithFrames(EffectFrames.PlasmonicOrbMediumImpactFrames, pro.x, pro.y, time + MathUtils.random(-0.05f, 0.05f));
    enemy.onHit(pro.skill, pro.color);
    pro.free();
  }
}
