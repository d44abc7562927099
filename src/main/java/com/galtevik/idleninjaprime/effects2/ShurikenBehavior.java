/*
 * Throws shurikens that set off heading away from the aim, curve back under a strong pull toward
 * it, and hit the first enemy they enter. onCasterStart aims at the current target and fires one.
 * onEffectTick then runs one of three modes chosen by phase: free flight, stuck to an enemy at a
 * fixed offset, or a timed launcher that fires repeated volleys. The shared fadeTime and
 * sharedEffect fields carry the aim angle and the newest projectile between the helper methods.
 */
package com.galtevik.idleninjaprime.effects2;

import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idleninjaprime.ai.Enemy;
import com.galtevik.idleninjaprime.ai.ScheduledAction;
import com.galtevik.idleninjaprime.atlas.GameRegions;
import com.galtevik.idleninjaprime.battle.BattleManager;
import com.galtevik.idleninjaprime.core.BigNumber;
import com.galtevik.idleninjaprime.effect.EffectType;
import com.galtevik.idleninjaprime.engine.GeometryUtil;
import com.galtevik.idleninjaprime.game.DecayFactors;
import com.galtevik.idleninjaprime.game.Formulas;
import com.galtevik.idleninjaprime.gemroll.Projectile;
import com.galtevik.idleninjaprime.gemroll.SkillBehavior;
import com.galtevik.idleninjaprime.gemroll.SkillCaster;

public class ShurikenBehavior extends SkillBehavior {
    public static double speedScale;
    public static final ShurikenBehavior INSTANCE = new ShurikenBehavior();

    private void fireVolley(float angle, BigNumber color, SkillCaster skill) {
        // Example: angle 0 with tangent 30 launches along 210 degrees, while the pull points near
        // 10 degrees, so the shuriken swings around toward the aim.
        float tangent = MathUtils.random(0, 30) * MathUtils.randomSign();
        // The spin rate is 540 to 810 degrees per second with a random sign, and it is kept in
        // life during flight.
        float spinRate = MathUtils.random(0, 270) + 540;
        float speed = 1500f * MathUtils.random(1.0f, 1.6f);
        sharedEffect = ProjectileUtil.launchSpriteWithSpeed(skill, GameRegions.Shuriken.getRegionWidth() * 6, GameRegions.Shuriken, speed, 180f + (angle + tangent), color);
        sharedEffect.angleDeg = MathUtils.random(-2, 2) + angle + (tangent / 3f);
        // Here angle and spin hold a 6000-unit acceleration toward angleDeg, split into x and y
        // parts.
        sharedEffect.angle = 6000f * MathUtils.cosDeg(sharedEffect.angleDeg);
        sharedEffect.spin = 6000f * MathUtils.sinDeg(sharedEffect.angleDeg);
        sharedEffect.life = spinRate * MathUtils.randomSign();
        sharedEffect.behavior = INSTANCE;
    }

    private void updateTarget() {
        // Without a current target, the aim falls back to BattleManager.offsetX.
        fadeTime = BattleManager.offsetX;
        if (BattleManager.currentTarget != null) {
            GeometryUtil.angleBetween(BattleManager.instance.posX, BattleManager.instance.posY, BattleManager.currentTarget.posX, BattleManager.currentTarget.posY);
            // The angle from the hero to the target is read from GeometryUtil.angle after
            // angleBetween.
            fadeTime = GeometryUtil.angle;
        }
    }

    private void spawnPuff(Projectile projectile) {
        EffectType.puff2.build(new float[]{projectile.x, projectile.y, projectile.radius, 0.3f});
    }

    @Override
    public void onCasterStart(SkillCaster skill) {
        updateTarget();
        fireVolley(fadeTime, Formulas.defaultCost().multiplyBy(speedScale), skill);
    }

    @Override
    public void onEffectTick(Projectile effect, float dt) {
        if (effect.phase == 0) {
            // In flight, the sprite rotates by the rate stored in life. The shuriken accelerates
            // toward the aim, and its velocity is then multiplied by DecayFactors.decay97 on every
            // tick.
            effect.sprite.rotate(effect.life * dt);
            effect.vx += effect.angle * dt;
            effect.vy += effect.spin * dt;
            float decay = DecayFactors.decay97;
            effect.vx *= decay;
            effect.vy = decay * effect.vy;
            ProjectileUtil.updateWithBounds(effect, dt);
        } else if (effect.phase == 1) {
            // In stuck mode, angle and spin are the offset from the target's position, and life is
            // the time left before the puff and the ScheduledAction.
            effect.x = effect.target.posX + effect.angle;
            effect.y = effect.target.posY + effect.spin;
            effect.sprite.setCenter(effect.x, effect.y);
            effect.life -= dt;
            if (effect.life <= 0) {
                spawnPuff(effect);
                new ScheduledAction(effect.skill, effect.color, effect.target);
                // Before being freed, the projectile removes itself from the target's components,
                // matched by identity.
                effect.target.components.removeValue(effect, true);
                effect.free();
            }
        } else if (effect.phase == 2) {
            effect.life -= dt;
            if (effect.life <= 0) {
                // In launcher mode, a re-aimed volley fires every 0.15 seconds, and the launcher
                // frees itself after the volley that brings hitCount to zero. With hitCount 3, it
                // fires three volleys.
                effect.life += 0.15f;
                effect.hitCount--;
                updateTarget();
                fireVolley(fadeTime, effect.color, effect.skill);
                if (effect.hitCount == 0) {
                    effect.free();
                }
            }
        }
    }

    @Override
    public void drawEffect(Projectile effect, Enemy target) {
        // The shuriken hits once and then frees itself, so one shuriken damages one enemy.
        EffectType.shurikenSlash.build(new float[]{effect.x, effect.y, 0.0f, 0.125f});
        target.onHit(effect.skill, effect.color);
        effect.free();
    }

    @Override
    public void drawEffectOverlay(Projectile effect, Enemy target) {
        spawnPuff(effect);
    }
}
