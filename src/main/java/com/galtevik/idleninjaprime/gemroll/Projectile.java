/*
 * A pooled moving sprite that a SkillBehavior drives. obtain adds it to EffectManager.units, while
 * obtainTargeted attaches it to an enemy's components instead; lifecycle callbacks forward to
 * behavior. Because reset does nothing, a reused instance keeps its old values apart from what the
 * obtain methods clear, so each behavior sets every field it reads. free undoes obtain's
 * registration before pooling.
 */
package com.galtevik.idleninjaprime.gemroll;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.galtevik.idleninjaprime.ai.Enemy;
import com.galtevik.idleninjaprime.ai.Skill;
import com.galtevik.idleninjaprime.core.BigNumber;
import com.galtevik.idleninjaprime.effect.Effect;
import com.galtevik.idleninjaprime.effect.EffectManager;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.engine.SnappedSprite;
import com.galtevik.idleninjaprime.engine.SpritePools;

public class Projectile extends Skill implements com.badlogic.gdx.utils.Pool.Poolable {

    /**
     * This big-number value is passed as damage to onHit and applyInRadius by the effects that use
     * it.
     */
    public BigNumber  color = new BigNumber();
    public SnappedSprite sprite = SnappedSprite.newWhitePixel();
    public float      x,
                      y,
                      vx,
                      vy,
                      arcTime,
                      radius,
                      angle,
                      angleDeg,
                      scale,
                      delay,
                      life,
                      spawnDelay;
    public float      spin,
                      frameTimer;

    public int        phase,
                      hitCount,
                      frameIndex3;
    public boolean    inUse,
                      hidden;
    public int        bounces,
                      shots;
    public Effect     effect;
    public Projectile parent;

    public Enemy target ;
    public Enemy hitTarget;
    public SkillCaster skill;
    public SkillBehavior behavior;

    public static Projectile obtain(SkillCaster skill) {
        Projectile p = SpritePools.enemyPool.obtain();
        p.frameTimer = 0;
        p.skill = skill;
        p.behavior = skill.behavior;
        p.target = null;
        p.hitTarget = null;
        p.sprite.setColor(1, 1, 1, 1);
        p.phase = 0;
        p.inUse = false;
        EffectManager.units.add(p);
        return p;
    }

    /**
     * Unlike obtain, this leaves frameTimer as it was and registers with target rather than
     * EffectManager.units; target must not be null.
     */
    public static Projectile obtainTargeted(SkillCaster skill, Enemy target) {
        Projectile p = SpritePools.enemyPool.obtain();
        p.skill = skill;
        p.behavior = skill.behavior;
        p.hitTarget = null;
        p.sprite.setColor(1, 1, 1, 1);
        p.phase = 0;
        p.inUse = false;
        target.components.add(p);
        p.target = target;
        return p;
    }

    @Override
    public void onTick(Enemy enemy) {
        behavior.drawEffectOverlay(this, enemy);
    }

    @Override
    public void reset() {
    }

    @Override
    public void onSpawn(Enemy enemy) {
        // Runs the behavior's tick with the current frame's delta.
        behavior.onEffectTick(this, ScreenTouch.frameDelta);
    }

    @Override
    public void onCollide(Skill other, BigNumber damage) {
        behavior.onCollide(other, damage);
    }

    /**
     * Returns the instance to the pool without removing it from EffectManager.units or clearing
     * parent, unlike free.
     */
    @Override
    public void dispose() {
        inUse = false;
        effect = null;
        SpritePools.enemyPool.free(this);
    }
    
    /**
     * Steps at most one frame per call, so a delta spanning several frame durations still advances
     * only one frame. With 4 frames, index 3 steps to 4, which wraps to 0.
     */
    public void advanceFrames(float delta) {
        if (animation == null) 
            return;
        frameTime += delta;
        if (frameTime > animation.frameDuration) {
            frameTime -= animation.frameDuration;
            frameIndex++;
            if (frameIndex % animation.frames.length == 0)
                frameIndex = 0;
            sprite.setRegion(animation.frames[frameIndex]);
        }
    }

    @Override
    public void onIdle(Enemy enemy) {
        behavior.onEffectAdded(this);
    }


    public void free() {
        EffectManager.units.removeValue(this, true);
        inUse = false;
        effect = null;
        parent = null;
        SpritePools.enemyPool.free(this);
    }
    
    // Advances the animation; returns true on the wrap (back to frame 0)
    public boolean advanceAndCheckWrap(float delta) {
        boolean wrapped = false;
        frameTime += delta;
        if (frameTime > animation.frameDuration) {
            frameTime -= animation.frameDuration;
            frameIndex++;
            // On wrap the region is left unchanged and the caller sets frame 0, as WhirlSkill
            // does; animation must not be null here.
            if (frameIndex % animation.frames.length == 0) {
                frameIndex = 0;
                wrapped = true;
            } else {
                sprite.setRegion(animation.frames[frameIndex]);
            }
        }
        return wrapped;
    }

    /**
     * Uses its own timer and index, separate from the animation fields, with the caller's frames
     * and duration; frameIndex3 wraps to 0 when it reaches frames.length.
     */
    public void animate(TextureRegion[] frames, float frameDur, float delta) {
        frameTimer += delta;
        if (frameTimer >= frameDur) {
            frameTimer -= frameDur;
            frameIndex3++;
            if (frameIndex3 >= frames.length) frameIndex3 = 0;
            sprite.setRegion(frames[frameIndex3]);
        }
    }
}
