/*
 * Spawns short-lived spark particles that fly outward from a point and damage the first enemy they
 * enter. spawnBurstAt takes a pooled Projectile and sets it up with this behavior. onEffectTick
 * then counts down its life, fades it and moves it through ProjectileUtil.updateProjectile, which
 * calls drawEffect when the spark crosses into a new enemy.
 */
package com.galtevik.idleninjaprime.effects2;

import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idleninjaprime.ai.AnimationSet;
import com.galtevik.idleninjaprime.ai.Enemy;
import com.galtevik.idleninjaprime.ai.ScrollGrid;
import com.galtevik.idleninjaprime.battle.BattleManager;
import com.galtevik.idleninjaprime.core.BigNumber;
import com.galtevik.idleninjaprime.effect.EffectType;
import com.galtevik.idleninjaprime.gemroll.Projectile;
import com.galtevik.idleninjaprime.gemroll.SkillBehavior;

public class BurstBehavior extends SkillBehavior {
    public static final BurstBehavior INSTANCE = new BurstBehavior();

    public static Projectile spawnBurst(Projectile source, float speed, float lifetime, BigNumber color) {
        return spawnBurstAt(source, speed, lifetime, color, source.x, source.y);
    }

    public static Projectile spawnBurstAt(Projectile source, float speed, float lifetime, BigNumber color, float spawnX, float spawnY) {
        Projectile effect = Projectile.obtain(source.skill);
        effect.behavior = INSTANCE;
        effect.sprite.setAlpha(1f);
        effect.inUse = true;
        effect.color.assign(color);
        AnimationSet animation = AnimationSet.sparkEffect;
        effect.animation = animation;
        // The random start frame and frame time keep bursts that are spawned together from
        // animating in step.
        effect.frameIndex = MathUtils.random(animation.frames.length - 1);
        effect.frameTime = MathUtils.random(0f, animation.frameDuration);
        effect.sprite.setRegionAndSize(animation.frames[effect.frameIndex]);
        effect.sprite.fitWidthKeepAspect(effect.sprite.getRegionWidth() * 6);
        effect.sprite.rotate(MathUtils.random(3) * 90);
        effect.x = spawnX;
        effect.y = spawnY;
        // The launch direction, 0 to 360 degrees, is kept in the shared fadeTime field. Half the
        // hero's velocity is then added, so sparks drift along with the hero.
        fadeTime = MathUtils.random(0, 360);
        effect.sprite.setCenter(spawnX, spawnY);
        effect.vx = MathUtils.cosDeg(fadeTime) * speed;
        effect.vy = MathUtils.sinDeg(fadeTime) * speed;
        effect.vx += BattleManager.instance.velocityX * 0.5f;
        effect.vy += BattleManager.instance.velocityY * 0.5f;
        effect.life = lifetime;
        effect.delay = 0.0f;
        effect.hitCount = 0;
        // Starting with the enemy under the spawn point as target stops the burst from hitting
        // that enemy straight away, because a hit needs a cell different from target.
        effect.target = ScrollGrid.cellAt(spawnX, spawnY);
        return effect;
    }

    @Override
    public void onEffectTick(Projectile effect, float dt) {
        effect.life -= dt;
        if (effect.life < 0) {
            onEffectEnd(effect);
        } else {
            effect.advanceFrames(dt);
            // The spark fades over its last 0.2 seconds: with 0.1 seconds left, alpha is 0.5.
            if (effect.life < 0.2f) {
                effect.sprite.setAlpha(effect.life / 0.2f);
            }
            ProjectileUtil.updateProjectile(effect, dt);
        }
    }

    @Override
    public void drawEffect(Projectile effect, Enemy base) {
        EffectType.burst.buildWithTexture(effect.sprite, new float[]{effect.x, effect.y, effect.sprite.getRegionWidth() * 6, 0.25f});
        // The burst hits once and then frees itself, so it damages at most one enemy.
        base.onHit(effect.skill, effect.color);
        effect.free();
    }
}
