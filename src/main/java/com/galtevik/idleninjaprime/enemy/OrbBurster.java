/*
 * Runs a robofish skill. Each cast spawns one fish (phase 0) at the battle position, and it lives
 * for 7 seconds. The fish steers toward a point 180 units from the battle position. Every 0.7 s it
 * fires a ring of yellow lasers through BlastSkill, and with upgrade 2 it bursts more lasers when
 * it expires. With upgrade 0 or 3, those lasers take this class as their behavior with phase 1, so
 * the else branch of onEffectTick and drawEffect handle them. Upgrade 0 makes them re-aim at
 * enemies, and upgrade 3 makes them split into two aimed lasers on impact.
 */
package com.galtevik.idleninjaprime.enemy;

import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idleninjaprime.ai.AnimationSet;
import com.galtevik.idleninjaprime.ai.Enemy;
import com.galtevik.idleninjaprime.ai.ScrollGrid;
import com.galtevik.idleninjaprime.ai.TileSearch;
import com.galtevik.idleninjaprime.atlas.GameRegions;
import com.galtevik.idleninjaprime.battle.BattleManager;
import com.galtevik.idleninjaprime.core.BigNumber;
import com.galtevik.idleninjaprime.effect.EffectFrames;
import com.galtevik.idleninjaprime.effect.EffectType;
import com.galtevik.idleninjaprime.effects2.BlastSkill;
import com.galtevik.idleninjaprime.effects2.ProjectileUtil;
import com.galtevik.idleninjaprime.engine.GeometryUtil;
import com.galtevik.idleninjaprime.game.DecayFactors;
import com.galtevik.idleninjaprime.game.Formulas;
import com.galtevik.idleninjaprime.gemroll.Projectile;
import com.galtevik.idleninjaprime.gemroll.SkillBehavior;
import com.galtevik.idleninjaprime.gemroll.SkillCaster;

public class OrbBurster extends SkillBehavior {

  /**
   * Static laser speed, reset to 600 on each cast; it is used both for launching and for
   * re-aiming.
   */
  public static float orbSpeed;

  /**
   * Fires one laser from the hit point at heading angleDeg − spread, speed 600, carrying a third
   * of the damage. With upgrade 0 it gets phase 2, so it keeps re-aiming but drawEffect won't
   * split it again.
   */
  private void fireAimed(Projectile pro, float spread, Enemy enemy) {
    dispatchEffect = ProjectileUtil.launchFromBehavior(
        BlastSkill.INSTANCE,
        AnimationSet.yellowLaser,
        pro.skill, pro.x, pro.y,
        600,
        pro.angleDeg - spread,
        30,
        BigNumber.total.assign(pro.color).divideBy(3)
    );

    dispatchEffect.target = enemy;
    if (skill.hasUpgrade(0)) {
      dispatchEffect.behavior = this;
      dispatchEffect.phase = 2;
      dispatchEffect.life = 0;
    }
  }

  @Override
  public void onCasterStart(SkillCaster caster) {
    orbSpeed = 600;

    Projectile pro = sharedEffect = Projectile.obtain(caster);
    // life counts down from 7 s, and delay sets the first volley at 0.7 s.
    pro.life = 7;
    pro.delay = 0.7f;
    pro.color.assign(Formulas.damageCost(caster.behavior.skill)).multiplyBy(caster.damage);
    pro.sprite.setRegion(GameRegions.whitePixel);
    pro.sprite.setRotation(0);
    pro.radius = 100;
    pro.sprite.setAlpha(1);
    pro.x = BattleManager.instance.posX;
    pro.y = BattleManager.instance.posY;
    pro.vx = 0;
    pro.vy = 0;
    // angle and spin are used here as random ±50 offsets added to the fish's target point, not as
    // rotations.
    pro.angle = MathUtils.random(-50f, 50f);
    pro.spin = MathUtils.random(-50f, 50f);
    AnimationSet anim = AnimationSet.robofish;
    pro.animation = anim;
    pro.frameIndex = MathUtils.random(anim.frames.length - 1);
    pro.frameTime = MathUtils.random(0, anim.frameDuration);
    pro.sprite.setRegion(anim.frames[pro.frameIndex]);
    pro.radius = pro.sprite.getWidth() * 6;
    pro.sprite.fitWidthKeepAspect(pro.radius);
    pro.inUse = true;
    onEffectTick(pro, 0);
  }

  @Override
  public void onEffectTick(Projectile pro, float dt) {
    float lifetime = 7;
    float maxLifetime = 0.4f;

    if (pro.phase == 0) {
      float xBase = BattleManager.offsetX;
      float orbitRadius = 180;
      // Target point is 180 units from the battle position on the side opposite the direction
      // given by BattleManager.offsetX in degrees, plus the per-fish offsets.
      float tX = BattleManager.instance.posX - orbitRadius * MathUtils.cosDeg(xBase) + pro.angle;
      float tY = BattleManager.instance.posY - orbitRadius * MathUtils.sinDeg(xBase) + pro.spin;
      float dX = tX - pro.x;
      float dY = tY - pro.y;
      float dL = (float) Math.sqrt(dX * dX + dY * dY);
      float trackingNear = 50;
      float trackingFar = 1200;
      // Beyond 50 units the fish accelerates toward the target at 1200·√(dL/50); at dL = 200 that
      // is 2400 units/s². Within 50 units it only coasts and slows down.
      if (dL >= trackingNear) {
        float speed = trackingFar * (float) Math.sqrt(dL / trackingNear);
        pro.vx += speed * dX / dL * dt;
        pro.vy += speed * dY / dL * dt;
      }
      pro.x += pro.vx * dt;
      pro.y += pro.vy * dt;
      pro.sprite.setPosition(pro.x, pro.y);

      // Drag is applied after the move, so it only affects the next tick's speed.
      pro.vx *= DecayFactors.decay92;
      pro.vy *= DecayFactors.decay92;

      pro.delay -= dt;
      // Volley: switches to the attack animation and fires lasers 360/count degrees apart, turned
      // by a random offset. That is 60° steps for 6 shots or 40° steps for 9. Each laser targets
      // whatever enemy is in the fish's current cell, which may be Enemy.NONE.
      if (pro.delay <= 0) {
        pro.animation = AnimationSet.robofishAttack;
        pro.sprite.setRegion(pro.animation.frames[0]);
        pro.frameIndex = 0;
        pro.frameTime = 0;
        // Adding 0.7 instead of setting it keeps any overshoot, so volleys stay on a 0.7 s rhythm.
        pro.delay += 0.7f;
        Enemy next = ScrollGrid.cellAt(pro.x, pro.y);
        int offset = MathUtils.random(0, 360);
        int count = skill.hasUpgrade(1) ? 9 : 6;
        for (int i = 0; i < 360; i+= (360 / count)) {
          dispatchEffect = ProjectileUtil.launchFromBehavior(BlastSkill.INSTANCE,
              AnimationSet.yellowLaser,
              pro.skill, pro.x, pro.y,
              orbSpeed,
              i + offset,
              80,
              pro.color
          );
          dispatchEffect.target = next;
          if (skill.hasUpgrade(0) || skill.hasUpgrade(3)) {
            dispatchEffect.behavior = this;
            dispatchEffect.phase = 1;
            dispatchEffect.life = 0;
          }
        }
      }

      // When advanceAndCheckWrap returns true, the fish goes back to its idle animation.
      if (pro.advanceAndCheckWrap(dt)) {
        pro.animation = AnimationSet.robofish;
        pro.sprite.setRegion(pro.animation.frames[0]);
      }

      // Mirrors the sprite so the fish faces along the x direction toward its target.
      if (dX > 0) {
        pro.sprite.setFlip(false, false);
      } else {
        pro.sprite.setFlip(true, false);
      }

      pro.life -= dt;
      // Elapsed time gives a fade-in over the first 0.25 s; 0.1 s elapsed gives 1 − 0.15·4 = 0.4.
      // Over the last 0.5 s, alpha = life·2.
      float alpha = lifetime - pro.life;
      if (alpha <= 0.25f) {
        pro.sprite.setAlpha(1 - (0.25f - alpha) * 4);
      } else if (pro.life < 0.5f) {
        pro.sprite.setAlpha(pro.life * 2);
      }

      if (pro.life <= 0) {
        // Upgrade 2 end burst: 24 lasers, or 36 with upgrade 1, in random directions at 600–1200
        // speed, using the big laser sprite with upgrade 0.
        if (skill.hasUpgrade(2)) {
          Enemy next = ScrollGrid.cellAt(pro.x, pro.y);
          int count = skill.hasUpgrade(1) ? 36 : 24;
          for (int i = 0; i < count; i++) {
            if (skill.hasUpgrade(0)) {
              dispatchEffect = ProjectileUtil.launchFromBehavior(BlastSkill.INSTANCE,
                  AnimationSet.bigYellowLaser, pro.skill,
                  pro.x, pro.y,
                  orbSpeed * MathUtils.random(1f, 2f), MathUtils.random(0, 360), 60, pro.color
              );
            } else {
              dispatchEffect = ProjectileUtil.launchFromBehavior(BlastSkill.INSTANCE,
                  AnimationSet.yellowLaser, pro.skill,
                  pro.x, pro.y,
                  orbSpeed * MathUtils.random(1f, 2f), MathUtils.random(0, 360), 60, pro.color
              );
            }
            dispatchEffect.target = next;
            if (skill.hasUpgrade(0) || skill.hasUpgrade(3)) {
              dispatchEffect.behavior = this;
              dispatchEffect.phase = 1;
              dispatchEffect.life = 0;
            }
          }
        }
        pro.free();
      }

    } else {
      // Lasers: animate and move through ProjectileUtil.updateProjectile.
      pro.advanceFrames(dt);

      ProjectileUtil.updateProjectile(pro, dt);

      if (skill.hasUpgrade(0)) {
        // Every 0.4 s (maxLifetime), a laser finds an enemy near its position and turns by half of
        // the wrapped angle difference; a 90° difference gives a 45° turn. It then resets its
        // velocity to orbSpeed and lines up its sprite.
        pro.life += dt;
        if (pro.life >= maxLifetime) {
          pro.life -= maxLifetime;
          tmpEnemy = TileSearch.findAdjacent(null, pro.x, pro.y);
          if (tmpEnemy != Enemy.NONE) {
            fadeTime = GeometryUtil.wrapAngleDiff(
                GeometryUtil.angleFromTo(pro, tmpEnemy),
                pro.angleDeg
            );
            pro.angleDeg = pro.angleDeg + fadeTime / 2;
            pro.vx = MathUtils.cosDeg(pro.angleDeg) * orbSpeed;
            pro.vy = MathUtils.sinDeg(pro.angleDeg) * orbSpeed;
            pro.sprite.setRotation(pro.angleDeg + 180);
          }
        }
      }
    }
  }

  @Override
  public void drawEffect(Projectile pro, Enemy enemy) {
    float time = 0.32f;

    EffectType.standard.buildWithFrames(EffectFrames.YellowLaserImpactFrames, pro.x, pro.y, time);
    enemy.onHit(pro.skill, pro.color);
    // Only phase-1 lasers split, into angleDeg + 30 and angleDeg − 30, both aimed at the enemy
    // just hit.
    if (pro.phase == 1 && skill.hasUpgrade(3)) {
      fireAimed(pro, -30, enemy);
      fireAimed(pro, 30, enemy);
    }

    pro.free();
  }
}
