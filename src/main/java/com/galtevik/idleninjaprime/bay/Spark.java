/*
 * A single rising particle for the bay screen. The constructor randomises its launch and lifetime
 * and adds it to SuperchargeBay.sparks, so that array must exist first. update moves it one fixed
 * step and picks its frame from the share of life used. On expiry it frees its sprite and removes
 * itself from the array, which is why callers walk the array backwards.
 */
package com.galtevik.idleninjaprime.bay;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.engine.SnappedSprite;

class Spark {
    TextureRegion[] frames;
    public SnappedSprite sprite;
    public int frameIndex;
    public float xPos, yPos;
    public float xVelocity, yVelocity;
    public float age, lifetime;
    public int variant;
    public float burstXVelocity, burstYVelocity;
    public float drag;

    public Spark(TextureRegion[] frames, float spread) {
        this.frames = frames;
        // Needs at least four frames, because it starts on frames[3].
        sprite = SnappedSprite.obtainFromRegion(this.frames[3]);
        frameIndex = 0;
        sprite.setSize(sprite.getRegionWidth(), sprite.getRegionHeight());
        sprite.setScale(4.0F);
        xPos = MathUtils.random(-1.0F, 1.0F) * spread;
        yPos = -400.0F;
        // The launch is within 20 degrees of straight up, at 140 to 260 units per second.
        float angleDeg = 90 + MathUtils.random(-20, 20);
        float speed = MathUtils.random(0.7F, 1.3F) * 200.0F;
        xVelocity = speed * MathUtils.cosDeg(angleDeg);
        yVelocity = speed * MathUtils.sinDeg(angleDeg);
        age = 0.0F;
        // This is an integer random, so the lifetime is 1, 2 or 3 seconds.
        lifetime = MathUtils.random(1, 3);
        variant = 0;
        // About half the sparks get a second velocity up to 45 degrees off the launch angle, which
        // is blended in over their life.
        if (MathUtils.random() < 0.5F) {
            variant = 1;
            float burstAngle = angleDeg + MathUtils.random(-45, 45);
            float burstSpeed = MathUtils.random(0.7F, 1.3F) * 200.0F;
            burstXVelocity = burstSpeed * MathUtils.cosDeg(burstAngle);
            burstYVelocity = burstSpeed * MathUtils.sinDeg(burstAngle);
        }

        // Drag is taken off the vertical velocity each second, from 0 to 100 units.
        drag = 100.0F * MathUtils.random();
        SuperchargeBay.sparks.add(this);
    }

    private void expire() {
        sprite.freeToPool();
        SuperchargeBay.sparks.removeValue(this, true);
    }

    public void update() {
        age += ScreenTouch.fixedDelta;
        if (age >= lifetime) {
            this.expire();
        } else {
            float lifeFraction = age / lifetime;
            // Frames run 3, 2, 1, 0, 1, 2, 3 over seven equal slices of life. With a lifetime of 2
            // and an age of 0.6, 7 × 0.3 = 2.1 floors to 2, which shows frames[1].
            int newFrameIndex = (int) Math.floor(7.0F * lifeFraction);
            if (newFrameIndex != frameIndex) {
                frameIndex = newFrameIndex;
                switch(frameIndex) {
                    case 0:
                    case 6:
                        sprite.setRegion(frames[3]);
                        break;
                    case 1:
                    case 5:
                        sprite.setRegion(frames[2]);
                        break;
                    case 2:
                    case 4:
                        sprite.setRegion(frames[1]);
                        break;
                    case 3:
                        sprite.setRegion(frames[0]);
                }
            }

            if (variant == 0) {
                xPos += xVelocity * ScreenTouch.fixedDelta;
                yPos += yVelocity * ScreenTouch.fixedDelta;
                yVelocity -= drag * ScreenTouch.fixedDelta;
            } else if (variant == 1) {
                // Blend from the launch velocity towards the burst velocity over the spark's life.
                xPos = xPos + (xVelocity * (1.0F - lifeFraction) + burstXVelocity * lifeFraction) * ScreenTouch.fixedDelta;
                yPos = yPos + (yVelocity * (1.0F - lifeFraction) + burstYVelocity * lifeFraction) * ScreenTouch.fixedDelta;
                yVelocity -= drag * ScreenTouch.fixedDelta;
                // The burst's vertical velocity also falls, so the blended path curves downward as
                // well.
                burstYVelocity -= drag * ScreenTouch.fixedDelta;
            }

            sprite.setCenter(xPos, yPos);
        }
    }
}
