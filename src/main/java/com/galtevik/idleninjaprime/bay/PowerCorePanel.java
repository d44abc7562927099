/*
 * Displays the supercharge option of Recalibration: a titled panel, an orange header box carrying
 * the cost of the target level, two icon lines with the speed and power multipliers for the levels
 * gained, and a button. The constructor lays everything out and ends by calling refresh. refresh
 * recomputes the target level and rewrites every text, tint and button style from Recalibration,
 * so the panel reflects later changes in that state only after refresh runs again. onDraw handles
 * the boxes and the button update, onDrawLabels the text and the button render, and onStop
 * disposes every part.
 */
package com.galtevik.idleninjaprime.bay;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.galtevik.idleninjaprime.atlas.ButtonWithLabel;
import com.galtevik.idleninjaprime.atlas.GameRegions;
import com.galtevik.idleninjaprime.atlas.HeaderedPanel;
import com.galtevik.idleninjaprime.atlas.Lifecycle;
import com.galtevik.idleninjaprime.atlas.NinePatchBox;
import com.galtevik.idleninjaprime.atlas.SpeechBubble;
import com.galtevik.idleninjaprime.core.NumberFormat;
import com.galtevik.idleninjaprime.engine.FontManager;
import com.galtevik.idleninjaprime.engine.TextLabel;

class PowerCorePanel implements Lifecycle {

    HeaderedPanel background;
    SpeechBubble icon;
    NinePatchBox header;
    SpeechBubble leftLabel;
    SpeechBubble rightLabel;

    ButtonWithLabel superchargeButton;

    public PowerCorePanel(float x, float y) {
        float panelWith = 550, panelHeight = 475;
        background = new HeaderedPanel(x, y,
                panelWith, panelHeight,
                FontManager.FontSize.L);
        icon = new SpeechBubble(TextLabel.obtainSmall());

        float headerWidth = 350, headerHeight = 120;
        // Positions the header below body.y by half the body height plus half the header height,
        // less 30; for body.y 600 and body height 400 this gives 600 - 200 - 60 + 30 = 370.
        header = new NinePatchBox(x, background.body.y - (background.body.height / 2) - headerHeight / 2 + 30,
                headerWidth, headerHeight, NinePatchBox.PatchStyle.orangeSmall);

        leftLabel = new SpeechBubble(TextLabel.obtainMedium());
        rightLabel = new SpeechBubble(TextLabel.obtainMedium());

        superchargeButton = new ButtonWithLabel(x,
                background.body.y - 100,
                400, 150,
                TextLabel.obtainMedium(), TextLabel.obtainSmall());

        // The "Supercharge" title lasts only until the refresh at the end of the constructor
        // replaces it with the "+N Protocol" title; the rate is scaled to percent and truncated,
        // so 0.257 shows as 25.
        superchargeButton.drawTitleAndLabel(
                "Supercharge",
                (int) (Recalibration.chargeRate() * 100.0) + "%   &   ",
                GameRegions.Powercore_Activated);

        background.showTitle("Supercharge");
        refresh();
    }

    public void refresh() {

        // Must run before targetLevel is read below, both for the level gain and for the cost in
        // the header.
        Recalibration.computeTargetLevel();
        // Levels gained, never below 1: a target of 12 with 9 completed gives 3, and a target at
        // or below the completed level still gives 1, so the multipliers and the "+N" text always
        // cover at least one level.
        int levelSupercharge = Math.max(Recalibration.targetLevel - Recalibration.completedLevel, 1);
        float labelY = background.body.y + 85;
        // All text turns gray while a recalibration runs and white otherwise.
        Color textColor = Recalibration.isRecalibrating() ? Color.GRAY : Color.WHITE;
        background.label.tint(textColor);
        icon.tint = textColor;
        leftLabel.tint = textColor;
        rightLabel.tint = textColor;
        superchargeButton.font.tint(textColor);
        superchargeButton.label.tint = textColor;

        superchargeButton.drawTitleAndLabel(
                "+" + levelSupercharge + " Protocol ",
                (int) (Recalibration.chargeRate() * 100.0) + "%   &   "
                , GameRegions.Powercore_Activated);

        Array<TextureRegion> leftIcon = new Array<>(true, 8);

        leftIcon.add(GameRegions.Research_Lab_Icon);
        String left = "x" + NumberFormat.formatShort(Recalibration.speedBoost(levelSupercharge)) + "   &   Discount";
        // labelY is 85 above body.y, so the two multiplier lines sit at body.y + 120 and body.y +
        // 50.
        leftLabel.showText(left, leftIcon, 500, true, background.body.x, labelY + 35);

        Array<TextureRegion> rightIcon = new Array<>(true, 8);
        rightIcon.add(GameRegions.Powercore_Depleted);
        String right = "x" + NumberFormat.formatShort(Recalibration.powerBoost(levelSupercharge)) + "   &   Value";
        rightLabel.showText(right, rightIcon, 500, true, background.body.x, labelY - 35);

        // Red-gold style when levels are pending, grey otherwise.
        if (Recalibration.hasPendingLevels()) {
            superchargeButton.button.changeStyle(NinePatchBox.PatchStyle.redGoldBorder2);
        } else {
            superchargeButton.button.changeStyle(NinePatchBox.PatchStyle.buttonGrey);
        }
        Array<TextureRegion> iconPower = new Array<>(true, 8);
        iconPower.add(GameRegions.Powercore_Activated);
        // Cost is looked up for the absolute target level, not for the gain computed above.
        String costLabel = NumberFormat.formatBigCompact(Recalibration.costForLevel(Recalibration.targetLevel)) + "   &   ";
        icon.showText(costLabel, iconPower, 500, true, header.x, header.y - 10);
    }

    @Override
    public void onDrawLabels() {
        background.onDrawLabels();
        leftLabel.reset();
        rightLabel.reset();
        icon.reset();
        superchargeButton.render();
    }

    @Override
    public void onStop() {
        header.dispose();
        background.onStop();
        leftLabel.dispose();
        rightLabel.dispose();
        icon.dispose();
        superchargeButton.dispose();
    }

    @Override
    public void onDraw() {
        header.draw();
        background.onDraw();
        leftLabel.clearGlyphs();
        rightLabel.clearGlyphs();
        icon.clearGlyphs();
        superchargeButton.update();
    }
}
