/*
 * Draws a resizable framed box from nine sprites: four fixed-size corners, four edges stretched
 * along one axis, and a middle stretched on both, all cut by PatchStyle from one atlas region.
 * PatchStyle.initAll must load the regions before a box is built. The style constructor has
 * applyTo take nine sprites from the pool, and then layout snaps the box to pixels and places
 * every piece around its center. The box also works as a button: updateState reads ScreenTouch on
 * each call, tracks press and click, and swaps to the style's partner so that paired styles show a
 * pressed look.
 */
package com.galtevik.idleninjaprime.atlas;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.engine.SharedAssets;
import com.galtevik.idleninjaprime.engine.SnappedSprite;

public class NinePatchBox {
    /**
     * Each piece is taken from the sprite pool by applyTo and goes back in dispose; changeStyle
     * only swaps their regions.
     */
    public SnappedSprite top;
    public SnappedSprite bottom;
    public SnappedSprite left;
    public SnappedSprite right;
    public SnappedSprite topRight;
    public SnappedSprite topLeft;
    public SnappedSprite bottomRight;
    public SnappedSprite bottomLeft;
    public SnappedSprite middle;

    /**
     * x and y are the box's center, not a corner, after layout's snapping and offset; width and
     * height always hold whole numbers.
     */
    public float x, y, width, height;

    /**
     * pressed holds while a touch that began inside stays inside; clicked is true for only one
     * updateState call after a release inside.
     */
    public boolean pressed;
    public boolean clicked;

    /**
     * Field initializers run in order, so patchSize is computed after unitSize and starts at 30;
     * the style constructor overwrites both.
     */
    public float unitSize = 6;
    public float patchSize = unitSize * 5;

    public PatchStyle style;

    public NinePatchBox(float x, float y, float w, float h, float unitSize) {
    }

    /**
     * Sprites must exist before layout, so applyTo runs first. unitSize and patchSize are copied
     * from the style so that layout uses the style's corner size, for example 30 for the 6 by 5
     * buttons.
     */
    public NinePatchBox(float x, float y, float w, float h, PatchStyle style) {
        this.style = style;
        this.style.applyTo(this);

        unitSize = this.style.unitSize;
        patchSize = this.style.patchPartSize;
        layout(x, y, w, h);
    }

    /**
     * Gives a modulo that is never negative for positive m. Java's % keeps the dividend's sign, so
     * -3 % 2 is -1, and adding m and taking % again gives 1. This lets layout treat negative odd
     * sizes as odd too.
     */
    public float wrap(float val, float m) {
        return ((val % m) + m) % m;
    }

    /**
     * Draws all nine pieces into SharedAssets.fontBatch: corners first, then edges, then the
     * middle. It neither begins nor ends the batch.
     */
    public void draw() {
        topRight.draw(SharedAssets.fontBatch);
        topLeft.draw(SharedAssets.fontBatch);
        bottomRight.draw(SharedAssets.fontBatch);
        bottomLeft.draw(SharedAssets.fontBatch);
        left.draw(SharedAssets.fontBatch);
        right.draw(SharedAssets.fontBatch);
        top.draw(SharedAssets.fontBatch);
        bottom.draw(SharedAssets.fontBatch);
        middle.draw(SharedAssets.fontBatch);
    }

    public void setAlpha(float a) {
        topRight.setAlpha(a);
        topLeft.setAlpha(a);
        bottomRight.setAlpha(a);
        bottomLeft.setAlpha(a);
        right.setAlpha(a);
        left.setAlpha(a);
        bottom.setAlpha(a);
        top.setAlpha(a);
        middle.setAlpha(a);
    }

    public void layout(float inX, float inY, float inW, float inH) {

        x = inX;
        y = inY;
        width = inW;
        height = inH;

        // snap the dimensions to whole pixels
        width = Math.round(width);
        height = Math.round(height);

        // x and y sit on full pixels when width or height are odd, otherwise on .5
        if (wrap(width, 2f) == 1f) {
            x = Math.round(x);
        } else {
            x = (float) Math.floor(x) + 0.5f;
        }

        if (wrap(height, 2f) == 1f) {
            y = Math.round(y);
        } else {
            y = (float) Math.floor(y) + 0.5f;
        }

        // small fixed offset on both coordinates
        x -= 0.05f;
        y -= 0.05f;

        // These are the centers of the corner cells, half a patch inside each side. With patchSize
        // 30, a 200 by 100 box has topY 35 above y and leftX 85 left of x.
        float topY = y + height / 2f - patchSize / 2f;
        float bottomY = y - height / 2f + patchSize / 2f;
        float leftX = x - width / 2f + patchSize / 2f;
        float rightX = x + width / 2f - patchSize / 2f;

        topLeft.setCenteredBounds(leftX, topY, patchSize, patchSize);
        // The edges and middle span what the corners leave, width or height minus 2 * patchSize,
        // for example 140 for a 200-wide box. Below two patches, that span is zero or negative.
        top.setCenteredBounds(x, topY, width - patchSize * 2, patchSize);
        middle.setCenteredBounds(x, y, width - patchSize * 2f, height - patchSize * 2f);
        topRight.setCenteredBounds(rightX, topY, patchSize, patchSize);
        bottomRight.setCenteredBounds(rightX, bottomY, patchSize, patchSize);
        bottomLeft.setCenteredBounds(leftX, bottomY, patchSize, patchSize);
        right.setCenteredBounds(rightX, y, patchSize, height - patchSize * 2);
        left.setCenteredBounds(leftX, y, patchSize, height - patchSize * 2);
        bottom.setCenteredBounds(x, bottomY, width - patchSize * 2, patchSize);
    }

    public void setColor(Color color) {
        topRight.setColor(color);
        topLeft.setColor(color);
        bottomRight.setColor(color);
        bottomLeft.setColor(color);
        right.setColor(color);
        left.setColor(color);
        bottom.setColor(color);
        top.setColor(color);
        middle.setColor(color);
    }

    /**
     * Lays out again whether or not changeStyle already did. Since layout maps its own output back
     * to itself (see setPosition), this only re-places the pieces.
     */
    public void applyStyle(PatchStyle style) {
        changeStyle(style);
        layout(x, y, width, height);
    }


    /**
     * Returns the nine sprites to the pool and clears the fields. draw, layout, setAlpha, setColor
     * and changeStyle all dereference them, so none of these may run afterwards.
     */
    public void dispose() {
        topRight.freeToPool();
        topLeft.freeToPool();
        bottomRight.freeToPool();
        bottomLeft.freeToPool();
        right.freeToPool();
        left.freeToPool();
        bottom.freeToPool();
        top.freeToPool();
        middle.freeToPool();
        middle = null;
        top = null;
        bottom = null;
        left = null;
        right = null;
        bottomLeft = null;
        bottomRight = null;
        topLeft = null;
        topRight = null;
    }

    /**
     * Reuses the stored size, which is already whole. Feeding layout its own output leaves the box
     * in place: with an even width the stored x is n.45, which floors to n and comes back as n.45;
     * with an odd width the stored n - 0.05 rounds to n and comes back the same.
     */
    public void setPosition(float x, float y) {
        layout(x, y, width, height);
    }

    /**
     * Does nothing for the same style. It reads the old style's sizes before replacing it, so the
     * box must already have a style. It retargets the existing sprites with setRegion instead of
     * taking new ones from the pool.
     */
    public void changeStyle(PatchStyle style) {
        if(this.style != style) {
            float oldPatchPartSize = this.style.patchPartSize;
            float oldUnitSize = this.style.unitSize;
            this.style = style;
            topRight.setRegion(style.topRight);
            topLeft.setRegion(style.topLeft);
            top.setRegion(style.top);
            bottomRight.setRegion(style.bottomRight);
            bottomLeft.setRegion(style.bottomLeft);
            bottom.setRegion(style.bottom);
            left.setRegion(style.left);
            right.setRegion(style.right);
            middle.setRegion(style.middle);
            // Layout reruns only when the corner size changes. Partners loaded with the same
            // unitSize and pieces, such as buttonRed and buttonRedPressed at 6 and 5, skip it.
            if(this.style.patchPartSize != oldPatchPartSize || this.style.unitSize != oldUnitSize) {
                layout(x, y, width, height);
            }
        }
    }

    /**
     * Uses strict bounds around the snapped center, so a touch exactly on an edge counts as
     * outside. With x 50.45 and width 100, the touch x must lie between 0.45 and 100.45.
     */
    public boolean isHovered() {
        float x1 = ScreenTouch.anchorMinX;
        float y1 = ScreenTouch.anchorMinY;

        if(x1 > x - width / 2f && y1 > y - height / 2f && x1 < x + width / 2f && y1 < y + height / 2f) {
            return true;
        }
        return false;
    }

    /**
     * Every entry into or exit from pressed calls changeStyle(style.partner), so a paired style
     * flips to its partner on press and back on leave or release, for example buttonRed to
     * buttonRedPressed and back.
     */
    public void updateState() {
        if(pressed) {
            // Sliding off the box cancels the press: no click is reported and the partner look is
            // undone.
            if(!isHovered()) {
                clicked = false;
                pressed = false;
                if(style.partner != null) {
                    changeStyle(style.partner);
                }
            } else if(ScreenTouch.released) {
                pressed = false;
                clicked = true;
                if(style.partner != null) {
                    changeStyle(style.partner);
                }
            }
        } else {
            clicked = false;
            // A press only counts when the box is hovered at that moment.
            if(ScreenTouch.pressed) {
                if(isHovered()) {
                    pressed = true;
                    if(style.partner != null) {
                        changeStyle(style.partner);
                    }
                }
            }
        }
    }

    /**
     * Each constant holds its nine cut regions and sizes; these stay null until load runs for that
     * constant.
     */
    public enum PatchStyle {
        menuBasic,
        buttonRed, buttonGreen, buttonGrey, buttonRedPressed, buttonGreenPressed, buttonGreyPressed,
        tabActive, tabInactive, xBacking,
        selectedGreen,
        buttonBlue,
        buttonBluePressed,
        blackBar,
        orangeHeaderBig,
        buttonOrange, buttonOrangePressed,
        orangeSmall,
        orangeHeader,
        orangeEmpty,
        redGoldBorder2,
        redGoldBorder2Pressed,
        orangeSmallw,
        researchDimOrange,
        researchBrightOrange,
        researchBrightGreen,
        researchFlashingWhiteA,
        researchFlashingWhiteB,
        orangeHeader3,
        whiteEmpty2,
        blueButtonActive, blueButtonActivePressed,
        orangeNew,
        whiteNew,
        orangeLight,
        Node_Grey, Node_0, Node_1, Node_2, Node_3,
        Node_Maxxed,
        packBackLeft, packBackRight, packBackMid,
        skillGrey, skillBlue, skillOff, skillPurple,

        ;
        TextureRegion topLeft;
        TextureRegion topRight;
        TextureRegion bottomLeft;
        TextureRegion bottomRight;
        TextureRegion top;
        TextureRegion bottom;
        TextureRegion left;
        TextureRegion right;
        TextureRegion middle;
        /**
         * patchPartSize is the on-screen corner size, pieces times unitSize: 6 * 7 = 42 for the
         * gold buttons, 4 * 4 = 16 for the research styles.
         */
        public float unitSize;
        public float patchPartSize;
        /**
         * Set in both directions by pair. It is null for unpaired styles, and updateState then
         * leaves their look unchanged.
         */
        public PatchStyle partner;

        /**
         * Every load looks its region up by name in SharedAssets.atlas, so this must run after the
         * atlas is available and before boxes are built with these styles.
         */
        public static void initAll() {

            tabActive.load("tabActive", 4, 5);
            tabInactive.load("tabInactive", 4, 5);
            xBacking.load("xBacking", 4, 5);

            skillGrey.load("skillGrey", 4, 10);
            skillBlue.load("skillBlue", 4, 10);
            skillOff.load("skillOff", 4, 10);
            skillPurple.load("skillPurple", 4, 10);

            Node_Grey.load("Node_Grey", 4, 10);
            Node_0.load("Node_0", 4, 10);
            Node_1.load("Node_1", 4, 10);
            Node_2.load("Node_2", 4, 10);
            Node_3.load("Node_3", 4, 10);
            Node_Maxxed.load("Node_Maxxed", 4, 10);

            researchFlashingWhiteA.load("Flashing_White_9Patch_A_4x4", 4, 4);
            researchFlashingWhiteB.load("Flashing_White_9Patch_B_4x4", 4, 4);
            researchDimOrange.load("Dim_Orange_9Patch_4x4", 4, 4);
            researchBrightOrange.load("Bright_Orange_9Patch_4x4", 4, 4);
            researchBrightGreen.load("Bright_Green_9Patch_4x4", 4, 4);

            redGoldBorder2.load("Gold_Button_3_7x7", 6, 7);
            redGoldBorder2Pressed.load("Gold_Button_3_Pressed_7x7", 6, 7);

            pair(redGoldBorder2, redGoldBorder2Pressed);

            selectedGreen.load("selectedGreen", 4, 10);
            blackBar.load("Black_Bar_9Patch_3x3", 4, 3);

            orangeHeaderBig.load("Big_Header_1_9Patch_13x13", 4, 13);
            orangeHeader.load("Small_Header_2_9Patch_8x8", 4, 8);
            orangeHeader3.load("orangeHeader3", 4, 10);

            orangeSmall.load("Small_Header_3_9Patch_8x8", 4, 8);
            orangeNew.load("small_header_3_9patch_8x8_test", 4, 8);
            orangeLight.load("Small_Header_3_9Patch_8x8B", 4, 8);
            whiteNew.load("whiteNew", 4, 8);

            packBackLeft.load("packBackLeft", 4, 8);
            packBackRight.load("packBackRight", 4, 8);
            packBackMid.load("packBackMid", 4, 8);

            orangeSmallw.load("Small_Header_3_9Patch_8x8w", 4, 8);
            whiteEmpty2.load("whiteEmpty2", 4, 8);
            orangeEmpty.load("orangeEmpty", 4, 8);

            buttonOrange.load("Button_9Patch_D_4x4", 6, 5);
            buttonRed.load("buttonPatchRed", 6, 5);
            buttonGreen.load("buttonPatchGreen", 6, 5);
            buttonGrey.load("buttonPatchGrey", 6, 5);
            blueButtonActive.load("Button_9Patch_C_4x4", 6, 5);
            buttonBlue.load("buttonPatchBlue", 6, 5);

            buttonRedPressed.load("buttonPatchRed_pressed", 6, 5);
            buttonGreenPressed.load("buttonPatchGreen_pressed", 6, 5);
            buttonGreyPressed.load("buttonPatchGrey_pressed", 6, 5);
            buttonBluePressed.load("buttonPatchBlue_pressed", 6, 5);

            blueButtonActivePressed.load("Button_Pressed_9Patch_C_4x4", 6, 5);
            buttonOrangePressed.load("Button_Pressed_9Patch_D_4x4", 6, 5);

            pair(buttonRed, buttonRedPressed);
            pair(buttonGreen, buttonGreenPressed);
            pair(buttonGrey, buttonGreyPressed);
            pair(buttonBlue, buttonBluePressed);
            pair(blueButtonActive, blueButtonActivePressed);
            pair(buttonOrange, buttonOrangePressed);
        }

        private static void pair(NinePatchBox.PatchStyle a, NinePatchBox.PatchStyle b) {
            a.partner = b;
            b.partner = a;
        }

        /**
         * Takes nine sprites from the pool, one per region of this style, and stores them in the
         * box.
         */
        public void applyTo(NinePatchBox noborder_borderbox) {
            noborder_borderbox.topRight = SnappedSprite.obtainFromRegion(topRight);
            noborder_borderbox.topLeft = SnappedSprite.obtainFromRegion(topLeft);
            noborder_borderbox.bottomRight = SnappedSprite.obtainFromRegion(bottomRight);
            noborder_borderbox.bottomLeft = SnappedSprite.obtainFromRegion(bottomLeft);
            noborder_borderbox.top = SnappedSprite.obtainFromRegion(top);
            noborder_borderbox.bottom = SnappedSprite.obtainFromRegion(bottom);
            noborder_borderbox.left = SnappedSprite.obtainFromRegion(left);
            noborder_borderbox.right = SnappedSprite.obtainFromRegion(right);
            noborder_borderbox.middle = SnappedSprite.obtainFromRegion(middle);
        }

        /**
         * Cuts one atlas region into nine parts in UV space, using steps of
         * 1/ScreenLayout.maxPrimitiveSize. Each corner block is pieces steps per side. The edges
         * and middle sample a slice one step wide that starts one step past the corner block. With
         * pieces 5 and M for maxPrimitiveSize, the top-left corner covers u to u+5/M and the top
         * strip covers u+6/M to u+7/M, so stretching spreads that single column.
         */
        public void load(String n, float unitSize, int pieces) {
            this.unitSize = unitSize;
            patchPartSize = pieces * this.unitSize;

            float blockSizeUV = pieces / ScreenLayout.maxPrimitiveSize;
            float onePxUV = 1f / ScreenLayout.maxPrimitiveSize;

            TextureRegion region = SharedAssets.atlas.findRegion(n);
            Texture parent = region.getTexture();

            float leftU = region.getU();
            float rightU = region.getU2();
            float topV = region.getV();
            float bottomV = region.getV2();

            // Corners grow inward from the region's sides: left and top add blockSizeUV, right and
            // bottom subtract it.
            topLeft = new TextureRegion(parent, leftU, topV, leftU + blockSizeUV, topV + blockSizeUV);
            topRight = new TextureRegion(parent, rightU - blockSizeUV, topV, rightU, topV + blockSizeUV);
            top = new TextureRegion(parent, leftU + blockSizeUV + onePxUV, topV, leftU + blockSizeUV + onePxUV * 2, topV + blockSizeUV);

            bottomLeft = new TextureRegion(parent, leftU, bottomV - blockSizeUV, leftU + blockSizeUV, bottomV);
            bottomRight = new TextureRegion(parent, rightU - blockSizeUV, bottomV - blockSizeUV, rightU, bottomV);
            bottom = new TextureRegion(parent, leftU + blockSizeUV + onePxUV, bottomV - blockSizeUV, leftU + blockSizeUV + onePxUV * 2, bottomV);

            // The left and right edges take a one-step slice vertically, and the middle takes one
            // step in both directions.
            left = new TextureRegion(parent, leftU, topV + blockSizeUV + onePxUV, leftU + blockSizeUV, topV + blockSizeUV + onePxUV * 2);
            right = new TextureRegion(parent, rightU - blockSizeUV, topV + blockSizeUV + onePxUV, rightU, topV + blockSizeUV + onePxUV * 2);
            middle = new TextureRegion(parent, leftU + blockSizeUV + onePxUV, topV + blockSizeUV + onePxUV, leftU + blockSizeUV + onePxUV * 2, topV + blockSizeUV + onePxUV * 2);
        }
    }
}
