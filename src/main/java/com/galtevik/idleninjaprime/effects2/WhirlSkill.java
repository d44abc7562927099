/*
 * Summons a companion that swims toward a point behind the battle position for 7 seconds and fires
 * a ring of six BlastSkill projectiles every 0.7 s. onCasterStart builds the pooled effect in
 * phase 0 with the robofish animation, then runs one zero-length tick so the effect is placed and
 * fully transparent before it is first drawn. In phase 0, onEffectTick steers, attacks and fades
 * the companion. Any other phase only animates and moves it like BlastSkill, whose impact handling
 * drawEffect repeats.
 */
package com.galtevik.idleninjaprime.effects2;

import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idleninjaprime.ai.AnimationSet;
import com.galtevik.idleninjaprime.ai.Enemy;
import com.galtevik.idleninjaprime.atlas.GameRegions;
import com.galtevik.idleninjaprime.battle.BattleManager;
import com.galtevik.idleninjaprime.effect.EffectFrames;
import com.galtevik.idleninjaprime.effect.EffectType;
import com.galtevik.idleninjaprime.game.DecayFactors;
import com.galtevik.idleninjaprime.game.Formulas;
import com.galtevik.idleninjaprime.gemroll.Projectile;
import com.galtevik.idleninjaprime.gemroll.SkillBehavior;
import com.galtevik.idleninjaprime.gemroll.SkillCaster;
import com.galtevik.idleninjaprime.ai.ScrollGrid;

public class WhirlSkill extends SkillBehavior {

    public static final WhirlSkill INSTANCE = new WhirlSkill();
    public static float range;
    public static double alpha;

    @Override
    public void onCasterStart(SkillCaster caster) {
        range = 600f;
        sharedEffect = Projectile.obtain(caster);
        sharedEffect.behavior = WhirlSkill.INSTANCE;
        sharedEffect.life = 7;
        sharedEffect.delay = .7f;
        // The damage value is the default cost scaled by the static alpha factor at cast time.
        sharedEffect.color.assign(Formulas.defaultCost()).multiplyBy(alpha);
        sharedEffect.sprite.setRegion(GameRegions.whitePixel);
        sharedEffect.sprite.setRotation(0);
        sharedEffect.radius = 100;
        sharedEffect.sprite.setAlpha(1);
        sharedEffect.x = BattleManager.instance.posX;
        sharedEffect.y = BattleManager.instance.posY;
        sharedEffect.vx = 0;
        sharedEffect.vy = 0;
        sharedEffect.angle = MathUtils.random( -50, 50 );
        sharedEffect.spin = MathUtils.random( -50, 50 );
        AnimationSet animationSet = AnimationSet.robofish;
        sharedEffect.animation = animationSet;
        sharedEffect.frameIndex = MathUtils.random(animationSet.frames.length-1);
        sharedEffect.frameTime = MathUtils.random(0, animationSet.frameDuration);
        sharedEffect.sprite.setRegion(animationSet.frames[sharedEffect.frameIndex]);
        // The size becomes six times the frame height, replacing the earlier radius of 100.
        sharedEffect.radius = sharedEffect.sprite.getRegionHeight() * 6;
        sharedEffect.sprite.fitWidthKeepAspect(sharedEffect.radius);
        sharedEffect.inUse = true;
        onEffectTick(sharedEffect, 0);
    }

    @Override
    public void onEffectTick(Projectile effect, float delta) {
        if( effect.phase != 0 ) {
            effect.advanceFrames(delta);
            ProjectileUtil.updateProjectile(effect, delta);
        }
        else {
            float dis = 180;
            // The follow point lies 180 units from the battle position, opposite the direction
            // given by BattleManager.offsetX read as degrees.
            float tx = BattleManager.instance.posX - dis * MathUtils.cosDeg(BattleManager.offsetX);
            float ty = BattleManager.instance.posY - dis * MathUtils.sinDeg(BattleManager.offsetX);
            float between = 50;
            float deltaX = tx - effect.x;
            float deltaY = ty - effect.y;
            float dx = deltaX;
            float dy = deltaY;
            float focusDistance = (float) Math.sqrt(deltaX * deltaX + deltaY * deltaY);
            float accel = 1200;
            // Within 50 units no pull is applied. Beyond that the pull grows with the square root
            // of distance: at 200 units it is 1200 times 2, so 2400, along the unit vector.
            if (focusDistance >= between) {
                accel *= (float) Math.sqrt(focusDistance / between);
                effect.vx += accel * dx / focusDistance * delta;
                effect.vy += accel * dy / focusDistance * delta;
            }
            effect.x += effect.vx * delta;
            effect.y += effect.vy * delta;
            effect.sprite.setCenter(effect.x, effect.y);
            // Damping is a fixed factor per tick and is not scaled by delta, so its strength
            // depends on the tick rate.
            float speedHit = DecayFactors.decay92;
            effect.vx *= speedHit;
            effect.vy *= speedHit;
            effect.delay -= delta;
            if( effect.delay <= 0 ) {
                AnimationSet animationSet = AnimationSet.robofishAttack;
                effect.animation = animationSet;
                effect.sprite.setRegion(animationSet.frames[0]);
                effect.frameIndex = 0;
                effect.frameTime = 0;
                effect.delay += .7f;
                // The enemy at the companion's cell becomes the target of each blast; the six
                // shots start at a random angle and sit 60 degrees apart.
                Enemy enemy = ScrollGrid.cellAt(effect.x, effect.y);
                int da = MathUtils.random( 0, 360 );
                for( int i=0; i<360; i+=60 ) {
                    dispatchEffect = ProjectileUtil.launchFromBehavior(BlastSkill.INSTANCE, AnimationSet.yellowLaser, effect.skill, effect.x, effect.y, range, i + da, 80, effect.color);
                    dispatchEffect.target = enemy;
                }
            }
            // advanceAndCheckWrap leaves the region unchanged on wrap, so frame 0 of robofish is
            // set here once the attack loop ends.
            if (effect.advanceAndCheckWrap(delta)) {
                AnimationSet animationSet = AnimationSet.robofish;
                effect.animation = animationSet;
                effect.sprite.setRegion(animationSet.frames[0]);
            }

            // Facing follows the x offset to the follow point and flips when that point lies to
            // the left.
            if( dx > 0 ) {
                effect.sprite.setFlip(false, false);
            }
            else {
                effect.sprite.setFlip(true, false);
            }
            effect.life -= delta;

            float fadeStart = 0.25f;
            // progress assumes life started at 7. At progress 0.1 alpha is 1 - 4 * 0.15 = 0.4, and
            // during the last half second alpha is life * 2.
            float progress = 7 - effect.life;

            if( progress <= fadeStart) {
                float fadein = 4 * (fadeStart - progress);
                effect.sprite.setAlpha(1.0f - fadein);
            }
            else if( effect.life < 0.5f ) {
                effect.sprite.setAlpha(effect.life * 2);
            }
            if( effect.life <= 0 ) {
                effect.free();
            }
        }
    }

    @Override
    public void drawEffect(Projectile effect, Enemy enemy) {
        EffectType.standard.buildWithFrames(EffectFrames.YellowLaserImpactFrames, new float[] { effect.x, effect.y, .32f });
        enemy.onHit(effect.skill, effect.color);
        effect.free();
    }

}
