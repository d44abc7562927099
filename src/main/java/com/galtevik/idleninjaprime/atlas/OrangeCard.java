/*
 * A tappable card: a sprite centred over an orange nine-patch frame at (x, y). updateState is
 * polled each frame against ScreenTouch. A press inside the hit area sets wasPressed and held and
 * widens the sprite by 10 percent. While held, the card is let go either when the touch is neither
 * pressed nor dragged or when the point leaves the area; held clears and released is set only on a
 * real ScreenTouch.released.
 */
package com.galtevik.idleninjaprime.atlas;

import com.galtevik.idleninjaprime.engine.SharedAssets;
import com.galtevik.idleninjaprime.engine.SnappedSprite;

public class OrangeCard {

    public SnappedSprite sprite;
    public NinePatchBox frame;
    public float baseWidth, baseHeight;
    public boolean wasPressed;
    public boolean held;
    public boolean released;
    public float x,y;
    public float currentWidth, currentHeight;
    public int slot;

    public OrangeCard(float left, float centerY, float w, float h, com.badlogic.gdx.graphics.g2d.TextureRegion region, int slot) {

        this.slot = slot;

        x = left;
        y = centerY;

        sprite = SnappedSprite.obtainFromRegion(region);

        baseWidth = w;
        currentWidth = baseWidth;

        // The frame is sized w by w here, so it is square whatever h is.
        frame = new NinePatchBox(x, y, currentWidth, baseWidth, NinePatchBox.PatchStyle.orangeSmallw);

        baseHeight = h;
        currentHeight = baseHeight;

        // The sprite's width is fitted to h, keeping its aspect ratio.
        sprite.fitWidthKeepAspect(baseHeight);
        sprite.setCenter(x, y);
    }

    public OrangeCard(float left, float centerY, float w, com.badlogic.gdx.graphics.g2d.TextureRegion region, int slot) {

        this.slot = slot;

        x = left;
        y = centerY;

        sprite = SnappedSprite.obtainFromRegion(region);

        // The sprite fits 80 percent of w and baseHeight equals w, so a w of 100 gives an 80-unit
        // sprite on a square card.
        sprite.fitKeepAspect(w * .8f);
        baseWidth = w;
        currentWidth = baseWidth;

        frame = new NinePatchBox(x, y, currentWidth, baseWidth, NinePatchBox.PatchStyle.orangeSmallw);

        baseHeight = w;
        currentHeight = baseHeight;

        sprite.setCenter(x, y);

    }

    public void updateState() {

        // These are one-frame flags, cleared on every call before the checks below.
        released = false;
        wasPressed = false;
        // The non-short-circuit & gives the same result as &&. The !held test keeps a card that is
        // already held from triggering again.
        if (com.galtevik.idleninjaprime.engine.ScreenTouch.pressed & !held) {


            // The hit area uses currentWidth by baseWidth around (x, y).
            if (com.galtevik.idleninjaprime.engine.GeometryUtil.isPointInside(x, y, currentWidth, baseWidth)) {

                wasPressed = true;
                held = true;
                // With currentHeight 100 the pressed sprite is 110 wide; it is re-centred because
                // resizing changes its bounds.
                sprite.fitWidthKeepAspect(currentHeight * 1.1f);
                sprite.setCenter(x, y);

            }

        }
        else if(held && (!com.galtevik.idleninjaprime.engine.ScreenTouch.pressed && !com.galtevik.idleninjaprime.engine.ScreenTouch.dragged || !com.galtevik.idleninjaprime.engine.GeometryUtil.isPointInside(x, y, currentWidth, baseWidth))) {
            held = false;
            if(com.galtevik.idleninjaprime.engine.ScreenTouch.released) released = true;
            sprite.fitWidthKeepAspect(currentHeight);
            sprite.setCenter(x, y);

        }
    }

    public void setPosition(float x, float y) {

        this.x = x;
        this.y = y;

        frame.setPosition(this.x, this.y);
        sprite.setCenter(this.x, this.y);
    }

    public void setRegion(com.badlogic.gdx.graphics.g2d.TextureRegion region) {
        sprite.setRegion(region);
        // Refits to 80 percent of baseHeight and does not change currentHeight.
        sprite.fitKeepAspect(baseHeight * .8f);
        sprite.setCenter(x, y);
    }

    public void setRegionScaled(com.badlogic.gdx.graphics.g2d.TextureRegion region, float scale) {

        // The scale becomes currentHeight, so later press and release sizing starts from it.
        currentHeight = scale;

        sprite.setRegion(region);
        sprite.fitWidthKeepAspect(scale);
        sprite.setCenter(x, y);
    }

    public void draw() {

        frame.draw();
        sprite.draw(SharedAssets.fontBatch);

    }

    public void dispose() {
        // The sprite goes back to its pool and is nulled; draw and updateState need it, so neither
        // may follow.
        sprite.freeToPool();
        sprite = null;

    }
}
