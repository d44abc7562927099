/*
 * Animates the overlay drawn over a planet, such as a ring, debris or clouds, in one of several
 * motions. setCenter anchors it at the planet centre and must come before update makes sense;
 * update then runs each frame, advancing phase by ScreenTouch.frameDelta and rocking the rotation,
 * pulsing the size, or easing between random nearby points. Stationary and none decorations keep
 * the 264-unit box set in setCenter.
 */
package com.galtevik.idleninjaprime.bridge;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.engine.SnappedSprite;
import com.galtevik.idleninjaprime.effect.Easing;

public class PlanetDecoration {

    public enum Motion { none, stationary, wobbling, throbbing, drifting };

    public SnappedSprite sprite;
    public Motion motion;
    /**
     * Seconds in one wobble or throb cycle, or in one drift leg.
     */
    public float period;
    public float phase;
    public float centerX;
    public float centerY;
    public float startX, startY;
    public float endX, endY;

    public PlanetDecoration(Motion motion, TextureRegion decoration, float r) {
        sprite = SnappedSprite.obtainFromRegion(decoration);
        this.motion = motion;
        switch (this.motion) {
            case wobbling:
                // With r in [0,1) a wobble cycle lasts 25 to 30 seconds and a throb 6 to 9, and a
                // random starting phase keeps neighbouring planets out of step.
                period = 25.0f + r * 5;
                phase = MathUtils.random(period);
                break;
            case throbbing:
                period = 6.0f + r * 3;
                phase = MathUtils.random(period);
                break;
            case stationary:
            default:
                break;
        }
    }

    private void chooseDrift() {
        // Quasi-brownian motion
        period = 8.0f + MathUtils.random() * 4;
        // The old target becomes the new start so legs join without a jump; the new target lies 2
        // to 7 units from the centre in a random direction.
        startX = endX;
        startY = endY;
        float angle = MathUtils.random(360);
        float radius = MathUtils.random(5) + 2;
        endX = centerX + MathUtils.cosDeg(angle) * radius;
        endY = centerY + MathUtils.sinDeg(angle) * radius;
    }

    public void update() {
        // Animate decorations
        phase += ScreenTouch.frameDelta;
        switch (motion) {
            case wobbling:
                if (phase > period) phase -= period;
                float t = phase / period;
                float angle;
                // The two halves use mirrored start and change values, so the second half swings
                // back the way the first came.
                if (t < 0.5f) angle = Easing.easeOutCircle.apply(t * 2, -1, 2, 1);
                else angle = Easing.easeOutCircle.apply((t - 0.5f) * 2, 1, -2, 1);
                // Scaling by 10 and rounding makes the rotation move in whole degrees.
                angle = Math.round(angle * 10);
                sprite.setRotation(angle);
                break;
            case throbbing:
                if (phase > period) phase -= period;
                t = phase / period;
                float s;
                if (t < 0.5f) s = Easing.easeInOutCubic.apply(t * 2, -1, 2, 1);
                else s = Easing.easeInCubic.apply((t - 0.5f) * 2, 1, -2, 1);
                // At an eased value of 0 this is 4, giving a side of 66 * 4 = 264, the same size
                // setCenter uses; each 1.0 of eased value changes the side by 6.6.
                s = 4.0f + s * 0.10f;
                sprite.setCenteredBounds(centerX, centerY, 66 * s, 66 * s);
                break;
            case drifting:
                if (phase > period) {
                    // A drift leg restarts at 0 instead of keeping the overshoot, then picks the
                    // next target.
                    phase = 0;
                    chooseDrift();
                }
                t = phase / period;
                s = Easing.easeInOutCubic.apply(t, 0, 1, 1);
                float x = startX + (endX - startX) * s;
                float y = startY + (endY - startY) * s;
                sprite.setCenter(x, y);
                break;
            case stationary:
            default:
                break;
        }
    }

    public void setCenter(float X, float Y) {
        centerX = X;
        centerY = Y;
        if (motion == Motion.drifting) {
            // Two calls make both ends of the first leg fresh points around the new centre; one
            // call would start from the previous target.
            chooseDrift();
            chooseDrift();
            phase = MathUtils.random(period);
        }
        sprite.setCenteredBounds(centerX, centerY, 264.0f, 264.0f);
        // Applying the motion at once keeps the plain box from showing for a frame.
        update();
    }
}
