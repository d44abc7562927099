/*
 * Defines a projectile type for a boss energy strike. spawn picks the animation and fires a pooled
 * projectile at a random spread angle from a point below and left of the enemy. update moves the
 * strike, speeds it up along that angle, tests for a hit on BattleManager.instance and fades it
 * out. A hit triggers BattleManager.beginAttack and an energy explosion effect at the strike.
 */
package com.galtevik.idleninjaprime.attack;

import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idleninjaprime.ai.AnimationSet;
import com.galtevik.idleninjaprime.ai.Enemy;
import com.galtevik.idleninjaprime.battle.BattleManager;
import com.galtevik.idleninjaprime.effect.EffectType;
import com.galtevik.idleninjaprime.engine.GeometryUtil;
import com.galtevik.idleninjaprime.engine.SpritePools;
import com.galtevik.idleninjaprime.progress.SaveData;
import com.galtevik.idleninjaprime.projectile.Projectile;
import com.galtevik.idleninjaprime.projectile.ProjectileType;

public class EnergyStrike extends ProjectileType {

    public static final EnergyStrike INSTANCE = new EnergyStrike();

    /**
     * Custom spawn for boss energy strike: pick animation by probability.
     */
    public void spawn(Enemy src) {
        // The start point is 40 left of and 110 below the enemy sprite's centre.
        float startX = src.sprite.getCenterX() - 40f;
        float startY = src.sprite.getCenterY() - 110f;
        // There is a 0.5% chance (the 99.5% roll failing) of the blades animation, and only from
        // system 3 up; the animation and scale are set on this type before launch.
        if (!MathUtils.randomBoolean(0.995f) && SaveData.system >= 3) {
            this.animation = AnimationSet.shogunSmallButterBlades;
        } else {
            this.animation = ShogunBoss.handEnergyEffect;
        }
        this.scale = 0.5;

        // Aim away from the target, with some random spread
        float baseAngle = GeometryUtil.angleBetween(BattleManager.instance.posX, BattleManager.instance.posY, startX, startY) + 180f;
        // Integer spread of up to 25 degrees either side of the base angle.
        float angle = MathUtils.random(-25, 25) + baseAngle;

        Projectile p = SpritePools.itemPool.obtain()
                .launch(src, INSTANCE, angle, 500f);
        // Angle, position and centre are set after launch, so the start point above applies
        // whatever launch placed; update reads p.angle for the acceleration.
        p.angle = angle;
        p.sprite.setAlpha(0.8f);
        p.posX = startX;
        p.posY = startY;
        p.sprite.setCenter(p.posX, p.posY);
    }

    @Override
    public void onHit(Projectile p) {
        BattleManager.beginAttack(p, p.tint);
        EffectType.energyExplode.build(new float[]{p.posX, p.posY, 0.25f});
    }

    @Override
    public void update(Projectile p, float dt) {
        // phase is a start delay: until it runs out, the strike neither moves, accelerates nor
        // tests for hits.
        p.phase -= dt;
        if (p.phase > 0f) return;

        // Position uses the velocity from the previous frame, before this frame's acceleration is
        // added.
        p.posX += p.velX * dt;
        p.posY += p.velY * dt;
        // Acceleration toward original angle (1000 px/s²)
        p.velX += MathUtils.cosDeg(p.angle) * 1000f * dt;
        p.velY += MathUtils.sinDeg(p.angle) * 1000f * dt;
        p.sprite.setCenter(p.posX, p.posY);

        // Hit test against the target
        float dx = BattleManager.instance.posX - p.posX;
        float dy = BattleManager.instance.posY - p.posY;
        // Cheap axis tests run before the square root; the hit radius is laneWidth plus half the
        // projectile size.
        if (Math.abs(dx) < BattleManager.laneWidth + p.size / 2f
                && Math.abs(dy) < BattleManager.laneWidth + p.size / 2f
                && (float) Math.sqrt(dx * dx + dy * dy) < BattleManager.laneWidth + p.size / 2f) {
            onHit(p);
            recycle(p);
            return;
        }

        p.timer += dt;
        if (p.timer > 2.0f) {
            recycle(p);
        } else {
            p.advanceFrames(dt);
            // Alpha holds at 0.8 until 1.8 s, then fades to 0 at 2 s; e.g. it is 0.4 at 1.9 s.
            p.sprite.setAlpha(0.8f * Math.min(1.0f, (2.0f - p.timer) / 0.2f));
        }
    }
}
