/*
 * Pairs a nine-patch frame with a TextLabel. When fitText is false, as in the 50 by 50 red-style
 * constructor, setText and setTextAt resize the frame around the laid-out text. When fitText is
 * true the frame keeps its size and setTextAt only moves it. draw paints only the frame, drawLabel
 * paints the text, and update forwards to the frame's updateState.
 */
package com.galtevik.idleninjaprime.atlas;

import com.galtevik.idleninjaprime.engine.SharedAssets;
import com.galtevik.idleninjaprime.engine.TextLabel;

public class TextButton {

    public NinePatchBox frame;
    public TextLabel label;
    public ResultCallback callback;
    public boolean fitText;

    public TextButton(float left, float top, float w, float h, TextLabel l, NinePatchBox.PatchStyle style ) {

        frame = new NinePatchBox(left, top, w, h, style );
        this.label = l;

        fitText = true;
    }

    public TextButton(float left, float centerY, TextLabel l) {


        float w = 50;
        float h = 50;


        frame = new NinePatchBox(left, centerY, w, h, NinePatchBox.PatchStyle.buttonRed );
        this.label = l;

        fitText = false;
    }

    public void draw( ) {

        frame.draw();
    }

    public void setText(String str) {

        // The frame's own x and y are reused as the anchor, so the text stays in place.
        float x = frame.x;
        float y = frame.y;

        label.layoutText(str, x, y );

        if(!fitText) {

            float w = label.getTextWidth() + 70;
            // Height allows for multi-line text: 2 glyph runs with a 30-unit line height give 120.
            // Width adds a 70-unit margin.
            float h = label.getFont().getLineHeight() * label.glyphLayout.runs.size  + 60 ;

            frame.layout( x, y, w, h);
        }
    }

    public void setTextAt(String str, float x, float y) {

        label.layoutText(str, x, y );

        if(!fitText) {
            // Margins here are 60 and 40, and the height counts a single line whatever the text
            // holds.
            float w = label.getTextWidth() + 60;
            float h = label.getFont().getLineHeight() + 40;

            frame.layout(x, y, w, h);
        } else {
            frame.setPosition(x,y);
        }
    }

    public void drawLabel( ) {

        label.draw(SharedAssets.fontBatch);
    }

    public void dispose() {
        frame.dispose();
        // The label is released back to its pool; the callback is left as it is.
        label.release();
    }

    public void update() {

        frame.updateState();
    }
}
