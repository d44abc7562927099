package com.galtevik.idleninjaprime.projectile;

import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idleninjaprime.ai.Enemy;
import com.galtevik.idleninjaprime.battle.BattleManager;
import com.galtevik.idleninjaprime.effect.EffectFrames;
import com.galtevik.idleninjaprime.effect.EffectType;
import com.galtevik.idleninjaprime.engine.SpritePools;

public class SparkProjectileType
extends ProjectileType {
    public static final SparkProjectileType SPARK;

    static {
        SPARK = new SparkProjectileType();
    }

    public Projectile spawn(Enemy enemy, float projectileAngle) {
        // Speed is maxRange plus −600 to 200, so 1000 to 1800 at the default 1600. Flight uses
        // ProjectileType.update.
        return SpritePools.itemPool.obtain().launch(enemy, SPARK, projectileAngle, this.maxRange + MathUtils.random(-600, 200));
    }

    @Override
    public void onHit(Projectile projectile) {
        BattleManager.beginAttack(projectile, projectile.tint);
        // The impact effect is built from the hit position before recycle frees the object.
        EffectType.standard.buildWithFrames(EffectFrames.PelletImpactFrames, new float[]{projectile.posX, projectile.posY, 0.15f});
        this.recycle(projectile);
    }
}
