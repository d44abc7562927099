/*
 * Throws a volley of grenades that explode into fragments, with upgrades adding mines and
 * lingering waves. A shared phase-0 projectile throws 4 grenades, the first at once and the rest
 * one every delay seconds. A phase-1 grenade shrinks as it flies and, when its life runs out,
 * explodes and scatters fragments. Phase-2 projectiles are submines tied to a fragment, and
 * phase-3 projectiles are lingering waves spawned through the explosion callback. The static delay
 * is shared and reset on each cast.
 */
package com.galtevik.idleninjaprime.skills.enemy;

import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idleninjaprime.ai.AnimationSet;
import com.galtevik.idleninjaprime.ai.ScrollGrid;
import com.galtevik.idleninjaprime.core.BigNumber;
import com.galtevik.idleninjaprime.effect.EffectFrames;
import com.galtevik.idleninjaprime.effect.EffectType;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.game.Formulas;
import com.galtevik.idleninjaprime.effects2.ProjectileUtil;
import com.galtevik.idleninjaprime.gemroll.Projectile;
import com.galtevik.idleninjaprime.gemroll.SkillBehavior;
import com.galtevik.idleninjaprime.gemroll.SkillCaster;
import com.galtevik.idleninjaprime.atlas.ResultCallback;

public class ImpulseGrenadeSkill extends SkillBehavior {
    public static float delay = 0.1F;

    @Override
    public void onCasterStart(SkillCaster caster) {
        sharedEffect = Projectile.obtain(caster);
        // The interval is 0.15 s, or 0.3 s with upgrade 2; this replaces the field's initial
        // value.
        delay = 0.15F;
        if (skill.hasUpgrade(2)) {
            delay = 0.3F;
        }
        sharedEffect.hitCount = 4;
        sharedEffect.life = 0.0F;
        sharedEffect.color.assign(Formulas.damageCost(caster.behavior.skill)).multiplyBy(caster.damage);
    }

    @Override
    public void onEffectTick(Projectile proj, float deltaTime) {
        if (proj.phase == 0) {
            proj.life -= deltaTime;
            if (proj.life <= 0.0F) {
                proj.life += delay;
                dispatchEffect = ProjectileUtil.spawnFollowingPath(proj, AnimationSet.impulseGrenadeProjectile, 900.0F, 1250.0F);
                // Each grenade splits into 2 fragments, or 3 with upgrade 3.
                dispatchEffect.hitCount = 2;
                if (skill.hasUpgrade(3)) {
                    dispatchEffect.hitCount = 3;
                }
                dispatchEffect.phase = 1;
                // The grenade's starting life is kept in angle as its total flight time for the
                // shrink scale.
                dispatchEffect.angle = dispatchEffect.life;
                proj.hitCount--;
                if (proj.hitCount == 0) {
                    proj.free();
                }
            }
        } else if (proj.phase == 1) {
            boolean explode = false;
            proj.life -= deltaTime;
            // Scale falls from 1.0 at launch to 0.5 at impact; with a flight time of 0.8 and 0.4
            // left it is 0.75.
            float scale = 0.5F + 0.5F * proj.life / proj.angle;
            proj.sprite.fitWidthKeepAspect(proj.radius * scale);
            if (proj.life <= 0.0F) {
                explode = true;
            }
            if (explode) {
                explodeGrenade(proj.x, proj.y, proj);
                float staggerAngle = MathUtils.random(0, 360);
                for (int i = 0; i < proj.hitCount; i++) {
                    if (skill.hasUpgrade(3)) {
                        // Upgrade 3 spaces the fragments evenly from a random start: with 3
                        // fragments and a start of 40, they go at 40, 160 and 280 degrees.
                        fadeTime = i * 360 / proj.hitCount + staggerAngle;
                    } else {
                        fadeTime = MathUtils.random(0, 360);
                    }
                    // Each fragment carries half the grenade's damage, worked out in
                    // BigNumber.total.
                    dispatchEffect = ProjectileUtil.spawnFollowing(proj, 1.0F + MathUtils.random(-0.1F, 0.3F), BigNumber.total.assign(proj.color).divideBy(2.0), fadeTime);
                    if (skill.hasUpgrade(0)) {
                        Projectile submine = Projectile.obtain(proj.skill);
                        submine.phase = 2;
                        // The submine's life is one frame delta shorter than its fragment's, so it
                        // goes off at the fragment's position just before the fragment's own life
                        // runs out.
                        submine.life = dispatchEffect.life - ScreenTouch.frameDelta;
                        submine.color.assign(proj.color);
                        submine.parent = dispatchEffect;
                    }
                }
                proj.free();
            } else {
                proj.advanceFrames(deltaTime);
                ProjectileUtil.advanceProjectile(proj, 1250.0F, deltaTime);
            }
        } else if (proj.phase == 2) {
            proj.life -= deltaTime;
            if (proj.life <= 0.0F) {
                explodeGrenade(proj.parent.x, proj.parent.y, proj);
                proj.free();
            }
        } else if (proj.phase == 3) {
            // A wave strikes a random point within 50 units of its center every 0.25 s until
            // hitCount runs out.
            proj.life -= deltaTime;
            if (proj.life <= 0.0F) {
                proj.life += 0.25F;
                float x = proj.x + MathUtils.random(-50, 50);
                float y = proj.y + MathUtils.random(-50, 50);
                EffectType.standard.buildWithFrames(EffectFrames.ImpulseGrenadeWaveFrames, new float[]{
                        x, y, 0.25F + MathUtils.random(0.0F, 0.25F)
                }).sprite.setAlpha(0.7F);
                ScrollGrid.strikeAt(proj, x, y, proj.color);
                proj.hitCount--;
                if (proj.hitCount == 0) {
                    proj.free();
                }
            }
        }
    }

    private void explodeGrenade(float x, float y, final Projectile proj) {
        // Spawns a lingering wave effect at the position reported by the area hit
        ResultCallback callback = new ResultCallback() {
            @Override
            public void onLongResult(long bijou) {
                dispatchEffect = Projectile.obtain(proj.skill);
                dispatchEffect.x = ScrollGrid.hitX;
                dispatchEffect.y = ScrollGrid.hitY;
                dispatchEffect.phase = 3;
                // Each wave starts after a random delay of up to 0.25 s, strikes 13 to 17 times
                // and deals a tenth of the explosion's damage per strike.
                dispatchEffect.life = MathUtils.random(0.25F);
                dispatchEffect.hitCount = 13 + MathUtils.random(4);
                dispatchEffect.color.assign(proj.color).divideBy(10.0);
            }
        };
        float radius = 60.0F;
        // Upgrade 2 widens the blast from 60 to 84.
        if (skill.hasUpgrade(2)) {
            radius *= 1.4F;
        }
        EffectType.impulseGrenadeExplosion.build(new float[]{x, y, 0.0F, 0.3F});
        // Only upgrade 1 passes the callback, so waves appear only with that upgrade.
        if (skill.hasUpgrade(1)) {
            ScrollGrid.applyInRadius(proj.skill, x, y, radius, proj.color, callback);
        } else {
            ScrollGrid.applyInRadius(proj.skill, x, y, radius, proj.color);
        }
    }
}
