/*
 * Launches homing bots that fly to a grid enemy, cling to it for a set time, then explode.
 * launchClingbot sets up a projectile in flight phase 0. When the bot reaches its target,
 * drawEffect switches it to phase 1 and moves it from EffectManager.units into the enemy's
 * components; onEffectTick then follows the enemy, applies upgrade damage and counts life down to
 * the explosion. The hidden flag guards explode, so each launch explodes at most once, and under
 * upgrade 2 an explosion may start one further bot that cannot chain again. The static speedFactor
 * is set per cast and read by every live bot.
 */
package com.galtevik.idleninjaprime.enemy;

import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idleninjaprime.ai.AnimationSet;
import com.galtevik.idleninjaprime.ai.Enemy;
import com.galtevik.idleninjaprime.ai.ScheduledAction;
import com.galtevik.idleninjaprime.ai.ScrollGrid;
import com.galtevik.idleninjaprime.ai.TileSearch;
import com.galtevik.idleninjaprime.atlas.GameRegions;
import com.galtevik.idleninjaprime.core.BigNumber;
import com.galtevik.idleninjaprime.effect.EffectManager;
import com.galtevik.idleninjaprime.effect.EffectType;
import com.galtevik.idleninjaprime.effect.SpriteBurst;
import com.galtevik.idleninjaprime.effects2.ProjectileUtil;
import com.galtevik.idleninjaprime.engine.GeometryUtil;
import com.galtevik.idleninjaprime.game.Formulas;
import com.galtevik.idleninjaprime.gemroll.Projectile;
import com.galtevik.idleninjaprime.gemroll.SkillBehavior;
import com.galtevik.idleninjaprime.gemroll.SkillCaster;

public class ClingbotSkill extends SkillBehavior {

    /**
     * Seconds a bot stays attached: 1.25, or 2.25 with upgrade 0; it also divides the periodic
     * upgrade-0 damage, so the total over one attachment stays near 0.4 of the bot's damage.
     */
    static public float speedFactor;

    private void explode(Projectile projectile, boolean chain) {

        // hidden doubles as an already-exploded flag; launchClingbot clears it.
        if (projectile.hidden) {
            return;
        }

        projectile.hidden = true;

        if (!skill.hasUpgrade(1)) {
            EffectType.clingbotExplode.build(
                    projectile.x,
                    projectile.y,
                    40,
                    0.3f + MathUtils.random(0.05f)
            );

            // Only the timed expiry in onEffectTick passes chain as true; the overlay path just
            // shows the blast.
            if (chain) {
                new ScheduledAction(projectile.skill, projectile.color, projectile.hitTarget);
            }
        } else {
            EffectType.clingbotExplode.build(
                    projectile.x,
                    projectile.y,
                    150,
                    0.3f + MathUtils.random(0.15f)
            );
            EffectType.clingbotExplode.build(
                    projectile.x + MathUtils.random(-25, 25),
                    projectile.y + MathUtils.random(-25, 25),
                    150,
                    0.25f
            );
            EffectType.clingbotExplode.build(
                    projectile.x + MathUtils.random(-25, 25),
                    projectile.y + MathUtils.random(-25, 25),
                    150,
                    0.25f
            );

            if (chain) {
                // The upgraded blast schedules 30% of the bot's damage around its own position
                // with radius 100, instead of aiming at the attached enemy.
                new ScheduledAction(projectile.skill, BigNumber.total.assign(projectile.color).multiplyBy(0.3), projectile.x, projectile.y, 100);
            }
        }

        // bounces is 0 only for bots launched from a cast and 1 for their children, so a chain is
        // at most one hop long.
        if (skill.hasUpgrade(2) && (projectile.bounces == 0)) {
            Enemy target = TileSearch.findAdjacent(projectile.hitTarget, projectile.x, projectile.y);
            if (target != Enemy.NONE) {
                launchClingbot(projectile.skill, target, projectile, projectile.color);
            }
        }
    }

    private void fireBeam(Projectile projectile) {
        Enemy target = TileSearch.findAdjacent(projectile.hitTarget, projectile.x, projectile.y);

        if (target != Enemy.NONE) {

            EffectType.beam1.buildWithTexture(
                    GameRegions.clingbotBeam,
                    projectile.x,
                    projectile.y,
                    18,
                    0.2f,
                    target.posX,
                    target.posY
            );

            // The beam deals about 15% of the bot's damage to one adjacent enemy.
            target.onHit(projectile.skill, BigNumber.total.assign(projectile.color).multiplyBy(0.15384615384615385));
        }
    }

    @Override
    public void onCasterStart(SkillCaster caster) {

        speedFactor = 1.25f;

        if (skill.hasUpgrade(0)) {
            speedFactor += 1f;
        }

        // A zero bonus tells launchClingbot to compute the damage from the skill formula.
        launchClingbot(caster, null, null, poolA.assign(BigNumber.ZERO));
    }

    public void launchClingbot(SkillCaster caster, Enemy firstPath, Projectile ancestor, BigNumber bonus) {

        // Without any grid cells there is nothing to target, so no bot is launched.
        if (ScrollGrid.Settings.size == 0) {
            return;
        }

        float vel = 2000;

        // Only a zero bonus is replaced, so chained bots keep the parent's nonzero damage.
        if (bonus.compareTo(BigNumber.ZERO) == 0) {
            bonus.assign(Formulas.damageCost(caster.behavior.skill)).multiplyBy(caster.damage);
        }

        // Applies to cast and chained bots alike, scaling the passed damage in place, e.g. 100 to
        // 70.
        if (skill.hasUpgrade(2)) {
            bonus.multiplyBy(0.7);
        }

        // no target given: pick one at random, otherwise chain from the previous clingbot at half speed
        if (firstPath == null) {
            firstPath = ScrollGrid.Settings.random();
            // fadeTime serves as the launch angle handed to launchPath.
            fadeTime = GeometryUtil.angleToPlayer(firstPath);
        } else {
            fadeTime = GeometryUtil.angleFromTo(ancestor, firstPath);
            vel *= 0.5f;
        }

        sharedEffect = ProjectileUtil.launchPath(caster, AnimationSet.clingbotProjectile, vel, fadeTime, bonus);

        // Chained bots start at the parent's position and carry one bounce, which blocks further
        // chaining in explode.
        if (ancestor != null) {
            sharedEffect.x = ancestor.x;
            sharedEffect.y = ancestor.y;
            sharedEffect.bounces = 1;
        } else {
            sharedEffect.bounces = 0;
        }

        sharedEffect.sprite.setRotation(0);

        // Flips the sprite when the target lies to the left of the start point.
        if (sharedEffect.x > firstPath.posX) {
            sharedEffect.sprite.setFlip(true, false);
        }

        sharedEffect.hitTarget = firstPath;
        // life holds the attach time and is decremented only in phase 1.
        sharedEffect.life = speedFactor;
        sharedEffect.spawnDelay = 0;
        // angle and spin are not rotation here; they hold a fixed random offset of up to 25 units
        // from the enemy's position while attached.
        sharedEffect.angle = MathUtils.random(-25, 25);
        sharedEffect.spin = MathUtils.random(-25, 25);
        sharedEffect.hitCount = 1;
        // Cleared so explode runs for this launch even if the projectile was hidden before.
        sharedEffect.hidden = false;
    }

    @Override
    public void onEffectTick(Projectile projectile, float delta) {

        if (projectile.phase == 0) {

            // Drops a target whose health is zero or below; drawEffect attaches only when the
            // enemy equals hitTarget, so the bot can no longer cling to it.
            if (projectile.hitTarget.health.compareTo(BigNumber.ZERO) <= 0) {
                projectile.hitTarget = Enemy.NONE;
            }

            ProjectileUtil.updateProjectile(projectile, delta);

        } else if (projectile.phase == 1) {

            if (skill.hasUpgrade(0)) {//additional damage
                projectile.spawnDelay += delta;
                // Subtracting the period keeps leftover time, so ticks stay 0.3 s apart; each
                // deals 0.3/speedFactor*0.4 of the damage, e.g. 0.053 with speedFactor 2.25, about
                // 7 ticks giving roughly 0.4 in total.
                if (projectile.spawnDelay > 0.3f) {
                    projectile.spawnDelay -= 0.3f;
                    new SpriteBurst(projectile.hitTarget);
                    projectile.hitTarget.onHit(projectile.skill, BigNumber.total.assign(projectile.color).multiplyBy(0.3f / speedFactor * 0.4));
                }
            }

            // The chance is about 4.3% per tick, so the beam rate depends on the frame rate.
            if (skill.hasUpgrade(3) && MathUtils.randomBoolean(0.13f / 3f)) {//beam
                fireBeam(projectile);
            }

            projectile.life -= delta;

            if (projectile.life < 0) {

                // Detaches before exploding and disposing; the return skips the position update on
                // the disposed projectile.
                projectile.hitTarget.components.removeValue(projectile, true);
                explode(projectile, true);
                projectile.dispose();

                return;
            }

            // Follows the enemy each tick at the offset picked at launch.
            projectile.x = projectile.hitTarget.posX + projectile.angle;
            projectile.y = projectile.hitTarget.posY + projectile.spin;

            projectile.sprite.setCenter(projectile.x, projectile.y);

            if (MathUtils.randomBoolean(0.02f)) {
                projectile.sprite.setFlip(!projectile.sprite.isFlipX(), false);
            }
        }

        projectile.advanceFrames(delta);
    }

    @Override
    public void drawEffect(Projectile projectile, Enemy enemy) {

        // Only the intended target attaches the bot; contact with other enemies is ignored here.
        if (enemy == projectile.hitTarget) {

            projectile.phase = 1;
            projectile.hitCount = 10;
            projectile.animation = AnimationSet.clingbot;

            // A random start frame and frame time keep several attached bots from animating in
            // step.
            projectile.frameIndex = MathUtils.random(AnimationSet.clingbot.frames.length - 1);
            projectile.frameTime = MathUtils.random(0, AnimationSet.clingbot.frameDuration);

            projectile.sprite.setRegionAndSize(AnimationSet.clingbot.frames[projectile.frameIndex]);
            // Six times the region height serves as both radius and sprite width.
            projectile.radius = projectile.sprite.getRegionHeight() * 6;
            projectile.sprite.fitWidthKeepAspect(projectile.radius);

            // Ownership moves from the global effect list to the enemy; onEffectTick removes it
            // from the enemy on expiry.
            EffectManager.units.removeValue(projectile, true);

            enemy.components.add(projectile);
        }
    }

    @Override
    public void drawEffectOverlay(Projectile projectile, Enemy enemy) {
        // Shows the blast without scheduling damage; whichever of this and the timed explosion
        // comes first is the only one that runs.
        explode(projectile, false);
    }
}
