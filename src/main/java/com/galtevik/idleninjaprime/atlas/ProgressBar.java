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

    public ProgressBar(float centerX, float centerY, float fullWidth, com.badlogic.gdx.graphics.g2d.n region) {
        this.centerY = centerY;

        backingLeft = SnappedSprite.obtainFromRegion(region);
        backingRight = SnappedSprite.obtainFromRegion(region);
        backingMiddle = SnappedSprite.obtainFromRegion(GameRegions.Progress_Bar_9Patch_Backing_m);

        fillLeft = SnappedSprite.obtainFromRegion(GameRegions.Progress_Bar_Blue_left);
        fillRight = SnappedSprite.obtainFromRegion(GameRegions.Progress_Bar_Blue_right);

        backingRight.a(true, false);

        // The width is rounded down to a multiple of 4 and counted in 4-unit segments: 250 becomes
        // 248, which is 62 segments.
        quarterWidth = fullWidth;
        quarterWidth -= quarterWidth % 4;
        quarterWidth /= 4f;
        segmentCount = quarterWidth;

        barHeight = 40;
        tipHeight = 32;

        // Leaves two segments out of the middle piece: 62 segments give an inner width of 240.
        float innerWidth = 4 * (segmentCount - 2);

        backingLeft.fitHeightKeepAspect(barHeight);
        backingRight.fitHeightKeepAspect(barHeight);

        fillLeft.fitHeightKeepAspect(tipHeight);
        fillRight.fitHeightKeepAspect(tipHeight);

        // Chosen so the middle piece's center works out to exactly centerX.
        leftX = centerX - (innerWidth) / 2 - backingLeft.t_();

        fillX = leftX + 4;

        backingLeft.a_(leftX + backingLeft.t_() / 2, this.centerY);
        backingMiddle.setCenteredBounds(leftX + backingLeft.t_() + innerWidth / 2, this.centerY, innerWidth, barHeight);
        backingRight.a_(leftX + 3 * backingLeft.t_() / 2 + innerWidth, this.centerY);
        fillLeft.a_(fillX + 4 * fillLeft.t() / 2, this.centerY);

        progress = 0;

        updateFill();

    }

    /**
     * Splits progress into segments. With 62 segments, 0.5 gives 31; fillLeft is stretched to 30 *
     * 4 = 120, and fillRight is centered at fillX + 122.
     */
    private void updateFill() {

        // a single segment still stretches the left tip by one unit
        int visibleSegments = 1;

        if (progress > 0) {

            // Any progress above zero shows at least one segment; the cap keeps float rounding
            // from passing segmentCount.
            int segments = (int) Math.min(Math.ceil(progress * segmentCount), segmentCount);
            int interval = (segments - 1);

            if (segments == 1) {
                fillLeft.g(1);
                fillRight.g(0f);
            } else if (segments == 2) {

                fillLeft.g(1);

                fillRight.g(1);
                visibleSegments = interval;
            } else {

                fillLeft.g(1);

                fillRight.g(1);
                visibleSegments = interval;

            }

            fillLeft.k(fillLeft.n() + visibleSegments / ScreenLayout.maxPrimitiveSize);
            fillLeft.a(
                    visibleSegments * 4f,
                    tipHeight
            );

            fillRight.a_(fillX + 4 * (segments - .5f), centerY);
        } else {

            fillLeft.g(0);

            fillRight.g(0f);

        }
    }

    public void draw() {

        backingLeft.a(SharedAssets.fontBatch);
        backingMiddle.a(SharedAssets.fontBatch);
        backingRight.a(SharedAssets.fontBatch);

        fillLeft.a(SharedAssets.fontBatch);
        fillRight.a(SharedAssets.fontBatch);

    }

    /**
     * Clamps to [0, 1] and rebuilds only on a change. NaN passes both clamps and shows as empty.
     */
    public void setProgress(float p) {

        if (p > 1) {
            p = 1;
        }

        if (p < 0) {
            p = 0;
        }

        if (p != progress) {

            progress = p;

            updateFill();
        }
    }

    /**
     * Returns all five sprites to the pool; the bar must not be drawn afterwards.
     */
    public void dispose() {

        backingLeft.freeToPool();
        backingMiddle.freeToPool();
        backingRight.freeToPool();

        fillLeft.freeToPool();
        fillRight.freeToPool();
    }
}
