/*
 * Adds a pulsing energy overlay to an enemy as one of its Skill components. The constructor
 * centers a static sprite and an animated one on the owner, both invisible, and adds itself to
 * owner.components. The enemy's update then drives onSpawn to advance the pulse, and its draw
 * calls onIdle to draw the static sprite and the animation over it. reset restarts the pulse at
 * frame 0 and makes both sprites visible.
 */
package com.galtevik.idleninjaprime.ai;

import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.engine.SharedAssets;
import com.galtevik.idleninjaprime.engine.SnappedSprite;

public class Hazard extends Skill {
    public SnappedSprite sprite;
    public float offsetY = 0.0F;

    public Hazard(Enemy owner) {
        super();
        this.duration = 1;
        this.sprite = SnappedSprite.obtainFromRegion(AnimationSet.energyPulse.frames[0]);
        this.sprite.scaleSize(6.0F);
        // Both sprites are centered once here and never moved, so the overlay stays put if the
        // owner later changes cell.
        this.sprite.setCenter(owner.posX, owner.posY);
        this.sprite.setAlpha(0.0F);
        this.setAnimation(AnimationSet.energyPulse);
        this.animator.scaleSize(6.0F);
        this.animator.setCenter(owner.posX, owner.posY);
        this.animator.setRegion(this.animation.frames[this.frameIndex]);
        this.animator.setAlpha(0.0F);
        owner.components.add(this);
    }

    public void reset() {
        this.frameIndex = 0;
        this.frameTime = 0.0F;
        this.animator.setRegion(this.animation.frames[this.frameIndex]);
        this.animator.setAlpha(1.0F);
        this.sprite.setAlpha(1.0F);
    }

    @Override
    public void onSpawn(Enemy enemy) {
        this.update(ScreenTouch.frameDelta);
        // On frame 0 with less than one frame step elapsed, animator goes back to g(0.0F).
        if(this.frameTime < ScreenTouch.frameDelta && this.frameIndex == 0) {
            this.animator.setAlpha(0.0F);
        }

    }

    @Override
    public void dispose() {
        // Both sprites go back to their pools and are nulled, so onIdle or reset must not run
        // after dispose.
        this.animator.freeToPool();
        this.animator = null;
        this.sprite.freeToPool();
        this.sprite = null;
    }

    @Override
    public void onIdle(Enemy enemy) {
        this.sprite.draw(SharedAssets.fontBatch);
        this.animator.draw(SharedAssets.fontBatch);
    }
}
