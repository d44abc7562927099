/*
 * Holds the stat rows shown in the top-right HUD box. There is one PickupActor per stat, an
 * ordered list of the rows shown with a parallel list of their StatLabel models, and a list of
 * stats not yet placed. init creates every actor with an empty layout, and clear empties the
 * layout and refills the unplaced list. insertRow and addRow place a stat, layoutRows positions
 * the first four in a 2 by 2 grid, and saveLayout writes the order out. Icons draw in
 * drawBackground and their text draws later in drawRows.
 */
package com.galtevik.idleninjaprime.battle2;

import com.badlogic.gdx.utils.Array;
import com.galtevik.idleninjaprime.atlas.AlignedLabel;
import com.galtevik.idleninjaprime.atlas.GameRegions;
import com.galtevik.idleninjaprime.atlas.NinePatchBox;
import com.galtevik.idleninjaprime.engine.FontManager;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.engine.SharedAssets;
import com.galtevik.idleninjaprime.engine.TextLabel;
import com.galtevik.idleninjaprime.game.Progress;
import com.galtevik.idleninjaprime.game.SaveWriter;

public class HudPanels {

    public static NinePatchBox background;
    /**
     * This list runs parallel to rows: index i holds rows.get(i).model, and insertRow and clear
     * keep the two in step.
     */
    public static Array<StatLabel> rowSlots;
    /**
     * Holds the stats not currently shown. insertRow removes a stat from this list, and clear
     * refills it with all eleven.
     */
    public static Array<StatLabel> rowIcons;
    public static Array<PickupActor> rows;

    public static PickupActor powercoreActive, powercoreDepleted;
    public static PickupActor refinedDataRow, shardsRow, rawDataRow,
            movementRow, strengthRow;
    public static PickupActor depletedRowA, depletedRowB;

    public static PickupActor plasmaRow, creditsRow;

    public static TextLabel label;
    /**
     * init replaces these starting values with ones recomputed from the current view size.
     */
    public static float rowX = ScreenTouch.halfViewWidth - 10, rowSecondX = rowX - 190, rowWidth = 60,
            rowOffsetY = 30, rowTopY = ScreenTouch.halfViewHeight - rowOffsetY, rowSpacing = 60,
            panelWidth = 10, panelHeight = 400, rowHeight = 50;

    /**
     * Maps slot numbers 1 to 11 to their row actors. Any other value returns null, and so does any
     * slot before init has run.
     */
    public static PickupActor rowAt(int slot) {
        return switch (slot) {
            case 1 -> strengthRow;
            case 2 -> powercoreActive;
            case 3 -> powercoreDepleted;
            case 4 -> refinedDataRow;
            case 5 -> rawDataRow;
            case 6 -> shardsRow;
            case 7 -> movementRow;
            case 8 -> depletedRowA;
            case 9 -> depletedRowB;
            case 10 -> plasmaRow;
            case 11 -> creditsRow;
            default -> null;
        };
    }

    public static void init() {
        rowX = ScreenTouch.halfViewWidth - 10;
        rowSecondX = rowX - 190;
        rowWidth = 60;
        rowOffsetY = 10 + 20;
        rowTopY = ScreenTouch.halfViewHeight - rowOffsetY;
        rowHeight = 50;
        // The row pitch follows the small font: its point size plus 22.
        rowSpacing = FontManager.FontSize.S.point + 22;

        strengthRow = new PickupActor(StatLabel.STRENGTH, GameRegions.Strength_Icon);
        powercoreActive = new PickupActor(StatLabel.POWER, GameRegions.Powercore_Activated);
        powercoreDepleted = new PickupActor(StatLabel.DEPLETED_POWER, GameRegions.Powercore_Depleted);
        refinedDataRow = new PickupActor(StatLabel.DATA, GameRegions.Data_Refined);
        rawDataRow = new PickupActor(StatLabel.RAW_DATA, GameRegions.Data_Raw);
        movementRow = new PickupActor(StatLabel.RUN_TIMER, GameRegions.Movement_Speed);
        shardsRow = new PickupActor(StatLabel.CRYSTAL, GameRegions.Shards);
        creditsRow = new PickupActor(StatLabel.CREDITS, GameRegions.symbolCredits);
        depletedRowA = new PickupActor(StatLabel.RUN_PERCENT, GameRegions.Powercore_Depleted);
        depletedRowB = new PickupActor(StatLabel.RUN_PERCENT_PER_HOUR, GameRegions.Powercore_Depleted);
        plasmaRow = new PickupActor(StatLabel.PLASMA, GameRegions.plasma);

        rows = new Array<PickupActor>(true, 8);
        rowSlots = new Array<StatLabel>(true, 8);
        rowIcons = new Array<StatLabel>(true, 8);

        // This is set to 420 here, so a later updatePanelWidth always computes a different width
        // (405, 450 or 490) and rebuilds the box.
        panelWidth = 420;
        panelHeight = 125;

        background = new NinePatchBox(ScreenTouch.halfViewWidth - panelWidth / 2 + 30, ScreenTouch.halfViewHeight - panelHeight / 2 + 30,
                panelWidth + 60, panelHeight + 60, NinePatchBox.PatchStyle.orangeSmallw);

        label = TextLabel.poolFor(FontManager.FontSize.S);
    }

    public static void insertRow(int position, final PickupActor row) {
        rowIcons.removeValue(row.model, true);
        // The label is created at y 0. Only layoutRows moves it, and only for the first four rows.
        final AlignedLabel numLabel = new AlignedLabel(rowX, 0, rowWidth, 16, 48, row.model.icon, FontManager.FontSize.S);
        numLabel.font.setColor(1, 1, 1, 1);
        // rows and rowSlots receive the same index, so saveLayout writes stats in display order.
        rows.insert(position, row);
        rowSlots.insert(position, row.model);
        row.view = numLabel;
        row.refresh();
    }

    public static void addRow(PickupActor row) {
        insertRow(rows.size, row);
    }

    public static void clear() {
        // This runs before the rows are dropped, so any layoutRows it triggers still moves the old
        // views.
        updatePanelWidth();
        rowIcons.clear();
        rowSlots.clear();
        for (int i = 0, n = rows.size; i < n; i++) {
            rows.get(i).view.dispose();
            rows.get(i).view = null;
        }
        rows.clear();
        rowIcons.add(StatLabel.STRENGTH);
        rowIcons.add(StatLabel.POWER);
        rowIcons.add(StatLabel.DEPLETED_POWER);
        rowIcons.add(StatLabel.DATA);
        rowIcons.add(StatLabel.RAW_DATA);
        rowIcons.add(StatLabel.PLASMA);
        rowIcons.add(StatLabel.CREDITS);
        rowIcons.add(StatLabel.CRYSTAL);
        rowIcons.add(StatLabel.RUN_TIMER);
        rowIcons.add(StatLabel.RUN_PERCENT);
        rowIcons.add(StatLabel.RUN_PERCENT_PER_HOUR);
        // rows is empty at this point, so this call moves nothing.
        layoutRows();
    }

    // places the first four rows in two columns of two
    public static void layoutRows() {
        // With fewer than four rows nothing moves. Rows past the fourth keep whatever position
        // they already had.
        if (rows.size >= 4) {
            rows.get(0).view.setPosition(rowX, rowTopY);
            rows.get(1).view.setPosition(rowX, rowTopY - rowSpacing);
            rows.get(2).view.setPosition(rowSecondX, rowTopY);
            rows.get(3).view.setPosition(rowSecondX, rowTopY - rowSpacing);
        }
    }

    public static void updateRows() {
        for (int i = 0, n = rows.size; i < n; i++)
            rows.get(i).refresh();
    }

    public static void updatePanelWidth() {
        final float oldWidth = panelWidth;

        panelWidth = 405;

        // The score sets the width: above 1e102 gives 490, above 1e12 gives 450, and anything else
        // gives 405.
        if (Progress.score.compareToDouble(1e102) > 0)
            panelWidth = 490;
        else if (Progress.score.compareToDouble(1e12) > 0) {
            panelWidth = 450;
        }
        if (panelWidth != oldWidth) {
            // For example, a width of 405 puts the left column at rowX - 190, 450 puts it at rowX
            // - 212.5, and 490 at rowX - 232.5.
            rowSecondX = rowX - 200 - (panelWidth - 425) / 2;
            // This uses the same geometry as init: 60 larger than the panel and shifted 30 right
            // and up, so the left edge sits panelWidth in from the screen's right side.
            background = new NinePatchBox(ScreenTouch.halfViewWidth - panelWidth / 2 + 30, ScreenTouch.halfViewHeight - panelHeight / 2 + 30,
                    panelWidth + 60, panelHeight + 60, NinePatchBox.PatchStyle.orangeSmallw);
            layoutRows();
        }
    }

    public static void drawBackground() {

        background.draw();

        for (int i = 0, n = rows.size; i < n; i++)
            rows.get(i).view.image.draw(SharedAssets.fontBatch);
    }

    public static void drawRows() {
        for (int i = 0, n = rows.size; i < n; i++)
            rows.get(i).view.font.draw(SharedAssets.fontBatch);
    }

    public static void saveLayout() {
        String hudLayout = "";
        for (int i = 0, n = rowSlots.size; i < n; i++)
            hudLayout += rowSlots.get(i).id + "@";
        SaveWriter.appendEntry("dynamicHud", hudLayout);
    }

}
