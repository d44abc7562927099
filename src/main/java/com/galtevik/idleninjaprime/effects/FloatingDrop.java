/*
 * Base for drifting on-screen pickups. The constructor places the drop at a random point inset
 * from the view edges, aims it toward the opposite side and adds it to EffectManager.popups.
 * update moves it through fade-in, drift and fade-out, then calls destroy; collect or forceCollect
 * stop movement and hand off to onCollected. Subclasses supply the three sprites and override
 * setPosition, onTick and onCollected.
 */
package com.galtevik.idleninjaprime.effects;

import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idleninjaprime.effect.EffectManager;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.engine.SharedAssets;
import com.galtevik.idleninjaprime.engine.SnappedSprite;
import com.galtevik.idleninjaprime.world.systems.SkillTable;

public class FloatingDrop {

    public static float fadeInTime = 1;
    public static float fadeOutTime = 2;

    public static float maxOffset = 200;
    public static float minAngle = 10;
    public static float angleRange = 20;

    /**
     * Subclasses must assign all three sprites before update, setAlpha, applyFade, collect or
     * destroy run, since these use the sprites directly.
     */
    public ItemDef itemDef;
    public SnappedSprite shadowSprite;
    public SnappedSprite glowSprite;
    public SnappedSprite baseSprite;

    public int stack;
    public boolean collected;
    public boolean removed;
    public boolean leaving;
    public boolean appearing;

    public float timer;

    public float x, y;
    public float velocityX, velocityY;

    public FloatingDrop() {
    }

    public FloatingDrop(ItemDef itemDef) {
        this.stack = 0;
        this.itemDef = itemDef;

        // x and y start at least maxOffset inside each half-view edge.
        this.x = MathUtils.random(-ScreenTouch.halfViewWidth + maxOffset, ScreenTouch.halfViewWidth - maxOffset);
        this.y = MathUtils.random(-ScreenTouch.halfViewHeight + maxOffset, ScreenTouch.halfViewHeight - maxOffset);

        // Pick a heading that points away from the spawn quadrant's edges
        float a = MathUtils.random(minAngle, 90 - angleRange);
        // For example, spawning at x > 0, y < 0 adds 90, giving 100..160 degrees, so the drop
        // moves left and up toward the centre; the lower-left quadrant keeps 10..70 degrees.
        if (this.x > 0) {
            if (this.y > 0) {
                a += 180;
            } else {
                a += 90;
            }
        } else {
            if (this.y > 0) {
                a += 270;
            }
        }

        // Speed is 45 to 55 units per second along that heading.
        float r = MathUtils.random(0.9f, 1.1f) * 50;
        this.velocityX = MathUtils.cosDeg(a) * r;
        this.velocityY = MathUtils.sinDeg(a) * r;

        this.collected = false;
        this.removed = false;
        this.leaving = false;
        this.appearing = true;
        this.timer = 0;

        EffectManager.popups.add(this);
    }

    public void onCollected() {

    }

    /**
     * Movement uses delta, but fades use ScreenTouch.frameDelta, so a call with delta 0, as in
     * CapsuleDrop's constructor, still advances the fade-in timer.
     */
    public void update(float delta) {
        onTick(delta);

        // Once collected, the drop stops moving and fading, but onTick still runs.
        if (removed) {
            return;
        }

        this.x += this.velocityX * delta;
        this.y += this.velocityY * delta;

        if (this.appearing) {
            this.timer += ScreenTouch.frameDelta;
            float a = 1;
            // With fadeInTime 1, a timer of 0.5 gives alpha 0.5.
            if (this.timer < fadeInTime) {
                a = this.timer / fadeInTime;
            } else {
                this.appearing = false;
            }
            this.setAlpha(a);

        } else if (!this.leaving) {
            // Leaving starts when the drop crosses the same inset box it spawned in; it then keeps
            // drifting for fadeOutTime while alpha falls from 1 to 0.
            if (this.x < -ScreenTouch.halfViewWidth + maxOffset || this.x > ScreenTouch.halfViewWidth - maxOffset || this.y < -ScreenTouch.halfViewHeight + maxOffset || this.y > ScreenTouch.halfViewHeight - maxOffset) {
                this.leaving = true;
                this.timer = fadeOutTime;
            }
        } else if (this.leaving) {
            this.timer -= ScreenTouch.frameDelta;
            if (this.timer <= 0) {
                this.destroy();
                return;
            } else {
                this.setAlpha(this.timer / fadeOutTime);
            }
        }

        setPosition(this.x, this.y);
    }

    public void setPosition(float x, float y) {

    }

    /**
     * Only the base sprite's touch area counts, and removed prevents a second collection.
     */
    public void collect() {
        if (this.removed) {
            return;
        }
        if (this.baseSprite.isTouchInside()) {
            SkillTable.refreshSkill(8);
            this.setAlpha(1);
            this.removed = true;
            this.onCollected();
        }
    }

    public void onTick(float delta) {

    }

    /**
     * Draw order puts the shadow under the base and the glow on top.
     */
    public void applyFade() {
        this.shadowSprite.draw(SharedAssets.fontBatch);
        this.baseSprite.draw(SharedAssets.fontBatch);
        this.glowSprite.draw(SharedAssets.fontBatch);
    }

    public void setAlpha(float a) {
        this.shadowSprite.setAlpha(a);
        this.baseSprite.setAlpha(a);
        this.glowSprite.setAlpha(a);
    }

    /**
     * Returns all three sprites to their pool and unregisters the drop; none of them may be used
     * afterwards.
     */
    public void destroy() {
        this.shadowSprite.freeToPool();
        this.baseSprite.freeToPool();
        this.glowSprite.freeToPool();

        EffectManager.popups.removeValue(this, true);
    }

    public boolean isCollectable() {
        return false;
    }

    /**
     * Unlike collect, this skips the touch test, the removed check and the skill refresh.
     */
    public void forceCollect() {
        this.setAlpha(1);
        this.removed = true;
        this.onCollected();
    }
}
