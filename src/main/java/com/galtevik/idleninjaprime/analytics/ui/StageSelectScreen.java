/*
 * Builds the second analyze tab from panels held in static fields, which MercSelectPanel reads
 * directly: a world picker, a mob grid, an enemy info view, a stats bar and two link connectors.
 * The constructor creates stagePanel and topBar before mercList.select(World.merc), which writes
 * to both. Touch presses or drags go to the world picker and mob grid. onUpdate draws boxes and
 * sprites, onDraw draws text, and onClose stops the panels and releases the stats labels.
 */
package com.galtevik.idleninjaprime.analytics.ui;

import com.galtevik.idleninjaprime.ai.MobTable;
import com.galtevik.idleninjaprime.ai.MobType;
import com.galtevik.idleninjaprime.ai.World;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.engine.SharedAssets;
import com.galtevik.idleninjaprime.atlas.PatchConnector;
import com.galtevik.idleninjaprime.screendim.MenuTabs;
import com.galtevik.idleninjaprime.screendim.TabScreen;

public class StageSelectScreen extends TabScreen {
    public static PatchConnector topBar;
    public static PatchConnector bottomBar;
    public static EnemyInfoPanel mapView;
    public static MercSelectPanel mercList;
    public static MobGridPanel stagePanel;
    public static StatsPanel statsPanel;

    // Creates the panels and selects the merc world by default.
    public StageSelectScreen() {
        MenuTabs.setupAnalyzeTabs(this, 1);
        topBar = new PatchConnector();
        bottomBar = new PatchConnector();
        mapView = new EnemyInfoPanel(475.0F, -54.0F, 600.0F, 730.0F);
        stagePanel = new MobGridPanel(-325.0F, -150.0F);
        statsPanel = new StatsPanel(-325.0F, -440.0F);
        mercList = new MercSelectPanel(-325.0F, 211.0F);
        mercList.select(World.merc);
    }

    @Override
    public void onEnter() {
        mapView.advance();
        topBar.hide();
        bottomBar.hide();
    }

    // Selects the world of the given mob and highlights the mob in the grid.
    public void selectStage(int stageId) {
        MobType mob = MobTable.findById(stageId);
        mercList.select(mob.brain);
        // Scans the world's mob grid row by row, three columns each; break leaves only the inner
        // loop, so later rows are still scanned after a match.
        for (int i = 0; i < mob.brain.mobs.length; i++) {
            for (int j = 0; j < 3; j++) {
                if (mob.brain.mobs[i][j].id == mob.id) {
                    stagePanel.selectMob(i, j);
                    break;
                }
            }
        }
    }

    // Handles touch input for the merc and mob panels.
    @Override
    public boolean isOpaque() {
        if (ScreenTouch.pressed || ScreenTouch.dragged) {
            mercList.updateSelection();
            stagePanel.selectAlive();
        }
        return true;
    }

    @Override
    public void onUpdate() {
        topBar.draw();
        stagePanel.onDraw();
        stagePanel.highlight.draw();
        stagePanel.selectedMob.draw(SharedAssets.fontBatch);
        mapView.onDraw();
        mercList.onDraw();
        statsPanel.update();
    }

    @Override
    public void onDraw() {
        mapView.onDrawLabels();
        mercList.onDrawLabels();
        statsPanel.showLabels();
    }

    @Override
    public void onClose() {
        mapView.onStop();
        mercList.onStop();
        stagePanel.onStop();
        // StatsPanel.draw releases its three labels, so it belongs here with the other teardown
        // calls.
        statsPanel.draw();
    }
}
