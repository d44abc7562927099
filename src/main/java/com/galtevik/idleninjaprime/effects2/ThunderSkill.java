/*
 * Drops timed strikes on random targets. tick, fed elapsed time, counts down one period at a time
 * and, while ScrollGrid.expiringCells has entries, calls spawn. spawn builds a pooled projectile
 * 1000 units back from a chosen enemy along a -45 degree line. onEffectTick flies it there while
 * fading it in, then plays an impact and damages everything within 75 units.
 */
package com.galtevik.idleninjaprime.effects2;

import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idleninjaprime.ai.AnimationSet;
import com.galtevik.idleninjaprime.ai.Enemy;
import com.galtevik.idleninjaprime.ai.ScrollGrid;
import com.galtevik.idleninjaprime.atlas.CameraController;
import com.galtevik.idleninjaprime.effect.EffectFrames;
import com.galtevik.idleninjaprime.effect.EffectType;
import com.galtevik.idleninjaprime.game.Formulas;
import com.galtevik.idleninjaprime.gemroll.Projectile;
import com.galtevik.idleninjaprime.gemroll.SkillBehavior;
import com.galtevik.idleninjaprime.gemroll.SkillCaster;

public class ThunderSkill extends SkillBehavior {

    public static final ThunderSkill INSTANCE = new ThunderSkill();
    public static float countdown;
    public static double period;
    public static double power;

    /**
     * A period of zero turns strikes off. With no targets the countdown stays at or below zero, so
     * a strike comes on the first tick that finds one. After a strike the countdown gains one
     * period, so a late tick does not shift the schedule.
     */
    public static void tick( double deltaTime ) {
        if( period != 0 ) {
            power = 1;
            countdown -= deltaTime;
            if( countdown <= 0 ) {
                if( ScrollGrid.expiringCells.size > 0 ) {    // has targets
                    countdown += period;
                    spawn();
                }
            }
        }
    }

    public static void spawn() {
        sharedEffect = Projectile.obtain(SkillCaster.instance);
        sharedEffect.behavior = INSTANCE;
        sharedEffect.inUse = true;
        sharedEffect.color.assign(Formulas.defaultCost()).multiplyBy(power);
        AnimationSet animationSet = AnimationSet.artilleryShot;
        sharedEffect.animation = animationSet;
        sharedEffect.frameIndex = MathUtils.random(animationSet.frames.length-1);
        sharedEffect.frameTime = MathUtils.random(0, animationSet.frameDuration);
        sharedEffect.sprite.setRegion(animationSet.frames[sharedEffect.frameIndex]);
        sharedEffect.sprite.scaleSize(6);
        sharedEffect.sprite.setFlip(false, false);
        sharedEffect.sprite.setRotation(0);
        sharedEffect.angleDeg = -45;
        // At -45 degrees dx is about 0.707 and dy about -0.707, so the start point is about 707
        // units less in x and 707 units more in y than the target.
        float dx = MathUtils.cosDeg(sharedEffect.angleDeg);
        float dy = MathUtils.sinDeg(sharedEffect.angleDeg);
        if( ScrollGrid.expiringCells.size > 0 ) {
            Enemy enemy = ScrollGrid.expiringCells.random();
            sharedEffect.x = enemy.posX - dx * 1000;
            sharedEffect.y = enemy.posY - dy * 1000;
        } else {
            sharedEffect.x = CameraController.mainCamera.position.x + MathUtils.random(-200,800);
            sharedEffect.y = CameraController.mainCamera.position.y + MathUtils.random(-300,300);
        }
        sharedEffect.sprite.setCenter(sharedEffect.x, sharedEffect.y);
        sharedEffect.vx = dx * 1600f;
        sharedEffect.vy = dy * 1600f;
        // At 1600 units per second the 1000-unit approach takes 0.625 s. life counts that time
        // down, and angle keeps the starting value so the fade-in can measure elapsed time.
        sharedEffect.angle = sharedEffect.life = 1000f / 1600f;
    }

    @Override
    public void onEffectTick(Projectile effect, float delta) {
        effect.life -= delta;
        if( effect.life <= 0 ) {
            EffectType.standardNoRotation
                    .buildWithFrames(EffectFrames.ArtilleryShotImpactFrames,
                                            new float[] { effect.x, effect.y,
                          0.5f + MathUtils.random(0,.05f)
                    }).sprite.setAlpha(.8f);
            ScrollGrid.applyInRadius(effect.skill, effect.x, effect.y, 75, effect.color);
            effect.free();
        }
        else {
            // During the first 0.2 s alpha rises from 0; 0.1 s in, it is 0.5.
            if (effect.life > effect.angle - 0.2f)
                effect.sprite.setAlpha((effect.angle - effect.life) / 0.2f);
            effect.advanceFrames(delta);
            effect.x += effect.vx * delta;
            effect.y += effect.vy * delta;
            effect.sprite.setCenter(effect.x, effect.y);
        }
    }
}
