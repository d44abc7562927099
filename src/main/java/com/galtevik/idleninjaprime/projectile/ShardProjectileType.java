package com.galtevik.idleninjaprime.projectile;

import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idleninjaprime.ai.Enemy;
import com.galtevik.idleninjaprime.battle.BattleManager;
import com.galtevik.idleninjaprime.effect.EffectFrames;
import com.galtevik.idleninjaprime.effect.EffectType;
import com.galtevik.idleninjaprime.engine.SpritePools;

public class ShardProjectileType
extends ProjectileType {
    public static final ShardProjectileType SHARD;

    static {
        SHARD = new ShardProjectileType();
    }

    public Projectile spawn(Enemy enemy, float projectileAngle) {
        // Speed is maxRange plus −500 to 200, so 1100 to 1800 at the default 1600. Flight uses
        // ProjectileType.update.
        return SpritePools.itemPool.obtain().launch(enemy, SHARD, projectileAngle, this.maxRange + MathUtils.random(-500, 200));
    }

    @Override
    public void onHit(Projectile projectile) {
        BattleManager.beginAttack(projectile, projectile.tint);
        // The impact effect uses the shot's position before recycle returns it to the pool.
        EffectType.standard.buildWithFrames(EffectFrames.BossPelletImpactFrames, new float[]{projectile.posX, projectile.posY, 0.25f});
        this.recycle(projectile);
    }
}
