/*
 * Attaches an orbiting drone to an enemy as a Skill, drawn with a pooled Projectile. Each onSpawn
 * call moves the drone along a circle of radius 30 around an offset point beside the enemy and
 * turns it to face the hero. It also counts phase down, but only while more than one enemy is
 * active. When phase runs out, it fires a beam effect at the hero, starts an attack through
 * BattleManager with the drone's tint, and plays the attack frames once before returning to the
 * idle region. dispose returns the projectile to its pool.
 */
package com.galtevik.idleninjaprime.ai;

import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idleninjaprime.projectile.Projectile;
import com.galtevik.idleninjaprime.battle.BattleManager;
import com.galtevik.idleninjaprime.effect.EffectType;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.engine.SharedAssets;
import com.galtevik.idleninjaprime.engine.SpritePools;
import com.galtevik.idleninjaprime.world.GameState;
import com.galtevik.idleninjaprime.atlas.GameRegions;

public class Drone extends Skill {
    Projectile view;

    public Drone(Enemy caller, double level, float spawnDelay, int slot) {
        this.duration = 2;

        this.view = SpritePools.itemPool.obtain();
        view.shooter = caller;
        view.spin = spawnDelay;
        // A random start in 0..spin keeps drones that share a delay from firing together.
        view.phase = MathUtils.random(view.spin);
        view.tint.setValue(level).multiply(GameState.upgradeCosts);
        view.sprite.setRegionAndSize(GameRegions.Shoulder_Drone_Idle);
        view.sprite.fitWidthKeepAspect(view.sprite.getRegionWidth() * 6);

        view.shooter = caller;
        view.spin = spawnDelay;
        view.phase = MathUtils.random(view.spin);
        view.tint.setValue(level);
        view.direction = 0;
        view.animation = AnimationSet.shoulderDroneAttack;
        view.sprite.setRotation(0.0F);
        // velX and velY hold a fixed offset from the enemy, not a speed. Slot 1 sits 80 units
        // above slot 0.
        view.velX = 50.0F;
        view.velY = 80.0F * slot;
        view.angle = MathUtils.random(0, 360);
        caller.components.add(this);
        onSpawn(caller);

    }

    @Override
    public void onSpawn(Enemy enemy) {
        // The angle grows 190 degrees per second of frameDelta. For an enemy at (500,200) in slot
        // 1 with angle 0, the drone sits at (580,280).
        view.angle += 190.0F * ScreenTouch.frameDelta;
        view.posX = enemy.posX + view.velX + MathUtils.cosDeg(view.angle) * 30.0F;
        view.posY = enemy.posY + view.velY + MathUtils.sinDeg(view.angle) * 30.0F;
        // The sprite is flipped only when the drone is at or left of the hero, and setFlip is
        // called only when the state changes.
        if (view.posX > BattleManager.instance.posX) {
            if (view.sprite.isFlipX()) {
                view.sprite.setFlip(false, false);
            }
        } else if (!view.sprite.isFlipX()) {
            view.sprite.setFlip(true, false);
        }

        view.sprite.setCenter(view.posX, view.posY);
        if (ScrollGrid.countActive() > 1) {
            view.phase -= ScreenTouch.frameDelta;
        }

        if (view.phase <= 0.0F) {
            // Adding spin rather than resetting keeps any overshoot, so the firing rate stays
            // steady.
            view.phase += view.spin;
            view.direction = 1;
            view.frameTime = 0.0F;
            view.frameIndex = 0;
            view.sprite.setRegion(view.animation.frames[view.frameIndex]);
            EffectType.beam1
                    .buildWithTexture(GameRegions.clingbotBeam,
                            new float[]{view.posX, view.posY, 18.0F, 0.22F,
                                    BattleManager.instance.posX + MathUtils.random(-20, 20),
                                    BattleManager.instance.posY
                                            + MathUtils.random(-20, 20)});
            BattleManager.beginAttack((Projectile) null, view.tint);
        }

        if (view.direction == 1) {
            view.frameTime += ScreenTouch.frameDelta;
            if (view.frameTime > view.animation.frameDuration) {
                view.frameTime -= view.animation.frameDuration;
                ++view.frameIndex;
                // With 4 frames, indices 1 to 3 are shown, and reaching 4 restores the idle region
                // and ends the attack.
                if (view.frameIndex % view.animation.frames.length == 0) {
                    view.sprite.setRegion(GameRegions.Shoulder_Drone_Idle);
                    view.direction = 0;
                } else {
                    view.sprite.setRegion(view.animation.frames[view.frameIndex]);
                }
            }
        }

    }

    @Override
    public void onIdle(Enemy enemy) {
        view.sprite.draw(SharedAssets.fontBatch);
    }

    @Override
    public void dispose() {
        // view is null afterwards, so onSpawn and onIdle must not run on a disposed drone.
        SpritePools.itemPool.free(this.view);
        this.view = null;
    }
}
