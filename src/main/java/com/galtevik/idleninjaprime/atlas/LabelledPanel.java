/*
 * Pairs a white text label with a nine-patch background sized to the text width plus padding. The
 * constructor and both text setters lay out the text first and then size the box from
 * getTextWidth, so the box follows the text. draw paints the background and then the label.
 * dispose releases both and nulls the fields, so no other method may be called afterwards.
 */
package com.galtevik.idleninjaprime.atlas;

import com.galtevik.idleninjaprime.engine.FontManager;
import com.galtevik.idleninjaprime.engine.SharedAssets;
import com.galtevik.idleninjaprime.engine.TextLabel;

public class LabelledPanel {

    public TextLabel label;

    public NinePatchBox background;
    public float padding;
    public float height;

    public LabelledPanel(String str, float x, float y, float padding, float height, NinePatchBox.PatchStyle style, FontManager.FontSize size) {

        label = TextLabel.obtainFor(size);

        label.layoutText(str, x, y);
        label.tint(com.badlogic.gdx.graphics.Color.WHITE);

        this.padding = padding;
        this.height = height;

        // Height is fixed; width tracks the text, for example text 120 wide with padding 40 gives
        // 160.
        background = new NinePatchBox(x, y, label.getTextWidth() + this.padding, this.height, style);
    }

    public void dispose() {
        background.dispose();
        background = null;

        label.release();
        label = null;
    }

    public void setAlpha(float value) {
        background.setAlpha(value);
        // Alpha is applied to both parts so the panel fades as one.
        label.setAlphas(value);
    }

    public void setText(String str) {

        // The current centre of the box's middle piece is reused as the anchor, so the panel stays
        // in place while its width changes.
        float x = background.middle.getCenterX();
        float y = background.middle.getCenterY();

        label.layoutText(str, x, y);

        background.layout(x, y, label.getTextWidth() + padding, height);
    }

    public void setTextAt(String str, float x, float y) {
        label.layoutText(str, x, y);

        background.layout(x, y, label.getTextWidth() + padding, height);
    }

    /**
     * Only draws; nothing is recomputed here.
     */
    public void updateBackground() {

        background.draw();

    }

    public void drawLabel() {
        label.draw(SharedAssets.fontBatch);
    }

    /**
     * Start hook for the owners' onDrawLabels; the panel has nothing to set up.
     */
    public void onStart() {
    }

    /**
     * Per-frame hook; the panel has no animation.
     */
    public void act(float delta) {
    }

    public void draw() {
        updateBackground();
        drawLabel();
    }
}
