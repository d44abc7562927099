/*
 * Builds and moves pooled Projectile objects for skills. Each launch method takes one from
 * Projectile.obtain and picks either a sprite or a random frame of an AnimationSet, mostly scaled
 * to six times its region size. It places the projectile at the hero, at a source projectile or at
 * a given point, and derives vx and vy from an angle in degrees. The update methods then advance
 * the position each tick and free projectiles that leave the padded camera view. When a projectile
 * enters a different enemy's cell, they call its behavior's drawEffect once and record that enemy
 * in target.
 */
package com.galtevik.idleninjaprime.effects2;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idleninjaprime.ai.AnimationSet;
import com.galtevik.idleninjaprime.ai.Enemy;
import com.galtevik.idleninjaprime.ai.ScrollGrid;
import com.galtevik.idleninjaprime.atlas.CameraController;
import com.galtevik.idleninjaprime.battle.BattleManager;
import com.galtevik.idleninjaprime.core.BigNumber;
import com.galtevik.idleninjaprime.engine.GeometryUtil;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.gemroll.Projectile;
import com.galtevik.idleninjaprime.gemroll.SkillBehavior;
import com.galtevik.idleninjaprime.gemroll.SkillCaster;

public class ProjectileUtil {

    /**
     * Starts at the hero's position and heads along angle at speed. The sprite is sized to six
     * times its region width, and that width is also stored as radius.
     */
    public static Projectile launchSprite(SkillCaster skill, float size, TextureRegion sprite, float speed, float angle, BigNumber color) {
        Projectile effect = Projectile.obtain(skill);
        effect.sprite.setRegion(sprite);
        effect.sprite.setAlpha(1f);
        effect.inUse = true;
        effect.color.assign(color);

        effect.angleDeg = angle;
        effect.radius = sprite.getRegionWidth() * 6;
        effect.sprite.fitWidthKeepAspect(effect.radius);
        effect.x = BattleManager.instance.posX;
        effect.y = BattleManager.instance.posY;
        effect.sprite.setCenter(effect.x, effect.y);
        effect.vx = MathUtils.cosDeg(angle) * speed;
        effect.vy = MathUtils.sinDeg(angle) * speed;
        effect.sprite.setRotation(angle);
        return effect;
    }

    /**
     * Sets up the projectile exactly as launchSprite does, starting from the hero's position and
     * heading along angle.
     */
    public static Projectile launchSpriteScaled(SkillCaster skill, TextureRegion sprite, float speed, float angle, float minScale, float maxScale, BigNumber color) {
        Projectile effect = Projectile.obtain(skill);
        effect.sprite.setRegion(sprite);
        effect.sprite.setAlpha(1f);
        effect.inUse = true;
        effect.color.assign(color);
        effect.angleDeg = angle;
        effect.radius = sprite.getRegionWidth() * 6;
        effect.sprite.fitWidthKeepAspect(effect.radius);
        effect.x = BattleManager.instance.posX;
        effect.y = BattleManager.instance.posY;
        effect.sprite.setCenter(effect.x, effect.y);
        effect.vx = MathUtils.cosDeg(angle) * speed;
        effect.vy = MathUtils.sinDeg(angle) * speed;
        effect.sprite.setRotation(angle);
        return effect;
    }

    /**
     * Uses a random frame of the animation, scaled so its height is six times the frame's region
     * height, and fires it from the hero along angle.
     */
    public static Projectile launchPath(SkillCaster skill, AnimationSet animation, float speed, float angle, BigNumber color) {
        Projectile effect = Projectile.obtain(skill);
        effect.animation = animation;
        effect.frameIndex = MathUtils.random(animation.frames.length - 1);
        effect.frameTime = MathUtils.random(0f, animation.frameDuration);
        effect.sprite.setRegionAndSize(animation.frames[effect.frameIndex]);
        effect.radius = effect.sprite.getRegionHeight() * 6;
        effect.sprite.fitHeightKeepAspect(effect.radius);
        effect.inUse = true;
        effect.color.assign(color);
        effect.angleDeg = angle;
        effect.x = BattleManager.instance.posX;
        effect.y = BattleManager.instance.posY;
        effect.sprite.setCenter(effect.x, effect.y);
        effect.vx = MathUtils.cosDeg(angle) * speed;
        effect.vy = MathUtils.sinDeg(angle) * speed;
        effect.sprite.setRotation(angle);
        return effect;
    }

    public static Projectile launchPathOffset(SkillCaster skill, AnimationSet animation, float speed, float angle, BigNumber color, float lateralOffset) {
        Projectile effect = Projectile.obtain(skill);
        effect.animation = animation;
        effect.frameIndex = MathUtils.random(animation.frames.length - 1);
        effect.frameTime = MathUtils.random(0f, animation.frameDuration);
        effect.sprite.setRegionAndSize(animation.frames[effect.frameIndex]);
        effect.radius = effect.sprite.getRegionHeight() * 6;
        effect.sprite.fitWidthKeepAspect(effect.radius);
        effect.inUse = true;
        effect.color.assign(color);
        effect.angleDeg = angle;
        // The offset moves the start point along the firing direction: with angle 90 and offset
        // 50, the projectile starts 50 units above the hero.
        float cosA = MathUtils.cosDeg(angle);
        float sinA = MathUtils.sinDeg(angle);
        effect.x = BattleManager.instance.posX + cosA * lateralOffset;
        effect.y = BattleManager.instance.posY + sinA * lateralOffset;
        effect.sprite.setCenter(effect.x, effect.y);
        effect.vx = cosA * speed;
        effect.vy = sinA * speed;
        effect.sprite.setRotation(angle);
        return effect;
    }

    /**
     * Works like launchPath, but starts at the given x and y instead of at the hero.
     */
    public static Projectile launchPathAt(SkillCaster skill, AnimationSet animation, float speed, float angle, BigNumber color, float x, float y) {
        Projectile effect = Projectile.obtain(skill);
        effect.animation = animation;
        effect.frameIndex = MathUtils.random(animation.frames.length - 1);
        effect.frameTime = MathUtils.random(0f, animation.frameDuration);
        effect.sprite.setRegionAndSize(animation.frames[effect.frameIndex]);
        effect.radius = effect.sprite.getRegionHeight() * 6;
        effect.sprite.fitWidthKeepAspect(effect.radius);
        effect.sprite.setAlpha(1f);
        effect.inUse = true;
        effect.color.assign(color);
        effect.angleDeg = angle;
        effect.vx = MathUtils.cosDeg(angle) * speed;
        effect.vy = MathUtils.sinDeg(angle) * speed;
        effect.x = x;
        effect.y = y;
        effect.sprite.setCenter(effect.x, effect.y);
        effect.sprite.setRotation(angle);
        return effect;
    }

    /**
     * Spawns spawnDistance units from the origin along angle and moves in that same direction,
     * with the sprite turned 180 degrees from the heading. Example: angle 0, distance 100 and
     * origin (0,0) start the projectile at (100,0), moving toward +x with the sprite facing 180.
     */
    public static Projectile launchFromBehavior(SkillBehavior behavior, AnimationSet animation, SkillCaster skill, float originX, float originY, float velocity, float angle, float spawnDistance, BigNumber color) {
        Projectile effect = Projectile.obtain(skill);
        effect.behavior = behavior;
        effect.animation = animation;
        effect.frameIndex = MathUtils.random(animation.frames.length - 1);
        effect.frameTime = MathUtils.random(0f, animation.frameDuration);
        effect.sprite.setRegionAndSize(animation.frames[effect.frameIndex]);
        effect.radius = effect.sprite.getRegionHeight() * 6;
        effect.sprite.fitHeightKeepAspect(effect.radius);
        effect.inUse = true;
        effect.color.assign(color);
        effect.angleDeg = angle;
        effect.vx = MathUtils.cosDeg(angle) * velocity;
        effect.vy = MathUtils.sinDeg(angle) * velocity;
        effect.x = MathUtils.cosDeg(angle) * spawnDistance + originX;
        effect.y = MathUtils.sinDeg(angle) * spawnDistance + originY;
        effect.sprite.setRotation(180f + angle);
        effect.sprite.setCenter(effect.x, effect.y);
        return effect;
    }

    /**
     * Creates a TendrilBehavior projectile at the source's position, with its fields given tendril
     * meanings. arcTime holds the speed, 594 to 726. angle holds the life value at which the next
     * explosion fires. delay is the time until the next turn, and spawnDelay is a random sign of
     * plus or minus one.
     */
    public static Projectile spawnFollowing(Projectile source, float lifetime, BigNumber color, float angle) {
        Projectile effect = Projectile.obtain(source.skill);
        effect.behavior = TendrilBehavior.INSTANCE;
        effect.inUse = false;
        effect.color.assign(color);
        effect.x = source.x;
        effect.y = source.y;
        effect.angleDeg = angle;
        effect.arcTime = 660f * MathUtils.random(0.9f, 1.1f);
        effect.vx = MathUtils.cosDeg(effect.angleDeg) * effect.arcTime;
        effect.vy = MathUtils.sinDeg(effect.angleDeg) * effect.arcTime;
        effect.life = lifetime;
        effect.angle = effect.life - 0.05f;
        effect.delay = MathUtils.random(0.3f, 0.4f);
        effect.spawnDelay = MathUtils.randomSign();
        return effect;
    }

    public static Projectile spawnFollowingPath(Projectile source, AnimationSet animation, float baseSpeed, float arcHeight) {
        Projectile effect = Projectile.obtain(source.skill);
        effect.animation = animation;
        effect.frameIndex = MathUtils.random(animation.frames.length - 1);
        effect.frameTime = MathUtils.random(0f, animation.frameDuration);
        effect.sprite.setRegionAndSize(animation.frames[effect.frameIndex]);
        effect.radius = effect.sprite.getRegionHeight() * 6;
        effect.sprite.fitWidthKeepAspect(effect.radius);
        effect.sprite.setAlpha(1f);
        effect.inUse = true;
        effect.color.assign(source.color);
        effect.x = BattleManager.instance.posX;
        effect.y = BattleManager.instance.posY;
        effect.sprite.setCenter(effect.x, effect.y);
        float targetX;
        float targetY;
        // Aim ahead of the hero, or near a picked enemy
        if (ScrollGrid.Settings.size == 0) {
            float heroX = BattleManager.instance.posX;
            // Example: with velocityX 120 and a random factor of 1, targetX is (1 + 2) * 130 = 390
            // units ahead of the hero.
            targetX = (MathUtils.random(1f, 5.5f) + BattleManager.instance.velocityX * 2.0f / 120.0f)
                    * 130.0f + heroX;
            targetY = MathUtils.random(-2.0f * ScrollGrid.cellSize, 260.0f);
        } else {
            // The aim point lands within 200 units of the picked enemy on each axis.
            Enemy target = ScrollGrid.Settings.pickTarget();
            targetX = target.posX + MathUtils.random(-1f, 1f) * 200.0f;
            targetY = target.posY + MathUtils.random(-1f, 1f) * 200.0f;
        }
        // The straight-line distance used for life below is read back from GeometryUtil.length
        // after this call.
        GeometryUtil.setDistance(effect.x, effect.y, targetX, targetY);
        effect.vx = targetX - effect.x;
        effect.vy = targetY - effect.y;
        float dist = (float) Math.sqrt(effect.vx * effect.vx + effect.vy * effect.vy);
        effect.vx /= dist;
        effect.vy /= dist;
        // Only hero motion toward the target adds speed, at three quarters of its projection onto
        // the direction; motion away from the target is clamped to zero.
        float speed = Math.max(0.0f, (effect.vx * BattleManager.instance.velocityX + effect.vy * BattleManager.instance.velocityY) * 0.75f);
        // life is the travel time. A distance of 600, a boost of 90 and a baseSpeed of 510 give 1
        // second, plus up to 0.15 seconds of random extra.
        effect.life = GeometryUtil.length / (speed + baseSpeed) + MathUtils.random(0f, 0.15f);
        // Velocity is rescaled so the displacement is covered in exactly life seconds. The extra
        // life * arcHeight / 2 on vy cancels a downward pull of arcHeight, when that value is
        // passed as gravity to advanceProjectile, so the arc ends at the target height.
        effect.vx = effect.vx * dist / effect.life;
        effect.vy = dist * effect.vy / effect.life + (effect.life * arcHeight) / 2.0f;
        return effect;
    }

    /**
     * Starts at the source projectile's position rather than the hero's, and heads along angle.
     */
    public static Projectile spawnFollowingPathAt(Projectile source, AnimationSet animation, float speed, float angle, BigNumber color) {
        Projectile effect = Projectile.obtain(source.skill);
        effect.animation = animation;
        effect.frameIndex = MathUtils.random(animation.frames.length - 1);
        effect.frameTime = MathUtils.random(0f, animation.frameDuration);
        effect.sprite.setRegionAndSize(animation.frames[effect.frameIndex]);
        effect.radius = effect.sprite.getRegionHeight() * 6;
        effect.sprite.fitHeightKeepAspect(effect.radius);
        effect.sprite.setAlpha(1f);
        effect.inUse = true;
        effect.color.assign(color);
        effect.angleDeg = angle;
        effect.x = source.x;
        effect.y = source.y;
        effect.sprite.setCenter(effect.x, effect.y);
        effect.vx = MathUtils.cosDeg(angle) * speed;
        effect.vy = MathUtils.sinDeg(angle) * speed;
        effect.sprite.setRotation(angle);
        return effect;
    }

    /**
     * Frees the projectile once isFarOutside reports it beyond the view margin; otherwise moves it
     * by velocity times dt.
     */
    public static void updateProjectile(Projectile effect, float dt) {
        if (isFarOutside(effect)) {
            effect.free();
        } else {
            effect.x += effect.vx * dt;
            effect.y += effect.vy * dt;
            effect.sprite.setCenter(effect.x, effect.y);
            Enemy cell = ScrollGrid.cellAt(effect.x, effect.y);
            // Enemy.NONE means no enemy is here. The comparison with target means an enemy is hit
            // only on entry, not on every tick while the projectile stays inside it.
            if (cell != effect.target && cell != Enemy.NONE) {
                effect.behavior.drawEffect(effect, cell);
                effect.target = cell;
            }
        }
    }

    /**
     * Does a plain ballistic step: position moves by the old velocity, then gravity * dt is taken
     * off vy. There is no bounds check and no hit check here.
     */
    public static void advanceProjectile(Projectile effect, float gravity, float dt) {
        effect.x += effect.vx * dt;
        effect.y += effect.vy * dt;
        effect.vy -= gravity * dt;
        effect.sprite.setCenter(effect.x, effect.y);
    }

    /**
     * Horizontal bounds are centered on CameraController.mainCamera.position.x and vertical bounds on 0,
     * each with a 200-unit margin past the half view size.
     */
    public static boolean isFarOutside(Projectile effect) {
        // Example: with halfViewWidth 400 and camera x 1000, x may range from 400 to 1600 before
        // the projectile counts as outside.
        return effect.y > ScreenTouch.halfViewHeight + 200.0f
                || effect.y < -ScreenTouch.halfViewHeight - 200.0f
                || effect.x < CameraController.mainCamera.position.x - ScreenTouch.halfViewWidth - 200.0f
                || effect.x > CameraController.mainCamera.position.x + ScreenTouch.halfViewWidth + 200.0f;
    }

    /**
     * Unlike the other sprite launchers, this one sets radius and width from the given size. Its
     * speed gets a boost from the hero's motion through setVelocityFromAngle.
     */
    public static Projectile launchSpriteWithSpeed(SkillCaster skill, float size, TextureRegion sprite, float speed, float angle, BigNumber color) {
        Projectile effect = Projectile.obtain(skill);
        effect.sprite.setRegion(sprite);
        effect.sprite.setAlpha(1f);
        effect.inUse = true;
        effect.color.assign(color);
        effect.radius = size;
        effect.angleDeg = angle;
        effect.sprite.fitWidthKeepAspect(size);
        effect.x = BattleManager.instance.posX;
        effect.y = BattleManager.instance.posY;
        effect.sprite.setCenter(effect.x, effect.y);
        effect.sprite.setRotation(angle);
        setVelocityFromAngle(effect, speed, angle);
        return effect;
    }

    /**
     * Runs the same test as isFarOutside, but with a 500-unit margin; updateWithBounds uses it.
     */
    public static boolean isFarOutsideWide(Projectile effect) {
        return effect.y > ScreenTouch.halfViewHeight + 500.0f
                || effect.y < -ScreenTouch.halfViewHeight - 500.0f
                || effect.x < CameraController.mainCamera.position.x - ScreenTouch.halfViewWidth - 500.0f
                || effect.x > CameraController.mainCamera.position.x + ScreenTouch.halfViewWidth + 500.0f;
    }

    /**
     * Identical to updateProjectile, except that it uses the wider 500-unit bound.
     */
    public static void updateWithBounds(Projectile effect, float dt) {
        if (isFarOutsideWide(effect)) {
            effect.free();
        } else {
            effect.x += effect.vx * dt;
            effect.y += effect.vy * dt;
            effect.sprite.setCenter(effect.x, effect.y);
            Enemy cell = ScrollGrid.cellAt(effect.x, effect.y);
            if (cell != effect.target && cell != Enemy.NONE) {
                effect.behavior.drawEffect(effect, cell);
                effect.target = cell;
            }
        }
    }

    /**
     * Speed is scaled by one plus half the projection of the hero's velocity onto the heading, and
     * the factor never drops below one. Example: heading 0 with velocityX 0.4 gives a factor of
     * 1.2.
     */
    private static void setVelocityFromAngle(Projectile effect, float speed, float angle) {
        effect.vx = MathUtils.cosDeg(angle);
        effect.vy = MathUtils.sinDeg(angle);
        float dot = Math.max(0.0f, (effect.vx * BattleManager.instance.velocityX + effect.vy * BattleManager.instance.velocityY) * 0.5f);
        effect.vx = effect.vx * speed * (1.0f + dot);
        effect.vy = (1.0f + dot) * (effect.vy * speed);
    }

    /**
     * Moves the projectile and checks for entry into a new enemy like updateProjectile does.
     * However, it never frees the projectile and does not reposition the sprite, so ending the
     * projectile is left to the behavior; TendrilBehavior does this through life.
     */
    public static void moveAndCheckZone(Projectile effect, float dt) {
        effect.x += effect.vx * dt;
        effect.y += effect.vy * dt;
        Enemy cell = ScrollGrid.cellAt(effect.x, effect.y);
        if (cell != effect.target && cell != Enemy.NONE) {
            effect.behavior.drawEffect(effect, cell);
            effect.target = cell;
        }
    }
}
