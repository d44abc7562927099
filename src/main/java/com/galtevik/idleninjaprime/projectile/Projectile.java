/*
 * A pooled shot that carries position, velocity, a sprite, an optional frame animation and a
 * damage value. Each launch variant resets the shared per-shot fields, takes frames from its
 * ProjectileType, places the sprite relative to a shooter, a parent shot or given coordinates,
 * copies the damage base from GameState.upgradeCosts and adds itself to EffectManager.entities.
 * From then on the ProjectileType stored in kind drives movement, hits and recycling, while
 * advanceFrames() steps the animation. compareTo() orders shots by their y position.
 */
package com.galtevik.idleninjaprime.projectile;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Pool;
import com.galtevik.idleninjaprime.ai.AnimationSet;
import com.galtevik.idleninjaprime.ai.Enemy;
import com.galtevik.idleninjaprime.world.GameState;
import com.galtevik.idleninjaprime.core.BigNumber;
import com.galtevik.idleninjaprime.effect.EffectManager;
import com.galtevik.idleninjaprime.engine.SnappedSprite;

public class Projectile
implements Pool.Poolable, Comparable {
    /**
     * The behaviour object whose update() and onHit() run this shot; each launch method sets it.
     */
    public ProjectileType kind;
    /**
     * Drawn size and hit diameter: the hit tests compare distance against laneWidth + size / 2.
     */
    public float size;
    /**
     * General per-shot float that subtypes reuse: SeekerProjectileType keeps its thrust here and
     * PulsingProjectileType its pulse clock.
     */
    public float phase;
    /**
     * SpinnerProjectileType counts seconds since launch here to drive its fade-in and spin ramp.
     */
    public float timer;
    public float posX;
    public float posY;
    public float velX;
    public float velY;
    public float angle;
    /**
     * Rotation sign for SpinnerProjectileType, -1 or 1 after its spawn methods; the launch methods
     * reset it to 0.
     */
    public int direction;
    public float counter;
    /**
     * Reused per subtype: SeekerProjectileType keeps a turn rate in degrees per second,
     * OrbitProjectileType a fade-in clock.
     */
    public float spin;
    public SnappedSprite sprite;
    public Enemy target;
    /**
     * Starts as Enemy.NONE; launchFromParent sets it to null.
     */
    public Enemy shooter;
    public AnimationSet animation;
    public int frameIndex;
    public float frameTime;
    /**
     * The damage value passed to BattleManager.beginAttack on a hit; each Projectile owns one
     * BigNumber that every launch rewrites in place.
     */
    public BigNumber tint;

    /**
     * The sprite is created once here and kept across pool reuse; launches only change its region,
     * size, scale and position.
     */
    public Projectile() {
        this.shooter = Enemy.NONE;
        this.tint = new BigNumber();
        this.sprite = SnappedSprite.obtainWhitePixel();
    }

    /**
     * Returns the sign of the y difference: this shot at y 100 against one at y 300 gives -1, and
     * equal y gives 0.
     */
    public int compareDepth(Projectile projectile) {
        return (int)Math.signum(this.posY - projectile.posY);
    }

    @Override
    public int compareTo(Object object) {
        // An argument of any other type throws ClassCastException.
        return this.compareDepth((Projectile)object);
    }

    /**
     * Every launch resets phase, timer, counter and direction, because the object comes from a
     * pool and subtypes reuse those fields. The spawn point sits at the shooter's attack offset,
     * whose side follows enemy.sprite.isFlipX().
     */
    public Projectile launch(Enemy enemy, ProjectileType projectileType, float projectileAngle, float speed) {
        this.phase = 0.0f;
        this.timer = 0.0f;
        this.counter = 0.0f;
        this.direction = 0;
        this.kind = projectileType;
        this.shooter = enemy;
        this.target = Enemy.NONE;
        this.animation = this.kind.animation;
        // A random start frame and start time keep shots fired together from animating in step.
        this.frameIndex = MathUtils.random(this.animation.frames.length - 1);
        this.frameTime = MathUtils.random(0.0f, this.animation.frameDuration);
        this.sprite.setRegionAndSize(this.animation.frames[this.frameIndex]);
        this.sprite.setScale(1.0f);
        // size is six times getRegionHeight(). Hit tests treat size / 2 as the shot's radius.
        this.size = this.sprite.getRegionHeight() * 6;
        this.sprite.fitHeightKeepAspect(this.size);
        // The offset puts the shot left of the shooter unless its sprite is flipped: attackDelay
        // 0.5 and hitRange 40 give -20, so posX is enemy.posX − 20 unflipped or + 20 flipped.
        float attack_x = - enemy.type.attackDelay * enemy.hitRange;
        this.posX = (enemy.sprite.isFlipX() ? attack_x * -1.0f : attack_x) + enemy.posX;
        this.posY = enemy.posY;
        this.sprite.setCenter(this.posX, this.posY);
        this.sprite.setRotation(projectileAngle);
        this.velX = MathUtils.cosDeg(projectileAngle) * speed;
        // Velocity is speed split along projectileAngle: angle 0 with speed 1600 gives velX 1600
        // and velY 0.
        this.velY = MathUtils.sinDeg(projectileAngle) * speed;
        // Damage is baseDamage × kind.scale × enemy.type.hpScale. With scale 1.0 and damage 2 it
        // is twice baseDamage. The shot's own BigNumber is set in place.
        this.tint.assign(GameState.upgradeCosts).multiplyBy(this.kind.scale * enemy.type.hpScale);
        EffectManager.entities.add(this);
        return this;
    }

    /**
     * Same as launch(), except that attack_y is added to the spawn height: an enemy at y 200 with
     * attack_y 30 spawns the shot at y 230.
     */
    public Projectile launchOffset(Enemy enemy, ProjectileType projectileType, float projectileAngle, float speed, float attack_y) {
        this.phase = 0.0f;
        this.timer = 0.0f;
        this.counter = 0.0f;
        this.direction = 0;
        this.kind = projectileType;
        this.shooter = enemy;
        this.target = Enemy.NONE;
        this.animation = this.kind.animation;
        this.frameIndex = MathUtils.random(this.animation.frames.length - 1);
        this.frameTime = MathUtils.random(0.0f, this.animation.frameDuration);
        this.sprite.setRegionAndSize(this.animation.frames[this.frameIndex]);
        this.sprite.setScale(1.0f);
        this.size = this.sprite.getRegionHeight() * 6;
        this.sprite.fitHeightKeepAspect(this.size);
        float offsetX = - enemy.type.attackDelay * enemy.hitRange;
        this.posX = (enemy.sprite.isFlipX() ? offsetX * -1.0f : offsetX) + enemy.posX;
        this.posY = enemy.posY + attack_y;
        this.sprite.setCenter(this.posX, this.posY);
        this.sprite.setRotation(projectileAngle);
        this.velX = MathUtils.cosDeg(projectileAngle) * speed;
        this.velY = MathUtils.sinDeg(projectileAngle) * speed;
        this.tint.assign(GameState.upgradeCosts).multiplyBy(this.kind.scale * enemy.type.hpScale);
        EffectManager.entities.add(this);
        return this;
    }

    /**
     * The fifth argument (attack_y) shifts the spawn point horizontally and the sixth (attack_x)
     * vertically. Both are multiplied by enemy.hitRange. This variant makes no j(1.0f) call.
     */
    public Projectile launchScaled(Enemy enemy, ProjectileType projectileType, float projectileAngle, float speed, float attack_y, float attack_x) {
        this.phase = 0.0f;
        this.timer = 0.0f;
        this.counter = 0.0f;
        this.direction = 0;
        this.kind = projectileType;
        this.shooter = enemy;
        this.target = Enemy.NONE;
        this.animation = this.kind.animation;
        this.frameIndex = MathUtils.random(this.animation.frames.length - 1);
        this.frameTime = MathUtils.random(0.0f, this.animation.frameDuration);
        this.sprite.setRegionAndSize(this.animation.frames[this.frameIndex]);
        this.size = this.sprite.getRegionHeight() * 6;
        this.sprite.fitHeightKeepAspect(this.size);
        // Example: attack_y 0.5, attack_x 0.25 and hitRange 40 put the shot 20 units left of the
        // shooter (right when flipped) and 10 units above it.
        float offsetX = - attack_y * enemy.hitRange;
        this.posX = (enemy.sprite.isFlipX() ? offsetX * -1.0f : offsetX) + enemy.posX;
        this.posY = enemy.posY + enemy.hitRange * attack_x;
        this.sprite.setCenter(this.posX, this.posY);
        this.sprite.setRotation(projectileAngle);
        this.velX = MathUtils.cosDeg(projectileAngle) * speed;
        this.velY = MathUtils.sinDeg(projectileAngle) * speed;
        this.tint.assign(GameState.upgradeCosts).multiplyBy(this.kind.scale * enemy.type.hpScale);
        EffectManager.entities.add(this);
        return this;
    }

    /**
     * Uses one fixed region instead of an animation. animation stays null, so both advanceFrames
     * methods return at once. setRotation() gets 0 rather than projectileAngle, while velocity still follows
     * projectileAngle.
     */
    public Projectile launchWithRegion(Enemy enemy, ProjectileType projectileType, float projectileAngle, float speed, TextureRegion region) {
        this.phase = 0.0f;
        this.timer = 0.0f;
        this.counter = 0.0f;
        this.direction = 0;
        this.kind = projectileType;
        this.shooter = enemy;
        this.target = Enemy.NONE;
        this.animation = null;
        // animation is null here, so frameIndex and frameTime keep whatever the previous use of
        // this pooled object left in them.
        this.sprite.setRegionAndSize(region);
        this.sprite.setScale(1.0f);
        this.size = this.sprite.getRegionHeight() * 6;
        this.sprite.fitHeightKeepAspect(this.size);
        this.sprite.setOriginCenter();
        float offsetX = - enemy.type.attackDelay * enemy.hitRange;
        this.posX = (enemy.sprite.isFlipX() ? offsetX * -1.0f : offsetX) + enemy.posX;
        this.posY = enemy.posY;
        this.sprite.setCenter(this.posX, this.posY);
        this.sprite.setRotation(0.0f);
        this.velX = MathUtils.cosDeg(projectileAngle) * speed;
        this.velY = MathUtils.sinDeg(projectileAngle) * speed;
        this.tint.assign(GameState.upgradeCosts).multiplyBy(this.kind.scale * enemy.type.hpScale);
        EffectManager.entities.add(this);
        return this;
    }

    /**
     * Spawns a child shot from another shot rather than from an enemy: it starts distance units
     * from the parent along projectileAngle, has no shooter, and its damage uses damageScale in
     * place of an enemy's hpScale.
     */
    public Projectile launchFromParent(Projectile projectile, ProjectileType projectileType, float projectileAngle, float speed, float distance, double damageScale) {
        this.phase = 0.0f;
        this.timer = 0.0f;
        this.counter = 0.0f;
        this.direction = 0;
        this.kind = projectileType;
        this.shooter = null;
        this.animation = this.kind.animation;
        this.frameIndex = MathUtils.random(this.animation.frames.length - 1);
        this.frameTime = MathUtils.random(0.0f, this.animation.frameDuration);
        this.sprite.setRegionAndSize(this.animation.frames[this.frameIndex]);
        this.sprite.setScale(1.0f);
        this.size = this.sprite.getRegionHeight() * 6;
        this.sprite.fitHeightKeepAspect(this.size);
        // velX and velY hold the unit direction first so the spawn offset can use it, and are
        // scaled to speed afterwards; angle 90 with distance 50 puts the child 50 units above the
        // parent.
        this.velX = MathUtils.cosDeg(projectileAngle);
        this.velY = MathUtils.sinDeg(projectileAngle);
        this.posX = projectile.posX + this.velX * distance;
        this.posY = projectile.posY + this.velY * distance;
        this.velX *= speed;
        this.velY *= speed;
        this.sprite.setCenter(this.posX, this.posY);
        this.sprite.setRotation(projectileAngle);
        this.tint.assign(GameState.upgradeCosts).multiplyBy(this.kind.scale * damageScale);
        EffectManager.entities.add(this);
        return this;
    }

    /**
     * behavior is an angle in degrees. It drives velocity, setRotation() and angle, and attack_y pushes the
     * spawn point that far along the heading.
     */
    public Projectile launchAngled(Enemy enemy, ProjectileType projectileType, float behavior, float speed, float attack_y) {
        this.phase = 0.0f;
        this.timer = 0.0f;
        this.counter = 0.0f;
        this.direction = 0;
        this.kind = projectileType;
        this.shooter = enemy;
        this.target = Enemy.NONE;
        this.animation = this.kind.animation;
        this.frameIndex = MathUtils.random(this.animation.frames.length - 1);
        this.frameTime = MathUtils.random(0.0f, this.animation.frameDuration);
        this.sprite.setRegionAndSize(this.animation.frames[this.frameIndex]);
        this.size = this.sprite.getRegionHeight() * 6;
        this.sprite.fitHeightKeepAspect(this.size);
        this.angle = behavior;
        float attack_x = - enemy.type.attackDelay * enemy.hitRange;
        float facingX = enemy.sprite.isFlipX() ? attack_x * -1.0f : attack_x;
        this.sprite.setRotation(behavior);
        float cos = MathUtils.cosDeg(behavior);
        float sin = MathUtils.sinDeg(behavior);
        this.velX = speed * cos;
        this.velY = speed * sin;
        // The spawn point adds attack_y along the heading to the facing offset: heading 0 with
        // attack_y 30 moves it 30 units further right.
        this.posX = facingX + enemy.posX + cos * attack_y;
        this.posY = enemy.posY + sin * attack_y;
        this.sprite.setCenter(this.posX, this.posY);
        this.tint.assign(GameState.upgradeCosts).multiplyBy(this.kind.scale * enemy.type.hpScale);
        EffectManager.entities.add(this);
        return this;
    }

    /**
     * Spawns at the given x and y instead of near the shooter; the shooter still supplies hpScale
     * for the damage.
     */
    public Projectile launchAt(Enemy enemy, ProjectileType projectileType, float projectileAngle, float speed, float x, float y) {
        this.phase = 0.0f;
        this.timer = 0.0f;
        this.counter = 0.0f;
        this.direction = 0;
        this.kind = projectileType;
        this.shooter = enemy;
        this.target = Enemy.NONE;
        this.animation = this.kind.animation;
        this.frameIndex = MathUtils.random(this.animation.frames.length - 1);
        this.frameTime = MathUtils.random(0.0f, this.animation.frameDuration);
        this.sprite.setRegionAndSize(this.animation.frames[this.frameIndex]);
        this.sprite.setScale(1.0f);
        this.size = this.sprite.getRegionHeight() * 6;
        this.sprite.fitHeightKeepAspect(this.size);
        this.posX = x;
        this.posY = y;
        this.sprite.setCenter(this.posX, this.posY);
        this.sprite.setRotation(projectileAngle);
        this.velX = MathUtils.cosDeg(projectileAngle) * speed;
        this.velY = MathUtils.sinDeg(projectileAngle) * speed;
        this.tint.assign(GameState.upgradeCosts).multiplyBy(this.kind.scale * enemy.type.hpScale);
        EffectManager.entities.add(this);
        return this;
    }

    /**
     * Moves the projectile by its velocity over dt seconds.
     */
    public void advance(float dt) {
        this.posX += this.velX * dt;
        this.posY += this.velY * dt;
    }

    /**
     * Steps at most one frame per call even when delta spans several frame durations; the leftover
     * time stays in frameTime.
     */
    public void advanceFrames(float delta) {
        if (this.animation == null) {
            return;
        }
        this.frameTime = this.frameTime + delta;
        if (this.frameTime > this.animation.frameDuration) {
            this.frameTime = this.frameTime - this.animation.frameDuration;
            this.frameIndex = this.frameIndex + 1;
            // Wraps the index: with 4 frames, index 3 steps to 4, and 4 % 4 is 0, so the cycle
            // restarts at frame 0.
            if (this.frameIndex % this.animation.frames.length == 0) {
                this.frameIndex = 0;
            }
            this.sprite.setRegion(this.animation.frames[this.frameIndex]);
        }
    }

    /**
     * Same as advanceFrames, but the isFlipX() and isFlipY() values are read before the frame change and
     * passed back after it.
     */
    public void advanceFramesMirrored(float delta) {
        if (this.animation == null) {
            return;
        }
        this.frameTime = this.frameTime + delta;
        if (this.frameTime > this.animation.frameDuration) {
            this.frameTime = this.frameTime - this.animation.frameDuration;
            this.frameIndex = this.frameIndex + 1;
            if (this.frameIndex % this.animation.frames.length == 0) {
                this.frameIndex = 0;
            }
            boolean flipX = this.sprite.isFlipX();
            boolean flipY = this.sprite.isFlipY();
            this.sprite.setRegion(this.animation.frames[this.frameIndex]);
            this.sprite.setFlip(flipX, flipY);
        }
    }

    /**
     * The pool calls this on free(). Only alpha is restored here, since each launch method
     * rewrites position, velocity, sprite region, kind and damage; SpinnerProjectileType and
     * OrbitProjectileType lower alpha during flight, so a reused shot would otherwise start faded.
     */
    @Override
    public void reset() {
        this.sprite.setAlpha(1.0f);
    }
}
