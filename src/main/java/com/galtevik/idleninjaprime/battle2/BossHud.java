/*
 * Builds and draws a boss-progress HUD: two nine-patch panels, a text label, a progress bar and a
 * row of up to five boss icons, all kept in static fields. init must run first, since every other
 * method reads the geometry and objects it creates. Each frame, update draws the panels, bar and
 * icons, and render draws the label text. layoutIcons rebuilds the icon row from save data, and
 * updateProgress maps the current game state onto the bar.
 */
package com.galtevik.idleninjaprime.battle2;

import com.badlogic.gdx.utils.Array;
import com.galtevik.idleninjaprime.atlas.GameRegions;
import com.galtevik.idleninjaprime.atlas.NinePatchBox;
import com.galtevik.idleninjaprime.atlas.ProgressBar;
import com.galtevik.idleninjaprime.engine.FontManager;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.engine.SharedAssets;
import com.galtevik.idleninjaprime.engine.SnappedSprite;
import com.galtevik.idleninjaprime.engine.TextLabel;
import com.galtevik.idleninjaprime.world.GameState;
import com.galtevik.idleninjaprime.world.LocationType;
import com.galtevik.idleninjaprime.progress.SaveData;

public class BossHud {
    public static NinePatchBox topPanel;
    public static NinePatchBox bottomPanel;
    static TextLabel font;
    static float panelX;
    static float panelWidth;
    static float barHeight;
    static float labelY;
    static float barWidth;
    static float iconSize;
    static float iconSpacing;
    static float iconY;
    static Array<SnappedSprite> icons;
    public static ProgressBar progressBar;

    public static void init() {
        panelX = 0;
        panelWidth = 440;
        barHeight = 125;

        // panelX and panelWidth are read back from the box right after it is built, so every later
        // layout uses the box's own x and width rather than the requested 0 and 440.
        topPanel = new NinePatchBox(panelX, ScreenTouch.halfViewHeight - barHeight / 2 + 30, panelWidth, barHeight + 60, NinePatchBox.PatchStyle.orangeSmallw);
        panelX = topPanel.x;
        panelWidth = topPanel.width;

        labelY = ScreenTouch.halfViewHeight - 25;
        bottomPanel = new NinePatchBox(panelX, labelY + 30, panelWidth, 120, NinePatchBox.PatchStyle.orangeSmallw);
        font = TextLabel.poolFor(FontManager.FontSize.S);
        // setLabel needs both font and bottomPanel, so it can only run after both exist.
        setLabel("Arcturus 1");

        float padding = 20;
        float leftPadding = 16;
        float rightPadding = 8;
        iconSize = 44;

        barWidth = panelWidth - leftPadding - rightPadding;
        iconY = ScreenTouch.halfViewHeight - barHeight + padding + 10 - 3;

        progressBar = new ProgressBar(panelX, iconY, barWidth);

        icons = new Array<SnappedSprite>(true, 5);
        float startX = panelX - panelWidth / 2 + 12;
        float endX = panelX + panelWidth / 2 - iconSize / 2 - 2;
        float totalWidth = endX - iconSize / 2 - startX;

        // With panelX 0 and width 440: startX is -208, endX is 196 and totalWidth is 382, so the
        // spacing is (382 - 176) / 5 + 2 = 43.2. The first icon centre then lands at -142.8.
        iconSpacing = (totalWidth - iconSize * 4) / 5 + 2;
        startX += iconSpacing;
        startX += iconSize / 2;

        // Four icons step by iconSize + iconSpacing from the first centre, and the fifth is pinned
        // at endX so it hugs the right edge.
        for (int i = 0; i < 4; i++)
            addIcon(startX + i * (iconSize + iconSpacing));

        addIcon(endX);
    }

    private static void addIcon(float x) {
        SnappedSprite icon = SnappedSprite.newFromRegion(GameRegions.boss_icon);
        icon.fitKeepAspect(iconSize);
        icon.setCenter(x, iconY);
        icons.add(icon);
    }

    /**
     * Lays out the text at the label position, then sizes the bottom panel to the text width plus
     * 80 so it wraps whatever string is given.
     */
    public static void setLabel(String text) {
        font.layoutText(text, panelX, labelY);
        bottomPanel.layout(panelX, labelY + 45, font.getTextWidth() + 80, 160);
    }

    public static void updateProgress() {
        // In missions the bar is simply rank over energy, capped at 1.
        if (GameState.locationType == LocationType.mission) {
            progressBar.setProgress(Math.min(1, SaveData.rank / GameState.energy));
        } else {
            float segmentWidth = iconSize - 10;
            float spacing = iconSpacing + 10;
            // segmentWidth + spacing equals iconSize + iconSpacing, so each completed level moves
            // the fill exactly one icon step. offsetY over energy, capped at 1, then adds part of
            // the next gap, and the total is divided by barWidth to get a fraction.
            float progress = (GameState.currentLevel * (spacing + segmentWidth));
            progress += spacing * Math.min(1, GameState.offsetY / (float) GameState.energy);
            progressBar.setProgress(progress / barWidth);
        }
    }

    public static void update() {
        topPanel.draw();
        bottomPanel.draw();
        progressBar.draw();
        // Safe zones show the whole row; missions show only the first icon, if one exists.
        if (GameState.locationType.isSafeZone()) {
            for (int i = 0, n = icons.size; i < n; i++) {
                icons.get(i).draw(SharedAssets.fontBatch);
            }
        } else if (GameState.locationType == LocationType.mission && icons.size > 0) {
            icons.get(0).draw(SharedAssets.fontBatch);
        }
    }

    /**
     * Draws only the label text; the panels, bar and icons are drawn in update.
     */
    public static void render() {
        font.draw(SharedAssets.fontBatch);
    }

    /**
     * Drops the leftmost remaining icon and returns it to its pool, and does nothing when the row
     * is empty.
     */
    public static void reset() {
        if (icons.size > 0)
            icons.removeIndex(0).freeToPool();
    }

    /**
     * Every current icon goes back to its pool before the row is rebuilt, so icons are never
     * leaked or doubled.
     */
    public static void layoutIcons() {
        for (int i = 0, n = icons.size; i < n; i++)
            icons.get(i).freeToPool();

        icons.clear();

        float startX = panelX - panelWidth / 2 + 12;
        float endX = panelX + panelWidth / 2 - iconSize / 2;

        float totalWidth = endX - iconSize / 2 - startX;

        // Unlike init, there is no -2 on endX and no +2 on the spacing. With width 440 this gives
        // endX 198 and spacing (384 - 176) / 5 = 41.6.
        iconSpacing = (totalWidth - iconSize * 4) / 5;
        startX += iconSpacing;
        startX += iconSize / 2;

        // For example, with system at 2 only slots 2 and 3 plus the end icon appear; with system
        // at 5 or more, none appear.
        if (GameState.locationType == LocationType.expanse || GameState.isCheckpoint()) {
            for (int i = 0; i < 4; i++) {
                if (i >= SaveData.system)
                    addIcon(startX + i * (iconSize + iconSpacing));
            }

            if (SaveData.system < 5)
                addIcon(endX);
        } else if (GameState.locationType == LocationType.post) {
            // At a post, a slot appears only while its upgrade level is below 4.
            for (int i = 0; i < 4; i++) {
                if (SaveData.upgrades[i] < 4)
                    addIcon(startX + i * (iconSize + iconSpacing));
            }

            if (SaveData.system < 5)
                addIcon(endX);
        } else {
            // In any other location only the end icon is shown, and only while system is below 5.
            if (SaveData.system < 5 || (GameState.locationType == LocationType.mission && SaveData.system == 0))
                addIcon(endX);
        }
    }
}
