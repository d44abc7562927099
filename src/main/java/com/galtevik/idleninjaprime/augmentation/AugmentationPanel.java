/*
 * Lists the name and description of each maxed augmentation-kind entry in AncientRegistry inside a
 * titled panel, four entries at a time. The constructor counts the maxed entries into
 * augmentationCount and lays out the first page. advanceScroll is called once per frame and lays
 * out the next page every five seconds when there are more than four entries. scrollIndex keeps
 * the position between calls and wraps to zero after the last entry.
 */
package com.galtevik.idleninjaprime.augmentation;

import com.galtevik.idleninjaprime.ancient.AncientNode;
import com.galtevik.idleninjaprime.ancient.AncientRegistry;
import com.galtevik.idleninjaprime.atlas.HeaderedPanel;
import com.galtevik.idleninjaprime.atlas.Lifecycle;
import com.galtevik.idleninjaprime.engine.FontManager;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.engine.SharedAssets;
import com.galtevik.idleninjaprime.engine.TextLabel;

class AugmentationPanel implements Lifecycle {

    // Component fields.
    HeaderedPanel panel;
    TextLabel textRenderer;

    // State fields.
    float originX, originY;
    /**
     * Set in the constructor. drawAugmentations uses it both to wrap scrollIndex and to decide
     * whether to print "None".
     */
    int augmentationCount;
    int scrollIndex = 0;
    float scrollTimer;

    public AugmentationPanel(float x, float y, float width, float height) {
        originX = x;
        originY = y;

        panel = new HeaderedPanel(originX, originY-40, width, height, FontManager.FontSize.M);
        panel.showTitle("Augmentations");
        textRenderer = TextLabel.obtainSmall();

        // Count maxxed (purchased) augmentation nodes.
        augmentationCount = 0;
        for (int i = 0, n = AncientRegistry.ancients.length; i < n; ++i)
            if (AncientRegistry.ancients[i].kind == AncientNode.AncientKind.aug && AncientRegistry.ancients[i].isMaxed())
                augmentationCount++;

        // Draw the maxxed augmentations.
        scrollIndex = 0;
        drawAugmentations();
    }

    /**
     * Builds one page that starts after the first scrollIndex maxed entries. With six maxed
     * entries, the first call appends entries 1 to 4 and breaks when scrollIndex reaches 4. The
     * next call skips those four, appends entries 5 and 6, and wraps scrollIndex to 0 on the
     * sixth, so the call after that starts over.
     */
    public void drawAugmentations() {
        String text = "";

        // Loop set until all nodes traversed.
        int startScroll = scrollIndex;
        for (int i = 0, n = AncientRegistry.ancients.length, count = 0; i < n; ++i) {
            if (AncientRegistry.ancients[i].kind == AncientNode.AncientKind.aug && AncientRegistry.ancients[i].isMaxed()) {
                count++;

                // Fill text buffer with names/descriptions.
                if (count > scrollIndex) {
                    scrollIndex++;
                    // Entries are separated by a blank line, and the first entry gets no leading
                    // separator.
                    String name = text.equals("") ? AncientRegistry.ancients[i].name : text + "\n\n" + AncientRegistry.ancients[i].name;
                    text = name + "\n" + AncientRegistry.ancients[i].description;

                    // Reset scroll once all augmentations displayed.
                    if (scrollIndex == augmentationCount)
                        scrollIndex = 0;

                    // Show up to 4 augmentations at a time.
                    if (scrollIndex - startScroll >= 4)
                        break;
                }
            }
        }

        // Update text buffer if nothing maxxed.
        if (augmentationCount == 0)
            text = "None";

        textRenderer.layoutCentered(text, originX, originY-30, panel.body.width-30, 1, true);
    }

    @Override
    public void onDrawLabels() {
        panel.onDrawLabels();
        textRenderer.draw(SharedAssets.fontBatch);
    }

    @Override
    public void onStop() {
        panel.onStop();
        textRenderer.release();
    }

    public void advanceScroll() {
        // Adds fixed frame time, and subtracting 5 keeps the remainder so pages change every 5
        // seconds without drift. With four or fewer entries the single page never changes, so
        // nothing is laid out again.
        scrollTimer += ScreenTouch.fixedDelta;
        if (scrollTimer > 5) {
            scrollTimer -= 5;
            if (augmentationCount > 4)
                drawAugmentations();
        }
    }

    @Override
    public void onDraw() {
        panel.onDraw();
    }
}
