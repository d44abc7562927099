/*
 * Defines a short-lived straight shuriken. spawn launches a pooled projectile with maxRange as its
 * speed argument and sets its animation, size, rotation and alpha. update moves it, tests for a
 * hit on BattleManager.instance and fades it out over its one-second life. A hit starts the attack
 * and plays a shuriken explosion at the projectile.
 */
package com.galtevik.idleninjaprime.attack;

import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idleninjaprime.ai.AnimationSet;
import com.galtevik.idleninjaprime.ai.Enemy;
import com.galtevik.idleninjaprime.battle.BattleManager;
import com.galtevik.idleninjaprime.effect.EffectType;
import com.galtevik.idleninjaprime.engine.SpritePools;
import com.galtevik.idleninjaprime.progress.SaveData;
import com.galtevik.idleninjaprime.projectile.Projectile;
import com.galtevik.idleninjaprime.projectile.ProjectileType;

public class ShurikenShot extends ProjectileType {

    public static final ShurikenShot INSTANCE = new ShurikenShot();

    public Projectile spawn(AnimationSet animationSet, Enemy src, float tx, float ty) {
        Projectile p = SpritePools.itemPool.obtain()
                .launchAngled(src, INSTANCE, tx, this.maxRange, ty);
        // 1% chance of the blades animation from system 3 up; otherwise the caller's set is used.
        if (!MathUtils.randomBoolean(0.99f) && SaveData.system >= 3) {
            p.animation = AnimationSet.shogunSmallButterBlades;
        } else {
            p.animation = animationSet;
        }
        // Whichever animation is picked, the region is reset from its current frame and scaled 6×.
        p.sprite.setRegionAndSize(p.animation.frames[p.frameIndex]);
        p.sprite.scaleSize(6.0f);
        p.sprite.setRotation(tx - 45f);
        p.sprite.setAlpha(0.8f);
        return p;
    }

    @Override
    public void onHit(Projectile p) {
        BattleManager.beginAttack(p, p.tint);
        EffectType.shurikenExplode.build(new float[]{p.posX, p.posY, 0f, 0.2f});
    }

    @Override
    public void update(Projectile p, float dt) {
        p.phase -= dt;
        // phase is a start delay; the lifetime timer below does not advance until it runs out.
        if (p.phase > 0f) return;

        p.posX += p.velX * dt;
        p.posY += p.velY * dt;
        p.sprite.setCenter(p.posX, p.posY);

        float dx = BattleManager.instance.posX - p.posX;
        float dy = BattleManager.instance.posY - p.posY;
        // Box test first, then the exact distance
        if (Math.abs(dx) < BattleManager.laneWidth + p.size / 2f
                && Math.abs(dy) < BattleManager.laneWidth + p.size / 2f
                && (float) Math.sqrt(dx * dx + dy * dy) < BattleManager.laneWidth + p.size / 2f) {
            onHit(p);
            recycle(p);
            return;
        }

        p.timer += dt;
        // With a 1-second life the fade starts at 0.8 s; e.g. at 0.9 s alpha is 0.8 × 0.5 = 0.4.
        if (p.timer > 1.0f) {
            recycle(p);
        } else {
            p.advanceFrames(dt);
            p.sprite.setAlpha(0.8f * Math.min(1.0f, (1.0f - p.timer) / 0.2f));
        }
    }
}
