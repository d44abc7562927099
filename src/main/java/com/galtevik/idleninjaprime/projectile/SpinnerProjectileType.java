/*
 * A homing shot that accelerates toward BattleManager.instance on each update and also multiplies
 * its speed by 1.02, while fading in and spinning up after launch. Both spawn methods launch a
 * pooled Projectile and pick a random spin sign for direction.
 */
package com.galtevik.idleninjaprime.projectile;

import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idleninjaprime.ai.Enemy;
import com.galtevik.idleninjaprime.battle.BattleManager;
import com.galtevik.idleninjaprime.effect.EffectFrames;
import com.galtevik.idleninjaprime.effect.EffectType;
import com.galtevik.idleninjaprime.atlas.CameraController;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.engine.SpritePools;

public class SpinnerProjectileType
extends ProjectileType {
    public static final SpinnerProjectileType SPINNER;

    static {
        SPINNER = new SpinnerProjectileType();
    }

    public Projectile spawnRandomAngle(Enemy enemy, float dirX, float dirY) {
        // The heading comes from the direction vector: atan2(dirY, dirX) for (0, 1) is 90 degrees,
        // straight up.
        Projectile projectile = SpritePools.itemPool.obtain().launch(enemy, SPINNER, MathUtils.atan2(dirY, dirX) * MathUtils.radiansToDegrees, SPINNER.maxRange);
        projectile.direction = MathUtils.randomSign();
        return projectile;
    }

    public Projectile spawnWithSpeed(Enemy enemy, float projectileAngle, float offsetX, float offsetY) {
        // offsetX goes into launchScaled's horizontal slot and offsetY into its vertical slot,
        // each scaled by hitRange.
        Projectile projectile = SpritePools.itemPool.obtain().launchScaled(enemy, SPINNER, projectileAngle, this.maxRange, offsetX, offsetY);
        projectile.direction = MathUtils.randomSign();
        return projectile;
    }

    @Override
    public void onHit(Projectile projectile) {
        BattleManager.beginAttack(projectile, projectile.tint);
        EffectType.standard.buildWithFrames(EffectFrames.PlasmaBlueImpactFrames, new float[]{projectile.posX, projectile.posY, 0.15f});
        this.recycle(projectile);
    }

    @Override
    public void update(Projectile projectile, float delta) {
        // The offsets come from the position before this update's move and also set the steering
        // heading.
        float dx = BattleManager.instance.posX - projectile.posX;
        float dy = BattleManager.instance.posY - projectile.posY;
        float heading = MathUtils.atan2(dy, dx) * MathUtils.radiansToDegrees;
        // Steering adds 1100 units per second squared toward the target on top of the current
        // velocity, so the shot can overshoot and swing back.
        projectile.velX += MathUtils.cosDeg(heading) * 1100.0f * delta;
        projectile.velY += MathUtils.sinDeg(heading) * 1100.0f * delta;
        projectile.posX += projectile.velX * delta;
        projectile.posY += projectile.velY * delta;
        // Speed grows 2% per update regardless of delta; after 10 updates that is about 1.22
        // times, not counting steering.
        projectile.velX *= 1.02f;
        projectile.velY *= 1.02f;
        if (Math.abs(dx) < BattleManager.laneWidth + projectile.size / 2 && Math.abs(dy) < BattleManager.laneWidth + projectile.size / 2) {
            float distance = (float)Math.sqrt(dx * dx + dy * dy);
            if (distance < BattleManager.laneWidth + projectile.size / 2) {
                this.onHit(projectile);
                return;
            }
        } else if (projectile.posX < CameraController.mainCamera.position.x - ScreenTouch.halfViewWidth - 250.0f || projectile.posX > CameraController.mainCamera.position.x + ScreenTouch.halfViewWidth + 250.0f || projectile.posY < - ScreenTouch.halfViewHeight - 250.0f || projectile.posY > ScreenTouch.halfViewHeight + 250.0f) {
            this.recycle(projectile);
            return;
        }
        projectile.advanceFrames(delta);
        projectile.timer += delta;
        // Alpha fades in over 125/625 = 0.2 seconds: timer 0.1 gives 0.5.
        projectile.sprite.setAlpha(Math.min(1.0f, projectile.timer / (125.0f / 625.0f)));
        // The spin factor is (timer − 0.1) / 0.4 capped at 1: 0 at 0.1 s, 0.5 at 0.3 s and a full
        // 360 degrees per second from 0.5 s on; before 0.1 s it is negative, so the sprite turns
        // the other way.
        projectile.sprite.rotate(360.0f * delta * Math.min(1.0f, (projectile.timer - 1.0f / 10.0f) / 0.4f) * projectile.direction);
        projectile.sprite.setCenter(projectile.posX, projectile.posY);
    }
}
