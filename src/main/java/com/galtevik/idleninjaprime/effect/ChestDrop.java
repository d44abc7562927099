/*
 * Animates a chest that appears near an Enemy and then flies to the notification area. The
 * constructor places it at a random offset from the enemy, sets the flight target and adds it to
 * backgroundEffects. While activeChest points at it, resetTexture skips drawing it. setup stores
 * the reward, moves the chest to overlayEffects and starts a 1.25-second flight. When the flight
 * ends, update spawns a hudBurst2 effect and dispose triggers the notification that matches the
 * reward. Disposing before setup only removes the chest from backgroundEffects and fires nothing.
 */
package com.galtevik.idleninjaprime.effect;

import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idleninjaprime.ai.Enemy;
import com.galtevik.idleninjaprime.engine.SharedAssets;
import com.galtevik.idleninjaprime.engine.SnappedSprite;
import com.galtevik.idleninjaprime.atlas.CameraController;
import com.galtevik.idleninjaprime.battle2.GameScreen;
import com.galtevik.idleninjaprime.chestreveal.FrameAnimation;
import com.galtevik.idleninjaprime.chestreveal.NotificationQueue;
import com.galtevik.idleninjaprime.chestreveal.NotificationType;

public class ChestDrop extends Effect {
    /**
     * Most recently constructed chest; setup clears it only when it still refers to the chest
     * being set up.
     */
    public static ChestDrop activeChest = null;
    public float elapsed;
    boolean itemReward;
    boolean singleGemReward;
    public int rewardTier;
    public int rewardCount;
    public int rewardKind;
    public FrameAnimation actor;
    public float startScale;
    public float endScale;
    public float swayRange;
    boolean opening;
    public float startX;
    public float startY;
    public float targetX;
    public float targetY;
    float openDuration;
    public static ChestDrop spareChest;

    public ChestDrop(final Enemy p) {
        // Taking over activeChest lets any earlier chest start drawing again in resetTexture.
        this.activeChest = this;
        this.actor = new FrameAnimation(true);
        this.actor.start();
        this.actor.renderer.scaleSize(6.0f);
        this.startScale = this.actor.renderer.getScaleX();
        // The chest shrinks to three quarters of its starting scale over the flight.
        this.endScale = this.startScale * 0.75f;
        this.swayRange = 200.0f;
        this.opening = false;
        // Random offset from the enemy: 100 to 300 to the right and 0 to 250 upward.
        this.startX = p.posX + MathUtils.random(100, 300);
        this.startY = p.posY + MathUtils.random(0, 250);
        this.actor.renderer.setCenter(this.startX, this.startY);
        this.targetX = NotificationQueue.computeCenterX();
        this.targetY = GameScreen.items.first().y;
        this.openDuration = 1.25f;
        EffectManager.backgroundEffects.add(this);
    }

    @Override
    public void resetTexture() {
        // Hidden while it is activeChest; once setup clears that, or a newer chest takes over, it
        // is drawn.
        if (this.activeChest != this) {
            this.actor.renderer.draw(SharedAssets.fontBatch);
        }
    }

    @Override
    public void update(final float delta) {
        this.actor.update(delta);
        if (this.opening) {
            this.elapsed += delta;
            // m is the flight's progress from 0 to 1; for example, 0.625 s of 1.25 gives 0.5.
            float m = this.elapsed / this.openDuration;
            if (m >= 1.0f) {
                final SnappedSprite sprite = this.actor.renderer;
                // The burst is built from the sprite's final center and end scale before dispose
                // releases the renderer.
                EffectType.hudBurst2.buildWithTexture(sprite, new float[]{sprite.getCenterX(), sprite.getCenterY(), this.endScale, 0.25f, 2.0f});
                this.dispose();
            } else {
                // fade out during the last 0.1 seconds of the flight
                float alpha = 1.0f;
                if (this.openDuration - this.elapsed < 0.1f) {
                    // With 0.05 s left, alpha is 0.5, and the multiplier below then makes it 0.4.
                    alpha = Math.min(1.0f, (this.openDuration - this.elapsed) / 0.1f);
                }
                // Opacity is capped at 0.8 for the whole flight.
                alpha *= 0.8f;
                final float x = Easing.easeInOutCubic.apply(m, this.startX, this.targetX - this.startX, 1.0f);
                float y = Easing.easeInOutCubic.apply(m, this.startY, this.targetY - this.startY, 1.0f);
                final float scale = Easing.easeInCubic.apply(m, this.startScale, this.endScale - this.startScale, 1.0f);
                // vertical lift: rises in the first half, holds, then drops back at the end
                float sway;
                if (m > 0.8f) {
                    // (m − 0.8) × 5 maps the last fifth of the flight onto 0 to 1, so at m = 0.9
                    // the easing input is 0.5 and the lift moves from 200 toward 0.
                    sway = Easing.easeInQuad.apply((m - 0.8f) * 5.0f, this.swayRange, -this.swayRange, 1.0f);
                } else if (m < 0.5f) {
                    // At m = 0.25 the rise easing gets 0.5, halfway through the first half of the
                    // flight.
                    sway = Easing.easeOutCircle.apply(m * 2.0f, 0.0f, this.swayRange, 1.0f);
                } else {
                    sway = this.swayRange;
                }
                y += sway;
                this.actor.renderer.setScale(scale);
                this.actor.renderer.setCenter(x, y);
                this.actor.renderer.setAlpha(alpha);
            }
        }
    }

    public void setup(final int tier, final int count, final int kind, final boolean itemReward, final boolean singleGem) {
        if (this.activeChest == this) {
            this.activeChest = null;
        }
        this.rewardTier = tier;
        this.rewardCount = count;
        this.rewardKind = kind;
        this.itemReward = itemReward;
        this.singleGemReward = singleGem;
        this.opening = true;
        // Only x is made relative to the camera; startY is left as it was.
        this.startX -= CameraController.mainCamera.position.x;
        this.elapsed = 0.0f;
        // Moves the chest from the background list to the overlay list; dispose relies on opening
        // to know which list holds it.
        EffectManager.backgroundEffects.removeValue(this, true);
        EffectManager.overlayEffects.add(this);
    }

    @Override
    public void dispose() {
        this.actor.renderer.release();
        // Before setup no notification fires.
        if (!this.opening) {
            EffectManager.backgroundEffects.removeValue(this, true);
        } else {
            EffectManager.overlayEffects.removeValue(this, true);
            // A single-gem reward takes priority over an item reward; only the standard chest
            // passes tier, count and kind.
            if (this.singleGemReward) {
                NotificationType.singleGemChest.trigger(new int[0]);
            } else if (this.itemReward) {
                NotificationType.itemChest.trigger(new int[0]);
            } else {
                NotificationType.standardChest.trigger(new int[]{this.rewardTier, this.rewardCount, this.rewardKind});
            }
        }
    }

    static {
        ChestDrop.spareChest = null;
    }
}
