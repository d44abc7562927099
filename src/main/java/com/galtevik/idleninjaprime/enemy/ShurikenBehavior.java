/*
 * Throws volleys of shuriken toward the current target. onCasterStart sizes the volley by upgrades
 * and either throws it all at once or, with upgrade 2, creates an emitter projectile that throws
 * one every 0.15 s. Each shuriken flies in phase 0 under a constant acceleration. On a hit,
 * drawEffect slashes and damages the enemy; with upgrade 0 the shuriken sticks as phase 1 and,
 * half a second later, explodes with a ScheduledAction carrying 40% of its damage. The shared
 * fields poolA, poolB, sharedEffect and fadeTime carry the damage, the new projectile and the aim
 * angle between calls.
 */
package com.galtevik.idleninjaprime.enemy;

import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idleninjaprime.ai.Enemy;
import com.galtevik.idleninjaprime.ai.ScheduledAction;
import com.galtevik.idleninjaprime.battle.BattleManager;
import com.galtevik.idleninjaprime.core.BigNumber;
import com.galtevik.idleninjaprime.effect.EffectManager;
import com.galtevik.idleninjaprime.effect.EffectType;
import com.galtevik.idleninjaprime.engine.GeometryUtil;
import com.galtevik.idleninjaprime.game.DecayFactors;
import com.galtevik.idleninjaprime.game.Formulas;
import com.galtevik.idleninjaprime.atlas.GameRegions;
import com.galtevik.idleninjaprime.effects2.ProjectileUtil;
import com.galtevik.idleninjaprime.gemroll.Projectile;
import com.galtevik.idleninjaprime.gemroll.SkillBehavior;
import com.galtevik.idleninjaprime.gemroll.SkillCaster;

public class ShurikenBehavior extends SkillBehavior {
    //----------------------------------------------------
    // Private Helpers
    //----------------------------------------------------
    private void spawnShuriken(float direction, final BigNumber damage, final SkillCaster skillCaster) {
        // Damage is staged in poolB, so the special's doubling below is applied there rather than
        // to damage.
        poolB.assign(damage);
        // The spread is up to 30 degrees on either side of the aim.
        float range = MathUtils.random(0, 30) * MathUtils.randomSign();
        float launchDirection = direction + range;
        // ttl becomes a signed rotation rate, 540 to 810 degrees per second.
        int ttl = 540 + MathUtils.random(0, 270);
        float speed = 1500f * MathUtils.random(1f, 1.6f);
        int spinning = 0;
        float spin = 6000f;
        // Upgrade 3: a quarter of the shuriken are faster special ones with double damage
        if (skill.hasUpgrade(3) && MathUtils.randomBoolean(0.25f)) {
            spinning = 1;
            speed = 1875f * MathUtils.random(1.3f, 1.6f);
            poolB.multiplyBy(2.0);
            ttl = 540 + MathUtils.random(0, 100);
            spin *= 1.3;
        }
        if (spinning == 0)
            sharedEffect = ProjectileUtil.launchSpriteWithSpeed(skillCaster, GameRegions.Shuriken.getRegionWidth() * 6, GameRegions.Shuriken, speed, launchDirection + 180, poolB);
        else
            sharedEffect = ProjectileUtil.launchSpriteWithSpeed(skillCaster, GameRegions.Special_Shuriken_01.getRegionWidth() * 6, GameRegions.Special_Shuriken_01, speed, launchDirection + 180, poolB);
        // Specials are flagged by hidden, which drives their two-region blink in onEffectTick.
        if (spinning != 0) {
            sharedEffect.hidden = true;
            sharedEffect.delay = MathUtils.random(0.1f);
            sharedEffect.bounces = 1;
        } else {
            sharedEffect.hidden = false;
        }
        // Example: with direction 0 and range 30, launchSpriteWithSpeed receives 210, and the
        // shuriken accelerates at 6000 along about 10 degrees.
        sharedEffect.angleDeg = MathUtils.random(-2, 2) + direction + range / 3f;
        // angle and spin are reused as the x and y acceleration components.
        sharedEffect.angle = spin * MathUtils.cosDeg(sharedEffect.angleDeg);
        sharedEffect.spin = spin * MathUtils.sinDeg(sharedEffect.angleDeg);
        sharedEffect.life = ttl * MathUtils.randomSign();
    }

    //----------------------------------------------------
    // Private Helpers
    //----------------------------------------------------
    private void findTarget() {
        // When there is no current target, the aim falls back to BattleManager.offsetX.
        fadeTime = BattleManager.offsetX;
        if (BattleManager.currentTarget != null) {
            GeometryUtil.angleBetween(BattleManager.instance.posX, BattleManager.instance.posY,
                    BattleManager.currentTarget.posX, BattleManager.currentTarget.posY);
            fadeTime = GeometryUtil.angle;
        }
    }

    //----------------------------------------------------
    private void explodeShuriken(Projectile projectile) {
        EffectType.shurikenExplode.build(
                new float[]{projectile.x, projectile.y, 0f, 0.2f});
    }

    //----------------------------------------------------
    // Caster Event Callbacks
    //----------------------------------------------------
    @Override
    public void onCasterStart(final SkillCaster skillCaster) {
        poolA.assign(Formulas.damageCost(skillCaster.behavior.skill)).multiplyBy(skillCaster.damage);
        if (skill.hasUpgrade(1)) {
            // Upgrade 1 cuts damage to 75%, and drawEffect then does not free the shuriken on a
            // hit.
            poolA.multiplyBy(0.75);
        }

        // The volley holds 7 shuriken, 9 with upgrade 2, and 2 more with upgrade 3, for at most
        // 11.
        int shuriken = 7;
        if (skill.hasUpgrade(2)) shuriken = 9;
        if (skill.hasUpgrade(3)) shuriken += 2;
        if (!skill.hasUpgrade(2)) {
            // The whole volley shares one aim; each shuriken gets its own spread inside
            // spawnShuriken.
            findTarget();
            int i;
            for (i = 0; i < shuriken; ++i) {
                spawnShuriken(fadeTime, poolA, skillCaster);
            }
        } else {
            // Upgrade 2: an invisible emitter throws the shuriken one after another
            sharedEffect = Projectile.obtain(skillCaster);
            sharedEffect.color.assign(poolA);
            sharedEffect.phase = 2;
            // With life at 0 the first throw happens on the emitter's next tick. hitCount counts
            // the throws left, so 11 throws span 1.5 s.
            sharedEffect.life = 0f;
            sharedEffect.hitCount = shuriken;
        }
    }

    //----------------------------------------------------
    // Projectile Motion Callbacks
    //----------------------------------------------------
    @Override
    public void onEffectTick(Projectile projectile, float delta) {
        // Specials swap their region every 0.1 s, and bounces chooses which region comes next.
        if (projectile.hidden) {
            projectile.delay -= delta;
            if (projectile.delay < 0f) {
                projectile.delay += 0.1f;
                if (projectile.bounces == 1)
                    projectile.sprite.setRegion(GameRegions.Special_Shuriken_02);
                else projectile.sprite.setRegion(GameRegions.Special_Shuriken_01);
                projectile.bounces *= -1;
            }
        }

        // Motion
        if (projectile.phase == 0) {
            // In this phase life holds the signed rotation rate, not a countdown.
            projectile.sprite.rotate(projectile.life * delta);
            projectile.vx += projectile.angle * delta;
            projectile.vy += projectile.spin * delta;
            float _decay = DecayFactors.decay97;
            projectile.vx *= _decay;
            projectile.vy *= _decay;
            ProjectileUtil.updateWithBounds(projectile, delta);
        } else if (projectile.phase == 1) {
            // Stuck in an enemy until it explodes
            projectile.x = projectile.target.posX + projectile.angle;
            projectile.y = projectile.target.posY + projectile.spin;
            projectile.sprite.setCenter(projectile.x, projectile.y);
            projectile.life -= delta;
            // When the fuse ends, the shuriken explodes, queues its stored damage on the target,
            // detaches from the target and is freed.
            if (projectile.life <= 0) {
                this.explodeShuriken(projectile);
                new ScheduledAction(projectile.skill, projectile.color, projectile.target);
                projectile.target.components.removeValue(projectile, true);
                projectile.free();
            }
        } else if (projectile.phase == 2) {
            projectile.life -= delta;
            if (projectile.life <= 0) {
                // Adding 0.15 instead of resetting keeps the spacing even when a frame overshoots.
                projectile.life += 0.15f;
                --projectile.hitCount;
                // Each throw aims again, so the stream follows a moving target.
                findTarget();
                spawnShuriken(fadeTime, projectile.color, projectile.skill);
                if (projectile.hitCount == 0) projectile.free();
            }
        }
    }

    @Override
    public void drawEffect(Projectile projectile, final Enemy target) {
        EffectType.shurikenSlash.build(new float[]{projectile.x, projectile.y, 0f, 0.125f});
        target.onHit(projectile.skill, projectile.color);
        // The shuriken sticks only when the target's health is above zero. It moves from
        // the global unit list to the enemy's components so the enemy carries it.
        if (skill.hasUpgrade(0) && target.health.compareTo(BigNumber.ZERO) > 0) {
            projectile.phase = 1;
            // The fuse is half a second, and the stuck damage is 40% of the shuriken's.
            projectile.life = 0.5f;
            projectile.color.multiplyBy(0.4);
            EffectManager.units.removeValue(projectile, true);
            projectile.duration = 11;
            target.components.add(projectile);
            // The offset lies within 40% of hitRange on each axis.
            projectile.angle = MathUtils.random(-1f, 1f) * target.hitRange * 0.4f;
            projectile.spin = MathUtils.random(-1f, 1f) * target.hitRange * 0.4f;
        } else if (!skill.hasUpgrade(1)) projectile.free();
    }

    @Override
    public void drawEffectOverlay(Projectile projectile, final Enemy target) {
        // The overlay only plays the explosion and deals no damage.
        this.explodeShuriken(projectile);
    }
}
