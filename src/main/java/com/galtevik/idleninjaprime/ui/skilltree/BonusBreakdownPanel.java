/*
 * Shows a framed summary of one skill's damage and skill speed multipliers, and when its Details
 * button is clicked opens a dialog that itemises each factor. The constructor computes both totals
 * once and lays out every label. onDraw draws the frame, header and button, and onDrawLabels then
 * draws the text over them. rebuildBreakdown is polled each frame: it updates the button and, only
 * on a click, rebuilds three shared static text columns and hands them to DialogController. onStop
 * disposes the boxes and releases the pooled labels.
 */
package com.galtevik.idleninjaprime.ui.skilltree;

import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.galtevik.idleninjaprime.engine.SharedAssets;
import com.galtevik.idleninjaprime.engine.TextLabel;
import com.galtevik.idleninjaprime.engine.FontManager.FontSize;
import com.galtevik.idleninjaprime.game.Multipliers;
import com.galtevik.idleninjaprime.atlas.GameRegions;
import com.galtevik.idleninjaprime.atlas.LabelledPanel;
import com.galtevik.idleninjaprime.atlas.Lifecycle;
import com.galtevik.idleninjaprime.atlas.NinePatchBox;
import com.galtevik.idleninjaprime.atlas.NinePatchBox.PatchStyle;
import com.galtevik.idleninjaprime.atlas.SpeechBubble;
import com.galtevik.idleninjaprime.atlas.TextButton;
import com.galtevik.idleninjaprime.battle3.DialogController;
import com.galtevik.idleninjaprime.gemroll.SkillState;
import com.galtevik.idleninjaprime.core.NumberFormat;

class BonusBreakdownPanel implements Lifecycle {

    //resources
    SkillState game;
    //window
    NinePatchBox frame;
    LabelledPanel header;
    SpeechBubble damageRow;
    TextLabel damageValue;
    TextLabel damageTotal;
    SpeechBubble speedRow;
    TextLabel speedTotal;
    TextLabel speedValue;
    TextButton detailsButton;
    //details
    static Array<com.badlogic.gdx.graphics.g2d.TextureRegion> icons;
    /**
     * Static buffers filled by appendRow and newLine; rebuildBreakdown empties them on each click
     * before filling them, so they hold only the text of the last breakdown built.
     */
    static String valueText;
    static String titleText;
    static String nameText;


    public BonusBreakdownPanel(SkillState skillMastery, float posX, float posY) {
        game = skillMastery;
        //init
        frame = new NinePatchBox(posX, posY, 330, 300, PatchStyle.orangeSmall);
        // The header goes 30 units above frame.y + frame.height/2; with the 300-high frame that is
        // 180 above frame.y.
        header = new LabelledPanel("Skill Bonuses", posX, 30 + (frame.y+frame.height/2), 80, 90, PatchStyle.orangeHeader, FontSize.S);
        //damage
        float rowTop = frame.y+120;
        // The damage row sits 120 and the speed row 20 above frame.y, and each row's Total label
        // and value go 40 below their row.
        float rowBottom = frame.y+20;
        damageRow = new SpeechBubble(TextLabel.obtainSmall());
        damageRow.show("Damage   &   ", GameRegions.symbolDamage, 500, true);
        damageRow.alignView(frame.x, rowTop);
        damageTotal = TextLabel.obtainSmall();
        damageValue = TextLabel.obtainSmall();
        // Total is left-aligned 25 in from frame.x - width/2 and the value right-aligned 25 in
        // from frame.x + width/2; with the 330-wide frame they land at frame.x - 140 and frame.x +
        // 140.
        damageTotal.layoutAligned("Total", frame.x-frame.width/2+25, rowTop-40, Align.left);
        // Computed once here and not refreshed while the panel exists: global accumulator times
        // mastery damage bonus times game.getDamage(), e.g. 2 × 1.5 × 3 gives 9 before
        // formatShort.
        String damageText = "x" + NumberFormat.formatShort(Multipliers.mainAccumulator.toDouble()*game.mastery.damageBonus*game.getDamage());

        damageValue.layoutAligned(damageText, frame.x+frame.width/2-25, rowTop-40, Align.right);
        //speed
        speedRow = new SpeechBubble(TextLabel.obtainSmall());
        speedRow.show("Skill Speed   &   ", GameRegions.Skill_Speed, 500, true);
        speedRow.alignView(frame.x, rowBottom);
        speedTotal = TextLabel.obtainSmall();
        speedValue = TextLabel.obtainSmall();

        speedTotal.layoutAligned("Total", frame.x-frame.width/2+25, rowBottom-40, Align.left);
        // The speed total multiplies the global factor, the mastery cooldown bonus and
        // game.bonusMultiplier, and like the damage text it stays fixed after construction.
        String speedText = "x" + NumberFormat.formatShort(Multipliers.totalFactor*game.mastery.cdBonus*game.bonusMultiplier);

        speedValue.layoutAligned(speedText, frame.x+frame.width/2-25, rowBottom-40, Align.right);
        //detail button
        detailsButton = new TextButton(posX, posY-90, 220, 90, TextLabel.obtainSmall(), PatchStyle.buttonRed);
        detailsButton.setText("Details");
    }

    /**
     * The first argument goes into nameText and the second into valueText, each padded with five
     * spaces on the side facing the other column; newLine then keeps all three columns on the same
     * line count.
     */
    private static void appendRow(String label, String data) {

        nameText += (label + "     ");
        valueText += ("     "+ data);
        newLine();
    }

    /**
     * Ends the current line in all three columns at once, so line n of titleText, nameText and
     * valueText always belongs to the same dialog row; headings advance it too, which leaves blank
     * entries in the other two columns.
     */
    private static void newLine() {

        valueText += "\n";
        titleText += "\n";
        nameText += "\n";
    }


    /**
     * Called every frame from SkillScreen.isOpaque; the button is updated first so that
     * frame.clicked reflects this frame's touch.
     */
    public void rebuildBreakdown() {

        detailsButton.update();

        if (!detailsButton.frame.clicked)
            return;
        // A new, empty ordered icon list with capacity 9 is made for each dialog; nothing is added
        // to it here.
        icons = new Array<com.badlogic.gdx.graphics.g2d.TextureRegion>(true, 9);
        valueText = "";
        titleText = "";
        nameText = "";

        titleText += "Damage";
        newLine();
        appendRow("x" + NumberFormat.formatShort(Multipliers.mainAccumulator.toDouble()), "Global");
        appendRow("x" + NumberFormat.formatShort(game.mastery.damageBonus), "Mastery");
        appendRow("x" + NumberFormat.formatShort(game.getBonusFactor()), "Infusion");
        appendRow("x" + NumberFormat.formatShort(game.multiplier), "Prismatic");
        // This Total row uses the same product as the constructor's damage text rather than
        // multiplying the four rows listed above it.
        appendRow("x" + NumberFormat.formatShort(Multipliers.mainAccumulator.toDouble()*game.mastery.damageBonus*game.getDamage()), "Total");
        newLine();

        titleText += "Skill Speed";
        newLine();
        appendRow("x" + NumberFormat.formatShort(Multipliers.totalFactor), "Global");
        appendRow("x" + NumberFormat.formatShort(game.mastery.cdBonus), "Mastery");
        appendRow("x" + NumberFormat.formatShort(game.bonusMultiplier), "Prismatic");
        appendRow("x" + NumberFormat.formatShort(Multipliers.totalFactor*game.mastery.cdBonus*game.bonusMultiplier), "Total");

        // The three static strings become the dialog's text columns, and the stage alpha is set to
        // 0.5 after the dialog is shown.
        DialogController.showDualText("Bonus Breakdown", valueText, titleText, nameText, icons, null, 0, -1);
        DialogController.stage.setAlpha(0.5f);
    }

    //lifecycle
    @Override
    public void onDrawLabels() {

        header.drawLabel();
        damageRow.reset();
        damageTotal.draw(SharedAssets.fontBatch);
        damageValue.draw(SharedAssets.fontBatch);
        speedRow.reset();
        speedTotal.draw(SharedAssets.fontBatch);
        speedValue.draw(SharedAssets.fontBatch);
        detailsButton.drawLabel();
    }

    @Override
    public void onStop() {
        // Boxes and panels are disposed while TextLabels are returned with release(), matching how
        // each was obtained in the constructor.
        frame.dispose();
        header.dispose();
        damageRow.dispose();
        damageTotal.release();
        damageValue.release();
        speedRow.dispose();
        speedTotal.release();
        speedValue.release();
        detailsButton.dispose();
    }

    @Override
    public void onDraw() {
        frame.draw();
        header.updateBackground();
        damageRow.clearGlyphs();
        speedRow.clearGlyphs();
        detailsButton.draw();
    }
}
