/*
 * Makes the hero rush at the current battle target and land an area hit at the end. onCasterStart
 * prepares a projectile, and onEffectTick runs it in phases. Phase 0 waits for a target while no
 * other skill holds the battle state. Phase 1 drives the hero along an eased path and resolves the
 * impact, and phase 2 marks side fireballs spawned during the rush. Under upgrade 2, chanceScale,
 * timeScale and damageScale carry state from one rush to the next. The static strikeEffect is a
 * scratch BigNumber reused for each strike's damage.
 */
package com.galtevik.idleninjaprime.enemy;

import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idleninjaprime.ai.Enemy;
import com.galtevik.idleninjaprime.ai.ScrollGrid;
import com.galtevik.idleninjaprime.battle.BattleManager;
import com.galtevik.idleninjaprime.battle.BattleState;
import com.galtevik.idleninjaprime.core.BigNumber;
import com.galtevik.idleninjaprime.effect.EffectFrames;
import com.galtevik.idleninjaprime.effect.EffectType;
import com.galtevik.idleninjaprime.effect.Easing;
import com.galtevik.idleninjaprime.effects2.ProjectileUtil;
import com.galtevik.idleninjaprime.engine.GeometryUtil;
import com.galtevik.idleninjaprime.game.Formulas;
import com.galtevik.idleninjaprime.gemroll.Projectile;
import com.galtevik.idleninjaprime.gemroll.SkillBehavior;
import com.galtevik.idleninjaprime.gemroll.SkillCaster;
import com.galtevik.idleninjaprime.progress.MissionManager;

public class FistSkill extends SkillBehavior {

    /**
     * Seconds between fireball pairs during a rush: 0.075, divided by timeScale under upgrade 2,
     * e.g. about 0.054 after a miss.
     */
    public float strikeInterval;
    /**
     * Scales the impact radius and effect size; set to 1.4 after a missed rush.
     */
    public float damageScale = 1;

    /**
     * Shortens the strike interval and multiplies the lateral strike count; set to 1.4 after a
     * miss.
     */
    public double timeScale = 1;
    /**
     * False only during the tick run from onCasterStart, so a rush that starts on that tick skips
     * the opening burst.
     */
    public boolean firstHit = false;

    /**
     * Despite the name, a damage multiplier for the next rush: 1.5 after a crit, 0.5 after a miss,
     * applied once and then reset.
     */
    public double chanceScale = 1;

    public FistSkill() {
        chanceScale = 1;
        timeScale = 1;
    }

    private void emitBurst() {

        // Trail burst at the hero's current position, also emitted every 0.1 s while rushing.
        EffectType.ninjaBurst.build(
                BattleManager.instance.posX,
                BattleManager.instance.posY,
                BattleManager.baseSpeed,
                0.2f
        );
    }

    public static BigNumber strikeEffect = new BigNumber();

    private void spawnStrikes(Projectile projectile) {

        Projectile left;
        // Two fireballs fly at speed 1100, about 40 units either side of BattleManager.offsetX,
        // each carrying a tenth of the rush damage.
        Projectile right = ProjectileUtil.launchSprite(
                projectile.skill,
                120,

                EffectFrames.NinjaFireballFrames[0],

                1100,
                BattleManager.offsetX + 40 + MathUtils.random(-10, 10),
                strikeEffect.assign(projectile.color).divideBy(10)
        );
        right.frameTimer = MathUtils.random(0.3f);
        // Phase 2 routes these fireballs to the short animation branch of onEffectTick instead of
        // the rush logic.
        right.phase = 2;

        left = ProjectileUtil.launchSprite(
                right.skill,
                120,
                EffectFrames.NinjaFireballFrames[0],
                1100,
                BattleManager.offsetX - 40 + MathUtils.random(-10, 10),
                strikeEffect.assign(projectile.color).divideBy(10)
        );
        left.frameTimer = MathUtils.random(0.3f);
        left.phase = 2;
    }

    @Override
    public void onCasterStart(SkillCaster caster) {

        // A cast starts only with a target present or when no mission is active; otherwise it does
        // nothing.
        if (BattleManager.currentTarget != null || !MissionManager.active) {
            this.sharedEffect = Projectile.obtain(caster);
            // Base damage is the formula cost times the caster's damage, before the chanceScale
            // and rush-length multipliers.
            sharedEffect.color.assign(Formulas.damageCost(sharedEffect.skill.behavior.skill)).multiplyBy(sharedEffect.skill.damage);

            sharedEffect.phase = 0;
            firstHit = false;
            // Runs phase 0 at once so a rush can begin on the cast tick.
            onEffectTick(sharedEffect, 0);
            firstHit = true;
        }
    }

    /**
     * Rush geometry: targetX and startY are the start point, startX and endY the stop point, and
     * endX and hitTimer the target's own position where the impact lands.
     */
    public float targetX, startY;
    public float startX, endY;
    public float endX, hitTimer;

    @Override
    public void onEffectTick(Projectile projectile, float delta) {

        if (projectile.phase == 2) {

            projectile.animate(EffectFrames.NinjaFireballFrames, 0.3f, delta);

            ProjectileUtil.updateProjectile(projectile, delta);

            return;
        }

        if (projectile.phase == 0) {

            // This rush sets battleState to skill below, so while it stays set no other waiting
            // projectile starts a rush.
            if (BattleManager.currentTarget != null && BattleManager.battleState != BattleState.skill) {

                projectile.phase = 1;

                strikeInterval = 0.075f;

                if (skill.hasUpgrade(2)) {
                    strikeInterval /= timeScale;
                }

                EffectType.puff2.build(
                        BattleManager.instance.posX,
                        BattleManager.instance.posY,
                        BattleManager.baseSpeed * 1.5f,
                        0.5f
                );

                targetX = BattleManager.instance.posX;
                startY = BattleManager.instance.posY;

                endX = startX = BattleManager.currentTarget.posX;
                hitTimer = endY = BattleManager.currentTarget.posY;

                GeometryUtil.setDirectionAndAngle(targetX, startY, startX, endY);

                // Moves the start point 300 units back from the hero, away from the target.
                targetX -= MathUtils.cosDeg(GeometryUtil.angle) * 300;
                startY -= MathUtils.sinDeg(GeometryUtil.angle) * 300;

                GeometryUtil.length += 300;
                GeometryUtil.length -= 75;

                // Stops 75 units short of the target; length now covers the whole path, e.g. a
                // target 400 units away gives 625.
                startX -= MathUtils.cosDeg(GeometryUtil.angle) * 75;
                endY -= MathUtils.sinDeg(GeometryUtil.angle) * 75;

                projectile.color.multiplyBy(chanceScale);
                chanceScale = 1;

                projectile.life = 0;
                projectile.delay = 0;
                projectile.spawnDelay = 0;
                projectile.hitCount = 0;
                // angle holds the rush duration: 0.2 s plus half the travel time at 1100 units per
                // second, e.g. 0.2 + 625/2200 ≈ 0.48 s.
                projectile.angle = 0.2f + GeometryUtil.length / 1100f / 2f;

                if (firstHit) {
                    emitBurst();
                }

                // spin is a damage multiplier based on length, from 1 to 2, e.g. about 1.69 for
                // 625; paths of 900 units or more are capped at 2.
                projectile.spin = Math.min(1 + GeometryUtil.length / 900f, 2);
                projectile.color.multiplyBy(projectile.spin);

                BattleManager.battleState = BattleState.skill;
                BattleManager.heroAnimator.setFastFrameRate();
            }

            return;
        }

        if (skill.hasUpgrade(0)) { //double hit
            projectile.spawnDelay += delta;
            // Resetting to zero drops leftover time at each strike.
            if (projectile.spawnDelay >= strikeInterval) {
                projectile.spawnDelay = 0;
                spawnStrikes(projectile);
            }
        }

        BattleManager.instance.velocityX = 0;
        BattleManager.instance.velocityY = 0;

        projectile.life += delta;

        // damageFactor = max(1, sqrt(spin*2.5)), e.g. spin 2 gives about 2.24 and a radius of
        // 125+50*2.24 ≈ 236, both then scaled by damageScale.
        if (projectile.life >= projectile.angle) {// done rush
            float damageFactor = projectile.spin / 2;
            damageFactor = (float) Math.sqrt(damageFactor * 5);
            damageFactor = Math.max(1, damageFactor);

            float magnet = 125 + 50 * damageFactor;
            magnet *= damageScale;
            damageFactor *= damageScale;

            // crit is the result that applyInRadiusHit reports, and it picks the upgrade-2 branch
            // below.
            boolean crit = ScrollGrid.applyInRadiusHit(projectile.skill, endX, hitTimer, magnet, projectile.color);

            BattleManager.effects.retarget(false);
            BattleManager.instance.posX = startX;
            BattleManager.instance.posY = endY;

            // When the target is ScrollGrid.lastCell, a hero landing within 140 units of it
            // horizontally is pushed out to exactly 140 on that side; e.g. cell at 1000 and hero
            // at 950 gives 860, and a hero at exactly 1000 goes to the left.
            if (BattleManager.currentTarget != null && BattleManager.currentTarget == ScrollGrid.lastCell) {

                if (BattleManager.instance.posX <= ScrollGrid.lastCell.posX && BattleManager.instance.posX > ScrollGrid.lastCell.posX - 140) {
                    BattleManager.instance.posX = ScrollGrid.lastCell.posX - 140;
                } else if (BattleManager.instance.posX >= ScrollGrid.lastCell.posX && BattleManager.instance.posX < ScrollGrid.lastCell.posX + 140) {
                    BattleManager.instance.posX = ScrollGrid.lastCell.posX + 140;
                }
            }

            BattleManager.heroAnimator.setPosition(BattleManager.instance.posX, BattleManager.instance.posY);

            EffectType.fistExplode.build(
                    endX,
                    hitTimer,
                    magnet * 2,
                    0.5f + damageFactor * 0.2f
            );

            if (skill.hasUpgrade(1)) {//lateral damage
                // Each lateral strike carries 8% of the rush damage.
                strikeEffect.assign(projectile.color).multiplyBy(0.4 / 5);

                // 5 strikes normally and 7 when a miss raised timeScale to 1.4; timeScale is reset
                // once used.
                int hits = (int) (5 * timeScale);
                timeScale = 1;

                for (int i = 0; i < hits; i++) {
                    fadeTime = MathUtils.random(0, 360);
                    float radius = MathUtils.random(50, 150);
                    // The projectile's own x and y are overwritten as each follower's spawn point,
                    // 50 to 150 units around the stop point at a random angle.
                    projectile.x = startX + MathUtils.cosDeg(fadeTime) * radius;
                    projectile.y = endY + MathUtils.sinDeg(fadeTime) * radius;
                    ProjectileUtil.spawnFollowing(projectile, 1 + MathUtils.random(-0.1f, 0.3f), strikeEffect, MathUtils.random(0, 360));
                }
            }

            // a hit scales up the next rush's damage, a miss scales up its area and strike rate
            if (skill.hasUpgrade(2)) {

                // Read by the next rush: chanceScale at its start, timeScale for strike interval
                // and lateral count, damageScale at its impact.
                if (crit) {
                    chanceScale = 1.5;
                    timeScale = 1;
                    damageScale = 1;
                } else {
                    chanceScale = 0.5;
                    timeScale = 1.4;
                    damageScale = 1.4f;
                }
            }

            if (skill.hasUpgrade(3)) {// wind up

                // Subtracts 30% of the caster's interval from its timer, e.g. 0.6 for an interval
                // of 2.
                projectile.skill.timer -= projectile.skill.interval * 0.3;
            }

            // The rush ends here; returning keeps the freed projectile from being moved.
            projectile.free();
            return;
        }

        projectile.delay += delta;
        if (projectile.delay >= 0.1f) {
            projectile.delay = 0;
            emitBurst();
        }

        BattleManager.instance.velocityX = 0;
        BattleManager.instance.velocityY = 0;

        // easeInQuad starts slow and speeds up, so at half the duration the hero is a quarter of
        // the way along.
        BattleManager.instance.posX = Easing.easeInQuad.apply(projectile.life, targetX, startX - targetX, projectile.angle);
        BattleManager.instance.posY = Easing.easeInQuad.apply(projectile.life, startY, endY - startY, projectile.angle);
    }

    @Override
    public void drawEffect(Projectile projectile, Enemy enemy) {

        // Any colliding projectile of this skill, such as a side fireball, deals its color as
        // damage and is freed.
        enemy.onHit(projectile.skill, projectile.color);
        projectile.free();
    }
}
