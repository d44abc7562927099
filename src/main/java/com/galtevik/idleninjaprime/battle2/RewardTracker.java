/*
 * Shows one reward counter in a small panel. start fades it in at a stacked slot, and addCount
 * ticks the shown number up. Once the count reaches the target, the panel holds, fades out and
 * deactivates. update advances the fades with frameDelta and draws the panel and icon image, and
 * render draws the number text. A start on an already active tracker raises the target and cancels
 * any fade-out instead of laying the panel out again.
 */
package com.galtevik.idleninjaprime.battle2;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.galtevik.idleninjaprime.atlas.AlignedLabel;
import com.galtevik.idleninjaprime.atlas.NinePatchBox;
import com.galtevik.idleninjaprime.core.NumberFormat;
import com.galtevik.idleninjaprime.effects.inventory.PackManager;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.engine.SharedAssets;

public class RewardTracker {

    /**
     * count is the value currently shown, target is where counting stops, and slot is the stacking
     * index claimed from RewardDisplay.
     */
    public int count;
    public int target;
    public int slot;
    public float timer;
    public boolean active;
    public boolean flashing;
    public boolean fadingOut;

    public NinePatchBox panel;
    public AlignedLabel icon;

    public RewardTracker(TextureRegion icon) {
        this.panel = new NinePatchBox(0, 0, 200, 90, NinePatchBox.PatchStyle.orangeSmallw);
        this.icon = new AlignedLabel(icon, 48);
        this.icon.align = 16;
    }

    public void update() {

        if (active) {
            float alpha = 1f;

            if (flashing) {
                timer += ScreenTouch.frameDelta;

                if (timer > 0.2f) {
                    flashing = false;
                } else {
                    // Fade-in over 0.2 s, for example alpha 0.5 at 0.1 s; past 0.2 s flashing ends
                    // and this frame uses alpha 1.
                    alpha = timer / 0.2f;
                }

                panel.setAlpha(alpha);
                icon.setAlpha(alpha);
            } else if (fadingOut) {
                timer += ScreenTouch.frameDelta;

                // addCount starts timer at -0.5, so the panel holds at full alpha for half a
                // second before the 0.5 s fade.
                if (timer > 0) {
                    if (timer > 0.5f) {
                        active = false;
                        // Returning here skips the draw, so the deactivating frame draws nothing.
                        return;
                    } else {
                        alpha = 1f - timer / 0.5f;

                        panel.setAlpha(alpha);
                        icon.setAlpha(alpha);
                    }
                }
            }

            panel.draw();
            icon.image.draw(SharedAssets.fontBatch);
        }
    }

    public void addCount(int n) {
        count += n;
        icon.setText(NumberFormat.formatNumber(count));
        // Reaching or passing target starts the delayed fade-out; a later start call can still
        // cancel it.
        if (count >= target) {
            flashing = false;
            fadingOut = true;
            timer = -0.5f;
        }
    }

    public void start(int amount, int current) {

        if (!active) {
            // The slot is picked while this tracker is still inactive, so its own old slot counts
            // as free.
            slot = RewardDisplay.nextFreeSlot();

            active = true;
            count = current;
            target = count + amount;
            flashing = true;
            fadingOut = false;
            timer = 0;

            panel.setAlpha(0);
            icon.setAlpha(0);

            // Slots stack by panel height minus 8; with height 90, slot 2 sits 164 units above
            // packWindow.posY.
            float y = PackManager.packWindow.posY + slot * (panel.height - 8);

            // First pass just to measure the icon text width.
            icon.setText(NumberFormat.formatNumber(target));
            // Measuring the target value sizes the panel for the final number that counting is
            // meant to reach.
            float offset = icon.font.getTextWidth();
            icon.setText(NumberFormat.formatNumber(count));

            // Taking x as the panel centre, the left edge is -halfViewWidth + 130 for any text
            // width, and only the right side grows.
            panel.layout(-ScreenTouch.halfViewWidth + 190 + offset/2, y, offset + 120, 90);
            icon.setPosition(panel.x + panel.width/2 - 20, panel.y);
        } else {
            // While active only the target grows; the position, slot and flash state stay as they
            // are.
            target += amount;

            if (fadingOut) {
                fadingOut = false;
                panel.setAlpha(1f);
                icon.setAlpha(1f);
            }
        }
    }

    public void render() {
        if (active) {
            icon.font.draw(SharedAssets.fontBatch);
        }
    }
}
