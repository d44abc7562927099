/*
 * Defines a homing shuriken projectile. spawn launches a pooled projectile at speed 1000 and sets
 * its look. update moves it, tests for a hit on BattleManager.instance and steers its heading
 * toward that target. Speed is kept in p.spin and velocity is rebuilt from spin and p.angle each
 * frame, so steering changes direction but not speed. A random counter offset makes each shuriken
 * lose its turning at a different time.
 */
package com.galtevik.idleninjaprime.attack;

import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idleninjaprime.ai.AnimationSet;
import com.galtevik.idleninjaprime.ai.Enemy;
import com.galtevik.idleninjaprime.battle.BattleManager;
import com.galtevik.idleninjaprime.effect.EffectType;
import com.galtevik.idleninjaprime.engine.GeometryUtil;
import com.galtevik.idleninjaprime.engine.SpritePools;
import com.galtevik.idleninjaprime.progress.SaveData;
import com.galtevik.idleninjaprime.projectile.Projectile;
import com.galtevik.idleninjaprime.projectile.ProjectileType;

public class HomingShuriken extends ProjectileType {

    public static final HomingShuriken INSTANCE = new HomingShuriken();

    public Projectile spawn(AnimationSet animationSet, Enemy src, float tx, float ty) {
        Projectile p = SpritePools.itemPool.obtain()
                .launchAngled(src, INSTANCE, tx, 1000f, ty);
        p.spin = 1000f; // speed stored in spin
        // 1% chance of the blades animation from system 3 up; otherwise the caller's set is used.
        if (!MathUtils.randomBoolean(0.99f) && SaveData.system >= 3) {
            p.animation = AnimationSet.shogunSmallButterBlades;
        } else {
            p.animation = animationSet;
        }
        p.sprite.setRegionAndSize(p.animation.frames[p.frameIndex]);
        p.sprite.scaleSize(6.0f);
        p.sprite.setRotation(tx - 45f);
        p.sprite.setAlpha(0.8f);
        // Starting the counter between -0.5 and 0.5 shifts when steering fades by up to half a
        // second either way.
        p.counter = MathUtils.random(-0.5f, 0.5f);
        return p;
    }

    @Override
    public void onHit(Projectile p) {
        BattleManager.beginAttack(p, p.tint);
        EffectType.shurikenExplode.build(new float[]{p.posX, p.posY, 0f, 0.2f});
    }

    @Override
    public void update(Projectile p, float dt) {
        // There is no phase start-delay check, so the shuriken moves from its first update.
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
        // Lifetime is 6.9 s, with alpha fading from 0.8 to 0 over the last 0.2 s.
        if (p.timer > 6.9f) {
            recycle(p);
            return;
        }

        // Advance animation and clamp alpha (same as ShurikenShot).
        p.advanceFrames(dt);
        p.sprite.setAlpha(0.8f * Math.min(1f, (6.9f - p.timer) / 0.2f));

        // Turn toward the target; the turn limit fades out as the counter grows.
        p.counter += dt;
        // factor is 1 while counter is at most 0 and falls to 0 at counter 2; e.g. counter 1.5
        // gives 0.25, which caps turns at 1 degree.
        float factor = Math.min(1f, Math.max(0f, 1f - p.counter / 2f));
        float angle = MathUtils.atan2(dy, dx) * MathUtils.radiansToDegrees;
        // Each frame it turns a quarter of the wrapped angle gap, capped at ±4 × factor degrees;
        // the step is per frame, not scaled by dt.
        float deltaAngle = MathUtils.clamp(GeometryUtil.wrapAngleDiff(angle, p.angle) * 0.25f,
                -4f * factor, 4f * factor);
        p.angle += deltaAngle;
        // Rebuilding velocity from the stored speed keeps the shuriken at constant speed along its
        // new heading.
        p.velX = p.spin * MathUtils.cosDeg(p.angle);
        p.velY = p.spin * MathUtils.sinDeg(p.angle);
        p.sprite.setRotation(p.angle - 45f);
    }
}
