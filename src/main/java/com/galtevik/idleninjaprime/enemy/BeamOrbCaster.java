/*
 * Runs an orbiting-orb skill. Each cast places 3 orbs, or 6 with upgrade 0, evenly spaced on a
 * 90-unit circle around the battle position, and each orb lives for up to 12 seconds. Every tick
 * moves the orb along that circle, fades it in and out, and switches its animation between
 * plasmaOrb and plasmaOrbAlternate. When an orb sits over an enemy's grid cell, chainLightning
 * hits that enemy and frees the orb. Depending on upgrades it may also chain beams, respawn an orb
 * or throw sparks. activeCount and the static tuning fields are shared by every one of these
 * steps.
 */
package com.galtevik.idleninjaprime.enemy;

import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idleninjaprime.ai.AnimationSet;
import com.galtevik.idleninjaprime.ai.Enemy;
import com.galtevik.idleninjaprime.ai.ScheduledAction;
import com.galtevik.idleninjaprime.ai.ScrollGrid;
import com.galtevik.idleninjaprime.ai.TileSearch;
import com.galtevik.idleninjaprime.atlas.GameRegions;
import com.galtevik.idleninjaprime.battle.BattleManager;
import com.galtevik.idleninjaprime.core.BigNumber;
import com.galtevik.idleninjaprime.effect.Easing;
import com.galtevik.idleninjaprime.effect.EffectType;
import com.galtevik.idleninjaprime.effects2.Chain;
import com.galtevik.idleninjaprime.effects2.ProjectileUtil;
import com.galtevik.idleninjaprime.game.Formulas;
import com.galtevik.idleninjaprime.gemroll.Projectile;
import com.galtevik.idleninjaprime.gemroll.SkillBehavior;
import com.galtevik.idleninjaprime.gemroll.SkillCaster;

public class BeamOrbCaster extends SkillBehavior {

  /**
   * Goes up by one in spawnOrb and down by one in chainLightning, and onCasterEnd sets it back to
   * 0; onCasterStart spawns only while it is below maxActive.
   */
  public int activeCount;
  /**
   * Static, so every instance shares it; each cast rewrites it to 12 with upgrade 0 and to 9
   * otherwise.
   */
  public static int maxActive = 9;
  /**
   * Per-orb damage: damageCost × caster.damage, scaled by 0.75 with upgrade 0; it is recomputed on
   * every cast.
   */
  public static BigNumber tint = new BigNumber();
  /**
   * Orbit speed handed to the easing call in onEffectTick: 270 by default and 405 with upgrade 0.
   */
  public static float spinSpeed;

  /**
   * Takes a pooled projectile and gives it a random starting frame, frame time, quarter-turn
   * rotation and first swap delay, so orbs don't animate in lockstep. It then runs one tick with
   * dt 0, which sets the position and alpha before the first draw; because the hit check needs dt
   * > 0, that tick can't strike anything.
   */
  private void spawnOrb(SkillCaster caster, float rotStart, BigNumber pColor) {
    activeCount++;
    Projectile pro = sharedEffect = Projectile.obtain(caster);
    pro.color.assign(pColor);
    pro.radius = 93.91304f;
    pro.sprite.setAlpha(1);
    pro.inUse = true;
    AnimationSet anim = AnimationSet.plasmaOrb;
    pro.animation = anim;
    pro.frameIndex = MathUtils.random(anim.frames.length - 1);
    pro.frameTime = MathUtils.random(0, anim.frameDuration);
    pro.sprite.setRegion(anim.frames[pro.frameIndex]);
    // Overwrites the preset radius with six times the sprite width and then scales the sprite to
    // that width.
    pro.radius = pro.sprite.getWidth() * 6;
    pro.sprite.fitWidthKeepAspect(pro.radius);
    pro.sprite.setRotation(90 * MathUtils.random(3));
    pro.angleDeg = MathUtils.random(0, 360);
    // spin holds this orb's starting orbit angle in degrees, which onEffectTick eases forward.
    pro.spin = rotStart;
    pro.life = 0;
    pro.delay = MathUtils.random(0.5f, 0.75f);
    pro.hitCount = 1;

    onEffectTick(pro, 0);
  }

  /**
   * Launches a microOrb at speed 500 in a random direction; it carries a fifth of the orb's
   * damage, worked out in the shared BigNumber.total scratch, and from then on the Chain behavior
   * drives it.
   */
  private void spawnSpark(Projectile pro) {
    Projectile spark = sharedEffect = ProjectileUtil.spawnFollowingPathAt(pro, AnimationSet.microOrb, 500, MathUtils.random(0, 360), BigNumber.total.assign(pro.color).divideBy(5));
    spark.behavior = Chain.INSTANCE;
    spark.hitCount = 0;
    spark.life = 0;
  }

  /**
   * The first chain target and the beam start point are both read from the struck enemy before
   * onHit is applied to it.
   */
  private void chainLightning(Projectile pro, Enemy enemy) {
    activeCount--;

    EffectType.plasmaOrbImpact.build(pro.x, pro.y, 105, 0.3f + MathUtils.random(-0.05f, 0.05f));
    Enemy next = Enemy.NONE;
    float x = 0f;
    float y = 0f;
    if (skill.hasUpgrade(2)) {
      next = TileSearch.findAdjacent(enemy, enemy.posX, enemy.posY);
      x = enemy.posX + MathUtils.random(-25f, 25f);
      y = enemy.posY + MathUtils.random(-25f, 25f);
    }

    enemy.onHit(pro.skill, pro.color);

    // With upgrade 2, each step draws a blue beam from the last point to a point within ±25 of the
    // next enemy and schedules a sixth of the orb damage on it. The next search then starts from
    // that jittered point, giving at most three jumps with beam times of 0.2, 0.3 and 0.4 s.
    if (skill.hasUpgrade(2)) {
      float nx;
      float ny;
      if (next != Enemy.NONE) {
        nx = next.posX + MathUtils.random(-25f, 25f);
        ny = next.posY + MathUtils.random(-25f, 25f);
        EffectType.beam1.buildWithTexture(GameRegions.clingbotbeam_blue, x, y, 18, 0.2f, nx, ny);
        new ScheduledAction(pro.skill, BigNumber.total.assign(pro.color).divideBy(6), next);
        next = TileSearch.findAdjacent(next, nx, ny);
        x = nx;
        y = ny;
      }

      if (next != Enemy.NONE) {
        nx = next.posX + MathUtils.random(-25f, 25f);
        ny = next.posY + MathUtils.random(-25f, 25f);
        EffectType.beam1.buildWithTexture(GameRegions.clingbotbeam_blue, x, y, 18, 0.3f, nx, ny);
        new ScheduledAction(pro.skill, BigNumber.total.assign(pro.color).divideBy(6), next);
        next = TileSearch.findAdjacent(next, nx, ny);
        x = nx;
        y = ny;
      }

      if (next != Enemy.NONE) {
        nx = next.posX + MathUtils.random(-25f, 25f);
        ny = next.posY + MathUtils.random(-25f, 25f);
        EffectType.beam1.buildWithTexture(GameRegions.clingbotbeam_blue, x, y, 18, 0.4f, nx, ny);
        new ScheduledAction(pro.skill, BigNumber.total.assign(pro.color).divideBy(6), next);
      }
    }


    // 30% chance to spawn a fresh orb that starts 180° from this orb's starting angle; spawnOrb
    // adds one back to activeCount.
    if (skill.hasUpgrade(3) && MathUtils.randomBoolean(0.3f)) {
      spawnOrb(pro.skill, pro.spin + 180, pro.color);
    }

    if (skill.hasUpgrade(1)) {
      spawnSpark(pro);
      spawnSpark(pro);
      spawnSpark(pro);
    }

    // Freed last because every step above still reads pro's position, color and skill.
    pro.free();
  }

  @Override
  public void onCasterStart(SkillCaster caster) {
    tint.assign(Formulas.damageCost(caster.behavior.skill)).multiplyBy(caster.damage);
    // fadeTime is reused as a random base angle, so the ring's orientation changes from cast to
    // cast.
    fadeTime = MathUtils.random(0, 360);
    spinSpeed = 90 * 3;
    if (skill.hasUpgrade(0)) {
      maxActive = 12;
      spinSpeed *= 1.5f;
      tint.multiplyBy(0.75);
      // Six orbs 60° apart; for example, a base of 40 gives 40, 100, 160, 220, 280 and 340.
      for (int i = 0; i < 6; i++) {
        if (activeCount < maxActive) {
          spawnOrb(caster, i * 60 + fadeTime, tint);
        }
      }
    } else {
      maxActive = 9;

      // Three orbs 120° apart.
      for (int i = 0; i < 3; i++) {
        if (activeCount < maxActive) {
          spawnOrb(caster, i * 120 + fadeTime, tint);
        }
      }
    }
  }

  @Override
  public void onEffectTick(Projectile pro, float dt) {
     float orbRadius = 90;

    pro.life += dt;

    // At 12 s the orb is freed without touching activeCount.
    if (pro.life >= 12) {
      pro.free();
      return;
    }

    // The eased value goes to cosDeg/sinDeg, so it is used as an angle in degrees.
    float angleRad = Easing.linear.apply(pro.life, pro.spin, spinSpeed, 12);
    pro.x = BattleManager.instance.posX + MathUtils.cosDeg(angleRad) * orbRadius;
    pro.y = BattleManager.instance.posY + MathUtils.sinDeg(angleRad) * orbRadius;

    Enemy enemy = ScrollGrid.cellAt(pro.x, pro.y);

    // dt > 0 means the zero-dt call made from spawnOrb never counts as a hit.
    if (enemy != Enemy.NONE && dt > 0) {
      chainLightning(pro, enemy);
      return;
    }

    // Fades in over the first 0.25 s and out over the last 0.25 s; life 0.1 gives alpha 0.4, and
    // so does life 11.9.
    if (pro.life < 0.25f) {
      float a = pro.life / 0.25f;
      pro.sprite.setAlpha(a);
    } else if (pro.life > 12 - 0.25f) {
      float a = (12 - pro.life) / 0.25f;
      pro.sprite.setAlpha(a);
    } else {
      pro.sprite.setAlpha(1);
    }

    pro.frameTime += dt;
    if (pro.frameTime > pro.animation.frameDuration) {
      pro.frameTime -= pro.animation.frameDuration;
      pro.frameIndex++;
      // When the index reaches a multiple of the frame count it goes back to 0 on plasmaOrb, so
      // the alternate animation plays only one cycle.
      if (pro.frameIndex % pro.animation.frames.length == 0) {
        pro.frameIndex = 0;
        pro.animation = AnimationSet.plasmaOrb;
      }
      pro.sprite.setRegion(pro.animation.frames[pro.frameIndex]);
    }

    // While on the base animation, delay counts down; once it goes negative the orb plays the
    // alternate animation once and draws a new 0.5–0.75 s delay.
    if (pro.animation == AnimationSet.plasmaOrb) {
      pro.delay -= dt;
      if (pro.delay < 0) {
        pro.animation = AnimationSet.plasmaOrbAlternate;
        pro.frameIndex = 0;
        pro.frameTime = 0;
        // indexed by this behavior's currentFrame, not the projectile's frameIndex
        pro.sprite.setRegion(pro.animation.frames[frameIndex]);
        pro.delay = MathUtils.random(0.5f, 0.75f);
      }
    }

    pro.sprite.setPosition(pro.x, pro.y);
    // Without upgrade 0, each live orb takes dt/3 off the skill timer every tick, so three orbs
    // together take off one dt.
    if (!skill.hasUpgrade(0)) {
      pro.skill.timer -= dt / 3.0f;
    }
  }

  @Override
  public void onCasterEnd(SkillCaster caster) {
    activeCount = 0;
  }
}
