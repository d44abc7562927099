package com.galtevik.idleninjaprime.atlas;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.galtevik.idleninjaprime.engine.SharedAssets;
import com.galtevik.idleninjaprime.engine.TextLabel;

/**
 * Red button with one line of text and a speech-bubble label; the label shows only after
 * drawTitleAndLabel or drawWithTitle.
 */
public class ButtonWithLabel {

    public TextLabel font;          // Text font
    public NinePatchBox button;     // Main button body
    public String labelText;        // Text laid out by drawAt
    public SpeechBubble label;      // Label to display on top

    boolean labelVisible;           // Whether the label is shown

    // Constructor

    public ButtonWithLabel(float x, float y, float width, float height, TextLabel font, TextLabel labelFont) {
        // Initialize the button and text
        button = new NinePatchBox(x, y, width, height, NinePatchBox.PatchStyle.buttonRed);
        this.font = font;

        // Initialize the label
        label = null;
        label = new SpeechBubble(labelFont);
    }

    // Methods

    public void update() {
        button.draw();
        // Glyphs are cleared only while the label is shown.
        if (labelVisible) {
            label.clearGlyphs();
        }
    }

    public void drawAt(float x, float y) {
        // Lays out the labelText field, which must be set first; label visibility is left
        // unchanged.
        font.layoutText(labelText, x, y);
        button.setPosition(x, y);
    }

    public void drawWithText(float x, float y, String text) {
        font.layoutText(text, x, y);
        button.setPosition(x, y);
        labelVisible = false;
    }

    public void drawLabel(String text) {
        // Use the button's current position
        float x = button.x;
        float y = button.y;

        font.layoutText(text, x, y);
        labelVisible = false;
    }

    public void drawTitleAndLabel(String text, String labelText, TextureRegion labelIcon) {
        // Use the button's current position
        float x = button.x;
        float y = button.y;

        // Title sits 25 units above the button position and the label 25 below it.
        font.layoutText(text, x, y + 25f);

        // Draw the label
        label.show(labelText, labelIcon, 1000f, true);
        label.alignView(x, y - 25f);
        button.setPosition(x, y);

        labelVisible = true;
    }

    public void drawWithTitle(float buttonX, float buttonY, String title, String labelText, TextureRegion labelIcon) {
        font.layoutText(title, buttonX, buttonY + 25f);

        // Draw the label
        label.show(labelText, labelIcon, 1000f, true);
        label.alignView(buttonX, buttonY - 25f);
        button.setPosition(buttonX, buttonY);

        labelVisible = true;
    }

    public void render() {
        font.draw(SharedAssets.fontBatch);

        // Only handle the label while it is visible
        if (labelVisible) {
            label.reset();
        }
    }

    public void dispose() {
        button.dispose();
        // Releases the TextLabel passed in as font; the label font is only reached through
        // label.dispose.
        font.release();
        label.dispose();
    }

    public void reset() {
        button.updateState();
    }
}
