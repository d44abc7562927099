/*
 * A homing shot that turns straight toward BattleManager.instance on every update, moves at a
 * fixed speed and fades in after spawning. spawn() builds it by hand from a section frame instead
 * of a launch method, sets its damage value, registers it and runs one zero-time update to place
 * the sprite. A hit scales the target's velocity by 0.8, sets the battle's time multiplier and
 * damage bonus, and recycles the shot without calling beginAttack.
 */
package com.galtevik.idleninjaprime.projectile;

import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idleninjaprime.ai.Enemy;
import com.galtevik.idleninjaprime.battle.BattleManager;
import com.galtevik.idleninjaprime.world.GameState;
import com.galtevik.idleninjaprime.effect.EffectFrames;
import com.galtevik.idleninjaprime.effect.EffectManager;
import com.galtevik.idleninjaprime.atlas.CameraController;
import com.galtevik.idleninjaprime.engine.GeometryUtil;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.engine.SpritePools;

public class OrbitProjectileType extends ProjectileType
{
    public static final OrbitProjectileType ORBIT = new OrbitProjectileType();

    public static Projectile spawn(final Enemy enemy, final float projectileAngle, final int sectionIndex) {
        final Projectile projectile = SpritePools.itemPool.obtain();
        projectile.kind = OrbitProjectileType.ORBIT;
        projectile.sprite.setRegion(EffectFrames.PhaseAnomalySectionFrames[sectionIndex]);
        projectile.size = projectile.sprite.getRegionWidth() * 6;
        projectile.sprite.fitWidthKeepAspect(projectile.size);
        projectile.sprite.setOriginCenter();
        // The shot starts attackDelay × sprite scale to the left of the shooter, or to the right
        // when the sprite is flipped: attackDelay 10 with scale 2 gives enemy.posX − 20 unflipped
        // and + 20 flipped.
        projectile.posX = (enemy.sprite.isFlipX() ? (-enemy.type.attackDelay * enemy.sprite.getScaleX() * -1.0f) : (-enemy.type.attackDelay * enemy.sprite.getScaleX())) + enemy.posX;
        projectile.posY = enemy.posY;
        projectile.spin = 0.0f;
        projectile.velX = 950.0f;
        EffectManager.entities.add(projectile);
        // Damage is 0.01 × GameState.upgradeCosts × hpScale, written in place on the shot's own
        // BigNumber.
        projectile.tint.setValue(0.01).multiply(GameState.upgradeCosts).multiplyBy(enemy.type.hpScale);
        // With delta 0 the shot does not move, but the hit and off-screen tests still run and
        // alpha becomes min(0, 1) = 0, so the shot starts fully transparent.
        OrbitProjectileType.ORBIT.update(projectile, 0.0f);
        return projectile;
    }

    @Override
    public void onHit(final Projectile projectile) {
        BattleManager.instance.velocityX = BattleManager.instance.velocityX * 0.8f;
        BattleManager.instance.velocityY *= 0.8f;
        BattleManager.timeMultiplier = 2.0f;
        BattleManager.damageBonus = 0.35f;
        this.recycle(projectile);
    }

    @Override
    public void update(final Projectile projectile, final float delta) {
        // GeometryUtil returns its results through static fields, so angle and length are read
        // right after this call.
        GeometryUtil.setDirectionAndAngle(projectile.posX, projectile.posY, BattleManager.instance.posX, BattleManager.instance.posY);
        projectile.angle = GeometryUtil.angle;
        projectile.posX += projectile.velX * delta * MathUtils.cosDeg(projectile.angle);
        projectile.posY += projectile.velX * delta * MathUtils.sinDeg(projectile.angle);
        // length was measured before this update's move, so the hit test uses the position from
        // the start of the update.
        if (GeometryUtil.length < BattleManager.laneWidth + projectile.size / 2.0f) {
            this.onHit(projectile);
        }
        else {
            if (projectile.posX < CameraController.mainCamera.position.x - ScreenTouch.halfViewWidth - 50.0f || projectile.posX > CameraController.mainCamera.position.x + ScreenTouch.halfViewWidth + 50.0f || projectile.posY < -ScreenTouch.halfViewHeight - 50.0f || projectile.posY > ScreenTouch.halfViewHeight + 50.0f) {
                this.recycle(projectile);
                return;
            }
            projectile.sprite.setOriginCenter();
            projectile.sprite.setRotation(projectile.angle + 180.0f);
            // spin works as a fade-in clock: alpha reaches 1 after 0.1 seconds, for example 0.5 at
            // 0.05 seconds.
            projectile.spin += delta / 0.1f;
            projectile.sprite.setAlpha(Math.min(projectile.spin, 1.0f));
            projectile.sprite.setCenter(projectile.posX, projectile.posY);
        }
    }
}
