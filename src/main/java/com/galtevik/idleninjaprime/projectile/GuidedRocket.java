/*
 * Launches a rocket at 200 units/s along a given angle, then pulls it toward the player with
 * damping. It flies until it hits, leaves the view, or its 2.5 lifetime runs out. spawn fills the
 * pooled projectile by hand and adds it to EffectManager.entities. update applies the pull stored
 * in p.spin, moves the rocket, tests the hit and then the exits, turns the sprite to its velocity
 * in 22.5° steps, and leaves smoke. An expired rocket shows a small ring; one that leaves the view
 * shows nothing.
 */
package com.galtevik.idleninjaprime.projectile;

import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idleninjaprime.ai.Enemy;
import com.galtevik.idleninjaprime.atlas.CameraController;
import com.galtevik.idleninjaprime.battle.BattleManager;
import com.galtevik.idleninjaprime.effect.EffectFrames;
import com.galtevik.idleninjaprime.effect.EffectManager;
import com.galtevik.idleninjaprime.effect.EffectType;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.engine.SpritePools;
import com.galtevik.idleninjaprime.game.DecayFactors;
import com.galtevik.idleninjaprime.world.GameState;

/**
 * Rocket that launches forward, then steers toward the player until its
 * lifetime runs out, leaving puffs of smoke behind.
 */
public class GuidedRocket extends ProjectileType {
    public static final GuidedRocket INSTANCE = new GuidedRocket();

    /** acceleration toward the player */
    private static final float TURN_RATE = 1600f;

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
        // The muzzle offset is scaled by shooter.sprite.getScaleX() and negated when sprite.isFlipX() holds, which
        // puts the spawn point on the other side of the shooter.
        float spawnOffset = -shooter.type.attackDelay * shooter.sprite.getScaleX();
        spawnOffset = shooter.sprite.isFlipX() ? spawnOffset * -1f : spawnOffset;
        p.posX = shooter.posX + spawnOffset;
        p.posY = shooter.posY;
        p.sprite.setCenter(p.posX, p.posY);
        // The spawn rotation is the raw angle, neither snapped nor flipped; the first update
        // replaces it.
        p.sprite.setRotation(angle);
        // spin holds the pull for each projectile, and update reads p.spin rather than the
        // constant.
        p.spin = TURN_RATE;
        EffectManager.entities.add(p);
        p.phase = 2.5f; // lifetime; counts down each frame
        p.velX = 200f * MathUtils.cosDeg(angle);
        p.velY = 200f * MathUtils.sinDeg(angle);
        p.timer = 0.15f;
        // tint is the value handed to beginAttack on a hit: upgradeCosts scaled by the type's
        // scale times the shooter's hpScale.
        p.tint.assign(GameState.upgradeCosts).multiplyBy(INSTANCE.scale * shooter.type.hpScale);
        return p;
    }

    @Override public void onHit(Projectile p) {
        BattleManager.beginAttack(p, p.tint);
        EffectType.rocketExplode.build(new float[] {
                p.posX, p.posY, EffectFrames.KunaiExplosionSeqFrames[0].getRegionWidth() * 6, 0.4f});
        recycle(p);
    }

    @Override public void update(Projectile p, float deltaTime) {
        // The offset is taken before the move, so the pull and the hit test both use the position
        // from the start of the frame.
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

        // The lifetime runs down by ScreenTouch.frameDelta rather than by deltaTime.
        p.phase -= ScreenTouch.frameDelta;

        // A hit needs the straight distance under laneWidth + size/2; the box check only skips
        // the square root for rockets that are far away.
        if (Math.abs(dx) < BattleManager.laneWidth + p.size/2 && Math.abs(dy) < BattleManager.laneWidth + p.size/2) {
            if ((float) Math.sqrt(dx*dx + dy*dy) < BattleManager.laneWidth + p.size/2) { onHit(p); return; }
        }
        // This exit test is a separate if, not an else, so it also runs near the player; a rocket
        // can expire right beside the player.
        if (p.posX < CameraController.mainCamera.position.x - ScreenTouch.halfViewWidth  - 250.0f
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

        // Snapping to 22.5° steps: 100° gives 4.44, which rounds to 4, so 90°, which is not
        // flipped. 112.5° would be flipped and shown at 292.5°.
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
            // The first puff comes after 0.15s, then one every 0.3s, each lasting 0.6.
            p.timer = 0.3f;
            EffectType.rocketSmallPuff.build(new float[] { p.posX, p.posY, 50f, 0.6f });
        }
    }
}
