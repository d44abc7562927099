/*
 * A lobbed shot that falls under constant downward acceleration, spins and pulses in size while
 * flying. Its hit stops the target's velocity, sets several BattleManager timing and bonus fields,
 * shows a burst built from the shot's sprite, then applies damage and recycles.
 */
package com.galtevik.idleninjaprime.projectile;

import com.galtevik.idleninjaprime.battle.BattleManager;
import com.galtevik.idleninjaprime.effect.Easing;
import com.galtevik.idleninjaprime.effect.EffectType;
import com.galtevik.idleninjaprime.atlas.CameraController;
import com.galtevik.idleninjaprime.engine.ScreenTouch;

public class PulsingProjectileType
extends ProjectileType {
    public static final PulsingProjectileType PULSING;

    static {
        PULSING = new PulsingProjectileType();
    }

    @Override
    public void onHit(Projectile projectile) {
        BattleManager.instance.velocityX = 0.0f;
        BattleManager.instance.velocityY = 0.0f;
        BattleManager.timeMultiplier = 3.0f;
        BattleManager.damageBonus = 1.0f;
        BattleManager.recoilY = 0.5f;
        BattleManager.timeScale = 2.0f;
        // The burst reads the shot's sprite, so it is built before recycle() hands the object back
        // to the pool.
        EffectType.burst.buildWithTexture(projectile.sprite, new float[]{projectile.posX, projectile.posY, projectile.size, 0.5f});
        BattleManager.beginAttack(projectile, projectile.tint);
        this.recycle(projectile);
    }

    @Override
    public void update(Projectile projectile, float delta) {
        // Gravity of 700 units per second squared pulls velY down on each update.
        projectile.velY += - 700.0f * delta;
        projectile.posX += projectile.velX * delta;
        projectile.posY += projectile.velY * delta;
        float dx = BattleManager.instance.posX - projectile.posX;
        float dy = BattleManager.instance.posY - projectile.posY;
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
        projectile.sprite.rotate(40.0f * delta);
        projectile.sprite.setCenter(projectile.posX, projectile.posY);
        projectile.phase += delta;
        // cycle is a triangle wave over 0.75 seconds: phase 0.5 gives 0.5, folded to 0.25, so it
        // rises from 0 to 0.375 and falls back.
        float cycle = projectile.phase % 0.75f;
        if (cycle > 0.375f) {
            cycle = 0.75f - cycle;
        }
        float pulse = Easing.easeOutBounce.apply(cycle, 0.0f, 1.0f, 0.375f);
        // Size swings from baseSize to baseSize + 60, that is 100 to 160 by default, and the hit
        // radius follows it.
        projectile.size = this.baseSize + 60.0f * pulse;
        projectile.sprite.fitWidthKeepAspect(projectile.size);
    }
}
