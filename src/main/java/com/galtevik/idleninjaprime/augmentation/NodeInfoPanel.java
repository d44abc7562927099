/*
 * Shows the selected augmentation node's title, tooltip, level counter and an Invest button styled
 * by whether the node can be bought. selectNode changes the selection and restarts the tree's
 * easing by setting AugmentationNode.root and animTime. handleInput passes Invest clicks to
 * root.tryPurchase, and a purchase calls showSelectionBurst to rebuild the texts. The tree screen
 * calls render before update each frame, and draw releases the panel's parts when the screen
 * closes.
 */
package com.galtevik.idleninjaprime.augmentation;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.galtevik.idleninjaprime.atlas.ButtonWithLabel;
import com.galtevik.idleninjaprime.atlas.GameRegions;
import com.galtevik.idleninjaprime.atlas.HeaderedPanel;
import com.galtevik.idleninjaprime.atlas.NinePatchBox;
import com.galtevik.idleninjaprime.atlas.SpeechBubble;
import com.galtevik.idleninjaprime.effect.EffectType;
import com.galtevik.idleninjaprime.engine.FontManager;
import com.galtevik.idleninjaprime.engine.SharedAssets;
import com.galtevik.idleninjaprime.engine.SnappedSprite;
import com.galtevik.idleninjaprime.engine.TextLabel;
import com.galtevik.idleninjaprime.game.GameMain;
import com.galtevik.idleninjaprime.game.Progress;

public class NodeInfoPanel {

    // Panel rendering components.
    public HeaderedPanel panel;
    public SpeechBubble nodeLabel;
    NinePatchBox selectedSprite;
    public AugmentationNode selectedNode;

    // Bottom info panel.
    public SpeechBubble costLabel;
    ButtonWithLabel investButton;
    SnappedSprite shapeRenderer;

    public NodeInfoPanel(float x, float y, float width, float height) {
        // Setup background info panel.
        panel = new HeaderedPanel(x, y, width, height, FontManager.FontSize.H3);
        panel.label.tint(GameMain.clearColor);

        // Construct selected node visual.
        selectedSprite = new NinePatchBox(0, 0, 150+24, 150+24, NinePatchBox.PatchStyle.selectedGreen);
        selectedSprite.setAlpha(0.8f);

        // Setup cost label.
        costLabel = new SpeechBubble(0);

        // Setup shape renderer for aligned sprite.
        shapeRenderer = SnappedSprite.obtainWhitePixel();
        shapeRenderer.setColor(Color.BLACK);
        // A 5-unit black divider, 24 units narrower than the panel, placed 150 above body.y minus
        // half the body height. The cost label sits 75 and the button 250 above that same
        // reference.
        shapeRenderer.setCenteredBounds(x, (panel.body.y - panel.body.height/2) + 150, width - 24, 5);

        // Setup button/label.
        investButton = new ButtonWithLabel(x, 250 + (panel.body.y - panel.body.height/2), 350, 160,
                TextLabel.obtainMedium(), TextLabel.obtainSmall());
    }

    public void update() {
        panel.onDrawLabels();

        nodeLabel.reset();
        investButton.render();
        costLabel.reset();
    }

    public void selectNode(AugmentationNode node) {
        // If a different node selected.
        if (selectedNode != node) {

            // Update selection panel.
            selectedNode = node;
            panel.showTitle(node.augmentation.getName());
            nodeLabel = node.augmentation.tooltip(node, panel.body.width);
            nodeLabel.alignView(panel.body.x, panel.body.y + 150);

            // Put selected sprite on the real object.
            selectedSprite.setPosition(selectedNode.drawX, selectedNode.drawY);

            updateInvestButton(node);

            // Reset and initialize animation for effecting surrounding nodes.
            AugmentationNode.root = node;
            // Setting root makes every other node's updatePosition offset it away from this node,
            // and resetting animTime starts the ease over.
            AugmentationNode.animTime = 0;
            for (int i = 0; i < AugmentationTreeScreen.nodes.size; ++i) {
                AugmentationNode nodeEffected = AugmentationTreeScreen.nodes.get(i);
                // Each node eases from where it is drawn now rather than from its base position,
                // so a new selection made mid-ease does not jump. The duration is 0.5 to 0.6 and
                // differs per node.
                nodeEffected.startX = nodeEffected.drawX;
                nodeEffected.startY = nodeEffected.drawY;
                nodeEffected.easing = 0.5f * MathUtils.random(1f, 1.2f);
            }

            // Update selection backdrop.
            AugmentationTreeScreen.backdrop3.drawLeftLink(node.sprite, panel.body);
        }
    }

    public void updateInvestButton(AugmentationNode node) {
        // Update button label.
        int cost = 4;
        if (node.augmentation.level < 4) {
            if (!node.augmentation.isInstant()) cost = 1;
            investButton.drawTitleAndLabel("Invest", cost + "   &   ", GameRegions.Dark_Energy_Capsule);

            // Check for parent node and combo level.
            if (node.isParentActive()) {
                // Change button style based on cost.
                if (Progress.combo < cost) investButton.button.changeStyle(NinePatchBox.PatchStyle.buttonGrey);
                else investButton.button.changeStyle(NinePatchBox.PatchStyle.redGoldBorder2);
            }

            else
                investButton.button.changeStyle(NinePatchBox.PatchStyle.buttonGrey);
        }

        // Already fully maxed.
        else {
            investButton.button.changeStyle(NinePatchBox.PatchStyle.buttonBlue);
            investButton.drawWithText(investButton.button.x, investButton.button.y, "Maxed");
        }

        // Setup unlock cost.
        Array<com.badlogic.gdx.graphics.g2d.TextureRegion> regions = new Array<>();
        regions.add(GameRegions.Dark_Energy_Capsule);
        // Shows the level against the maximum of 4, for example "2 / 4" after two single
        // purchases.
        costLabel.showText(node.augmentation.level + " / 4   &   ", regions, 600, true, panel.body.x, (panel.body.y - panel.body.height/2) + 75);
    }

    public void render() {
        panel.onDraw();

        investButton.update();
        nodeLabel.clearGlyphs();
        costLabel.clearGlyphs();
        shapeRenderer.draw(SharedAssets.fontBatch);
    }

    public void draw() {
        shapeRenderer.freeToPool();

        costLabel.dispose();
        investButton.dispose();
        panel.onStop();
    }

    public void handleInput() {
        investButton.reset();
        // root is the node set by selectNode, so the click buys the node shown in the panel.
        if (investButton.button.clicked) {
            AugmentationNode.root.tryPurchase();
        }
    }

    /**
     * AugmentationNode.purchase calls this after the level changes. It plays three bursts at the
     * highlight, then rebuilds the title, tooltip and button so they show the new level and cost.
     */
    public void showSelectionBurst() {
        float startX = selectedSprite.x;
        float startY = selectedSprite.y;
        EffectType.menuBurst.buildWithTexture(GameRegions.Dark_Energy_Capsule, new float[] {startX, startY, 100, 0.2f, 5});
        EffectType.menuBurst.buildWithTexture(GameRegions.Dark_Energy_Capsule, new float[] {startX, startY, 100, 0.35f, 5});
        EffectType.menuBurst.buildWithTexture(GameRegions.Dark_Energy_Capsule, new float[] {startX, startY, 100, 0.5f, 5});

        // Update selection panel.
        panel.showTitle(selectedNode.augmentation.getName());
        nodeLabel = selectedNode.augmentation.tooltip(selectedNode, panel.body.width);
        nodeLabel.alignView(panel.body.x, panel.body.y + 150);

        updateInvestButton(selectedNode);
    }
}
