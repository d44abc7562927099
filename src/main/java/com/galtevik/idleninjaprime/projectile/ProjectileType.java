/*
 * Base behaviour for the shot types: straight flight, a circular hit test against
 * BattleManager.instance, recycling once the shot leaves the view, and a default impact.
 * Subclasses override onHit() and sometimes update(), and one shared instance per type sits in
 * each projectile's kind field.
 */
package com.galtevik.idleninjaprime.projectile;

import com.galtevik.idleninjaprime.ai.AnimationSet;
import com.galtevik.idleninjaprime.battle.BattleManager;
import com.galtevik.idleninjaprime.effect.EffectManager;
import com.galtevik.idleninjaprime.effect.EffectType;
import com.galtevik.idleninjaprime.atlas.CameraController;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.engine.SharedAssets;
import com.galtevik.idleninjaprime.engine.SpritePools;

public class ProjectileType {
    public static final ProjectileType DEFAULT;
    /**
     * Multiplier applied to the damage value at launch.
     */
    public double scale;
    /**
     * Subclass spawn methods pass this as the launch speed, sometimes plus a random term.
     */
    public float maxRange;
    /**
     * Resting size that PulsingProjectileType pulses up from.
     */
    public float baseSize;
    public AnimationSet animation;

    static {
        DEFAULT = new ProjectileType();
    }

    public ProjectileType() {
        this.scale = 1.0;
        this.maxRange = 1600.0f;
        this.baseSize = 100.0f;
    }

    public void onHit(Projectile projectile) {
        BattleManager.beginAttack(projectile, projectile.tint);
        EffectType.laserSparks.build(new float[]{projectile.posX, projectile.posY, 1.33f * projectile.size, 0.15f});
        // Recycling comes after the effect, which reads the shot's position and size.
        this.recycle(projectile);
    }

    public void update(Projectile projectile, float delta) {
        projectile.posX += projectile.velX * delta;
        projectile.posY += projectile.velY * delta;
        float dx = BattleManager.instance.posX - projectile.posX;
        float dy = BattleManager.instance.posY - projectile.posY;
        // A cheap box test comes first, so sqrt only runs when both offsets are under the hit radius.
        if (Math.abs(dx) < BattleManager.laneWidth + projectile.size / 2 && Math.abs(dy) < BattleManager.laneWidth + projectile.size / 2) {
            float distance = (float)Math.sqrt(dx * dx + dy * dy);
            if (distance < BattleManager.laneWidth + projectile.size / 2) {
                this.onHit(projectile);
                return;
            }
        } else if (projectile.posX < CameraController.mainCamera.position.x - ScreenTouch.halfViewWidth - 50.0f || projectile.posX > CameraController.mainCamera.position.x + ScreenTouch.halfViewWidth + 50.0f || projectile.posY < - ScreenTouch.halfViewHeight - 50.0f || projectile.posY > ScreenTouch.halfViewHeight + 50.0f) {
            this.recycle(projectile);
            return;
        }
        projectile.advanceFrames(delta);
        projectile.sprite.setCenter(projectile.posX, projectile.posY);
    }

    public void showMiss(Projectile projectile) {
        projectile.sprite.draw(SharedAssets.fontBatch);
    }

    /**
     * Removes the shot from the update list before returning it to the pool, so the list stops
     * updating it once it is pooled.
     */
    public void recycle(Projectile projectile) {
        EffectManager.entities.removeValue(projectile, true);
        SpritePools.itemPool.free(projectile);
    }
}
