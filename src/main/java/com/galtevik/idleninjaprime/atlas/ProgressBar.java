/*
 * A horizontal bar built from pooled sprites: left and right caps (the right one flipped), a
 * stretched middle and a blue fill made of a left and a right tip. The constructor trims the width
 * to a multiple of four and treats each 4-unit step as one segment. setProgress clamps the value
 * to 0..1 and runs updateFill only when it changes. updateFill sets the left tip's width and moves
 * the right tip to the end of the filled segments.
 */
package com.galtevik.idleninjaprime.atlas;

import com.galtevik.idleninjaprime.engine.SharedAssets;
import com.galtevik.idleninjaprime.engine.SnappedSprite;

public class ProgressBar {

    public float quarterWidth = 100;
    public float centerY;
    public SnappedSprite backingLeft, backingRight, backingMiddle;
    public float segmentCount;
    public float barHeight, tipHeight;
    public float leftX;
    public float fillX;

    public SnappedSprite fillLeft, fillRight;
    public float progress;

    public ProgressBar(float centerX, float centerY, float fullWidth) {
        this(centerX, centerY, fullWidth, GameRegions.Progress_Bar_9Patch_Backing_s);
    }

    public ProgressBar(float centerX, float centerY, float fullWidth, com.badlogic.gdx.graphics.g2d.TextureRegion region) {
        this.centerY = centerY;

        backingLeft = SnappedSprite.obtainFromRegion(region);
        backingRight = SnappedSprite.obtainFromRegion(region);
        backingMiddle = SnappedSprite.obtainFromRegion(GameRegions.Progress_Bar_9Patch_Backing_m);

        fillLeft = SnappedSprite.obtainFromRegion(GameRegions.Progress_Bar_Blue_left);
        fillRight = SnappedSprite.obtainFromRegion(GameRegions.Progress_Bar_Blue_right);

        backingRight.setFlip(true, false);

        // The width is trimmed to a multiple of 4 and divided by 4: a fullWidth of 403 becomes
        // 400, giving 100 segments. The initial value 100 is overwritten here.
        quarterWidth = fullWidth;
        quarterWidth -= quarterWidth % 4;
        quarterWidth /= 4f;
        segmentCount = quarterWidth;

        barHeight = 40;
        tipHeight = 32;

        // Two segments are left for the caps: 100 segments give an inner width of 392.
        float innerWidth = 4 * (segmentCount - 2);

        backingLeft.fitHeightKeepAspect(barHeight);
        backingRight.fitHeightKeepAspect(barHeight);

        fillLeft.fitHeightKeepAspect(tipHeight);
        fillRight.fitHeightKeepAspect(tipHeight);

        // The left cap's left edge is half the inner width plus one cap width left of centerX.
        leftX = centerX - (innerWidth) / 2 - backingLeft.getWidth();

        // The fill starts 4 units in from the left edge.
        fillX = leftX + 4;

        backingLeft.setCenter(leftX + backingLeft.getWidth() / 2, this.centerY);
        backingMiddle.setCenteredBounds(leftX + backingLeft.getWidth() + innerWidth / 2, this.centerY, innerWidth, barHeight);
        backingRight.setCenter(leftX + 3 * backingLeft.getWidth() / 2 + innerWidth, this.centerY);
        fillLeft.setCenter(fillX + 4 * fillLeft.getRegionWidth() / 2, this.centerY);

        progress = 0;

        updateFill();

    }

    private void updateFill() {

        // a single segment still stretches the left tip by one unit
        int visibleSegments = 1;

        if (progress > 0) {

            // Segments are rounded up and capped at segmentCount: progress 0.255 with 100 segments
            // gives 26, and interval 25.
            int segments = (int) Math.min(Math.ceil(progress * segmentCount), segmentCount);
            int interval = (segments - 1);

            // A single segment shows only the left tip at width 4. Two or more segments show both
            // tips, with the left one covering segments minus one.
            if (segments == 1) {
                fillLeft.setAlpha(1);
                fillRight.setAlpha(0f);
            } else if (segments == 2) {

                fillLeft.setAlpha(1);

                fillRight.setAlpha(1);
                visibleSegments = interval;
            } else {

                fillLeft.setAlpha(1);

                fillRight.setAlpha(1);
                visibleSegments = interval;

            }

            // visibleSegments is an int but maxPrimitiveSize is a float, so the U offset is a
            // fractional amount that grows with the fill.
            fillLeft.setU(GameRegions.Progress_Bar_Blue_left.getU() + visibleSegments / ScreenLayout.maxPrimitiveSize);
            // Each segment is 4 units wide: 25 visible segments give a 100-unit left tip.
            fillLeft.setSize(
                    visibleSegments * 4f,
                    tipHeight
            );

            // The right tip is centred on the last filled segment: 26 segments put it at fillX
            // plus 102.
            fillRight.setCenter(fillX + 4 * (segments - .5f), centerY);
        } else {

            // Zero progress hides both tips.
            fillLeft.setAlpha(0);

            fillRight.setAlpha(0f);

        }
    }

    public void draw() {

        backingLeft.draw(SharedAssets.fontBatch);
        backingMiddle.draw(SharedAssets.fontBatch);
        backingRight.draw(SharedAssets.fontBatch);

        fillLeft.draw(SharedAssets.fontBatch);
        fillRight.draw(SharedAssets.fontBatch);

    }

    public void setProgress(float p) {

        if (p > 1) {
            p = 1;
        }

        if (p < 0) {
            p = 0;
        }

        // progress starts at 0 and the constructor has already run updateFill, so setProgress(0)
        // on a new bar does nothing.
        if (p != progress) {

            progress = p;

            updateFill();
        }
    }

    public void dispose() {

        backingLeft.freeToPool();
        backingMiddle.freeToPool();
        backingRight.freeToPool();

        fillLeft.freeToPool();
        fillRight.freeToPool();
    }
}
