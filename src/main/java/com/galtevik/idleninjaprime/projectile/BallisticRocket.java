/*
 * Fires a rocket in a straight line at 1500 units/s toward a point fixed at launch and detonates
 * it there. spawn fills the pooled projectile by hand, adds it to EffectManager.entities and sets
 * phase to the flight time. update moves the rocket, counts phase down and hits the player on
 * contact. Once the time is spent it explodes, striking the player only if close enough. There is
 * no off-view test, so these are its only two ends.
 */
package com.galtevik.idleninjaprime.projectile;

import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idleninjaprime.ai.Enemy;
import com.galtevik.idleninjaprime.atlas.CameraController;
import com.galtevik.idleninjaprime.battle.BattleManager;
import com.galtevik.idleninjaprime.effect.EffectFrames;
import com.galtevik.idleninjaprime.effect.EffectManager;
import com.galtevik.idleninjaprime.effect.EffectType;
import com.galtevik.idleninjaprime.engine.GeometryUtil;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.engine.SpritePools;
import com.galtevik.idleninjaprime.world.GameState;

public class BallisticRocket extends ProjectileType {
    public static final BallisticRocket INSTANCE = new BallisticRocket();

    public static Projectile spawn(Enemy shooter, float tx, float ty) {
        Projectile p = SpritePools.itemPool.obtain();
        p.kind = INSTANCE;
        p.shooter = shooter;
        p.animation = INSTANCE.animation;
        // A random start frame and frame time keep several rockets from animating in step.
        p.frameIndex = MathUtils.random(p.animation.frames.length - 1);
        p.frameTime = MathUtils.random(0f, p.animation.frameDuration);
        p.sprite.setRegionAndSize(p.animation.frames[p.frameIndex]);
        p.size = p.sprite.getRegionHeight() * 6;
        p.sprite.fitHeightKeepAspect(p.size);
        // The muzzle offset is attackDelay times the shooter's x scale, mirrored when the shooter
        // sprite is flipped.
        float spawnOffset = -shooter.type.attackDelay * shooter.sprite.getScaleX();
        spawnOffset = shooter.sprite.isFlipX() ? spawnOffset * -1f : spawnOffset;
        p.posX = shooter.posX + spawnOffset;
        p.posY = shooter.posY;
        // setDirectionAndAngle leaves its results in the static GeometryUtil.angle and
        // GeometryUtil.length, so they are read right after the call.
        GeometryUtil.setDirectionAndAngle(p.posX, p.posY, tx, ty);
        float angle = GeometryUtil.angle;
        float toL = angle;

        // Past ±90° the sprite is turned half round and flipped so it is not drawn upside down; a
        // 150° shot is shown at 330°, mirrored.
        if (toL > 90 || toL < -90) {
            toL += 180;
            p.sprite.setFlip(true, false);
        } else {
            p.sprite.setFlip(false, false);
        }
        p.sprite.setRotation(toL);

        p.sprite.setCenter(p.posX, p.posY);
        EffectManager.entities.add(p);
        // For example, a target 750 units away gives a phase of 0.5s.
        p.phase = GeometryUtil.length / 1500f; // flight time to the target point
        p.velX = MathUtils.cosDeg(angle) * 1500f;
        p.velY = 1500f * MathUtils.sinDeg(angle);
        // The first smoke puff comes after 0.05s, then one every 0.1s.
        p.timer = 0.05f;
        // tint is the value handed to beginAttack on a hit: upgradeCosts scaled by the type's
        // scale times the shooter's hpScale.
        p.tint.assign(GameState.upgradeCosts).multiplyBy(INSTANCE.scale * shooter.type.hpScale);
        return p;
    }

    @Override public void onHit(Projectile p) {
        BattleManager.beginAttack(p, p.tint);
        EffectType.rocketExplode.build(new float[] {
                p.posX, p.posY, EffectFrames.KunaiExplosionSeqFrames[0].getRegionWidth() * 6, 0.4f });
        recycle(p);
    }

    @Override public void update(Projectile p, float deltaTime) {
        // The offset to the player is taken before this frame's move, so both tests use the
        // position from the start of the frame.
        float dx = BattleManager.instance.posX - p.posX;
        float dy = BattleManager.instance.posY - p.posY;
        p.posX += p.velX * deltaTime;
        p.posY += p.velY * deltaTime;

        p.phase -= deltaTime;

        // While the player is inside the box but outside the circle, the timeout branch is not
        // reached that frame.
        if (Math.abs(dx) < BattleManager.laneWidth + p.size/2 && Math.abs(dy) < BattleManager.laneWidth + p.size/2) {
            if ((float) Math.sqrt(dx*dx + dy*dy) < BattleManager.laneWidth + p.size/2) { onHit(p); return; }
        } else {
            if (p.phase < 0f) {
                // target point reached: the blast only hits a player close by
                if ((float) Math.sqrt(dx*dx + dy*dy) < BattleManager.laneWidth + 90.0f) {
                    onHit(p); return;
                } else {
                    // A missed blast plays the same explosion but starts no attack.
                    EffectType.rocketExplode.build(new float[] { p.posX, p.posY, EffectFrames.KunaiExplosionSeqFrames[0].getRegionWidth() * 6, 0.4f });
                    recycle(p);
                    return;
                }
            }
        }
        p.advanceFramesMirrored(deltaTime);

        p.sprite.setCenter(p.posX, p.posY);

        p.timer -= deltaTime;
        if (p.timer < 0f) {
            p.timer = 0.1f;
            EffectType.rocketSmallPuff.build(new float[] { p.posX, p.posY, 50f, 0.3f });
        }
    }
}
