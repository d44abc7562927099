/*
 * Launches a short-lived rocket along a given angle, using INSTANCE.maxRange as its start speed.
 * It is pulled toward the player at p.spin units/s² with damping for a 1.5s lifetime. spawn fills
 * the pooled projectile by hand and adds it to EffectManager.entities. update moves the rocket,
 * tests the hit and then the exits, snaps the sprite rotation to 22.5° steps, and drops a puff
 * every 0.3s. An expired rocket shows a small ring; one that leaves the view shows nothing.
 */
package com.galtevik.idleninjaprime.projectile;

import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idleninjaprime.ai.Enemy;
import com.galtevik.idleninjaprime.atlas.CameraController;
import com.galtevik.idleninjaprime.battle.BattleManager;
import com.galtevik.idleninjaprime.effect.EffectManager;
import com.galtevik.idleninjaprime.effect.EffectType;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.engine.SpritePools;
import com.galtevik.idleninjaprime.game.DecayFactors;
import com.galtevik.idleninjaprime.world.GameState;

/**
 * Short-lived rocket that launches forward and steers toward the player,
 * its sprite snapped to 22.5° steps.
 */
public class SmallRocket extends ProjectileType {
    public static final SmallRocket INSTANCE = new SmallRocket();

    /** @param angle initial heading (deg) */
    public static Projectile spawn(Enemy shooter, float angle) {
        Projectile p = SpritePools.itemPool.obtain();
        p.kind = INSTANCE;
        p.animation = INSTANCE.animation;
        // A random start frame and frame time keep several rockets from animating in step.
        p.frameIndex = MathUtils.random(p.animation.frames.length - 1);
        p.frameTime = MathUtils.random(0f, p.animation.frameDuration);
        p.sprite.setRegionAndSize(p.animation.frames[p.frameIndex]);
        p.size = p.sprite.getRegionHeight() * 6;
        p.sprite.fitHeightKeepAspect(p.size);
        // The muzzle offset is scaled by shooter.sprite.getScaleX() and negated when sprite.isFlipX() holds.
        float spawnOffset = -shooter.type.attackDelay * shooter.sprite.getScaleX();
        spawnOffset = shooter.sprite.isFlipX() ? spawnOffset * -1f : spawnOffset;
        p.posX = shooter.posX + spawnOffset;
        p.posY = shooter.posY;
        p.sprite.setCenter(p.posX, p.posY);
        // The rotation is snapped already at spawn: 50° gives 2.22, which rounds to 2, so 45°. No
        // flip is set here; the first update sets it.
        p.sprite.setRotation(Math.round(angle/22.5f) * 22.5f);
        p.spin = 1600.0f;
        EffectManager.entities.add(p);
        p.phase = 1.5f; // lifetime; counts down each frame
        // maxRange serves as the start speed here; a larger value launches the rocket faster.
        p.velX = INSTANCE.maxRange * MathUtils.cosDeg(angle);
        p.velY = INSTANCE.maxRange * MathUtils.sinDeg(angle);
        p.timer = 0.15f;
        // tint is the value handed to beginAttack on a hit: upgradeCosts scaled by the type's
        // scale times the shooter's hpScale.
        p.tint.assign(GameState.upgradeCosts).multiplyBy(INSTANCE.scale * shooter.type.hpScale);
        return p;
    }

    @Override public void onHit(Projectile p) {
        BattleManager.beginAttack(p, p.tint);
        EffectType.rocketExplode.build(new float[] {
                p.posX, p.posY, 1f, 0.4f});
        recycle(p);
    }

    @Override public void update(Projectile p, float deltaTime) {
        float dx = BattleManager.instance.posX - p.posX;
        float dy = BattleManager.instance.posY - p.posY;
        float desiredAngle = MathUtils.radiansToDegrees * MathUtils.atan2(dy, dx);
        // With spin 1600 and deltaTime 1/60, the pull adds about 26.7 units/s toward the player
        // each frame before decay97 damps it.
        p.velX += p.spin * MathUtils.cosDeg(desiredAngle) * deltaTime;
        p.velY += p.spin * MathUtils.sinDeg(desiredAngle) * deltaTime;
        p.posX += p.velX * deltaTime;
        p.posY += p.velY * deltaTime;

        p.velX *= DecayFactors.decay97;
        p.velY *= DecayFactors.decay97;

        // The lifetime counts down by deltaTime; at 60 updates per second it ends after about 90
        // updates.
        p.phase -= deltaTime;

        // Exits are checked only outside the box, so a rocket inside the box but outside the
        // circle does not expire that frame.
        if (Math.abs(dx) < BattleManager.laneWidth + p.size/2 && Math.abs(dy) < BattleManager.laneWidth + p.size/2) {
            if ((float) Math.sqrt(dx*dx + dy*dy) < BattleManager.laneWidth + p.size/2) { onHit(p); return; }
        } else if (p.posX < CameraController.mainCamera.position.x - ScreenTouch.halfViewWidth  - 250.0f
                || p.posX > CameraController.mainCamera.position.x + ScreenTouch.halfViewWidth  + 250.0f
                || p.posY < -ScreenTouch.halfViewHeight - 250.0f
                || p.posY > ScreenTouch.halfViewHeight + 250.0f
                || p.phase < 0f) {
            if (p.phase < 0f) EffectType.rocketSmallRing.build(new float[] { p.posX, p.posY, 50f, 0.3f });
            recycle(p);
            return;
        }
        p.advanceFrames(deltaTime);

        float toL = MathUtils.atan2(p.velY, p.velX) * MathUtils.radiansToDegrees;

        toL /= 22.5f;
        toL = Math.round(toL);
        toL *= 22.5f;

        // Past ±90° the sprite is turned half round and flipped so it is not drawn upside down;
        // 135° is shown at 315°, mirrored.
        if (toL > 90 || toL < -90) {
            toL += 180;
            p.sprite.setFlip(true, false);
        } else {
            p.sprite.setFlip(false, false);
        }
        p.sprite.setRotation(toL);

        p.sprite.setCenter(p.posX, p.posY);

        p.timer -= deltaTime;
        if (p.timer < 0f) {
            // The first puff comes after 0.15s, then one every 0.3s.
            p.timer = 0.3f;
            EffectType.rocketSmallPuff.build(new float[] { p.posX, p.posY, 50f, 0.3f });
        }
    }
}
