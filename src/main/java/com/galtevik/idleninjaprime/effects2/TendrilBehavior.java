/*
 * Drives a wandering tendril created by ProjectileUtil.spawnFollowing. It travels at a fixed
 * speed, turns sharply at random intervals and leaves small explosions behind. It damages each
 * enemy it enters until its life runs out.
 */
package com.galtevik.idleninjaprime.effects2;

import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idleninjaprime.ai.Enemy;
import com.galtevik.idleninjaprime.effect.EffectType;
import com.galtevik.idleninjaprime.gemroll.Projectile;
import com.galtevik.idleninjaprime.gemroll.SkillBehavior;

public class TendrilBehavior extends SkillBehavior {

    public static final TendrilBehavior INSTANCE = new TendrilBehavior();

    @Override
    public void onEffectTick(Projectile effect, float dt) {
        effect.life -= dt;
        if (effect.life < 0.0f) {
            effect.free();
        } else {
            // angle is the next life value at which an explosion fires. Lowering it by 0.075 to
            // 0.1 each time spaces the explosions that far apart.
            if (effect.life < effect.angle) {
                EffectType.tendrilExplosion.build(new float[]{
                        effect.x + MathUtils.random(-15, 15),
                        effect.y + MathUtils.random(-15, 15),
                        effect.spawnDelay, 0.5f});
                effect.angle -= MathUtils.random(0.075f, 0.1f);
            }
            effect.delay -= dt;
            if (effect.delay < 0.0f) {
                // Turns by 25 to 50 degrees either way every 0.3 to 0.4 seconds, keeping the speed
                // stored in arcTime.
                effect.angleDeg += (float)(MathUtils.randomSign() * MathUtils.random(25, 50));
                effect.vx = MathUtils.cosDeg(effect.angleDeg) * effect.arcTime;
                effect.vy = MathUtils.sinDeg(effect.angleDeg) * effect.arcTime;
                effect.delay = MathUtils.random(0.3f, 0.4f);
            }
            ProjectileUtil.moveAndCheckZone(effect, dt);
        }
    }

    @Override
    public void drawEffect(Projectile effect, Enemy target) {
        // There is no free here, so the tendril keeps going and can hit several enemies.
        target.onHit(effect.skill, effect.color);
    }
}
