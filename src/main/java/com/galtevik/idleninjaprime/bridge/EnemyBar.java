/*
 * Shows the enemy of the current planet: an "Enemy" header panel, an orange bar beneath it and the
 * enemy's idle animation at 6x scale, placed at the bar's position. The enemy comes from MobTable
 * by ExpanseBridge.planet.leftBase, read in the constructor and again in reset, so a planet change
 * shows the new enemy once reset runs. tickAnimation steps frames by ScreenTouch.frameDelta, and
 * advance applies one alpha to bar, header and sprite for fading.
 */
package com.galtevik.idleninjaprime.bridge;

import com.galtevik.idleninjaprime.ai.AnimationSet;
import com.galtevik.idleninjaprime.ai.MobTable;
import com.galtevik.idleninjaprime.ai.MobType;
import com.galtevik.idleninjaprime.atlas.LabelledPanel;
import com.galtevik.idleninjaprime.atlas.Lifecycle;
import com.galtevik.idleninjaprime.atlas.NinePatchBox;
import com.galtevik.idleninjaprime.engine.FontManager;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.engine.SharedAssets;
import com.galtevik.idleninjaprime.engine.SnappedSprite;

class EnemyBar implements Lifecycle {

    /**
     * Static, so each new instance replaces the bar that every instance draws and disposes.
     */
    public static NinePatchBox bar;
    public LabelledPanel header;
    MobType sprites;
    AnimationSet animation;
    int frame;
    float timer;
    SnappedSprite sprite;

    public EnemyBar(float x, float y, float width, float height) {
        this.sprites = MobTable.findById(ExpanseBridge.planet.leftBase);

        header = new LabelledPanel("Enemy",
                x, y + (height / 2) - 2,
                90, 70,
                NinePatchBox.PatchStyle.orangeHeader,
                FontManager.FontSize.S);

        // The bar is shifted down from the given y by half the header's height, less 10.
        bar = new NinePatchBox(x, y - (header.background.height / 2) + 10,
                width, height, NinePatchBox.PatchStyle.orangeSmall);

        animation = sprites.idleAnim;
        sprite = SnappedSprite.obtainFromRegion(animation.frames[0]);
        sprite.setRegion(animation.frames[0]);
        sprite.setScale(6);
        sprite.fitToRegion();
        sprite.setPosition(bar.x, bar.y);
    }

    public void reset() {
        this.sprites = MobTable.findById(ExpanseBridge.planet.leftBase);
        animation = sprites.idleAnim;
        // timer is kept, so a leftover fraction of a frame carries into the new animation.
        frame = 0;
        sprite = SnappedSprite.obtainFromRegion(animation.frames[0]);
        sprite.setRegion(animation.frames[0]);
        sprite.setScale(6);
        sprite.fitToRegion();
        sprite.setPosition(bar.x, bar.y);
    }

    public void advance(float alpha) {
        bar.setAlpha(alpha);
        header.setAlpha(alpha);
        sprite.setAlpha(alpha);
    }

    @Override
    public void onDrawLabels() {
        header.drawLabel();
    }

    @Override
    public void onStop() {
        bar.dispose();
        header.dispose();
        // The sprite goes back to its pool rather than being disposed.
        sprite.freeToPool();
    }

    public void tickAnimation() {
        timer += ScreenTouch.frameDelta;
        if (timer >= animation.frameDuration) {
            frame++;
            // Subtracting rather than zeroing keeps the excess: with frameDuration 0.1 and timer
            // 0.13, the frame advances and 0.03 remains; at most one frame advances per call.
            timer = timer - animation.frameDuration;
            if (frame == animation.frames.length) {
                frame = 0;
            }
            sprite.setRegion(animation.frames[frame]);
        }
    }

    @Override
    public void onDraw() {
        bar.draw();
        header.updateBackground();
        sprite.draw(SharedAssets.fontBatch);
    }
}
