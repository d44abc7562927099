/*
 * A drifting missile that turns at a fixed random rate while a constant thrust pushes it along its
 * heading and a per-update decay damps its speed. It does not steer toward the target, so its
 * curving path decides whether it hits; hits and exits are tested as in the base type, but with a
 * 250-unit margin.
 */
package com.galtevik.idleninjaprime.projectile;

import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idleninjaprime.ai.Enemy;
import com.galtevik.idleninjaprime.battle.BattleManager;
import com.galtevik.idleninjaprime.game.DecayFactors;
import com.galtevik.idleninjaprime.effect.EffectFrames;
import com.galtevik.idleninjaprime.effect.EffectType;
import com.galtevik.idleninjaprime.atlas.CameraController;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.engine.SpritePools;

public class SeekerProjectileType
extends ProjectileType {
    public static final SeekerProjectileType SEEKER;

    static {
        SEEKER = new SeekerProjectileType();
    }

    public Projectile spawn(Enemy enemy, float projectileAngle, float offsetY) {
        // Launch speed is maxRange plus 0 to 200, and offsetY raises the spawn point.
        Projectile projectile = SpritePools.itemPool.obtain().launchOffset(enemy, SEEKER, projectileAngle, this.maxRange + MathUtils.random(0, 200), offsetY);
        projectile.angle = projectileAngle;
        // spin is a turn rate of -60 to 60 degrees per second, and phase a thrust of 1800 to 2200
        // units per second squared.
        projectile.spin = MathUtils.random(-60.0f, 60.0f);
        projectile.phase = MathUtils.random(1800, 2200);
        projectile.timer = MathUtils.random(450, 600);
        return projectile;
    }

    @Override
    public void onHit(Projectile projectile) {
        BattleManager.beginAttack(projectile, projectile.tint);
        EffectType.standard.buildWithFrames(EffectFrames.BossPhotonicFusilladeExplosionFrames, new float[]{projectile.posX, projectile.posY, 0.4f});
        this.recycle(projectile);
    }

    @Override
    public void update(Projectile projectile, float delta) {
        projectile.advanceFrames(delta);
        // The offsets are taken before the move, so the hit test uses the position from the start
        // of this update.
        float dx = BattleManager.instance.posX - projectile.posX;
        float dy = BattleManager.instance.posY - projectile.posY;
        // With spin 30 the heading turns 15 degrees over half a second, which bends the path into
        // a curve.
        projectile.angle += projectile.spin * delta;
        projectile.velX += projectile.phase * MathUtils.cosDeg(projectile.angle) * delta;
        projectile.velY += projectile.phase * MathUtils.sinDeg(projectile.angle) * delta;
        projectile.posX += projectile.velX * delta;
        projectile.posY += projectile.velY * delta;
        // The decay is applied once per update regardless of delta.
        projectile.velX *= DecayFactors.decay99;
        projectile.velY *= DecayFactors.decay99;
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
        projectile.sprite.setCenter(projectile.posX, projectile.posY);
    }
}
