/*
 * Sets up and runs the main play-screen HUD through static state that it shares with the other HUD
 * classes. create builds each panel once, in an order where later steps read what earlier ones
 * built. handleInput sends one frame of touches to a panel tap, a bottom card or a screen switch.
 * update mostly draws panel backgrounds, icons and cards, and draw then adds the text layers over
 * them. pause advances the XP bar, the recall panel and spark spawning, and hide refreshes the XP
 * fill and every stat row's value.
 */
package com.galtevik.idleninjaprime.battle2;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Array;
import com.galtevik.idleninjaprime.atlas.GameRegions;
import com.galtevik.idleninjaprime.atlas.NinePatchBox;
import com.galtevik.idleninjaprime.atlas.OrangeCard;
import com.galtevik.idleninjaprime.bay.Recalibration;
import com.galtevik.idleninjaprime.effects.Transients;
import com.galtevik.idleninjaprime.effects.inventory.PackManager;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.engine.TextLabel;
import com.galtevik.idleninjaprime.game.NinjaSequence;
import com.galtevik.idleninjaprime.loadout2.WheelView;
import com.galtevik.idleninjaprime.progress.Tip;
import com.galtevik.idleninjaprime.progress.Unlocks;
import com.galtevik.idleninjaprime.runcomplete.RunCompleteScreen;
import com.galtevik.idleninjaprime.runcomplete.SpaceTravel;
import com.galtevik.idleninjaprime.screendim.ScreenManager;
import com.galtevik.idleninjaprime.skins.SkinManager;

public class GameScreen {
    public static TextLabel batch;
    public static Array<OrangeCard> items;
    public static NinePatchBox statusBar;
    public static float itemY;
    public static int selectedIndex = 0;

    public static void create() {

        itemY = -ScreenTouch.halfViewHeight + 80 + 4;

        // The array is ordered, so the cards keep their insertion order, and handleInput scans
        // them in that order for the first release.
        items = new Array<OrangeCard>(true, 8);

        batch = TextLabel.obtainLarge();
        batch.tint(Color.WHITE);

        // This must run before HudLayout.resetTexture, which binds a label to
        // HudPanels.strengthRow and sets up the XpBar pieces that are measured below.
        HudPanels.init();


        HudLayout.resetTexture();

        WheelView.reset();

        PackManager.initPack();

        BossHud.init();

        RecallPanel.init();

        RunCompleteScreen.init();

        SpaceTravel.init();

        RewardDisplay.init();

        // The status box spans the XP bar's three pieces side by side, and centring it at
        // -halfViewWidth + barWidth / 2 puts its left edge on the screen's left edge.
        float barWidth = XpBar.barLeft.getWidth() + XpBar.barBacking.getWidth() + XpBar.barRight.getWidth();
        statusBar = new NinePatchBox(
                -ScreenTouch.halfViewWidth + barWidth / 2,
                ScreenTouch.halfViewHeight - XpBar.barLeft.getHeight() - 78 / 2 + 6,
                barWidth, 78, 9);

        // Slot 1 sits at the bottom right and slot 2 at the bottom left. handleInput picks a
        // screen by these slot numbers, not by list position.
        items.add(new OrangeCard(ScreenTouch.halfViewWidth - 80 - 4, itemY, 150, 140, GameRegions.ninja_face, 1));
        items.add(new OrangeCard(-ScreenTouch.halfViewWidth + 80 + 4, itemY, 150, 200, SkinManager.selectedShip.baseRegion, 2));

        Spark.loadFrames();

        // This runs after HudLayout is built because it positions itself from the right edge of
        // HudLayout.panel.
        RecalibrationHud.create();

    }

    public static void pause() {
        XpBar.update();
        RecallPanel.update();
        Spark.spawnTick();
    }

    public static void handleInput() {

        if (ScreenTouch.pressed) {
            // Taken together, these tests accept a press left of the top-left panel's right edge
            // and above its bottom edge, with the panel's x,y as its centre.
            if (ScreenTouch.anchorMinX < HudLayout.panel.x + HudLayout.panel.width / 2
                    && ScreenTouch.anchorMinY > HudLayout.panel.y - HudLayout.panel.height / 2) {
                if (Unlocks.coresUnlocked)
                    NinjaSequence.startIfIdle();
            } else {
                if (Recalibration.isRecalibrating() && RecalibrationHud.recalPanel.isHovered()) {
                    ScreenManager.show(ScreenManager.Screen.bay);
                }
            }
        }

        // Card states are refreshed before they are read, so a release registered this frame is
        // seen by the loop below.
        for (int i = 0, n = items.size; i < n; i++)
            items.get(i).updateState();

        // the first released card opens its screen and ends input handling
        for (int i = 0, n = items.size; i < n; i++) {
            if (items.get(i).released) {
                final int slot = items.get(i).slot;
                // When skills are locked, a released slot 1 card opens nothing but still returns,
                // so no recall or details press is handled that frame.
                if (slot == 2)
                    ScreenManager.show(ScreenManager.Screen.shipMenu);
                else if (slot == 1 && Unlocks.skillsUnlocked)
                    ScreenManager.show(ScreenManager.Screen.ninjaSkills);
                return;
            }
        }

        // The first press block did not return, so a press already handled there as a panel tap
        // also reaches this check.
        if (ScreenTouch.pressed) {

            // The details hit box is 80 wide, centred on Transients.baseX, and runs from y -200 to
            // 200. Any other press asks the recall panel to recall.
            if (Transients.transients.size > 0
                    && ScreenTouch.anchorMinX > Transients.baseX - 40 && ScreenTouch.anchorMinX < Transients.baseX + 40
                    && ScreenTouch.anchorMinY > -200 && ScreenTouch.anchorMinY < +200)
                Transients.showDetails();
            else
                RecallPanel.tryRecall();
        }
    }

    public static void hide() {
        XpBar.refreshFill();
        onLayout();
        HudPanels.updateRows();
    }

    public static void onLayout() {
    }

    public static void update() {

        RewardDisplay.update();

        // This draws image layers only. The matching text (HudLayout.tintOverlay,
        // HudPanels.drawRows, RecalibrationHud.renderToken) is drawn later in draw, so the text
        // lands on top.
        HudLayout.draw();

        HudPanels.drawBackground();
        WheelView.drawParticles();

        Tip.draw();

        for (int i = 0, n = items.size; i < n; i++)
            items.get(i).draw();

        // The pack is drawn unless an active screen's background is the pack screen itself. draw
        // applies the same test before calling PackManager.updatePack.
        if (ScreenManager.active) {
            if (ScreenManager.current.background != ScreenManager.Screen.pack)
                PackManager.drawPack();
        } else
            PackManager.drawPack();

        BossHud.update();

        if (Recalibration.isRecalibrating()) {
            RecalibrationHud.render();

        }

        RecallPanel.updateSprites();

    }

    public static void draw() {

        RewardDisplay.render();

        HudPanels.drawRows();

        BossHud.render();

        if (ScreenManager.active) {
            if (ScreenManager.current.background != ScreenManager.Screen.pack)
                PackManager.updatePack();
        } else
            PackManager.updatePack();

        HudLayout.tintOverlay();

        Tip.drawOverlay();

        WheelView.drawSectors();

        if (Recalibration.isRecalibrating()) {
            RecalibrationHud.renderToken();
        }

        RecallPanel.draw();

    }

}
