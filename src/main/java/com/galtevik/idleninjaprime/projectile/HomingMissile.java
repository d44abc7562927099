/*
 * Drives a missile that accelerates toward the player at 1300 units/s², with its speed also scaled
 * up by 1% on every update. Both spawn overloads launch a pooled projectile and pick a random spin
 * sign. update moves the missile and tests the hit before the off-view exit, then fades the sprite
 * in and spins it. A hit also changes shared BattleManager state.
 */
package com.galtevik.idleninjaprime.projectile;

import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idleninjaprime.ai.Enemy;
import com.galtevik.idleninjaprime.atlas.CameraController;
import com.galtevik.idleninjaprime.battle.BattleManager;
import com.galtevik.idleninjaprime.effect.EffectFrames;
import com.galtevik.idleninjaprime.effect.EffectType;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.engine.SpritePools;

/**
 * Missile that accelerates toward the player every frame while it fades in
 * and spins. A hit starts the attack and resets the player's offset.
 */
public class HomingMissile extends ProjectileType {
    public static final HomingMissile INSTANCE = new HomingMissile();

    public Projectile spawn(Enemy shooter, float dirX, float dirY) {
        Projectile p = SpritePools.itemPool.obtain().launch(shooter, INSTANCE,
                MathUtils.radiansToDegrees * MathUtils.atan2(dirY, dirX), INSTANCE.maxRange);
        // direction is ±1 and sets which way update spins the sprite.
        p.direction = MathUtils.randomSign();
        return p;
    }

    public Projectile spawn(Enemy shooter, float angle, float dirX, float dirY) {
        // This overload passes its own angle and the dir values to launchScaled.
        Projectile p = SpritePools.itemPool.obtain().launchScaled(shooter, INSTANCE,
                angle, maxRange, dirX, dirY);
        p.direction = MathUtils.randomSign();
        return p;
    }

    @Override public void onHit(Projectile p) {
        BattleManager.beginAttack(p, p.tint);
        // A hit zeroes the player's velocity and sets the shared timeMultiplier to 2 and
        // damageBonus to 0.25.
        BattleManager.instance.velocityX = 0f;
        BattleManager.instance.velocityY = 0f;
        BattleManager.timeMultiplier = 2.0f;
        BattleManager.damageBonus = 0.25f;
        EffectType.standard.buildWithFrames(
                EffectFrames.PlasmaRedImpactFrames, new float[]{p.posX, p.posY, 0.2f});
        recycle(p);
    }

    /** acceleration toward the player */
    private static final float TURN_RATE = 1300f;

    @Override public void update(Projectile p, float deltaTime) {
        float dx = BattleManager.instance.posX - p.posX;
        float dy = BattleManager.instance.posY - p.posY;
        float desiredAngle = MathUtils.radiansToDegrees * MathUtils.atan2(dy, dx);
        p.velX += TURN_RATE * MathUtils.cosDeg(desiredAngle) * deltaTime;
        p.velY += TURN_RATE * MathUtils.sinDeg(desiredAngle) * deltaTime;
        p.posX += p.velX * deltaTime; p.posY += p.velY * deltaTime;
        // The 1.01 factor applies per update, not per second, so growth depends on frame rate: 60
        // updates multiply speed by about 1.82.
        p.velX *= 1.01f; p.velY *= 1.01f;

        if (Math.abs(dx) < BattleManager.laneWidth + p.size/2 && Math.abs(dy) < BattleManager.laneWidth + p.size/2) {
            if ((float) Math.sqrt(dx*dx + dy*dy) < BattleManager.laneWidth + p.size/2) { onHit(p); return; }
        } else if (p.posX < CameraController.mainCamera.position.x - ScreenTouch.halfViewWidth - 250.0f
                || p.posX > CameraController.mainCamera.position.x + ScreenTouch.halfViewWidth + 250.0f
                || p.posY < -ScreenTouch.halfViewHeight - 250.0f
                || p.posY > ScreenTouch.halfViewHeight + 250.0f) {
            // Leaves once it is 250 beyond the view: horizontally around mainCamera.position.x,
            // vertically around y = 0.
            recycle(p); return;
        }
        p.advanceFrames(deltaTime);
        p.timer += deltaTime;
        // Alpha reaches 1 when timer is 0.2; at 0.1 it is 0.5.
        p.sprite.setAlpha(Math.min(1f, p.timer / 0.2f));
        // The spin rate ramps to 200°/s by timer 0.5. Below timer 0.1 the factor is negative, so
        // the sprite turns the other way at first.
        p.sprite.rotate(200.0f * deltaTime * Math.min(1f, (p.timer - 0.1f) / 0.4f) * p.direction);

        p.sprite.setCenter(p.posX, p.posY);
    }
}
