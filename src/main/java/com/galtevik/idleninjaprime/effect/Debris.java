/*
 * Spawns one short-lived particle of the dark-energy debris stream around a point, registers it in
 * ExplosionController.effects, and frees and removes it there once its lifetime ends. The
 * constructor picks a random start, direction, speed and lifetime, and about half of the particles
 * also get a second velocity. update advances the age, steps the sprite through the particle
 * frames and moves it, blending towards the second velocity when curved is 1.
 */
package com.galtevik.idleninjaprime.effect;

import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.engine.SnappedSprite;

class Debris extends Effect
{
    public int frame;
    public float x;
    public float y;
    public float velocityX;
    public float velocityY;
    public float age;
    public float lifetime;
    /**
     * 0 means a straight path; 1 means the velocity blends from velocity to curveVelocity over the
     * lifetime. Any other value leaves the sprite unmoved.
     */
    public int curved;
    public float curveVelocityX;
    public float curveVelocityY;
    
    public Debris(final float centerX, final float centerY) {
        this.frame = 0;
        this.sprite = SnappedSprite.obtainFromRegion(EffectFrames.DarkEnergyParticleFrames[3]);
        this.sprite.scaleSize(4.0f);
        this.x = centerX + MathUtils.random(-50, 50);
        this.y = centerY + MathUtils.random(-50, 50);
        final float angle = MathUtils.random(0, 360);
        // Speed of 70 to 130, spread around 100.
        float travel = 100.0f * MathUtils.random(0.7f, 1.3f);
        this.velocityX = travel * MathUtils.cosDeg(angle);
        this.velocityY = travel * MathUtils.sinDeg(angle);
        this.age = 0.0f;
        // The integer overload is used, so the lifetime is a whole 1, 2 or 3 seconds.
        this.lifetime = MathUtils.random(1, 3);
        this.curved = 0;
        if (MathUtils.random() < 0.5f) {
            this.curved = 1;
            final float angle2 = angle + MathUtils.random(-45, 45);
            travel = 200.0f * MathUtils.random(0.7f, 1.3f);
            this.curveVelocityX = travel * MathUtils.cosDeg(angle2);
            this.curveVelocityY = travel * MathUtils.sinDeg(angle2);
        }
        // Shifts the start point along the velocity by time / travel. For a straight particle
        // velocity / travel is the unit direction, so the start moves anywhere from 50 units back
        // to 100 units ahead. travel holds whichever value was assigned last, so for curved
        // particles the divisor is the second speed.
        final float time = MathUtils.random(-50, 100);
        this.x += time * this.velocityX / travel;
        this.y += time * this.velocityY / travel;
        ExplosionController.effects.add(this);
    }
    
    private void finish() {
        this.sprite.freeToPool();
        // ExplosionController.update walks effects from the last index down, so removing this
        // entry during that loop does not skip another one.
        ExplosionController.effects.removeValue(this, true);
    }
    
    @Override
    public void update(final float delta) {
        this.age += delta;
        if (this.age >= this.lifetime) {
            this.finish();
        }
        else {
            final float progress = this.age / this.lifetime;
            // progress stays below 1 here, so nextFrame runs from 0 to 6. For example, lifetime 2
            // and age 1 give progress 0.5 and frame 3, the smallest region. frame starts at 0,
            // which matches region 3 set in the constructor, so the first change comes at progress
            // 1/7.
            final int nextFrame = (int)Math.floor(7.0f * progress);
            if (nextFrame != this.frame) {
                this.frame = nextFrame;
                // frames run 3, 2, 1, 0 and back again over the lifetime
                switch (this.frame) {
                    case 0:
                    case 6: {
                        this.sprite.setRegion(EffectFrames.DarkEnergyParticleFrames[3]);
                        break;
                    }
                    case 1:
                    case 5: {
                        this.sprite.setRegion(EffectFrames.DarkEnergyParticleFrames[2]);
                        break;
                    }
                    case 2:
                    case 4: {
                        this.sprite.setRegion(EffectFrames.DarkEnergyParticleFrames[1]);
                        break;
                    }
                    case 3: {
                        this.sprite.setRegion(EffectFrames.DarkEnergyParticleFrames[0]);
                        break;
                    }
                }
            }
            if (this.curved == 0) {
                this.x += this.velocityX * ScreenTouch.frameDelta;
                this.y += this.velocityY * ScreenTouch.frameDelta;
            }
            else if (this.curved == 1) {
                // This is a linear blend: at progress 0.25 the step uses 75% of velocity and 25%
                // of curveVelocity.
                this.x += (this.velocityX * (1.0f - progress) + this.curveVelocityX * progress) * ScreenTouch.frameDelta;
                this.y += (this.velocityY * (1.0f - progress) + this.curveVelocityY * progress) * ScreenTouch.frameDelta;
            }
            this.sprite.setPosition(this.x, this.y);
        }
    }
}
