/*
 * Drives a blade skill in which each cast launches two spinning blades that curve around an anchor
 * point. With upgrade 2, a cast also starts a one-second timer projectile that fires a second,
 * faster pair. spawnProjectiles scales the damage and launches a pair, and onEffectTick moves both
 * the timer (phase 1) and the blades every frame. drawEffect handles a blade touching an enemy: it
 * deals damage, moves the orbit's anchor onto that enemy and reverses the blade. onCasterStart has
 * to run first, because it sets the static hit limit and lifetime that the other methods read, and
 * those values are shared by every blade of this class.
 */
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

public class SpinningBladeSkill extends SkillBehavior {

    /**
     * Hits a blade may land before it is sent into its fade-out. It is static, so the most recent
     * onCasterStart sets it for every blade in play.
     */
    public static int maxBounces;
    /**
     * Blade lifetime in seconds. Its last 0.2 s is the fade-out window used by onEffectTick and
     * drawEffect.
     */
    public static float duration4;
    /**
     * Scales damage in place, so the caller's BigNumber is changed. With upgrades 1, 2 and 3 all
     * held, the factor is 2 × 0.7 × 1.4 = 1.96 and speed becomes 1.5 times.
     */
    private void spawnProjectiles(SkillCaster caster, float speed, BigNumber damage) {
        if (this.skill.hasUpgrade(1)) {
            damage.multiplyBy(2.0);
        }
        if (this.skill.hasUpgrade(2)) {
            damage.multiplyBy(0.70);
        }
        if (this.skill.hasUpgrade(3)) {
            damage.multiplyBy(1.4);
            speed *= 1.5f;
        }

        // Launches two blades whose fadeTime values lie 60 apart around offsetX. The first is
        // marked hidden and the second not, which makes them spin and curve in opposite senses in
        // onEffectTick.
        for (int i = 0; i < 2; i++) {
            fadeTime = (BattleManager.offsetX - 30) + i * 60;
            sharedEffect = ProjectileUtil.launchPath(caster, AnimationSet.vibroglaive, 900.0f * speed, fadeTime, damage);
            sharedEffect.sprite.scaleSize(4.50f);
            sharedEffect.radius = sharedEffect.sprite.getRegionHeight() * 4.50f;
            // Three quarters of the battle's current velocity is carried into each blade.
            sharedEffect.vx += BattleManager.instance.velocityX * 0.75f;
            sharedEffect.vy += BattleManager.instance.velocityY * 0.75f;
            // angle and spin hold the anchor point the blade curves around. They start at its own
            // launch position, and drawEffect moves them to each enemy hit.
            sharedEffect.angle = sharedEffect.x;
            sharedEffect.spin = sharedEffect.y;
            // Every per-blade counter starts at zero. A hitCount of 0 in particular keeps the
            // pulling force in onEffectTick off until the first hit.
            sharedEffect.life = 0;
            sharedEffect.delay = 0;
            sharedEffect.spawnDelay = 0;
            sharedEffect.hitCount = 0;
            sharedEffect.bounces = 0;
            sharedEffect.hidden = i % 2 == 0;
            // A zero-delta tick places the sprite and starts the offset cycle before the first
            // frame.
            onEffectTick(sharedEffect, 0);
        }
    }

    @Override
    public void onCasterStart(SkillCaster caster) {
        // Nothing is cast while ScrollGrid.Settings.size is 0.
        if (ScrollGrid.Settings.size != 0) {
            maxBounces = 10;
            duration4 = 10;
            if (this.skill.hasUpgrade(1)) {
                // This is a compound assignment on an int, so 10 × 0.5 truncates to 5 hits, while
                // lifetime rises to 15 s.
                maxBounces *= 0.50f;
                duration4 += 5;
            }

            // poolA is the skill's damage cost times the caster's damage.
            poolA.assign(Formulas.damageCost(caster.behavior.skill)).multiplyBy(caster.damage);
            if (this.skill.hasUpgrade(2)) {
                // phase 1: a timer that launches a second, faster volley after one second
                sharedEffect = Projectile.obtain(caster);
                // The timer stores poolA before spawnProjectiles scales it in place, so the
                // second volley is scaled only once.
                sharedEffect.color.assign(poolA);
                sharedEffect.life = 0;
                // phase 1 marks the projectile as a timer; onEffectTick fires the second volley
                // from it after one second and then ends it.
                sharedEffect.phase = 1;
            }
            spawnProjectiles(caster, 1, poolA);
        }
    }

    @Override
    public void onEffectTick(Projectile projectile, float delta) {
        // life counts seconds since launch, for timers and blades alike.
        projectile.life += delta;
        if (projectile.phase == 1) {
            if (projectile.life >= 1) {
                // The stored damage is copied into the shared BigNumber.total, which
                // spawnProjectiles then scales by the upgrades. This second pair flies 1.5 times
                // as fast.
                spawnProjectiles(projectile.skill, 1.5f, BigNumber.total.assign(projectile.color));
                onEffectEnd(projectile);
            }
        } else {
            // A blade ends once life passes duration4.
            if (projectile.life > duration4) {
                onEffectEnd(projectile);
            } else {
                projectile.advanceFrames(delta);
                if (!projectile.hidden)
                    projectile.sprite.setFlip(true, false);
                // Fades out over the final 0.2 s: with duration4 at 10 and life at 9.9, alpha is
                // 0.1 / 0.2 = 0.5.
                if (projectile.life > duration4 - 0.2f) {
                    projectile.sprite.setAlpha((duration4 - projectile.life) / 0.2f);
                }

                // fadeTime becomes the direction, in degrees, from the anchor (angle, spin) to the
                // blade. The branches below turn it into the direction of the pull.
                fadeTime = MathUtils.atan2(projectile.y - projectile.spin, projectile.x - projectile.angle) * MathUtils.radiansToDegrees;

                projectile.delay += delta;
                // delay counts up from 0 (or from 0.2 after a hit), so slowDown falls from 1
                // toward 0; at delay 1 it is 0.5. The spin rate, slowDown × 540 + 520, therefore
                // drops from 1060 toward 520 degrees per second.
                float slowDown = 1.0f / (projectile.delay + 1.0f);
                float velocity = (float) Math.sqrt(projectile.vx * projectile.vx + projectile.vy * projectile.vy);
                // With upgrade 1, for 0.5 s after each hit (spawnDelay is set in drawEffect), the
                // pull points straight back at the anchor, which is the enemy just hit. target is
                // cleared on the third tick of that window.
                if (this.skill.hasUpgrade(1) && !(projectile.spawnDelay <= 0)) {
                    projectile.shots++;
                    if (projectile.shots == 3)
                        projectile.target = Enemy.NONE;
                    projectile.spawnDelay -= delta;
                    fadeTime += 180.0f;
                    if (projectile.hidden) {
                        projectile.sprite.rotate((slowDown * 540.0f + 520.0f) * delta);
                    } else {
                        projectile.sprite.rotate(-(slowDown * 540.0f + 520.0f) * delta);
                    }
                } else {
                    // Otherwise the pull is the radial direction turned by 90 degrees plus 0.1 ×
                    // speed × slowDown. At speed 900 and slowDown 1 that is 90 + 90 = 180,
                    // straight at the anchor; at speed 300 it is 120. Hidden blades turn one way
                    // and the others turn the opposite way.
                    if (projectile.hidden) {
                        fadeTime = velocity * 0.1f * slowDown + 90.0f + fadeTime;
                        projectile.sprite.rotate((slowDown * 540.0f + 520.0f) * delta);
                    } else {
                        fadeTime -= velocity * 0.1f * slowDown + 90.0f;
                        projectile.sprite.rotate(-(slowDown * 540.0f + 520.0f) * delta);
                    }
                }

                // The pull of 6000 per second (9000 with upgrade 3) acts only once the blade has
                // hit something. Both velocity components are then scaled by DecayFactors.decay99
                // each tick.
                if (projectile.hitCount > 0) {
                    float force = 6000.0f;
                    if (this.skill.hasUpgrade(3)) {
                        force = force * 1.5f;
                    }
                    projectile.vx += force * MathUtils.cosDeg(fadeTime) * delta;
                    projectile.vy += force * MathUtils.sinDeg(fadeTime) * delta;
                    projectile.vx *= DecayFactors.decay99;
                    projectile.vy *= DecayFactors.decay99;
                }

                ProjectileUtil.updateWithBounds(projectile, delta);

                // cycle the sprite through four small offsets around the projectile position
                projectile.bounces++;
                // bounces serves here only as this offset counter. It is incremented before the
                // checks, so it runs 1, 2, 3 and is then reset to -1, making the next tick land on
                // 0; the offsets come in the order +y, -x, -y, +x.
                if (projectile.bounces == 0) {
                    projectile.sprite.setCenter(projectile.x + 4, projectile.y);
                } else if (projectile.bounces == 1) {
                    projectile.sprite.setCenter(projectile.x, projectile.y + 4);
                } else if (projectile.bounces == 2) {
                    projectile.sprite.setCenter(projectile.x - 4, projectile.y);
                } else if (projectile.bounces == 3) {
                    projectile.sprite.setCenter(projectile.x, projectile.y - 4);
                    projectile.bounces = -1;
                }
            }
        }
    }

    @Override
    public void drawEffect(Projectile projectile, Enemy enemy) {
        // Runs when a blade touches an enemy. After maxBounces hits, further contacts do nothing.
        if (projectile.hitCount < maxBounces) {
            // Places an impact effect at the blade, sized by the ratio of the blade's radius to
            // its region width.
            Timeline t = EffectType.standard.buildWithFrames(EffectFrames.VibroglaiveImpactFrames,
                new float[]{projectile.x, projectile.y, 0.3f});
            t.sprite.setAlpha(0.7f);
            t.sprite.fitWidthKeepAspect(t.sprite.getRegionWidth() * (projectile.radius / projectile.sprite.getRegionWidth()));

            projectile.hitCount++;
            // Setting delay to 0.2 restarts the slowDown curve at 1 / 1.2 ≈ 0.83, so spin and
            // turning are fast again after each hit.
            projectile.delay = 0.2f;
            // The enemy becomes the new anchor, so the blade curves back around it, and velocity
            // is reversed to rebound.
            projectile.angle = enemy.posX;
            projectile.spin = enemy.posY;
            projectile.vx *= -1;
            projectile.vy *= -1;
            fadeTime = GeometryUtil.angleFromTo(projectile, enemy) + 180.0f;
            enemy.onHit(projectile.skill, projectile.color);
            // Damage drops by 10% after each hit has been dealt: 100, then 90, then 81, and so on.
            projectile.color.multiplyBy(0.9);

            // On the last allowed hit, life jumps to the start of the fade window, so the blade
            // fades out over the next 0.2 s.
            if (projectile.hitCount >= maxBounces && projectile.life < duration4 - .2f) {
                projectile.life = duration4 - 0.2f;
            } else if (this.skill.hasUpgrade(1)) {
                float velocity = (float) Math.sqrt(projectile.vx * projectile.vx + projectile.vy * projectile.vy);
                float maxSpeed = 1500.0f;
                if (this.skill.hasUpgrade(3)) {
                    maxSpeed = 2 * maxSpeed;
                }
                // Raises speed to at least maxSpeed by scaling both components. For example, speed
                // 500 against 1500 is scaled by 3; faster blades are left as they are.
                if (velocity < maxSpeed) {
                    projectile.vx *= (maxSpeed / velocity);
                    projectile.vy *= (maxSpeed / velocity);
                }
                // Opens the 0.5 s rebound window handled in onEffectTick.
                projectile.spawnDelay = 0.5f;
                projectile.shots = 0;
            } else if (this.skill.hasUpgrade(0) && (projectile.hitCount == 1 || projectile.hitCount == 2)) {
                projectile.color.multiplyBy(0.5);
                if (projectile.hitCount == 1) {
                    projectile.animation = AnimationSet.vibroglaiveMedium;
                } else if (projectile.hitCount == 2) {
                    projectile.animation = AnimationSet.vibroglaiveSmall;
                }
                projectile.vx *= 0.5f;
                projectile.vy *= 0.5f;
                projectile.sprite.setRegion(projectile.animation.frames[frameIndex]);
                projectile.sprite.scaleSize(4.50f);
                projectile.radius = projectile.sprite.getRegionHeight() * 4.50f;

                // The copy duplicates the shrunken blade's state but spins the opposite way.
                // Because copies keep hitCount, each part splits again on its next hit, giving up
                // to four small blades.
                dispatchEffect = Projectile.obtain(projectile.skill);
                dispatchEffect.inUse = true;
                dispatchEffect.x = projectile.x;
                dispatchEffect.y = projectile.y;
                dispatchEffect.vx = 1f * projectile.vx;
                dispatchEffect.vy = 1f * projectile.vy;
                dispatchEffect.hidden = !projectile.hidden;
                dispatchEffect.hitCount = projectile.hitCount;
                dispatchEffect.bounces = projectile.bounces;
                dispatchEffect.life = projectile.life;
                dispatchEffect.delay = projectile.delay;
                dispatchEffect.spawnDelay = projectile.spawnDelay;
                dispatchEffect.angle = projectile.angle;
                dispatchEffect.spin = projectile.spin;
                dispatchEffect.color.assign(projectile.color);
                dispatchEffect.radius = projectile.radius;
                // The copy gets its own pooled sprite set from the original's, so the two draw
                // independently.
                dispatchEffect.sprite = SnappedSprite.obtainWhitePixel();
                dispatchEffect.sprite.set(projectile.sprite);
                dispatchEffect.sprite.setCenter(dispatchEffect.x, dispatchEffect.y);
                dispatchEffect.animation = projectile.animation;
                dispatchEffect.frameIndex = projectile.frameIndex;
                dispatchEffect.frameTime = projectile.frameTime;
            }
        }
    }
}
