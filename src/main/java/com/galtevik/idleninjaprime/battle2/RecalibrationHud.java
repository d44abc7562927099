/*
 * Positions and draws the recalibration panel just right of the top-left HUD panel. The panel
 * holds a token icon and a label showing the formatted core factor multiplier. create builds both
 * objects, and layout moves the existing ones with the same arithmetic. render draws the panel and
 * icon, and renderToken draws the text later so it sits above them.
 */
package com.galtevik.idleninjaprime.battle2;

import com.galtevik.idleninjaprime.atlas.AlignedLabel;
import com.galtevik.idleninjaprime.atlas.GameRegions;
import com.galtevik.idleninjaprime.atlas.NinePatchBox;
import com.galtevik.idleninjaprime.core.NumberFormat;
import com.galtevik.idleninjaprime.engine.FontManager;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.engine.SharedAssets;
import com.galtevik.idleninjaprime.game.Multipliers;

public class RecalibrationHud {

    public static NinePatchBox recalPanel;
    public static AlignedLabel recalToken;
    public static float tokenX, tokenY;
    public static float fadeAlpha = 0.8f;

    public static void create() {
        // The panel's centre is 75 - 8 right of the top-left panel's right edge, so the two
        // overlap by 8. Its top sits 24 above the screen top.
        tokenX = HudLayout.panel.x + HudLayout.panel.width / 2 + 150 / 2 - 8;
        tokenY = ScreenTouch.halfViewHeight - 149 / 2f + 24;
        recalPanel = new NinePatchBox(tokenX, tokenY, 150, 149, NinePatchBox.PatchStyle.orangeSmallw);
        tokenX = recalPanel.x;
        // The token goes at the panel's horizontal centre, 70 above the panel's bottom edge.
        tokenY = tokenY - 149 / 2f + 35 + 35;
        recalToken = new AlignedLabel(tokenX, tokenY, 35, 1, 35, GameRegions.Recalibration_Token_1, FontManager.FontSize.S);
        refreshTokenIcon();
    }

    public static void layout() {
        tokenX = HudLayout.panel.x + HudLayout.panel.width / 2 + 150 / 2 - 8;
        tokenY = ScreenTouch.halfViewHeight - 149 / 2f + 24;
        recalPanel.layout(tokenX, tokenY, 150, 149);
        tokenX = recalPanel.x;
        tokenY = tokenY - 149 / 2f + 35 + 35;
        recalToken.setPosition(tokenX, tokenY);
        refreshTokenIcon();
    }

    public static void render() {
        recalPanel.draw();
        recalToken.image.draw(SharedAssets.fontBatch);
    }

    public static void renderToken() {
        recalToken.font.draw(SharedAssets.fontBatch);
    }

    public static void refreshTokenIcon() {
        recalToken.setText(NumberFormat.formatMultiplier(Multipliers.coreFactorF));

    }


}
