/*
 * A straight-flying shot that keeps the base movement and hit test and changes only its launch
 * speed and impact effect; spawn() launches a pooled Projectile with this shared instance.
 */
package com.galtevik.idleninjaprime.projectile;

import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idleninjaprime.ai.Enemy;
import com.galtevik.idleninjaprime.battle.BattleManager;
import com.galtevik.idleninjaprime.effect.EffectFrames;
import com.galtevik.idleninjaprime.effect.EffectType;
import com.galtevik.idleninjaprime.engine.SpritePools;

public class BoltProjectileType
extends ProjectileType {
    public static final BoltProjectileType BOLT;

    static {
        BOLT = new BoltProjectileType();
    }

    public Projectile spawn(Enemy enemy, float projectileAngle) {
        // Speed is maxRange plus a random integer from -600 to 200, so with the default maxRange
        // of 1600 it lies between 1000 and 1800.
        return SpritePools.itemPool.obtain().launch(enemy, BOLT, projectileAngle, this.maxRange + MathUtils.random(-600, 200));
    }

    @Override
    public void onHit(Projectile projectile) {
        BattleManager.beginAttack(projectile, projectile.tint);
        EffectType.standard.buildWithFrames(EffectFrames.BigPelletImpactFrames, new float[]{projectile.posX, projectile.posY, 0.15f});
        this.recycle(projectile);
    }
}
