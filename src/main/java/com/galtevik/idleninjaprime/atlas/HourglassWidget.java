/*
 * Shows a duration as text next to an hourglass icon that flips periodically. update adds
 * ScreenTouch.fixedDelta to a timer. After one second it turns the image through 180 degrees over
 * 0.75 seconds with cubic easing, then resets the timer and toggles flipped. draw paints the icon
 * and drawShadow paints the text.
 */
package com.galtevik.idleninjaprime.atlas;

import com.galtevik.idleninjaprime.effect.Easing;
import com.galtevik.idleninjaprime.engine.FontManager;
import com.galtevik.idleninjaprime.engine.SharedAssets;
import com.galtevik.idleninjaprime.core.NumberFormat;

public class HourglassWidget {

    float timer;
    boolean flipped;
    public AlignedLabel hourglass;

    public HourglassWidget(float x, float y, FontManager.FontSize size, float height, float width) {
        // Same as the six-argument constructor with align fixed at 1.
        hourglass = new AlignedLabel(x, y, height + width, 1, width, GameRegions.hourglass, size);

        timer=0;
        flipped = false;

    }

    public HourglassWidget(float x, float y, FontManager.FontSize size, float height, float width, int align) {
        hourglass = new AlignedLabel(x, y, height + width, align, width, GameRegions.hourglass, size);

        timer=0;
        flipped = false;

    }

    public void update() {

        timer += com.galtevik.idleninjaprime.engine.ScreenTouch.fixedDelta;

        if(timer>1) {

            // Time into the turn, clamped to a 0..1 phase: a timer of 1.375 gives t 0.375 and
            // phase 0.5.
            float t = timer - 1f;
            float phase = Math.min(t/.75f, 1);
            float angle = -Easing.easeInOutCubic.apply(phase, 0, 1, 1);
            angle *= 180f;

            // When flipped, 180 is added so the turn runs from 180 toward 0, matching the end of
            // the previous turn, which finished at -180, the same visual angle.
            if(flipped) angle+=180f;

            hourglass.image.setRotation(angle);

            // Until t passes 0.75 the angle holds at the end of the turn, because the phase is
            // clamped.
            if(t>.75f) {
                timer =0;
                flipped = !flipped;
            }
        }
    }

    public void setProgress(float value) {

        // Negative durations are shown as zero.
        if (value < 0) {

            value = 0.0f;

        }
        hourglass.setText(NumberFormat.formatDuration(value));

    }

    public void clear() {

    }


    public void draw() {
        hourglass.image.draw(SharedAssets.fontBatch);
    }

    public void drawShadow() {
        hourglass.font.draw(SharedAssets.fontBatch);
    }
}
