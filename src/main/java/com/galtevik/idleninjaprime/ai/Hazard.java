package com.galtevik.idleninjaprime.ai;

import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.engine.SharedAssets;
import com.galtevik.idleninjaprime.engine.SnappedSprite;

/**
 * Enemy.update calls onSpawn, Enemy.draw calls onIdle and Enemy.dispose calls dispose, once the
 * constructor has added this to owner.components.
 */
public class Hazard extends Skill {
    public SnappedSprite sprite;
    public float offsetY = 0.0F;

    /**
     * Both sprites start at the owner's position at scale 6 and g(0.0F). reset() sets them to
     * g(1.0F).
     */
    public Hazard(Enemy owner) {
        super();
        this.duration = 1;
        this.sprite = SnappedSprite.obtainFromRegion(AnimationSet.energyPulse.frames[0]);
        this.sprite.scaleSize(6.0F);
        this.sprite.a_(owner.posX, owner.posY);
        this.sprite.g(0.0F);
        this.setAnimation(AnimationSet.energyPulse);
        this.animSprite.scaleSize(6.0F);
        this.animSprite.a_(owner.posX, owner.posY);
        this.animSprite.a(this.animation.frames[this.frameIndex]);
        this.animSprite.g(0.0F);
        owner.components.a(this);
    }

    /**
     * Restarts the pulse at frame 0.
     */
    public void reset() {
        this.frameIndex = 0;
        this.frameTimer = 0.0F;
        this.animSprite.a(this.animation.frames[this.frameIndex]);
        this.animSprite.g(1.0F);
        this.sprite.g(1.0F);
    }

    @Override
    public void onSpawn(Enemy enemy) {
        this.advanceAnimation(ScreenTouch.frameDelta);
        // On frame 0 with less than one frame step elapsed, animSprite goes back to g(0.0F).
        if(this.frameTimer < ScreenTouch.frameDelta && this.frameIndex == 0) {
            this.animSprite.g(0.0F);
        }

    }

    /**
     * Nulls both sprites, so reset, onSpawn or onIdle after this throws NullPointerException.
     */
    @Override
    public void dispose() {
        this.animSprite.freeToPool();
        this.animSprite = null;
        this.sprite.freeToPool();
        this.sprite = null;
    }

    @Override
    public void onIdle(Enemy enemy) {
        this.sprite.a(SharedAssets.fontBatch);
        this.animSprite.a(SharedAssets.fontBatch);
    }
}
