/*
 * Keeps one research row of the lab list in sync with a ResearchInstance and draws it as a framed
 * box with a horizontal fill bar, an icon, and either a countdown or a reward bubble. setResearch
 * binds a research, or null to detach, and sets the initial styles. updateProgress recomputes bar
 * widths and colours from the research status, and updateFlash advances the highlight blink or the
 * countdown each fixed step. draw and drawEffects render the result, and every per-frame method
 * skips its work while the row is detached. dispose releases the sprites and boxes.
 */
package com.galtevik.idleninjaprime.lab;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.galtevik.idleninjaprime.atlas.GameRegions;
import com.galtevik.idleninjaprime.atlas.HourglassWidget;
import com.galtevik.idleninjaprime.atlas.NinePatchBox;
import com.galtevik.idleninjaprime.atlas.ScreenLayout;
import com.galtevik.idleninjaprime.atlas.SpeechBubble;
import com.galtevik.idleninjaprime.core.BigNumber;
import com.galtevik.idleninjaprime.effect.EffectType;
import com.galtevik.idleninjaprime.engine.FontManager;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.engine.SharedAssets;
import com.galtevik.idleninjaprime.engine.SnappedSprite;
import com.galtevik.idleninjaprime.engine.TextLabel;
import com.galtevik.idleninjaprime.game.Progress;
import com.galtevik.idleninjaprime.research.ResearchInstance;
import com.galtevik.idleninjaprime.research.ResearchManager;

/**
 * State and UI assets for a single research row.
 */
public class ResearchRowView {

    /**
     * Static, so every row reuses this one BigNumber for the bonus-to-cost ratio in
     * updateProgress.
     */
    static BigNumber costCalculator = new BigNumber();

    public ResearchInstance research;

    /**
     * True when no research is bound, after setResearch(null). Every update and draw method checks
     * it first, which lets research be null while it is set.
     */
    public boolean detached;

    /**
     * For a prospective research, brightFill records which orange base texture is applied, so the
     * texture is swapped only when that state flips. While researching, it means the overclock
     * green segment is shown. hasSecondaryFill gates the blue segment.
     */
    public boolean brightFill, hasSecondaryFill;

    public NinePatchBox background;
    float originX, originY;
    float width, height;

    /**
     * Drawn only while highlighted; updateFlash alternates it between two white patch styles to
     * make it blink.
     */
    public NinePatchBox flashOverlay;

    SpeechBubble particles;

    public SnappedSprite iconSprite;
    public SnappedSprite baseFill;

    /**
     * flashState picks which of the two overlay styles is current; flashTimer accumulates fixed
     * steps toward the next 0.3-second toggle.
     */
    public boolean flashState;
    float flashTimer;

    public SnappedSprite greenFill, blueFill;
    public SnappedSprite greenCap, greenFillCap, blueCap;

    /**
     * Set when a prospective research can start or a research is complete. It enables the blinking
     * overlay, and updateFlash then skips the countdown update.
     */
    public boolean highlighted;

    HourglassWidget progressBar;

    /**
     * When set, draw and drawEffects render nothing, though the progress and flash state still
     * update.
     */
    public boolean paused;

    public ResearchRowView(float x, float y, float boxWidth, float boxHeight) {
        background =
                new NinePatchBox(x, y, boxWidth, boxHeight, NinePatchBox.PatchStyle.researchDimOrange);
        this.originX = background.x;
        this.originY = background.y;
        this.width = background.width;
        this.height = background.height;

        // 16 units larger than the background in each dimension, so the blink extends past the
        // frame.
        flashOverlay = new NinePatchBox(x, y, boxWidth + 16.0f, boxHeight + 16.0f,
                NinePatchBox.PatchStyle.researchFlashingWhiteA);

        particles = new SpeechBubble(TextLabel.obtainSmall());
        particles.align = 16;

        // Starts on the white pixel region until setResearch sets the research icon. Its x is 127
        // units in from the box's left edge (originX - width / 2).
        iconSprite = SnappedSprite.obtainWhitePixel();
        iconSprite.fitWidthKeepAspect(74.0f + 30.0f);
        iconSprite.setPosition(originX - width / 2 + 52.0f + 75.0f, originY);

        baseFill = SnappedSprite.obtainWhitePixel();

        flashState = false;
        flashTimer = 0.0f;

        // The bar is inset 8 units from the box in each dimension. The same barHeight formula
        // appears in updateProgress and setBaseTexture so that all segments line up.
        float barHeight = height - 8.0f;

        // Each fill and cap sprite gets its scale and height here; updateProgress later moves and
        // resizes them with setCenteredBounds.
        greenFill = SnappedSprite.obtainFromRegion(GameRegions.green2);
        greenFill.scaleSize(0.8f);
        greenFill.setHeightCentered(
                (greenFill.getHeight() + (barHeight / 4.0f) / ScreenLayout.maxPrimitiveSize));
        blueFill = SnappedSprite.obtainFromRegion(GameRegions.blue1);
        blueFill.scaleSize(0.75f);
        blueFill.setHeightCentered(
                (blueFill.getHeight() + (barHeight / 4.0f) / ScreenLayout.maxPrimitiveSize));

        greenCap = SnappedSprite.obtainFromRegion(GameRegions.green1Cap);
        greenCap.setHeightCentered(
                (greenCap.getHeight() + (barHeight / 4.0f) / ScreenLayout.maxPrimitiveSize));
        greenFillCap = SnappedSprite.obtainFromRegion(GameRegions.green2Cap);
        greenFillCap.scaleSize(0.75f);
        greenFillCap.setHeightCentered(
                (greenFillCap.getHeight() + (barHeight / 4.0f) / ScreenLayout.maxPrimitiveSize));
        blueCap = SnappedSprite.obtainFromRegion(GameRegions.blue1Cap);
        blueCap.scaleSize(0.75f);
        blueCap.setHeightCentered(
                (blueCap.getHeight() + ((barHeight / 4.0f) / ScreenLayout.maxPrimitiveSize)));

        highlighted = false;

        // The countdown sits 50 units in from the box's right edge, the same spot where
        // setResearch places the reward bubble. draw shows only one of the two per frame.
        progressBar =
                new HourglassWidget(originX + width / 2 - 50.0f, originY, FontManager.FontSize.S, 10.0f, 30.0f,
                        16);

        paused = false;
    }

    /**
     * Applies the region and then re-derives the height, as the region's height plus a quarter of
     * the bar height divided by ScreenLayout.maxPrimitiveSize. This matches the other bar sprites.
     */
    private void setBaseTexture(TextureRegion r) {
        baseFill.setRegion(r);
        float barHeight = height - 8.0f;
        baseFill.setHeightCentered(
                baseFill.getHeight() + (barHeight / 4.0f) / ScreenLayout.maxPrimitiveSize);
    }

    /**
     * Used after the complete burst; it only recomputes the bar.
     */
    private void refreshProgress() {
        updateProgress();
    }

    /**
     * Derives progress in the range 0..1 from the status, restyles the frame and fill, then lays
     * out the base bar from the left edge. A prospective research that can start, or a complete
     * one, keeps progress at 1 for a full bar. Any other status gives 0.
     */
    public void updateProgress() {
        float progress = 1.0f;
        if (!detached) {
            if (research.status == ResearchManager.Status.prospective) {
                background.changeStyle(NinePatchBox.PatchStyle.researchBrightOrange);
                if (!research.canStart()) {
                    highlighted = false;
                    if (brightFill) {
                        setBaseTexture(GameRegions.Medium_Orange_Fill);
                        brightFill = false;
                    }
                    // The affordability ratio is clamped to 1; for example, a bonus of 300 against
                    // a start cost of 1200 fills a quarter of the bar.
                    progress = Math.min((float) costCalculator.assign(Progress.bonus)
                            .divide(research.startCost()).toDouble(), 1.0f);
                } else {
                    highlighted = true;
                    if (!brightFill) {
                        setBaseTexture(GameRegions.Bright_Orange_Fill);
                        brightFill = true;
                    }
                }
            } else if (research.status == ResearchManager.Status.researching) {
                highlighted = false;
                // Reused here to mean the overclock segment is visible. setResearch clears it
                // whenever the row is rebound.
                brightFill = research.canOverclock();
                progress = (float) research.elapsed / research.totalTime;
                if (brightFill) {
                    background.changeStyle(NinePatchBox.PatchStyle.researchBrightOrange);

                    float barHeight = height - 8.0f;
                    float barWidth = width - 8.0f;
                    // The overclock segment covers half of the unfilled width, starting at the
                    // progress edge. With barWidth 400 and progress 0.5, the fill ends 200 in and
                    // empty is 100. greenFill is then centered 250 from the bar's left with width
                    // 100, and its 8-wide cap is centered at 296.
                    float empty = (barWidth - (barWidth * progress)) / 2.0f;
                    greenFill.setCenteredBounds(
                            (originX - barWidth / 2) + (barWidth * progress) + (empty / 2.0f),
                            originY, empty, barHeight);
                    float capWidth = Math.min(empty, 8.0f);
                    greenFillCap.setCenteredBounds(
                            (originX - barWidth / 2) + (barWidth * progress) + empty
                                    - (capWidth / 2.0f),
                            originY, capWidth,
                            barHeight);
                } else {
                    background.changeStyle(NinePatchBox.PatchStyle.researchBrightGreen);
                }
                hasSecondaryFill = research.canAccelerate();
                if (hasSecondaryFill) {
                    float barHeight = height - 8.0f;
                    float barWidth = width - 8.0f;
                    float empty = (barWidth - (barWidth * progress)) / 2.0f;
                    // Without overclock, blue starts at the progress edge and takes all of the
                    // remaining width, 200 in the example above. With overclock, blue takes what
                    // green leaves: 400 - 200 - 100 = 100.
                    if (!brightFill) empty = 0.0f;
                    float secondEmpty = barWidth - (barWidth * progress) - empty;
                    blueFill.setCenteredBounds(
                            (originX - barWidth / 2) + (barWidth * progress) + empty
                                    + (secondEmpty / 2.0f),
                            originY, secondEmpty, barHeight);
                    // Caps are at most 8 wide and shrink with a shorter segment, so an empty
                    // segment gets a zero-width cap at its end.
                    float capWidth = Math.min(secondEmpty, 8.0f);
                    blueCap.setCenteredBounds(
                            empty + ((originX - barWidth / 2) + (barWidth * progress))
                                    + secondEmpty - (capWidth / 2.0f),
                            originY, capWidth,
                            barHeight);
                }
                // A running research always uses the green1 base region, re-applied on each
                // refresh. updateBar then passes the remaining time to the countdown.
                setBaseTexture(GameRegions.green1);
                updateBar();
            } else if (research.status == ResearchManager.Status.complete) {
                background.changeStyle(NinePatchBox.PatchStyle.researchBrightGreen);
                setBaseTexture(GameRegions.Bright_Green_Fill);
                highlighted = true;
            } else {
                progress = 0.0f;
            }
            // Shared layout for every status: the base fill grows from the bar's left edge, so its
            // center is at left + fillWidth / 2, and the green cap sits at its right end. Progress
            // 0 gives zero widths.
            float barHeight = height - 8.0f;
            float barWidth = width - 8.0f;
            float fillWidth = barWidth * progress;
            baseFill.setCenteredBounds(originX - barWidth / 2 + fillWidth / 2.0f, originY,
                    fillWidth, barHeight);
            float capWidth = Math.min(fillWidth, 8.0f);
            greenCap.setCenteredBounds(
                    fillWidth + (originX - barWidth / 2) - (capWidth / 2.0f),
                    originY, capWidth,
                    barHeight);
        }
    }

    /**
     * Passing the same non-null research only refreshes progress. Any other value rebinds the row,
     * and null detaches it.
     */
    public void setResearch(ResearchInstance newResearch) {
        if (newResearch == research && research != null)
            updateProgress();
        else {
            research = newResearch;
            if (research == null)
                detached = true;
            else {
                detached = false;
                // Cleared so that the prospective branch of updateProgress swaps to the bright
                // texture when the research can already start.
                brightFill = false;
                if (research.status == ResearchManager.Status.prospective) {
                    background.changeStyle(NinePatchBox.PatchStyle.researchBrightOrange);
                    setBaseTexture(GameRegions.Medium_Orange_Fill);
                } else if (research.status == ResearchManager.Status.researching) {
                    background.changeStyle(NinePatchBox.PatchStyle.researchBrightGreen);
                    setBaseTexture(GameRegions.Medium_Orange_Fill);
                } else if (research.status == ResearchManager.Status.complete) {
                    background.changeStyle(NinePatchBox.PatchStyle.researchBrightGreen);
                    setBaseTexture(GameRegions.Bright_Green_Fill);
                }

                iconSprite.setRegion(research.definition.icon);

                // The reward bubble gets the formatted multiplier and the research's reward icons
                // and is placed at the countdown's position. The icon Array is ordered, with an
                // initial capacity of 2.
                particles.showText(research.definition.formatMultiplier(),
                        research.definition.addRewardIcons(new Array<TextureRegion>(true, 2)),
                        450.0f, true,
                        originX + width / 2.0f - 50.0f, originY);

                // A final pass corrects the style, highlight and bar widths for the real state;
                // for example, a researching row with overclock available moves to the bright
                // orange frame.
                updateProgress();
            }
        }
    }

    public void updateFlash() {
        if (!detached) {
            if (highlighted) {
                // Subtracting 0.3 instead of zeroing keeps the leftover time, so the blink rate
                // stays steady. With fixedDelta 0.2 the timer reads 0.2, then 0.4 (toggle, leaving
                // 0.1), then 0.3, then 0.5 (toggle, leaving 0.2).
                flashTimer += ScreenTouch.fixedDelta;

                if (flashTimer > 0.3f) {
                    flashTimer -= 0.3f;
                    flashState = !flashState;
                    if (flashState)
                        flashOverlay.changeStyle(NinePatchBox.PatchStyle.researchFlashingWhiteA);
                    else
                        flashOverlay.changeStyle(NinePatchBox.PatchStyle.researchFlashingWhiteB);
                }
            } else if (research.status == ResearchManager.Status.researching) {
                // A researching row that is not highlighted advances its countdown here instead.
                progressBar.update();
            }
        }
    }

    /**
     * Only a researching row passes its remaining time to the countdown widget.
     */
    public void updateBar() {
        if (!detached && (research.status == ResearchManager.Status.researching)) {
            progressBar.setProgress(research.remainingTime());
        }
    }

    /**
     * The order sets the layering. The fill is drawn first, then the flash overlay and the frame
     * above it. The segments and caps go over the frame, and the icon and countdown come last.
     */
    public void draw() {
        if (!detached && !paused) {
            baseFill.draw(SharedAssets.fontBatch);

            if (highlighted) flashOverlay.draw();

            background.draw();

            if (research.status == ResearchManager.Status.researching) {
                greenCap.draw(SharedAssets.fontBatch);
                if (brightFill) {
                    greenFill.draw(SharedAssets.fontBatch);
                    greenFillCap.draw(SharedAssets.fontBatch);
                }
                if (hasSecondaryFill) {
                    blueFill.draw(SharedAssets.fontBatch);
                    blueCap.draw(SharedAssets.fontBatch);
                }
            }

            iconSprite.draw(SharedAssets.fontBatch);

            // The countdown shows only on blink-on frames; on other frames the reward bubble's
            // glyphs are drawn (clearGlyphs draws them).
            if (research.status == ResearchManager.Status.researching && ResearchLabScreen.blinkOn) {
                progressBar.draw();
            } else {
                particles.clearGlyphs();
            }
        }
    }

    /**
     * Mirrors the choice in draw: the countdown shadow on blink-on frames of a researching row,
     * otherwise a reset of the reward bubble.
     */
    public void drawEffects() {
        if (!detached && !paused) {
            if (research.status == ResearchManager.Status.researching && ResearchLabScreen.blinkOn) {
                progressBar.drawShadow();
            } else {
                particles.reset();
            }
        }
    }

    /**
     * Returns each sprite to its pool and disposes the boxes, the bubble and the countdown. The
     * fields still point at them, so the row must not be drawn afterward.
     */
    public void dispose() {
        background.dispose();
        iconSprite.freeToPool();
        particles.dispose();
        baseFill.freeToPool();
        flashOverlay.dispose();
        progressBar.clear();
        greenFill.freeToPool();
        blueFill.freeToPool();
        greenCap.freeToPool();
        greenFillCap.freeToPool();
        blueCap.freeToPool();
    }

    /**
     * Spawns the menu burst effect with the icon's texture at the icon's center, using four times
     * the icon's width.
     */
    public void playMenuBurst() {
        EffectType.menuBurst.buildWithTexture(iconSprite,
                new float[] {iconSprite.getCenterX(), iconSprite.getCenterY(),
                        iconSprite.getWidth() * 4, 0.5f, 4});
    }

    /**
     * Plays the same burst as playMenuBurst, then recomputes the bar so a newly completed research
     * shows its complete state.
     */
    public void playCompleteBurst() {
        EffectType.menuBurst.buildWithTexture(iconSprite,
                new float[] {iconSprite.getCenterX(), iconSprite.getCenterY(),
                        iconSprite.getWidth() * 4, 0.5f, 4});
        refreshProgress();
    }
}
