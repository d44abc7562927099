/*
 * Defines a roach projectile fired at a caller-given speed. spawn takes a pooled projectile,
 * rarely swaps in the blades animation, and sets rotation and full alpha. update waits out the
 * phase delay, moves in a straight line, tests for a hit on BattleManager.instance and fades out
 * near the end of its 4-second life. A hit starts the attack and plays an explosion at the target
 * plus a burst built from the roach's own sprite.
 */
package com.galtevik.idleninjaprime.attack;

import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idleninjaprime.ai.AnimationSet;
import com.galtevik.idleninjaprime.ai.Enemy;
import com.galtevik.idleninjaprime.battle.BattleManager;
import com.galtevik.idleninjaprime.effect.EffectFrames;
import com.galtevik.idleninjaprime.effect.EffectType;
import com.galtevik.idleninjaprime.engine.SpritePools;
import com.galtevik.idleninjaprime.progress.SaveData;
import com.galtevik.idleninjaprime.projectile.Projectile;
import com.galtevik.idleninjaprime.projectile.ProjectileType;

public class RoachShot extends ProjectileType {

    public static final RoachShot INSTANCE = new RoachShot();

    public Projectile spawn(Enemy src, float tx, float ty, float speed) {
        Projectile p = SpritePools.itemPool.obtain()
                .launchAngled(src, INSTANCE, tx, speed, ty);
        // 1% chance, and only above system 3; the region reset and 6× scale happen only on this
        // path, otherwise the sprite keeps whatever launchAngled gave it.
        if (MathUtils.randomBoolean(0.01f) && SaveData.system > 3) {
            p.animation = AnimationSet.shogunSmallButterBlades;
            p.sprite.setRegionAndSize(p.animation.frames[p.frameIndex]);
            p.sprite.scaleSize(6.0f);
        }
        p.sprite.setRotation(tx - 45f);
        p.sprite.setAlpha(1f);
        return p;
    }

    @Override
    public void onHit(Projectile p) {
        BattleManager.beginAttack(p, p.tint);
        // The explosion is placed at the target's position, not the projectile's.
        EffectType.standard.buildWithFrames(EffectFrames.RoboroachExplosionFrames, new float[]{BattleManager.instance.posX, BattleManager.instance.posY, 0.3f});
        // The burst copies the projectile sprite's texture, position, width and rotation.
        EffectType.roachBurst.buildWithTexture(p.sprite, new float[]{p.posX, p.posY, p.sprite.getWidth(), 0.15f, 1.25f})
                .sprite.setRotation(p.sprite.getRotation());
    }

    @Override
    public void update(Projectile p, float dt) {
        p.phase -= dt;
        // Until phase runs out, the shot neither moves nor tests for hits.
        if (p.phase > 0f) return;

        p.posX += p.velX * dt;
        p.posY += p.velY * dt;
        p.sprite.setCenter(p.posX, p.posY);

        float dx = BattleManager.instance.posX - p.posX;
        float dy = BattleManager.instance.posY - p.posY;
        // Box test first, then the exact distance
        if (Math.abs(dx) < BattleManager.laneWidth + p.size / 2f
                && Math.abs(dy) < BattleManager.laneWidth + p.size / 2f
                && (float) Math.sqrt(dx * dx + dy * dy) < BattleManager.laneWidth + p.size / 2f) {
            onHit(p);
            recycle(p);
            return;
        }

        p.timer += dt;
        if (p.timer > 4.0f) {
            recycle(p);
        } else {
            p.advanceFrames(dt);
            // Full alpha until 3.8 s, then a linear fade to 0 at 4 s.
            p.sprite.setAlpha(Math.min(1.0f, (4.0f - p.timer) / 0.2f) * 1f);
        }
    }
}
