/*
 * Shows four world portraits side by side on a backdrop, with a green highlight and a title naming
 * the selected world. updateSelection finds the touched portrait and calls select, which moves the
 * highlight, retitles, points StageSelectScreen's mob grid at that world and draws a link from the
 * highlight to the grid. select reads StageSelectScreen.stagePanel and topBar, so both must exist
 * before the first call. onDraw draws the boxes and portraits, onDrawLabels the title, and onStop
 * releases them all.
 */
package com.galtevik.idleninjaprime.analytics.ui;

import com.badlogic.gdx.utils.Array;
import com.galtevik.idleninjaprime.ai.World;
import com.galtevik.idleninjaprime.engine.FontManager;
import com.galtevik.idleninjaprime.engine.SharedAssets;
import com.galtevik.idleninjaprime.engine.SnappedSprite;
import com.galtevik.idleninjaprime.game.GameMain;
import com.galtevik.idleninjaprime.atlas.LabelledPanel;
import com.galtevik.idleninjaprime.atlas.Lifecycle;
import com.galtevik.idleninjaprime.atlas.NinePatchBox;

class MercSelectPanel implements Lifecycle {
    World selected;
    Array<SnappedSprite> portraits;
    NinePatchBox highlight;
    NinePatchBox background;
    LabelledPanel title;
    float originX;
    float originY;

    // Builds the backdrop, the title and four world portraits laid out horizontally.
    public MercSelectPanel(float originX, float originY) {
        this.originX = originX;
        this.originY = originY;
        // Four 150-wide slots give a 600-wide backdrop.
        float width = 150.0F * 4.0F;
        float titleHeight = 95.0F;
        this.background = new NinePatchBox(originX, originY, width, 120.0F, NinePatchBox.PatchStyle.orangeNew);
        // With the 120-high backdrop, the title's center sits 60 + 47.5 - 8 = 99.5 above the
        // backdrop's center, just over its top edge.
        this.title = new LabelledPanel("", this.background.x, this.background.y + this.background.height / 2.0F + titleHeight / 2.0F - 8.0F, 90.0F, titleHeight, NinePatchBox.PatchStyle.orangeHeader, FontManager.FontSize.H3);
        this.title.label.tint(GameMain.clearColor);
        this.portraits = new Array<SnappedSprite>(true, 4);
        this.highlight = new NinePatchBox(0.0F, 0.0F, 150.0F, 120.0F, NinePatchBox.PatchStyle.selectedGreen);
        for (int i = 0; i < 4; ++i) {
            // Each portrait is the first idle frame of world i's first mob, scaled up fourfold.
            SnappedSprite sprite = SnappedSprite.obtainFromRegion(World.all[i].mobs[0][0].idleAnim.frames[0]);
            sprite.scaleSize(4.0F);
            // Offsets (i - 1.5) * 150 give -225, -75, 75 and 225 from the backdrop center, so the
            // four 150-wide slots tile it exactly.
            sprite.setCenter(this.background.x + ((float) i - 1.5F) * 150.0F, this.background.y);
            this.portraits.add(sprite);
        }
    }

    // Selects the world whose portrait is touched.
    public void updateSelection() {
        for (int i = 0; i < 4; ++i) {
            SnappedSprite image = this.portraits.get(i);
            // Only the first touched portrait, scanning left to right, is selected.
            if (!image.isTouchInside()) continue;
            this.select(World.all[i]);
            break;
        }
    }

    // Moves the highlight to the world's portrait, updates the title and the mob grid, and links the highlight to the grid.
    public void select(World world) {
        this.selected = world;
        // Indexes portraits by world.ordinal(), matching the World.all[i] order used to build
        // them.
        this.highlight.setPosition(this.portraits.get(world.ordinal()).getCenterX(), this.background.y);
        this.title.setTextAt(this.selected.name, this.originX, this.title.background.y);
        StageSelectScreen.stagePanel.setWorld(this.selected);
        StageSelectScreen.topBar.drawDownLink(this.highlight, StageSelectScreen.stagePanel.gridArea);
    }

    @Override
    public void onDrawLabels() {
        this.title.onStart();
    }

    @Override
    public void onStop() {
        this.highlight.dispose();
        this.background.dispose();
        this.title.dispose();
        for (int i = 0; i < 4; ++i) {
            this.portraits.get(i).freeToPool();
        }
    }

    @Override
    public void onDraw() {
        this.background.draw();
        this.highlight.draw();
        this.title.updateBackground();
        for (int i = 0; i < 4; ++i) {
            this.portraits.get(i).draw(SharedAssets.fontBatch);
        }
    }
}
