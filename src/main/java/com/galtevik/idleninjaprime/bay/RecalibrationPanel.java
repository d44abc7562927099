/*
 * Renders the recalibration panel: a titled box, a Hack button with its credit cost, a status
 * bubble showing the core factor, and an hourglass timer. refresh sets the button style, colours
 * and texts from Recalibration's state, so it must run again whenever that state changes; the bay
 * does this through its updateAll. updateTimer is called on every step. onDraw and onDrawLabels
 * draw the timer only during a recalibration, and onStop releases the parts.
 */
package com.galtevik.idleninjaprime.bay;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.galtevik.idleninjaprime.atlas.ButtonWithLabel;
import com.galtevik.idleninjaprime.atlas.GameRegions;
import com.galtevik.idleninjaprime.atlas.HeaderedPanel;
import com.galtevik.idleninjaprime.atlas.HourglassWidget;
import com.galtevik.idleninjaprime.atlas.Lifecycle;
import com.galtevik.idleninjaprime.atlas.NinePatchBox;
import com.galtevik.idleninjaprime.atlas.SpeechBubble;
import com.galtevik.idleninjaprime.core.NumberFormat;
import com.galtevik.idleninjaprime.engine.FontManager;
import com.galtevik.idleninjaprime.engine.TextLabel;
import com.galtevik.idleninjaprime.game.Multipliers;

class RecalibrationPanel implements Lifecycle {
    HeaderedPanel panel;
    ButtonWithLabel button;
    float panelTop;
    HourglassWidget timerBar;
    SpeechBubble statusLabel;

    public RecalibrationPanel(float xMargin, float yMargin) {
        this.panel = new HeaderedPanel(xMargin, yMargin, 550.0F, 475.0F, FontManager.FontSize.L);
        this.panel.showTitle("Recalibration");
        this.button = new ButtonWithLabel(xMargin, this.panel.body.y - 100.0F, 400.0F, 150.0F, TextLabel.obtainMedium(), TextLabel.obtainSmall());
        this.panelTop = this.panel.body.y + 85.0F;
        this.timerBar = new HourglassWidget(this.panel.body.x, this.panelTop + 35.0F, FontManager.FontSize.M, 0.0F, FontManager.FontSize.M.bf.getLineHeight() * 1.25F);
        this.statusLabel = new SpeechBubble(TextLabel.obtainMedium());
        this.refresh();
    }

    public void refresh() {
        // White by default and grey when idle; after the branch it is applied to the title, the
        // button font and the button label alike.
        Color labelColor = Color.WHITE;
        if (Recalibration.isRecalibrating()) {
            // The gold style is used only when the hack is affordable; the click itself is still
            // handled by the bay, which shows a refusal dialog.
            if (Recalibration.canAffordHack()) {
                this.button.button.changeStyle(NinePatchBox.PatchStyle.redGoldBorder2);
            } else {
                this.button.button.changeStyle(NinePatchBox.PatchStyle.buttonGrey);
            }

            String leftText = NumberFormat.formatMultiplier(Multipliers.coreFactorF) + "   &   ";
            // The two "&" markers in the text match the two icons, token then core, in order.
            String rightText = leftText + " = x" + NumberFormat.formatShort(Multipliers.coreFactorF) + "   &   ";
            Array<TextureRegion> statusIcons = new Array<>(true, 4);
            statusIcons.add(GameRegions.Recalibration_Token_1);
            statusIcons.add(GameRegions.Powercore_Depleted);
            this.statusLabel.tint = Color.WHITE;
            this.statusLabel.showText(rightText, statusIcons, 550.0F, true, this.panel.body.x, this.panelTop - 35.0F);
        } else {
            labelColor = Color.GRAY;
            this.button.button.changeStyle(NinePatchBox.PatchStyle.buttonGrey);
            this.statusLabel.tint = Color.GRAY;
            // The idle status has no icons and sits on the reference line itself.
            this.statusLabel.showText("Inactive", null, 550.0F, true, this.panel.body.x, this.panelTop);
        }

        this.panel.label.setColor(labelColor);
        this.button.font.setColor(labelColor);
        this.button.label.tint = labelColor;
        // The cost text uses getHackCost, which returns 100 while idle.
        this.button.drawTitleAndLabel("Hack", Recalibration.getHackCost() + "   &   ", GameRegions.symbolCredits);
    }

    @Override
    public void onDrawLabels() {
        this.panel.onDrawLabels();
        this.button.render();
        this.statusLabel.reset();
        if (Recalibration.isRecalibrating()) {
            this.timerBar.drawShadow();
        }

    }

    @Override
    public void onStop() {
        this.panel.onStop();
        this.button.dispose();
        this.statusLabel.dispose();
        this.timerBar.clear();
    }

    // Shows the time left until the recalibration finishes.
    public void updateTimer() {
        // Passes the remaining seconds; for example, a timer of 4500 gives 13500.
        this.timerBar.setProgress((float)(18000.0 - Recalibration.recalibrationTimer));
        this.timerBar.update();
    }

    @Override
    public void onDraw() {
        this.panel.onDraw();
        this.button.update();
        this.statusLabel.clearGlyphs();
        if (Recalibration.isRecalibrating()) {
            this.timerBar.draw();
        }

    }
}
