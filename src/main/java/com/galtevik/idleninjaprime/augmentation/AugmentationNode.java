package com.galtevik.idleninjaprime.augmentation;

import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idleninjaprime.ancient.AncientNode;
import com.galtevik.idleninjaprime.atlas.GameRegions;
import com.galtevik.idleninjaprime.atlas.NinePatchBox;
import com.galtevik.idleninjaprime.atlas.SpeechBubble;
import com.galtevik.idleninjaprime.battle3.DialogController;
import com.galtevik.idleninjaprime.effect.Easing;
import com.galtevik.idleninjaprime.engine.GeometryUtil;
import com.galtevik.idleninjaprime.engine.SnappedSprite;
import com.galtevik.idleninjaprime.game.Multipliers;
import com.galtevik.idleninjaprime.game.Progress;

/**
 * One skill-tree button backed by an AncientNode. It draws its sprite, a tooltip label and, unless
 * it is a root, a connector to its parent.
 */
public class AugmentationNode {

    // Component fields.
    public NinePatchBox sprite;
    public SnappedSprite connector;
    public SpeechBubble label;

    // Ancient data.
    public AncientNode augmentation;

    // Skill tree render fields.
    float baseX, baseY;
    float drawX, drawY;
    float startX, startY;
    float easing;

    // Node relationship fields.
    public AncientNode parentAugmentation;
    AugmentationNode parentNode;
    /**
     * The selected node; every other node is offset relative to it while the selection animation
     * runs.
     */
    static AugmentationNode root;
    /**
     * Time since the last selection, shared by all nodes; the screen caps it at 0.5.
     */
    static float animTime;

    public AugmentationNode(AncientNode augmentation, AugmentationNode parent, float x, float y) {
        baseX = x;
        baseY = y;

        // Store data source object.
        this.augmentation = augmentation;

        // Setup main skill button.
        sprite = new NinePatchBox(baseX, baseY, 150, 150, NinePatchBox.PatchStyle.Node_Grey);
        sprite.setAlpha(0.9f);

        // Setup tooltip text.
        label = null;

        // Initialize draw data.
        startX = drawX = baseX;
        startY = drawY = baseY;

        // Setup parent node visuals.
        if (parent == null) {
            connector = null;
            parentAugmentation = null;
        }
        else {
            parentNode = parent;
            parentAugmentation = parent.augmentation;

            // Setup connector.
            connector = SnappedSprite.obtainFromRegion(GameRegions.nodeConnector);
        }

        // attachLabel reads sprite.x/y, so the sprite must exist first.
        attachLabel();
        refreshVisuals();
    }

    private void drawConnector() {
        if (connector != null) {

            // Update line direction and length.
            float startX = drawX;
            float startY = drawY;
            // GeometryUtil returns its results in static length/angle fields, which are read right
            // after this call.
            GeometryUtil.setDirectionAndAngle(startX, startY, parentNode.drawX, parentNode.drawY);

            // Update center position, length, and angle.
            connector.setCenteredBounds((startX+parentNode.drawX)/2, (startY+parentNode.drawY)/2, GeometryUtil.length, 30);
            connector.setOriginCenter();
            connector.setRotation(GeometryUtil.angle);
            connector.setScale(1);
        }
    }

    /**
     * Callers check capsules first. Major nodes cost 4 and gain 4 levels at once (0 straight to
     * 4); minor nodes gain 1 per capsule.
     */
    private void purchase() {
        boolean major = augmentation.isInstant();
        int delta = major ? 4 : 1;
        Progress.combo -= delta;
        augmentation.level += delta;

        AugmentationTreeScreen.capsuleLabel.layout();
        AugmentationTreeScreen.infoPanel.showSelectionBurst();

        refreshVisuals();
        attachLabel();
        // Multipliers are recomputed because a level changed.
        Multipliers.resetAllState();

        // Once maxed, direct children switch from grey to the available style.
        if (augmentation.isMaxed())
            AugmentationTreeScreen.refreshChildren(this);
    }

    /**
     * Level 0 is grey while the parent isn't maxed, and Node_0 once it can be bought; 4 or more
     * shows as maxed.
     */
    public void refreshVisuals() {
        if (augmentation.level == 0) {
            if (!isParentActive())
                sprite.changeStyle(NinePatchBox.PatchStyle.Node_Grey);
            else
                sprite.changeStyle(NinePatchBox.PatchStyle.Node_0);
        }

        else if (augmentation.level == 1)
            sprite.changeStyle(NinePatchBox.PatchStyle.Node_1);

        else if (augmentation.level == 2)
            sprite.changeStyle(NinePatchBox.PatchStyle.Node_2);

        else if (augmentation.level == 3)
            sprite.changeStyle(NinePatchBox.PatchStyle.Node_3);

        else {
            sprite.changeStyle(NinePatchBox.PatchStyle.Node_Maxxed);
            // A non-null parentAugmentation implies a connector, since both are set in the same
            // constructor branch.
            if (parentAugmentation != null)
                connector.setRegion(GameRegions.nodeConnector);
        }
    }

    public boolean isParentActive() {
        return parentAugmentation == null || parentAugmentation.isMaxed();
    }

    public void updatePosition() {

        // Update node draw position based on selection animation.
        float newX, newY;
        if (this != root) {
            GeometryUtil.setDirectionAndAngle(baseX, baseY, root.drawX, root.drawY);
            // Offset size is 250/sqrt(distance to root), so nearer nodes move further: distance
            // 100 gives 25, distance 400 gives 12.5.
            float ratio = -250f / (float) Math.sqrt(GeometryUtil.length);
            newX = baseX + MathUtils.cosDeg(GeometryUtil.angle) * ratio;
            newY = ratio * MathUtils.sinDeg(GeometryUtil.angle) + baseY;
        }
        else {
            newX = baseX;
            newY = baseY;

            // Extra rendering with the selected node.
            AugmentationTreeScreen.backdrop3.drawLeftLink(sprite, AugmentationTreeScreen.infoPanel.panel.body);
        }
        // Eases from the position captured at selection toward the target, with a per-node easing
        // value between 0.5 and 0.6.
        drawX = Easing.easeOutCircle.apply(animTime, startX, newX - startX, easing);
        drawY = Easing.easeOutCircle.apply(animTime, startY, newY - startY, easing);
        sprite.setPosition(drawX, drawY);
        // Taken from the sprite's actual position, which connectors and the selection highlight
        // then use.
        drawX = sprite.x;
        drawY = sprite.y;

        // Update and display label.
        if (label.view.getTextHeight() > label.view.getFont().getLineHeight()) label.setPosition(drawX, drawY-10);
        else label.setPosition(drawX, drawY);

        // Move the selection highlight with the selected node.
        if (this == root)
            AugmentationTreeScreen.infoPanel.selectedSprite.setPosition(drawX, drawY);

        // Update and display connector.
        drawConnector();
    }

    /**
     * Replaces the tooltip with a fresh one, disposing the old one first. It runs again after each
     * purchase so the text follows the level.
     */
    public void attachLabel() {
        drawX = sprite.x;
        drawY = sprite.y;

        // Setup tooltip text.
        if (label != null)
            label.dispose();
        label = augmentation.tooltip(this);

        // Clip label as needed.
        if (label.view.getTextHeight() > label.view.getFont().getLineHeight()) label.setPosition(drawX, drawY-10);
        else label.setPosition(drawX, drawY);
    }

    /**
     * label is always non-null here, since the constructor calls attachLabel.
     */
    public void dispose() {
        // Free component objects.
        sprite.dispose();
        label.dispose();

        // Release connector to pool.
        if (connector != null)
            connector.freeToPool();
    }

    public void show() {
        sprite.draw();
        label.clearGlyphs();
    }

    /**
     * Same test as isParentActive.
     */
    public boolean isUnlockable() {
        return (parentAugmentation == null || parentAugmentation.isMaxed());
    }

    /**
     * Checks in order: any capsules at all, 4 capsules for a major node, the parent maxed before
     * the first level, and level below 4. A minor node costs 1, so the zero check covers it.
     */
    public void tryPurchase() {
        // No combo to purchase.
        if (Progress.combo == 0) {
            DialogController.queueText("Cannot Comply", "No Energy Capsules available!");
        }

        // Not enough combo to purchase major tree.
        else if (Progress.combo < 4 && augmentation.isInstant()) {
            DialogController.queueText("Cannot Comply", "You need 4 Energy Capsules to activate an Augmentation Node!");
        }

        // Some attempt on purchasing the node.
        else {

            // Nothing purchased on node yet.
            if (augmentation.level == 0) {

                // Root node, no parent.
                if (parentAugmentation == null)
                    purchase();

                // Node with parent. Check to see if it is maxed.
                else if (parentAugmentation.isMaxed())
                    purchase();

                // Parent node not max yet.
                else
                    DialogController.queueText("Cannot Comply", "You must fully activate the Parent Node first!");
            }

            // Some levels purchased but not maxed yet.
            else if (augmentation.level < 4)
                purchase();

            // Node is fully maxxed. No more combo can be invested.
            else
                DialogController.queueText("Cannot Comply", "This Node is fully activated!");
        }
    }
}
