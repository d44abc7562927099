/*
 * Runs one shoulder drone as a Skill component of an enemy. A pooled Projectile rises from the
 * start point, eases to a hover point beside the enemy, then circles it while firing at
 * BattleManager.instance's position with a weapon chosen by slotIndex. onSpawn() is the stepping
 * state machine keyed on drone.direction and calls orbit() and updateAndFire(); onIdle() only
 * draws. The drone's own fields carry the state: phase holds elapsed time, spin the fire
 * countdown, timer and counter the hover point, velX and velY the move origin and later the orbit
 * centre, and size the move duration.
 */
package com.galtevik.idleninjaprime.enemy.behavior;

import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idleninjaprime.battle.BattleManager;
import com.galtevik.idleninjaprime.effect.Easing;
import com.galtevik.idleninjaprime.effect.EffectManager;
import com.galtevik.idleninjaprime.ai.AnimationSet;
import com.galtevik.idleninjaprime.ai.Enemy;
import com.galtevik.idleninjaprime.ai.Orbit;
import com.galtevik.idleninjaprime.ai.ScrollGrid;
import com.galtevik.idleninjaprime.ai.Skill;
import com.galtevik.idleninjaprime.projectile.AngledShot;
import com.galtevik.idleninjaprime.projectile.HomingMissile;
import com.galtevik.idleninjaprime.projectile.Projectile;
import com.galtevik.idleninjaprime.projectile.SpinnerProjectileType;
import com.galtevik.idleninjaprime.world.GameState;
import com.galtevik.idleninjaprime.atlas.GameRegions;
import com.galtevik.idleninjaprime.engine.GeometryUtil;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.engine.SharedAssets;
import com.galtevik.idleninjaprime.engine.SpritePools;

public class ShoulderDrone extends Skill
{
    /**
     * The pooled projectile serves as both the drone's sprite and its state store; it is null
     * after dispose(), and every other method dereferences it.
     */
    Projectile drone;
    /**
     * Chooses the weapon in updateAndFire(); values other than 0, 1 or 2 launch nothing and leave
     * spin unraised.
     */
    int slotIndex;
    float idleTimer;
    
    public ShoulderDrone(final Enemy parentEnemy, final double transparency, final float startX, final float startY, final int slotIndex) {
        // DroneSlot attacks search components for duration 3, so the value 6 keeps this drone out
        // of that search.
        this.duration = 6;
        (this.drone = SpritePools.itemPool.obtain()).animation = AnimationSet.shoulderDroneAttack;
        this.drone.sprite.setRegion(GameRegions.Shoulder_Drone_Idle);
        this.drone.sprite.scaleSize(6.0f);
        this.drone.sprite.setAlpha(0.9f);
        this.drone.phase = 0.0f;
        this.drone.tint.setValue(transparency).multiply(GameState.upgradeCosts);
        this.drone.sprite.setRotation(0.0f);
        this.drone.posX = startX;
        this.drone.posY = startY;
        // spin is the fire countdown, so the first shot comes after a random 0 to 0.5 of
        // accumulated frameDelta.
        this.drone.spin = MathUtils.random(0.5f);
        this.drone.frameIndex = 0;
        this.slotIndex = slotIndex;
        // size is set later to the travel time of the move to the hover point.
        this.drone.size = 0.0f;
        this.drone.direction = 0;
        this.drone.shooter = parentEnemy;
        // Registers with the enemy before the first onSpawn() step, which runs immediately and
        // raises the drone by one frame's worth.
        parentEnemy.components.add(this);
        this.onSpawn(parentEnemy);
    }
    
    private void orbit(final Enemy parentEnemy) {
        final Projectile drone = this.drone;
        // The angle advances 130 degrees per unit of frameDelta, so one lap takes about 2.77
        // (360/130).
        drone.angle += 130.0f * ScreenTouch.frameDelta;
        // velX and velY hold the orbit centre set when the move phase ends; the radius is 30.
        this.drone.posX = this.drone.velX + MathUtils.cosDeg(this.drone.angle) * 30.0f;
        this.drone.posY = this.drone.velY + MathUtils.sinDeg(this.drone.angle) * 30.0f;
    }
    
    private void updateAndFire(final Enemy parentEnemy) {
        this.drone.sprite.setPosition(this.drone.posX, this.drone.posY);
        // The countdown pauses unless ScrollGrid.countActive() returns more than 1, so the drone
        // holds fire otherwise.
        if (ScrollGrid.countActive() > 1) {
            final Projectile drone = this.drone;
            drone.spin -= ScreenTouch.frameDelta;
        }
        if (this.drone.spin <= 0.0f) {
            this.drone.frameTime = 0.0f;
            this.drone.frameIndex = 1;
            this.drone.sprite.setRegion(this.drone.animation.frames[this.drone.frameIndex]);
            // The result is read from the static GeometryUtil.angle in the launches below, so this
            // call must come first.
            GeometryUtil.angleBetween(this.drone.posX, this.drone.posY, BattleManager.instance.posX, BattleManager.instance.posY);
            // the slot decides the projectile and the reload delay
            if (this.slotIndex == 0) {
                // Adding to spin keeps the overshoot; slots 0 and 2 reload by 2.2 and slot 1 by
                // 1.0. Each shot gets a random integer offset of -5 to 5 degrees.
                this.drone.spin += 2.2f;
                SpritePools.itemPool.obtain().launchFromParent(this.drone, AngledShot.instance, GeometryUtil.angle + MathUtils.random(-5, 5), AngledShot.instance.maxRange, 0.0f, 1.0);
            }
            else if (this.slotIndex == 1) {
                this.drone.spin += 1.0f;
                SpritePools.itemPool.obtain().launchFromParent(this.drone, HomingMissile.INSTANCE, GeometryUtil.angle + MathUtils.random(-5, 5), HomingMissile.INSTANCE.maxRange, 0.0f, 1.0);
            }
            else if (this.slotIndex == 2) {
                this.drone.spin += 2.2f;
                SpritePools.itemPool.obtain().launchFromParent(this.drone, SpinnerProjectileType.SPINNER, GeometryUtil.angle + MathUtils.random(-5, 5), SpinnerProjectileType.SPINNER.maxRange, 0.0f, 1.0);
            }
        }
        if (this.drone.frameIndex > 0) {
            this.drone.frameTime += ScreenTouch.frameDelta;
            // Subtracting frameDuration instead of zeroing keeps leftover time, so frames stay
            // evenly spaced.
            if (this.drone.frameTime > this.drone.animation.frameDuration) {
                final Projectile drone2 = this.drone;
                drone2.frameTime -= this.drone.animation.frameDuration;
                final Projectile drone3 = this.drone;
                ++drone3.frameIndex;
                // After the last frame the idle region is restored; the early return skips the
                // flip below, so the flip is repeated here.
                if (this.drone.frameIndex >= this.drone.animation.frames.length) {
                    this.drone.sprite.setRegion(GameRegions.Shoulder_Drone_Idle);
                    this.idleTimer = 0;
                    // The sprite flips horizontally when the drone is left of
                    // BattleManager.instance's x.
                    this.drone.sprite.setFlip(this.drone.posX < BattleManager.instance.posX, false);
                    return;
                }
                this.drone.sprite.setRegion(this.drone.animation.frames[this.drone.frameIndex]);
            }
        }
        this.drone.sprite.setFlip(this.drone.posX < BattleManager.instance.posX, false);
    }
    
    public void release() {
        // removeValue with identity set to true removes this exact instance from the enemy's
        // components.
        this.drone.shooter.components.removeValue(this, true);
        this.drone.shooter = null;
        this.drone.direction = 3;
        this.drone.phase = 0.0f;
        this.drone.kind = Orbit.instance;
        // After this the projectile sits in EffectManager.entities with Orbit.instance as its kind
        // and no shooter, while this component still holds the reference.
        EffectManager.entities.add(this.drone);
    }
    
    @Override
    public void onSpawn(final Enemy parentEnemy) {
        // direction: 0 = rising, 1 = moving to the hover point, 2 = orbiting
        if (this.drone.direction == 0) {
            final Projectile drone = this.drone;
            drone.phase += ScreenTouch.frameDelta;
            // t reaches 1 after 0.5 of accumulated frameDelta, by which point the drone has risen
            // 80 units.
            final float t = this.drone.phase / 0.5f;
            final Projectile drone2 = this.drone;
            drone2.posY += 80.0f * ScreenTouch.frameDelta / 0.5f;
            this.drone.sprite.setPosition(this.drone.posX, this.drone.posY);
            if (t >= 1.0f) {
                // random() lies in [0, 1) and random(30, 90) is an integer from 30 to 90, so range
                // falls in [90, 180); for example 90 + 0.5 * 60 gives 120 degrees.
                final float range = 90 + MathUtils.random() * MathUtils.random(30, 90);
                // At those angles cos is at most 0 and sin at least 0, so the hover point lies 40
                // units from the enemy at an x no greater and a y no less than its own.
                this.drone.timer = parentEnemy.posX + MathUtils.cosDeg(range) * 40.0f;
                this.drone.counter = parentEnemy.posY + MathUtils.sinDeg(range) * 40.0f;
                // setDistance leaves its result in the static GeometryUtil.length, which the next
                // line reads.
                GeometryUtil.setDistance(this.drone.posX, this.drone.posY, this.drone.timer, this.drone.counter);
                // Travel time grows with distance: 200 units gives 0.75 and 0 units gives 0.5.
                this.drone.size = 0.5f + 0.25f * GeometryUtil.length / 200.0f;
                // The start point is saved because the easing below needs a fixed origin.
                this.drone.velX = this.drone.posX;
                this.drone.velY = this.drone.posY;
                this.drone.phase = 0.0f;
                this.drone.direction = 1;
            }
        }
        else if (this.drone.direction == 1) {
            final Projectile drone3 = this.drone;
            drone3.phase += ScreenTouch.frameDelta;
            // t is clamped so that the easing ends exactly on its target.
            final float t = Math.min(this.drone.phase / this.drone.size, 1.0f);
            final float offsetX = MathUtils.cosDeg(this.drone.angle) * 30.0f;
            final float offsetY = MathUtils.sinDeg(this.drone.angle) * 30.0f;
            // The end point is the hover point plus the 30-unit offset at drone.angle, which is
            // where orbit() places the drone on its first call, so the switch to orbiting does not
            // jump.
            this.drone.posX = Easing.easeInOutCubic.apply(t, this.drone.velX, offsetX + this.drone.timer - this.drone.velX, 1.0f);
            this.drone.posY = Easing.easeInOutCubic.apply(t, this.drone.velY, offsetY + this.drone.counter - this.drone.velY, 1.0f);
            // The drone can already fire while it is still moving.
            this.updateAndFire(parentEnemy);
            if (t >= 1.0f) {
                this.drone.direction = 2;
                // velX and velY switch from move origin to orbit centre.
                this.drone.velX = this.drone.timer;
                this.drone.velY = this.drone.counter;
            }
        }
        else if (this.drone.direction == 2) {
            this.orbit(parentEnemy);
            this.updateAndFire(parentEnemy);
        }
    }
    
    @Override
    public void dispose() {
        // Returns the projectile to itemPool; any later call to another method would dereference
        // null.
        SpritePools.itemPool.free(this.drone);
        this.drone = null;
    }
    
    @Override
    public void onIdle(final Enemy parentEnemy) {
        // This only draws; all movement and firing happen in onSpawn().
        this.drone.sprite.draw(SharedAssets.fontBatch);
    }
    
    @Override
    public void onDeath(final Enemy parentEnemy) {
        // A drone that is still rising or moving stays attached.
        if (this.drone.direction != 2) {
            return;
        }
        // An orbiting drone is handed off with even odds.
        if (MathUtils.randomBoolean(0.5f)) {
            this.release();
        }
    }
    
    @Override
    public void onTick(final Enemy parentEnemy) {
        // Unlike onDeath(), this releases regardless of state or chance.
        this.release();
    }
}
