/*
 * Makes a bouncing notice sprite anchored to a point. It picks one of six images at random and
 * scales it up four times. animate takes a running time and moves the sprite up and down in a
 * repeating bounce. Every three bounces it picks a new random period, so bubbles on the same
 * screen drift out of step.
 */
package com.galtevik.idleninjaprime.ui.skill;

import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idleninjaprime.atlas.GameRegions;
import com.galtevik.idleninjaprime.effect.Easing;
import com.galtevik.idleninjaprime.engine.SnappedSprite;

public class NoticeBubble {

    public SnappedSprite image;
    public float phaseStart;
    public float period;
    public float baseX;
    public float baseY;

    public NoticeBubble(float centerX, float centerY) {
        baseX = centerX;
        baseY = centerY;
        // The int overload of MathUtils.random includes both ends, so every value from 1 to 6
        // picks an image.
        int imageRandom = MathUtils.random(1, 6);
        if (imageRandom == 1) {
            image = SnappedSprite.obtainFromRegion(GameRegions.Notice_1);
        } else if (imageRandom == 2) {
            image = SnappedSprite.obtainFromRegion(GameRegions.Notice_2);
        } else if (imageRandom == 3) {
            image = SnappedSprite.obtainFromRegion(GameRegions.Notice_3);
        } else if (imageRandom == 4) {
            image = SnappedSprite.obtainFromRegion(GameRegions.Notice_4);
        } else if (imageRandom == 5) {
            image = SnappedSprite.obtainFromRegion(GameRegions.Notice_5);
        } else if (imageRandom == 6) {
            image = SnappedSprite.obtainFromRegion(GameRegions.Notice_6);
        }
        image.scaleSize(4.0f);
        phaseStart = 0;
        // The length of one up-and-down bounce, in the same units as the time passed to animate.
        period = MathUtils.random(0.7f, 1.0f);
        // Places the sprite straight away, so it is in position before the first animate call from
        // the page.
        animate(0);
    }

    public void animate(float screenTime) {

        // Pick a new bounce period after three full bounces.
        if (phaseStart + (period * 3.0f) <= screenTime) {
            period = MathUtils.random(0.7f, 1.0f);
            phaseStart = screenTime;
        }
        // Turns the time since phaseStart into a 0..1 fraction of the period, which the next lines
        // fold into a rise and fall. With period 0.8 and 0.6 elapsed: 0.75, doubled to 1.5, folded
        // to 0.5.
        float position = ((screenTime - phaseStart) % period) / period;
        position *= 2.0f;
        if (position > 1.0f) {
            position = 2.0f - position;
        }
        position = Easing.easeOutCubic.apply(position, 0.0f, 1.0f, 1.0f);
        // The height is 60 plus 45 times the eased value, so the sprite floats above and to the
        // right of the anchor.
        position *= 45.0f;
        position += 60.0f;

        image.setPosition(baseX + 25.0f, baseY + position);
    }
}
