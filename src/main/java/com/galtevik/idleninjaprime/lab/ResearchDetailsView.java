/*
 * Builds and drives a small orange panel in the lab tab that holds a "Details" button; clicking
 * the button opens the summary panel. The constructor places both widgets relative to the shared
 * tab backdrop. show draws the panel and updates the button, update renders the button, onClick
 * checks it, and hide disposes both widgets.
 */
package com.galtevik.idleninjaprime.lab;

import com.galtevik.idleninjaprime.atlas.ButtonWithLabel;
import com.galtevik.idleninjaprime.atlas.NinePatchBox;
import com.galtevik.idleninjaprime.engine.SnappedSprite;
import com.galtevik.idleninjaprime.engine.TextLabel;
import com.galtevik.idleninjaprime.screendim.SummaryPanel;
import com.galtevik.idleninjaprime.screendim.TabScreen;

/**
 * A small box with a "Details" button that opens the summary panel.
 */
class ResearchDetailsView {

    NinePatchBox panel;
    ButtonWithLabel detailsBox;

    public ResearchDetailsView(TabScreen tab) {
        SnappedSprite tabBackground = TabScreen.backdrop;
        // Positions come from the backdrop's left and bottom edges. With the backdrop's left edge
        // at 0, the panel center lands at x = 40 + 125 - 20 = 145. originY adds half the panel's
        // 130 height to a point 20 above the backdrop's bottom edge.
        float originX =
                tabBackground.getCenterX() - tabBackground.getWidth() / 2 + 40.0f;
        float originY = 130.0f / 2.0f
                + (tabBackground.getCenterY() - tabBackground.getHeight() / 2 + 20.0f);
        panel = new NinePatchBox(originX + 250.0f / 2.0f - 20,
                originY, 250.0f, 130.0f,
                NinePatchBox.PatchStyle.orangeSmall);
        detailsBox = new ButtonWithLabel(panel.x, originY,
                220.0f, 90.0f, TextLabel.obtainSmall(), TextLabel.obtainSmall());
        detailsBox.drawLabel("Details");
    }

    public void show() {
        panel.draw();
        detailsBox.update();
    }

    public void update() {
        detailsBox.render();
    }

    public void onClick() {
        detailsBox.reset();
        if (detailsBox.button.clicked)
            SummaryPanel.open();
    }

    public void hide() {
        panel.dispose();
        detailsBox.dispose();
    }

}
