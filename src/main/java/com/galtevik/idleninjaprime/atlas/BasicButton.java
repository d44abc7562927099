package com.galtevik.idleninjaprime.atlas;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.galtevik.idleninjaprime.engine.TextLabel;

/**
 * Button with a label overlay. There is no displayable text under the button.
 */
public class BasicButton {

    public NinePatchBox button;     // Main button body
    SpeechBubble label;             // Label to display on top

    // Constructor

    public BasicButton(float x, float y, float width, float height, TextLabel labelFont) {
        // Initialize the button
        button = new NinePatchBox(
                x,
                y,
                width,
                height,
                NinePatchBox.PatchStyle.redGoldBorder2);

        // Initialize the label
        label = new SpeechBubble(labelFont);
    }

    // Methods

    public void update() {
        button.draw();
        // Glyphs are cleared on every update, whether or not a label was drawn.
        label.clearGlyphs();
    }

    /**
     * Unlike drawLabelWithIcon, this leaves the button's position unchanged.
     */
    public void drawLabel(String text) {
        // Use the button's current position
        float x = button.x;
        float y = button.y;

        // Draw the label layer
        label.show(text, null, 1000f, true);
        label.alignView(x, y);
    }

    public void drawLabelWithIcon(String text, TextureRegion icon) {
        // Use the button's current position
        float x = button.x;
        float y = button.y;

        // Draw the label
        label.show(text, icon, 1000f, true);
        label.alignView(x, y);
        button.setPosition(x, y);
    }

    public void render() {
        label.reset();
    }

    public void dispose() {
        // The labelFont given to the constructor is only reached through label.dispose.
        button.dispose();
        label.dispose();
    }

    public void reset() {
        button.updateState();
    }
}
