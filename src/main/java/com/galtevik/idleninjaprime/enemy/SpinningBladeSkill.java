package com.galtevik.idleninjaprime.enemy;

import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idleninjaprime.ai.AnimationSet;
import com.galtevik.idleninjaprime.ai.Enemy;
import com.galtevik.idleninjaprime.ai.ScrollGrid;
import com.galtevik.idleninjaprime.battle.BattleManager;
import com.galtevik.idleninjaprime.core.BigNumber;
import com.galtevik.idleninjaprime.effect.EffectFrames;
import com.galtevik.idleninjaprime.effect.EffectType;
import com.galtevik.idleninjaprime.effect.Timeline;
import com.galtevik.idleninjaprime.engine.GeometryUtil;
import com.galtevik.idleninjaprime.engine.SnappedSprite;
import com.galtevik.idleninjaprime.game.DecayFactors;
import com.galtevik.idleninjaprime.game.Formulas;
import com.galtevik.idleninjaprime.effects2.ProjectileUtil;
import com.galtevik.idleninjaprime.gemroll.Projectile;
import com.galtevik.idleninjaprime.gemroll.SkillBehavior;
import com.galtevik.idleninjaprime.gemroll.SkillCaster;

/**
 * Throws two spinning blades that orbit and ricochet between enemies. The static limits are shared
 * by all blades and reset on each cast.
 */
public class SpinningBladeSkill extends SkillBehavior {

    public static int maxBounces;
    public static float duration4;
    /**
     * Scales damage in place, so the caller's BigNumber changes too. With gems 1, 2 and 3 all
     * maxed the factor is 2 × 0.70 × 1.4 = 1.96, and speed rises by half.
     */
    private void spawnProjectiles(SkillCaster caster, float speed, BigNumber damage) {
        if (this.skill.isGemMaxed(1)) {
            damage.multiplyBy(2.0);
        }
        if (this.skill.isGemMaxed(2)) {
            damage.multiplyBy(0.70);
        }
        if (this.skill.isGemMaxed(3)) {
            damage.multiplyBy(1.4);
            speed *= 1.5f;
        }

        for (int i = 0; i < 2; i++) {
            // The two blades start at offsetX − 30 and offsetX + 30.
            scratch = (BattleManager.offsetX - 30) + i * 60;
            spawned = ProjectileUtil.launchPath(caster, AnimationSet.vibroglaive, 900.0f * speed, scratch, damage);
            spawned.sprite.scaleSize(4.50f);
            spawned.radius = spawned.sprite.u() * 4.50f;
            spawned.vx += BattleManager.instance.shakeX * 0.75f;
            spawned.vy += BattleManager.instance.shakeY * 0.75f;
            // angle and spin hold the orbit centre, not a rotation. They start at the spawn point
            // and move to the enemy centre on each hit.
            spawned.angle = spawned.x;
            spawned.spin = spawned.y;
            spawned.life = 0;
            spawned.delay = 0;
            spawned.spawnDelay = 0;
            spawned.hitCount = 0;
            spawned.bounces = 0;
            // Alternating hidden gives the two blades opposite spin directions.
            spawned.hidden = i % 2 == 0;
            onEffectTick(spawned, 0);
        }
    }

    @Override
    public void onCasterStart(SkillCaster caster) {
        if (ScrollGrid.Settings.mode != 0) {
            maxBounces = 10;
            duration4 = 10;
            if (this.skill.isGemMaxed(1)) {
                // maxBounces is an int, so 10 × 0.50 stores 5. The duration becomes 15 s.
                maxBounces *= 0.50f;
                duration4 += 5;
            }

            poolA.assign(Formulas.damageCost(caster.behavior.skill)).add(caster.damage);
            spawnProjectiles(caster, 1, poolA);
            if (this.skill.isGemMaxed(2)) {
                // phase 1: a timer that launches a second, faster volley after one second
                spawned = Projectile.obtain(caster);
                // spawnProjectiles has already scaled poolA in place, so the timer stores the
                // scaled value for the second volley.
                spawned.color.assign(poolA);
                spawned.life = 0;
                spawned.phase = 1;
            }
        }
    }

    @Override
    public void onEffectTick(Projectile projectile, float delta) {
        projectile.life += delta;
        if (projectile.phase == 1) {
            // Phase 1 is only a timer. After one second it fires a volley at 1.5× speed using a
            // copy of its stored damage, then ends.
            if (projectile.life >= 1) {
                spawnProjectiles(projectile.skill, 1.5f, BigNumber.temp.assign(projectile.color));
                onEffectEnd(projectile);
            }
        } else {
            if (projectile.life > duration4) {
                onEffectEnd(projectile);
            } else {
                projectile.advanceFrames(delta);
                if (!projectile.hidden)
                    projectile.sprite.a(true, false);
                // In the last 0.2 s the value passed falls linearly from 1 to 0. With 0.1 s left
                // it is 0.5.
                if (projectile.life > duration4 - 0.2f) {
                    projectile.sprite.g((duration4 - projectile.life) / 0.2f);
                }

                // This is the angle in degrees from the orbit centre (angle, spin) to the blade,
                // and the steering below is measured from it.
                scratch = MathUtils.atan2(projectile.y - projectile.spin, projectile.x - projectile.angle) * 57.295776f;

                projectile.delay += delta;
                // delay restarts at 0.2 on each hit. The spin rate slowDown × 540 + 520 is 1060 at
                // spawn and about 970 just after a hit, then it eases toward 520.
                float slowDown = 1.0f / (projectile.delay + 1.0f);
                float velocity = (float) Math.sqrt(projectile.vx * projectile.vx + projectile.vy * projectile.vy);
                if (this.skill.isGemMaxed(1) && !(projectile.spawnDelay <= 0)) {
                    // shots counts ticks since the hit, not launches. On the third tick the target
                    // is cleared.
                    projectile.shots++;
                    if (projectile.shots == 3)
                        projectile.target = Enemy.NONE;
                    projectile.spawnDelay -= delta;
                    // Adding 180 degrees to the outward angle drives the blade straight back at
                    // the last enemy hit while spawnDelay is still above 0.
                    scratch += 180.0f;
                    if (projectile.hidden) {
                        projectile.sprite.i((slowDown * 540.0f + 520.0f) * delta);
                    } else {
                        projectile.sprite.i(-(slowDown * 540.0f + 520.0f) * delta);
                    }
                } else {
                    if (projectile.hidden) {
                        // Going past the 90-degree tangent adds an inward pull, so the blade
                        // curves around the centre. The hidden flag picks which way it goes.
                        scratch = velocity * 0.1f * slowDown + 90.0f + scratch;
                        projectile.sprite.i((slowDown * 540.0f + 520.0f) * delta);
                    } else {
                        scratch -= velocity * 0.1f * slowDown + 90.0f;
                        projectile.sprite.i(-(slowDown * 540.0f + 520.0f) * delta);
                    }
                }

                // There is no steering before the first hit, so the blade keeps its launch
                // velocity until then.
                if (projectile.hitCount > 0) {
                    float force = 6000.0f;
                    if (this.skill.isGemMaxed(3)) {
                        force = force * 1.5f;
                    }
                    projectile.vx += force * MathUtils.cosDeg(scratch) * delta;
                    projectile.vy += force * MathUtils.sinDeg(scratch) * delta;
                    projectile.vx *= DecayFactors.decay99;
                    projectile.vy *= DecayFactors.decay99;
                }

                ProjectileUtil.updateWithBounds(projectile, delta);

                // cycle the sprite through four small offsets around the projectile position
                projectile.bounces++;
                if (projectile.bounces == 0) {
                    projectile.sprite.a_(projectile.x + 4, projectile.y);
                } else if (projectile.bounces == 1) {
                    projectile.sprite.a_(projectile.x, projectile.y + 4);
                } else if (projectile.bounces == 2) {
                    projectile.sprite.a_(projectile.x - 4, projectile.y);
                } else if (projectile.bounces == 3) {
                    projectile.sprite.a_(projectile.x, projectile.y - 4);
                    projectile.bounces = 0;
                }
            }
        }
    }

    @Override
    public void drawEffect(Projectile projectile, Enemy enemy) {
        // Does nothing once hitCount has reached maxBounces.
        if (projectile.hitCount < maxBounces) {
            Timeline t = EffectType.standard.buildWithFrames(EffectFrames.ProjectileImpactFrames,
                new float[]{projectile.x, projectile.y, 0.3f});
            t.sprite.g(0.7f);
            t.sprite.p(t.sprite.t() * (projectile.radius / projectile.sprite.t()));

            // Each hit moves the orbit onto this enemy and reverses velocity. Damage is cut by 10%
            // after it is dealt, giving 1.0, 0.9, 0.81 and so on.
            projectile.hitCount++;
            projectile.delay = 0.2f;
            projectile.angle = enemy.centerX;
            projectile.spin = enemy.centerY;
            projectile.vx *= -1;
            projectile.vy *= -1;
            scratch = GeometryUtil.angleFromTo(projectile, enemy) + 180.0f;
            enemy.onHit(projectile.skill, projectile.color);
            projectile.color.multiplyBy(0.9);

            // The last allowed hit jumps life to the start of the 0.2 s fade. The life check stops
            // a blade that is already fading from being set back.
            if (projectile.hitCount >= maxBounces && projectile.life < duration4 - .2f) {
                projectile.life = duration4 - 0.2f;
            } else if (this.skill.isGemMaxed(1)) {
                float velocity = (float) Math.sqrt(projectile.vx * projectile.vx + projectile.vy * projectile.vy);
                float maxSpeed = 1500.0f;
                if (this.skill.isGemMaxed(3)) {
                    maxSpeed = 2 * maxSpeed;
                }
                // This only ever raises speed and keeps the direction. The floor is 1500, or 3000
                // with gem 3.
                if (velocity < maxSpeed) {
                    projectile.vx *= (maxSpeed / velocity);
                    projectile.vy *= (maxSpeed / velocity);
                }
                projectile.spawnDelay = 0.5f;
                projectile.shots = 0;
            } else if (this.skill.isGemMaxed(0) && (projectile.hitCount == 1 || projectile.hitCount == 2)) {
                projectile.color.multiplyBy(0.5);
                if (projectile.hitCount == 1) {
                    projectile.animationSet = AnimationSet.vibroglaiveMedium;
                } else if (projectile.hitCount == 2) {
                    projectile.animationSet = AnimationSet.vibroglaiveSmall;
                }
                projectile.vx *= 0.5f;
                projectile.vy *= 0.5f;
                projectile.sprite.a(projectile.animationSet.frames[frameIndex]);
                projectile.sprite.scaleSize(4.50f);
                projectile.radius = projectile.sprite.u() * 4.50f;

                duplicate = Projectile.obtain(projectile.skill);
                duplicate.inUse = true;
                duplicate.x = projectile.x;
                duplicate.y = projectile.y;
                duplicate.vx = 1f * projectile.vx;
                duplicate.vy = 1f * projectile.vy;
                // The copy spins the other way. Because hitCount is copied, a copy made at the
                // first hit can split once more, so one blade can end up as four.
                duplicate.hidden = !projectile.hidden;
                duplicate.hitCount = projectile.hitCount;
                duplicate.bounces = projectile.bounces;
                duplicate.life = projectile.life;
                duplicate.delay = projectile.delay;
                duplicate.spawnDelay = projectile.spawnDelay;
                duplicate.angle = projectile.angle;
                duplicate.spin = projectile.spin;
                duplicate.color.assign(projectile.color);
                duplicate.radius = projectile.radius;
                duplicate.sprite = SnappedSprite.obtainWhitePixel();
                duplicate.sprite.a(projectile.sprite);
                duplicate.sprite.a_(duplicate.x, duplicate.y);
                duplicate.animationSet = projectile.animationSet;
                duplicate.animFrameA = projectile.animFrameA;
                duplicate.animFrameB = projectile.animFrameB;
            }
        }
    }
}
