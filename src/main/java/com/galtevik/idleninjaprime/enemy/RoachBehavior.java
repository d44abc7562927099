/*
 * Runs a swarm of roaches that trail the player and fly at enemies. onCasterStart spawns up to
 * seven idle roaches per cast, and each one holds a numbered slot in trail. onCasterTick records
 * the player's path into trail, keeps a 0.6 s shot cadence, and raises chasing when a new live
 * enemy appears. onEffectTick moves each idle roach toward its slot in bursts, or, while chasing
 * is set, launches one into free flight at the target. drawEffect resolves hits, and onCasterEnd
 * resets the shared counters and the trail.
 */
package com.galtevik.idleninjaprime.enemy;

import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idleninjaprime.ai.AnimationSet;
import com.galtevik.idleninjaprime.ai.Enemy;
import com.galtevik.idleninjaprime.ai.ScheduledAction;
import com.galtevik.idleninjaprime.ai.ScrollGrid;
import com.galtevik.idleninjaprime.battle.BattleManager;
import com.galtevik.idleninjaprime.core.BigNumber;
import com.galtevik.idleninjaprime.effect.EffectType;
import com.galtevik.idleninjaprime.engine.GeometryUtil;
import com.galtevik.idleninjaprime.game.DecayFactors;
import com.galtevik.idleninjaprime.game.Formulas;
import com.galtevik.idleninjaprime.atlas.CameraController;
import com.galtevik.idleninjaprime.effects2.ProjectileUtil;
import com.galtevik.idleninjaprime.gemroll.Projectile;
import com.galtevik.idleninjaprime.gemroll.SkillBehavior;
import com.galtevik.idleninjaprime.gemroll.SkillCaster;

public class RoachBehavior extends SkillBehavior {

    /**
     * This cap is static. onCasterStart sets it to 10, or 20 with upgrade 1, and the constructor
     * reads it to size trail.
     */
    public static int maxRoaches = 10;

    public Enemy target;
    public float timer = 0f;
    public boolean shootNow = false;
    public boolean chasing = false;
    public int spawned = 0;
    /**
     * Holds the BattleManager.lastTickTime value that was seen when the last target was taken. A
     * different value signals a new target.
     */
    public long lastTargetId = 0;

    // Player positions the idle roaches follow; column 2 marks occupied slots
    public float[][] trail;

    public RoachBehavior() {
        super();
        // With the default cap this gives 21 rows. Row 0 is the newest player point, and rows 1 to
        // 20 are roach slots, enough for the doubled cap.
        trail = new float[maxRoaches * 2 + 1][3];
    }

    //----------------------------------------------------
    // Private Helpers
    //----------------------------------------------------
    private void launchRoach(Projectile projectile, float angle) {
        // Phase 1 is free flight. From here on onEffectTick only animates the roach and moves it
        // with ProjectileUtil.updateWithBounds.
        projectile.phase = 1;
        projectile.vx = MathUtils.cosDeg(angle) * 1500f;
        projectile.vy = MathUtils.sinDeg(angle) * 1500f;
        if (projectile.vx > 0) projectile.sprite.setFlip(false, false);
        else projectile.sprite.setFlip(true, false);
        AnimationSet animation = AnimationSet.roboroachFlying;
        projectile.animation = animation;
        projectile.frameIndex = MathUtils.random(animation.frames.length - 1);
        projectile.frameTime = MathUtils.random(0f, animation.frameDuration);
        projectile.sprite.setRegion(animation.frames[projectile.frameIndex]);
        // The radius is six times the region width and also sets the drawn width.
        projectile.radius = projectile.sprite.getRegionWidth() * 6;
        projectile.sprite.fitWidthKeepAspect(projectile.radius);
        EffectType.roachBurst.buildWithTexture(projectile.sprite,
                new float[]{projectile.x, projectile.y, projectile.radius, 0.25f, 1.5f}).update(0f);
    }

    //----------------------------------------------------
    // Caster Event Callbacks
    //----------------------------------------------------
    @Override
    public void onCasterStart(final SkillCaster skillCaster) {
        // The field is static, so it is reset here before the upgrade check; without the reset,
        // upgrade 1 would double it again on every cast.
        maxRoaches = 10;
        if (skill.hasUpgrade(1)) {
            maxRoaches *= 2;
            skillCaster.timer -= skillCaster.interval * 0.3f;
        }
        // Per-roach damage is the skill's damageCost times the caster's damage. It is assigned
        // into each roach's color.
        poolA.assign(Formulas.damageCost(skillCaster.behavior.skill)).multiplyBy(skillCaster.damage);

        // A cast adds at most seven roaches and never passes the cap. For example, a cap of 10
        // with 6 already alive spawns 4.
        int roaches = Math.min(7, maxRoaches - spawned);
        int i;
        for (i = 0; i < roaches; ++i) {
            fadeTime = 0f;
            sharedEffect = Projectile.obtain(skillCaster);
            AnimationSet animation = AnimationSet.roboroachIdle;
            sharedEffect.animation = animation;
            sharedEffect.frameIndex = MathUtils.random(animation.frames.length - 1);
            sharedEffect.frameTime = MathUtils.random(0f, animation.frameDuration);
            sharedEffect.sprite.setRegion(animation.frames[sharedEffect.frameIndex]);
            sharedEffect.radius = sharedEffect.sprite.getRegionWidth() * 6;
            sharedEffect.sprite.fitWidthKeepAspect(sharedEffect.radius);
            sharedEffect.inUse = true;
            sharedEffect.color.assign(poolA);
            sharedEffect.angleDeg = fadeTime;
            // Roaches spawn away from the player: x lies 200 left to 300 right of the camera, and
            // y lies 890 to 1190 on a random side of zero.
            sharedEffect.x = CameraController.mainCamera.position.x + MathUtils.random(-200, 300);
            sharedEffect.y = (MathUtils.random(0, 300) + 890) * MathUtils.randomSign();
            sharedEffect.sprite.setCenter(sharedEffect.x, sharedEffect.y);
            sharedEffect.sprite.setRotation(0f);
            sharedEffect.delay = timer;
            sharedEffect.bounces = 1;
            // This random sign sets the starting direction of the upgrade 3 vertical jitter.
            sharedEffect.shots = MathUtils.randomSign();
            sharedEffect.hidden = false;
            // spin is the damage multiplier that upgrade 3 raises with each shot. At 1 there is no
            // jitter.
            sharedEffect.spin = 1f;
            sharedEffect.spawnDelay = 0f;
            if (timer > 0.3f) {
                sharedEffect.delay = sharedEffect.delay - 0.3f;
                sharedEffect.bounces *= -1;
            }

            ++spawned;
            // The slot index is the running spawn count, and its row is marked as occupied.
            sharedEffect.hitCount = spawned;
            trail[sharedEffect.hitCount][2] = 1f;
        }
    }

    @Override
    public void onCasterTick(SkillCaster skillCaster, float delta) {
        float x = BattleManager.instance.posX;
        float y = BattleManager.instance.posY;

        // Push a new trail point once the player has moved more than 150 units from the last one
        if ((x - trail[0][0]) * (x - trail[0][0])
        + (y - trail[0][1]) * (y - trail[0][1])
        > 150 * 150) {
            // Shifts every row down one place, dropping the oldest. All rows receive positions.
            for (int i = trail.length - 2; i >= 0; --i) {
                trail[i+1][0] = trail[i][0];
                trail[i+1][1] = trail[i][1];
            }
            trail[0][0] = x;
            trail[0][1] = y;
        }

        // Example: timer 0.05 with delta 0.1 gives -0.05, so shootNow is set and timer becomes
        // 0.55.
        timer -= delta;
        if (timer < 0f) {
            timer += 0.6f;
            shootNow = true;
        } else {
            shootNow = false;
        }

        // A chase starts only when lastTickTime has changed and nextEnemy is alive. Because
        // lastTargetId is then updated, chasing lasts only until the next caster tick.
        if (BattleManager.lastTickTime != lastTargetId && BattleManager.nextEnemy != null) {
            if (BattleManager.nextEnemy != Enemy.NONE &&
                    BattleManager.nextEnemy.health.compareTo(BigNumber.ZERO) > 0) {
                chasing = true;
                target = BattleManager.nextEnemy;
                lastTargetId = BattleManager.lastTickTime;
            } else {
                chasing = false;
            }
        } else {
            chasing = false;
        }
    }

    @Override
    public void onEffectTick(Projectile projectile, float delta) {
        if (projectile.phase == 1) {
            // Flying roaches count down three times as fast, so they check their flip every 0.1 s.
            projectile.delay -= delta * 3f;
            if (projectile.delay < 0f) {
                projectile.delay += 0.3f;
                projectile.bounces *= -1;
                if (projectile.vx > 0) projectile.sprite.setFlip(false, false);
                else projectile.sprite.setFlip(true, false);
            }
            projectile.advanceFrames(delta);
            ProjectileUtil.updateWithBounds(projectile, delta);
        } else {
            // The first idle roach within 400 of the player clears chasing, so each new target
            // launches a single roach.
            if (chasing && GeometryUtil.distanceFromPlayer(projectile) < 400f) {
                    chasing = false;
                    --spawned;
                    trail[projectile.hitCount][2] = 0f;
                    // fadeTime serves here as scratch space for the launch angle toward target.
                    fadeTime = GeometryUtil.angleFromTo(projectile, target);
                    launchRoach(projectile, fadeTime);
                    // This runs the phase 1 branch once with zero elapsed time, so the roach is
                    // processed as a flyer straight away.
                    onEffectTick(projectile, 0f);
            } else {
                // Move up to the nearest occupied trail slot
                while (trail[projectile.hitCount-1][2] == 0f) {
                    trail[projectile.hitCount][2] = 0f;
                    --projectile.hitCount;
                }
                trail[projectile.hitCount][2] = 1f;

                // Idle roaches get a fresh velocity only on shot ticks; between shots it decays.
                if (shootNow) {
                    GeometryUtil.angleBetween(projectile.x, projectile.y,
                            trail[projectile.hitCount][0], trail[projectile.hitCount][1]);
                    // Speed grows with the distance to the slot. At 300 units the factor is 0.2 +
                    // 1.5 = 1.7, giving 2040 per second, and it tops out at 2.2.
                    float extraSpeed = 0.2f + Math.min(GeometryUtil.length / 200f, 2f);
                    projectile.vx = MathUtils.cosDeg(GeometryUtil.angle) * 1200f * extraSpeed;
                    projectile.vy = MathUtils.sinDeg(GeometryUtil.angle) * 1200f * extraSpeed;
                    if (projectile.vx > 0) projectile.sprite.setFlip(false, false);
                    else projectile.sprite.setFlip(true, false);
                    EffectType.roachBurst.buildWithTexture(projectile.sprite,
                            new float[]{projectile.x, projectile.y, projectile.radius, 0.15f, 1f}).update(0f);
                    // Each shot adds 0.06 to the multiplier, reaching its 1.6 limit after ten
                    // shots from 1.
                    if (skill.hasUpgrade(3)) {
                        projectile.spin += 0.06f;
                        if (projectile.spin > 1.6f) projectile.spin = 1.6f;
                    }
                }

                if (skill.hasUpgrade(3)) {
                    // The sign flips every tick, so y jitters by 8 * (spin - 1) / 0.6 units: 0 at
                    // spin 1, 4 at 1.3, 8 at 1.6.
                    projectile.shots *= -1;
                    projectile.y += projectile.shots * 8 * (projectile.spin - 1f) / 0.6f;
                }

                // Motion
                projectile.x += projectile.vx * delta;
                projectile.y += projectile.vy * delta;
                projectile.sprite.setCenter(projectile.x, projectile.y);

                // The roach keeps drifting while the cell under it is empty or holds its own
                // target; any other enemy found there is hit.
                Enemy stuck = ScrollGrid.cellAt(projectile.x, projectile.y);
                if (stuck == projectile.target || stuck == Enemy.NONE) {
                    float _decay = DecayFactors.decay92;
                    projectile.vx *= _decay;
                    projectile.vy *= _decay;

                    // Animation
                    projectile.advanceFrames(delta);
                    projectile.delay -= delta;
                    if (projectile.delay < 0f) {
                        projectile.delay += 0.3f;
                        if (projectile.vx > 0) projectile.sprite.setFlip(false, false);
                        else projectile.sprite.setFlip(true, false);
                    }
                } else {
                    // The roach gives up its slot and its place in spawned before the hit is
                    // resolved.
                    trail[projectile.hitCount][2] = 0f;
                    --spawned;
                    drawEffect(projectile, stuck);
                }
            }
        }
    }

    @Override
    public void drawEffect(Projectile projectile, Enemy target) {
        // The damage carried in color is scaled by the spin multiplier before the hit.
        projectile.color.multiplyBy(projectile.spin);
        if (!skill.hasUpgrade(0)) {
            EffectType.roachExplode.build(new float[]{projectile.x, projectile.y,
                    40, 0.3f + MathUtils.random(0.05f)});
            target.onHit(projectile.skill, projectile.color);
        } else {
            EffectType.roachExplode.build(new float[]{projectile.x, projectile.y,
                    150, 0.3f + MathUtils.random(0.15f)});
            EffectType.roachExplode.build(new float[]{projectile.x + MathUtils.random(-25, 25),
                    projectile.y + MathUtils.random(-25, 25),
                    150, 0.25f});
            EffectType.roachExplode.build(new float[]{projectile.x + MathUtils.random(-25, 25),
                    projectile.y + MathUtils.random(-25, 25),
                    150, 0.25f});

            // With upgrade 0 there is no direct onHit. Instead three wider explosions play and a
            // ScheduledAction is created at this point with 80% of the scaled damage.
            new ScheduledAction(projectile.skill,
                    BigNumber.total.assign(projectile.color).multiplyBy(0.8), projectile.x, projectile.y, 100f);
        }

        // With upgrade 2 a roach bounces off once in a random direction
        if (skill.hasUpgrade(2) && !projectile.hidden) {
            // hidden marks a roach that has already bounced, so a second hit frees it. The roach
            // is also freed when ScrollGrid.expiringCells is empty.
            if (ScrollGrid.expiringCells.size == 0) projectile.free();
            else {
                // Dividing by spin undoes the earlier scaling before the roach is relaunched.
                projectile.color.multiplyBy(1f/projectile.spin);
                projectile.hidden = true;
                fadeTime = MathUtils.random(0, 360);
                launchRoach(projectile, fadeTime);
            }
        } else {
            projectile.free();
        }
    }

    @Override
    public void onCasterEnd(SkillCaster skillCaster) {
        shootNow = false;
        chasing = false;
        // The next cast's cadence starts at a random phase in [0, 1).
        timer = MathUtils.random();
        spawned = 0;
        int i;
        for (i = 0; i < trail.length; ++i) {
            trail[i][0] = BattleManager.instance.posX;
            trail[i][1] = BattleManager.instance.posY;
            trail[i][2] = 0f;
        }
        // Slot 0 stays marked so the slot scan in onEffectTick always has a place to stop.
        trail[0][2] = 1f;
        // Recording the current tick time means no chase starts until that value changes.
        lastTargetId = BattleManager.lastTickTime;
    }
}
