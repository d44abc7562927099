/*
 * Lays out the top-left HUD panel, which holds the ninja face, the XP bar and the strength
 * readout. It draws in two passes: the panel and icons from draw, and the strength text from
 * tintOverlay. resetTexture builds the panel at a base width of 304. dispose widens it in steps of
 * 4 when the strength text gets too long, then moves the XP bar, the strength label and the
 * recalibration panel to match.
 */
package com.galtevik.idleninjaprime.battle2;

import com.galtevik.idleninjaprime.atlas.AlignedLabel;
import com.galtevik.idleninjaprime.atlas.GameRegions;
import com.galtevik.idleninjaprime.atlas.NinePatchBox;
import com.galtevik.idleninjaprime.engine.FontManager;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.engine.SharedAssets;
import com.galtevik.idleninjaprime.engine.SnappedSprite;

public class HudLayout {

    public static NinePatchBox panel;
    static float panelWidth;
    static float panelHeight;
    static SnappedSprite faceSprite;

    public static void resetTexture() {
        panelWidth = 304;
        panelHeight = 125;
        // The box is 60 larger than panelWidth and panelHeight and shifted 30 left and up. Its
        // left and top 60 therefore lie off screen, while its right edge lands panelWidth and its
        // bottom panelHeight in from the screen corner.
        panel = new NinePatchBox(
                -ScreenTouch.halfViewWidth + panelWidth / 2 - 30f,
                ScreenTouch.halfViewHeight - panelHeight / 2 + 30f,
                panelWidth + 60, panelHeight + 60, NinePatchBox.PatchStyle.orangeSmallw);
        // right edge of the panel, snapped to a multiple of 4
        float xpPanelRight = Math.round((panel.x + panel.width / 2 + ScreenTouch.halfViewWidth - 14) / 4) * 4;
        // With panelWidth 304, xpPanelRight is round(290 / 4) * 4 = 292. That puts the bar centre
        // 148 in from the left edge, with a length argument of 73.
        XpBar.setup(-ScreenTouch.halfViewWidth + xpPanelRight / 2 + 2, ScreenTouch.halfViewHeight - panelHeight + 20 + 8, Math.round(xpPanelRight / 4));
        faceSprite = SnappedSprite.obtainFromRegion(GameRegions.Ninja_Face2);
        float y = ScreenTouch.halfViewHeight - 39;
        faceSprite.fitKeepAspect(56);
        faceSprite.setPosition(-ScreenTouch.halfViewWidth + 10 + 56 / 2.f, y);
        // HudPanels.init must have run first. The strength row's label is created here rather than
        // by HudPanels.insertRow.
        final PickupActor row = HudPanels.strengthRow;
        AlignedLabel numLabel = new AlignedLabel(-ScreenTouch.halfViewWidth + panelWidth - 25, y, 60, 16, 48, row.model.icon, FontManager.FontSize.M);
        numLabel.font.setColor(1, 1, 1, 1);
        row.view = numLabel;
        row.refresh();
    }

    public static void dispose() {

        // widen the panel when the strength label no longer fits
        float strengthWidth = HudPanels.strengthRow.view.font.getTextWidth();
        // The threshold is panelWidth - 160, so text up to 144 wide fits the base width of 304.
        // For example, a width of 150 gives ceil(6 / 4) * 4 + 304 = 312. The threshold then
        // becomes 152, so the same text causes no further change, and the panel only ever grows.
        if (strengthWidth > panelWidth + 144 - 304) {
            panelWidth = (int) Math.ceil((strengthWidth - 144) / 4) * 4 + 304;
            panel.layout(-ScreenTouch.halfViewWidth + panelWidth / 2 - 30f,
                    ScreenTouch.halfViewHeight - panelHeight / 2 + 30f,
                    panelWidth + 60, panelHeight + 60);
            float xpPanelRight = panel.x + panel.width / 2 + ScreenTouch.halfViewWidth - 14;
            XpBar.resize(-ScreenTouch.halfViewWidth + xpPanelRight / 2 + 2, Math.round(xpPanelRight / 4));
            float y = ScreenTouch.halfViewHeight - 39;
            HudPanels.strengthRow.view.setPosition(-ScreenTouch.halfViewWidth + panelWidth - 25, y);
            // This must follow the resize, because the recalibration panel positions itself from
            // this panel's right edge.
            RecalibrationHud.layout();
        }

    }

    public static void draw() {
        panel.draw();
        faceSprite.draw(SharedAssets.fontBatch);
        XpBar.applyColor();
        HudPanels.strengthRow.view.image.draw(SharedAssets.fontBatch);
    }

    public static void tintOverlay() {
        HudPanels.strengthRow.view.font.draw(SharedAssets.fontBatch);
    }

}
