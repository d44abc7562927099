/*
 * Builds a row of one, two or three icon labels near the right edge and minimum-y edge of
 * TabScreen.backdrop, with an orange nine-patch box behind them. Each constructor sets buttonCount
 * and derives every position from the backdrop bounds, so the backdrop must exist before
 * construction. draw paints the box and the icons, drawShadow paints the label text, and dispose
 * frees the box and the labels. Each of these checks buttonCount, so the labels a smaller layout
 * leaves null are never touched.
 */
package com.galtevik.idleninjaprime.atlas;

import com.galtevik.idleninjaprime.engine.FontManager;
import com.galtevik.idleninjaprime.engine.SharedAssets;
import com.galtevik.idleninjaprime.screendim.TabScreen;

public class ButtonRow {

    /**
     * 1, 2 or 3, fixed by the constructor used; it decides which labels draw, drawShadow and
     * dispose visit.
     */
    int buttonCount;

    NinePatchBox background;

    public AlignedLabel firstButton;
    public AlignedLabel secondButton;
    public AlignedLabel thirdButton;

    public ButtonRow(TabScreen screen, com.badlogic.gdx.graphics.g2d.TextureRegion image) {

        buttonCount = 1;


        float h = 80;

        float w = 225f;

        // Starts at the backdrop's center plus half of getWidth(), then moves 40 to the left.
        float left = TabScreen.backdrop.getCenterX() + TabScreen.backdrop.getWidth() / 2;

        // The buttons sit 40 units inside the backdrop's right edge.
        left -= 40;

        // The box is lifted 20 above the backdrop's minimum y and offset by half its height: with
        // h 80 it is centred 60 above that edge.
        float centerY = h / 2 + (TabScreen.backdrop.getCenterY() - TabScreen.backdrop.getHeight() / 2 + 20);

        firstButton = new AlignedLabel(left, centerY, 50, 16, 40, image, FontManager.FontSize.S);

        // Box x is shifted left by half its width less 20, so with w 225 it is left minus 92.5.
        background = new NinePatchBox(left - w / 2 + 20, centerY, w, h, NinePatchBox.PatchStyle.orangeSmall);

        layout();
    }

    public ButtonRow(TabScreen screen, com.badlogic.gdx.graphics.g2d.TextureRegion image1, com.badlogic.gdx.graphics.g2d.TextureRegion image2) {

        buttonCount = 2;


        float h = 130f;

        float w = 225f;

        float left = TabScreen.backdrop.getCenterX() + TabScreen.backdrop.getWidth() / 2;

        left -= 40;

        // The first button sits 60 above the backdrop's minimum y and the second 50 higher, at
        // 110. The 130-high box is centred at 85.
        float firstY = TabScreen.backdrop.getCenterY() - TabScreen.backdrop.getHeight() / 2 + 20 + 40;

        firstButton = new AlignedLabel(left, firstY, 50, 16, 40, image1, FontManager.FontSize.S);

        secondButton = new AlignedLabel(left, firstY + 50, 50, 16, 40, image2, FontManager.FontSize.S);

        float centerY = h / 2 + (TabScreen.backdrop.getCenterY() - TabScreen.backdrop.getHeight() / 2 + 20);

        background = new NinePatchBox(left - w / 2 + 20, centerY, w, h, NinePatchBox.PatchStyle.orangeSmall);

        layout();

    }


    public ButtonRow(TabScreen screen, com.badlogic.gdx.graphics.g2d.TextureRegion image1, com.badlogic.gdx.graphics.g2d.TextureRegion image2, com.badlogic.gdx.graphics.g2d.TextureRegion image3) {

        buttonCount = 3;


        float h = 80f;

        float w = 625f;

        float left = TabScreen.backdrop.getCenterX() + TabScreen.backdrop.getWidth() / 2;

        left -= 40;

        // Despite their names, both values are x positions: the label for image2 sits 200 left of
        // the first one and the label for image3 sits 400 left. The icons therefore run image1,
        // image2, image3 from right to left.
        float offsetX = left - 200;
        float offsetY = left - 400;

        float centerY = h / 2 + (TabScreen.backdrop.getCenterY() - TabScreen.backdrop.getHeight() / 2 + 20);

        firstButton = new AlignedLabel(left, centerY, 50, 16, 40, image1, FontManager.FontSize.S);
        thirdButton = new AlignedLabel(offsetX, centerY, 50, 16, 40, image2, FontManager.FontSize.S);

        secondButton = new AlignedLabel(offsetY, centerY, 50, 16, 40, image3, FontManager.FontSize.S);

        // With w 625, the box x is left minus 292.5, so it spans all three buttons.
        background = new NinePatchBox(left - w / 2 + 20, centerY, w, h, NinePatchBox.PatchStyle.orangeSmall);

        layout();

    }


    /**
     * Does nothing; every constructor calls it as its last step.
     */
    public void layout() {

        ;

    }

    public void draw() {

        // The box is drawn first so the icons appear on top of it.
        background.draw();

        firstButton.image.draw(SharedAssets.fontBatch);

        if (buttonCount == 2) {
            secondButton.image.draw(SharedAssets.fontBatch);
        }

        else if (buttonCount == 3) {
            thirdButton.image.draw(SharedAssets.fontBatch);
            secondButton.image.draw(SharedAssets.fontBatch);
        }
    }


    /**
     * Draws the text part of each label, separately from the icons that draw paints.
     */
    public void drawShadow() {



        firstButton.font.draw(SharedAssets.fontBatch);

        if (buttonCount == 2) {
            secondButton.font.draw(SharedAssets.fontBatch);
        }

        else if (buttonCount == 3) {
            thirdButton.font.draw(SharedAssets.fontBatch);
            secondButton.font.draw(SharedAssets.fontBatch);
        }
    }



    public void dispose() {

        background.dispose();
        firstButton.dispose();

        if (buttonCount == 2) {
            secondButton.dispose();
        }

        else if (buttonCount == 3) {
            thirdButton.dispose();
            secondButton.dispose();
        }
    }

}
