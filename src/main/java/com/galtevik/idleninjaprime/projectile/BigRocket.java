/*
 * Steers a rocket toward the player by accelerating along the line to the player and then damping
 * its velocity. Both spawn overloads launch a pooled projectile along the given direction and
 * delay the first smoke puff. update moves the rocket, tests the player hit, then checks whether
 * it left the view or its phase passed 2.5. It then turns the sprite to its velocity in 22.5°
 * steps and drops a puff every 0.3s.
 */
package com.galtevik.idleninjaprime.projectile;

import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idleninjaprime.atlas.CameraController;
import com.galtevik.idleninjaprime.battle.BattleManager;
import com.galtevik.idleninjaprime.ai.Enemy;
import com.galtevik.idleninjaprime.effect.EffectType;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.engine.SpritePools;
import com.galtevik.idleninjaprime.game.DecayFactors;

public class BigRocket extends ProjectileType {
    public static final BigRocket INSTANCE = new BigRocket();

    public Projectile spawn(Enemy shooter, float dirX, float dirY) {
        Projectile p = SpritePools.itemPool.obtain().launch(shooter, INSTANCE,
                MathUtils.radiansToDegrees * MathUtils.atan2(dirY, dirX), maxRange);
        p.timer = 0.15f;
        return p;
    }

    public Projectile spawn(Enemy shooter, float dirX, float dirY, float ownSpeed, float ownMaxRange) {
        // Same as the other overload, but launchAt also gets its own speed and range.
        Projectile p = SpritePools.itemPool.obtain().launchAt(shooter, INSTANCE,
                MathUtils.radiansToDegrees * MathUtils.atan2(dirY, dirX), maxRange, ownSpeed, ownMaxRange);
        p.timer = 0.15f;
        return p;
    }

    @Override public void onHit(Projectile p) {
        BattleManager.beginAttack(p, p.tint);
        EffectType.rocketExplode.build(new float[]{p.posX, p.posY, 1.0f, 0.5f});
        recycle(p);
    }

    @Override public void update(Projectile p, float deltaTime) {
        float dx = BattleManager.instance.posX - p.posX;
        float dy = BattleManager.instance.posY - p.posY;
        // Acceleration toward the player is 10 × 140 = 1400 units/s², added before the move;
        // decay97 damps velocity after it.
        float desiredAngle = MathUtils.radiansToDegrees * MathUtils.atan2(dy, dx);
        p.velX += 10f * 140.0f * MathUtils.cosDeg(desiredAngle) * deltaTime;
        p.velY += 10f * 140.0f * MathUtils.sinDeg(desiredAngle) * deltaTime;
        p.posX += p.velX * deltaTime; p.posY += p.velY * deltaTime;

        p.velX *= DecayFactors.decay97;
        p.velY *= DecayFactors.decay97;

        // phase counts up by ScreenTouch.frameDelta, not deltaTime, and its 2.5 limit is checked
        // only outside the hit box.
        p.phase += ScreenTouch.frameDelta;

        if (Math.abs(dx) < BattleManager.laneWidth + p.size/2 && Math.abs(dy) < BattleManager.laneWidth + p.size/2) {
            if ((float) Math.sqrt(dx*dx + dy*dy) < BattleManager.laneWidth + p.size/2) { onHit(p); return; }
        } else if (p.posX < CameraController.mainCamera.position.x - ScreenTouch.halfViewWidth  - 250.0f
                || p.posX > CameraController.mainCamera.position.x + ScreenTouch.halfViewWidth  + 250.0f
                || p.posY < -ScreenTouch.halfViewHeight - 250.0f
                || p.posY > ScreenTouch.halfViewHeight + 250.0f
                || p.phase > 2.5f) {
            // Only an expired rocket leaves the ring effect; one that leaves the view just
            // disappears.
            if (p.phase > 2.5f) EffectType.rocketBigRing.build(new float[] { p.posX, p.posY, 50f, 0.3f });
            recycle(p);
            return;
        }
        p.advanceFrames(deltaTime);

        float toL = MathUtils.atan2(p.velY, p.velX) * MathUtils.radiansToDegrees;

        // Snapping to 22.5° steps: 40° gives 1.78, which rounds to 2, so 45°. 170° snaps to 180°,
        // which the flip below shows as 0°, mirrored.
        toL /= 22.5f;
        toL = Math.round(toL);
        toL *= 22.5f;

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
            // Puffs follow every 0.3s after the first one at 0.15s.
            p.timer = 0.3f;
            EffectType.rocketBigPuff.build(new float[] { p.posX, p.posY, 50f, 0.6f });
        }
    }
}
