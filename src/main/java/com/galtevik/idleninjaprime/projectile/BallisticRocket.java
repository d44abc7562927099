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

/**
 * Rocket that flies straight at 1500 toward a fixed point and explodes on arrival.
 */
public class BallisticRocket extends ProjectileType {
    public static final BallisticRocket INSTANCE = new BallisticRocket();

    public static Projectile spawn(Enemy shooter, float tx, float ty) {
        Projectile p = SpritePools.itemPool.c();
        p.kind = INSTANCE;
        p.shooter = shooter;
        p.animation = INSTANCE.animation;
        p.frameIndex = MathUtils.a(p.animation.frames.length - 1);
        p.frameTime = MathUtils.b(0f, p.animation.frameDuration);
        p.sprite.b(p.animation.frames[p.frameIndex]);
        p.size = p.sprite.u() * 6;
        p.sprite.q(p.size);
        float spawnOffset = -shooter.stats.muzzleOffset * shooter.body.k();
        spawnOffset = shooter.body.v() ? spawnOffset * -1f : spawnOffset;
        p.posX = shooter.posX + spawnOffset;
        p.posY = shooter.posY;
        // GeometryUtil returns through static fields, so angle and length must be read before any
        // other call to it.
        GeometryUtil.setDirectionAndAngle(p.posX, p.posY, tx, ty);
        float angle = GeometryUtil.angle;
        float toL = angle;

        // The sprite heading is set once here, unsnapped; past ±90° it takes the other branch with
        // 180° added.
        if (toL > 90 || toL < -90) {
            toL += 180;
            p.sprite.a(true, false);
        } else {
            p.sprite.a(false, false);
        }
        p.sprite.h(toL);

        p.sprite.a_(p.posX, p.posY);
        EffectManager.entities.a(p);
        p.phase = GeometryUtil.length / 1500f; // flight time to the target point
        // A target 750 away gives a phase of 0.5 s at this speed.
        p.velX = MathUtils.d(angle) * 1500f;
        p.velY = 1500f * MathUtils.c(angle);
        // First puff after 0.05 s, later every 0.1 s.
        p.timer = 0.05f;
        p.tint.a(GameState.upgradeCosts).b(INSTANCE.damage * shooter.stats.attack);
        return p;
    }

    @Override public void onHit(Projectile p) {
        BattleManager.beginAttack(p, p.tint);
        EffectType.rocketExplode.build(new float[] {
                p.posX, p.posY, EffectFrames.KunaiExplosionSeqFrames[0].t() * 6, 0.4f });
        recycle(p);
    }

    @Override public void update(Projectile p, float deltaTime) {
        // dx and dy are taken before this frame's move, so the hit tests use the previous
        // position.
        float dx = BattleManager.instance.x - p.posX;
        float dy = BattleManager.instance.y - p.posY;
        // No steering and no off-screen check: the rocket ends only by a hit or when phase runs
        // out.
        p.posX += p.velX * deltaTime;
        p.posY += p.velY * deltaTime;

        p.phase -= deltaTime;

        if (Math.abs(dx) < BattleManager.laneWidth && Math.abs(dy) < BattleManager.laneWidth) {
            if ((float) Math.sqrt(dx*dx + dy*dy) < BattleManager.laneWidth + p.size/2) { onHit(p); return; }
        } else {
            // Arrival is checked only on frames outside the box test.
            if (p.phase < 0f) {
                // target point reached: the blast only hits a player close by
                if ((float) Math.sqrt(dx*dx + dy*dy) < BattleManager.laneWidth + 90.0f) {
                    // The blast radius is laneWidth + 90, set apart from the flight hit radius of
                    // laneWidth + size/2.
                    onHit(p); return;
                } else {
                    // A miss shows the same explosion, but without beginAttack.
                    EffectType.rocketExplode.build(new float[] { p.posX, p.posY, EffectFrames.KunaiExplosionSeqFrames[0].t() * 6, 0.4f });
                    recycle(p);
                    return;
                }
            }
        }
        p.advanceFramesMirrored(deltaTime);

        p.sprite.a_(p.posX, p.posY);

        p.timer -= deltaTime;
        if (p.timer < 0f) {
            p.timer = 0.1f;
            EffectType.rocketSmallPuff.build(new float[] { p.posX, p.posY, 50f, 0.3f });
        }
    }
}
