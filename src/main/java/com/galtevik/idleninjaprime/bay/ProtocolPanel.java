/*
 * Shows the current protocol level in a header box with two speech bubbles beside it: the speed
 * boost with a research icon on the left and the power boost with a core icon on the right.
 * refresh rebuilds all text from Recalibration's static state, so it must run again after a level
 * change; the bay does this when a charge completes. onDraw draws the boxes, onDrawLabels draws
 * the text, and onStop disposes all four parts.
 */
package com.galtevik.idleninjaprime.bay;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.galtevik.idleninjaprime.atlas.GameRegions;
import com.galtevik.idleninjaprime.atlas.LabelledPanel;
import com.galtevik.idleninjaprime.atlas.Lifecycle;
import com.galtevik.idleninjaprime.atlas.NinePatchBox;
import com.galtevik.idleninjaprime.atlas.SpeechBubble;
import com.galtevik.idleninjaprime.core.NumberFormat;
import com.galtevik.idleninjaprime.engine.FontManager;
import com.galtevik.idleninjaprime.engine.TextLabel;
import com.galtevik.idleninjaprime.game.GameMain;

class ProtocolPanel implements Lifecycle {
    LabelledPanel header;
    NinePatchBox body;
    SpeechBubble costLabel;
    SpeechBubble valueLabel;

    public ProtocolPanel(float xMargin, float yMargin) {
        // The title is left empty here because refresh writes it straight after construction.
        this.header = new LabelledPanel("", xMargin, yMargin, 120.0F, 150.0F, NinePatchBox.PatchStyle.orangeHeaderBig, FontManager.FontSize.H1);
        this.header.label.setColor(GameMain.clearColor);
        this.body = new NinePatchBox(xMargin, yMargin, 860.0F, 110.0F, NinePatchBox.PatchStyle.orangeSmall);
        this.costLabel = new SpeechBubble(TextLabel.obtainSmall());
        this.valueLabel = new SpeechBubble(TextLabel.obtainSmall());
        this.refresh();
    }

    public void refresh() {
        this.header.setText("Protocol " + Recalibration.completedLevel);
        // The body is 400 units wide on each side plus the header's own width.
        this.body.layout(this.body.x, this.body.y, 400.0F * 2.0F + this.header.background.width, 120.0F);
        // A fresh icon list is built on every refresh, and its single icon goes with the one "&"
        // marker in the text.
        Array<TextureRegion> labelIcon = new Array<>(true, 8);
        labelIcon.add(GameRegions.Research_Lab_Icon);
        String costText = "x" + NumberFormat.formatShort(Recalibration.currentSpeedBoost()) + "   &   Discount";
        this.costLabel.align = 16;
        // The two bubbles mirror each other about body.x, each anchored 50 units beyond the
        // header's edge, with opposite align values.
        this.costLabel.showText(costText, labelIcon, 500.0F, true, this.body.x - this.header.background.width / 2.0F - 50.0F, this.body.y);
        Array<TextureRegion> powerIcon = new Array<>(true, 8);
        powerIcon.add(GameRegions.Powercore_Depleted);
        String valueText = "x" + NumberFormat.formatShort(Recalibration.currentBoost()) + "   &   Value";
        this.valueLabel.align = 8;
        this.valueLabel.showText(valueText, powerIcon, 500.0F, true, this.body.x + this.header.background.width / 2.0F + 50.0F, this.body.y);
    }

    @Override
    public void onDrawLabels() {
        this.header.drawLabel();
        this.costLabel.reset();
        this.valueLabel.reset();
    }

    @Override
    public void onStop() {
        this.body.dispose();
        this.header.dispose();
        this.costLabel.dispose();
        this.valueLabel.dispose();
    }

    @Override
    public void onDraw() {
        this.body.draw();
        this.header.updateBackground();
        this.costLabel.clearGlyphs();
        this.valueLabel.clearGlyphs();
    }
}
