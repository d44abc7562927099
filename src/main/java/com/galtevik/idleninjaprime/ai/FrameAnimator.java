/*
 * Loops an AnimationSet on a SnappedSprite. setAnimation must be called before update, since it
 * creates the sprite and picks a random start frame and time so that animators run out of step.
 * Each update call advances at most one frame, however large dt is.
 */
package com.galtevik.idleninjaprime.ai;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idleninjaprime.engine.SnappedSprite;

public class FrameAnimator {
    public SnappedSprite animator;
    public AnimationSet animation;
    public float frameTime;
    public int frameIndex;

    public FrameAnimator() {
    }

    public void update(float dt) {
        this.frameTime += dt;
        if (this.frameTime > this.animation.frameDuration) {
            this.frameTime -= this.animation.frameDuration;
            ++this.frameIndex;
            if (this.frameIndex % this.animation.frames.length == 0) {
                this.frameIndex = 0;
            }

            this.animator.setRegion(this.animation.frames[this.frameIndex]);
        }

    }

    public void setAnimation(AnimationSet anim) {
        this.animation = anim;
        // MathUtils.random(int) is inclusive, so any index from 0 to length-1 can start.
        this.frameIndex = MathUtils.random(this.animation.frames.length - 1);

        this.frameTime = MathUtils.random(0.0F, this.animation.frameDuration);
        TextureRegion region = this.animation.frames[this.frameIndex];
        this.animator = SnappedSprite.obtainFromRegion(region);
        // Frames are drawn at six times their region size.
        this.animator.setSize(region.getRegionWidth() * 6, region.getRegionHeight() * 6);
    }
}
