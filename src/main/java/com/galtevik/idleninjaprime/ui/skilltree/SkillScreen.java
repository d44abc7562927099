/*
 * Builds the skill tab screen from static panels that share one SkillState and the selected slot
 * index. game must be assigned before construction. The constructor creates the craft panel,
 * connector, shard counter and skillstone panel before SkillGridPanel, because that panel's
 * constructor already uses them through these statics. Each frame, isOpaque handles touch input,
 * onUpdate draws shapes and onDraw draws labels. The info panel shows while the skillstone panel
 * is open and the shard counter shows otherwise.
 */
package com.galtevik.idleninjaprime.ui.skilltree;

import com.galtevik.idleninjaprime.atlas.BeamEmitter;
import com.galtevik.idleninjaprime.atlas.PatchConnector;
import com.galtevik.idleninjaprime.screendim.MenuTabs;
import com.galtevik.idleninjaprime.screendim.ScreenManager;
import com.galtevik.idleninjaprime.screendim.TabScreen;
import com.galtevik.idleninjaprime.gemroll.SkillState;

public class SkillScreen extends TabScreen {

    //resources
    public static SkillState game;
    //window
    public static SkillstonePanel skillstonePanel;
    public static ShardCraftPanel craftPanel;
    public static int selectedSkill;
    public static SkillGridPanel skillGrid;
    public static ShardCountButton shardCounter;
    public static PatchConnector backdrop5;
    BonusBreakdownPanel bonusPanel;
    SkillInfoPanel infoPanel;

    public SkillScreen() {

        // A pending skill state is moved to state 2 when the screen is built.
        if (game.isPending()) {
            game.state = 2;
        }
        //init
        showStationBackdrop();
        MenuTabs.setupSkillTabs(this, 4);
        background = ScreenManager.Screen.skillInDepth;

        //mechanism
        craftPanel = new ShardCraftPanel(630, -150);
        backdrop5 = new PatchConnector(BeamEmitter.BeamStyle.purple);
        shardCounter = new ShardCountButton(this);
        skillstonePanel = new SkillstonePanel(game, 0, -320);
        skillGrid = new SkillGridPanel(game, centerX, 105);
        bonusPanel = new BonusBreakdownPanel(game, -630, -320);
        infoPanel = new SkillInfoPanel(game, 630, -320);
    }

    public static void refreshPanels() {

        craftPanel.refresh();
        shardCounter.layout();
        skillGrid.refreshSkills();
    }

    @Override
    public void onEnter() {

        // The connector is hidden here and shown again in onClose.
        backdrop5.hide();
        skillGrid.animate();
    }

    @Override
    public boolean isOpaque() {

        // Input runs here every frame: selection is checked before craft so a click uses the
        // freshly updated selectedSkill, and then the details button is polled; the method always
        // returns true.
        skillGrid.checkSelection();
        craftPanel.craft();
        bonusPanel.rebuildBreakdown();
        return true;
    }

    @Override
    public void onUpdate() {

        craftPanel.layoutContents();
        skillGrid.onDraw();
        skillstonePanel.onDraw();
        bonusPanel.onDraw();

        if (skillstonePanel.open)
            infoPanel.onDraw();
        else
            shardCounter.draw();
    }

    @Override
    public void onDraw() {

        skillGrid.onDrawLabels();
        skillstonePanel.onDrawLabels();
        bonusPanel.onDrawLabels();

        craftPanel.update();

        if (skillstonePanel.open)
            infoPanel.onDrawLabels();
        else
            shardCounter.drawShadow();
    }

    @Override
    public void onClose() {

       skillGrid.onStop();
       skillstonePanel.onStop();
       shardCounter.dispose();
       craftPanel.draw();
       bonusPanel.onStop();
       infoPanel.onStop();

       backdrop5.show();
    }
}
