/*
 * Base screen for an augmentation skill tree. Its node list, link backdrop, capsule label and info
 * panel are static fields, which AugmentationNode and NodeInfoPanel reach directly. Each
 * constructor call replaces those statics, and subclasses then fill nodes for their environment.
 * Each frame, onEnter advances the selection easing and node positions, isOpaque sends touches to
 * node selection or the Invest button, onUpdate draws connectors, nodes and the capsule count, and
 * onDraw draws the info panel with the selected node on top.
 */
package com.galtevik.idleninjaprime.augmentation;

import com.badlogic.gdx.utils.Array;
import com.galtevik.idleninjaprime.atlas.BeamEmitter;
import com.galtevik.idleninjaprime.atlas.PatchConnector;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.engine.SharedAssets;
import com.galtevik.idleninjaprime.gemroll.NinjaWay;
import com.galtevik.idleninjaprime.screendim.TabScreen;

public class AugmentationTreeScreen extends TabScreen {

    // Node generation fields.
    public static Array<AugmentationNode> nodes;
    public static PatchConnector backdrop3;
    NinjaWay environment;

    // UI rendering fields.
    public static EnergyCapsuleLabel capsuleLabel;
    public static NodeInfoPanel infoPanel;

    public AugmentationTreeScreen() {
        // Construct backdrop trail renderer.
        backdrop3 = new PatchConnector(BeamEmitter.BeamStyle.pink);

        // Construct node list.
        nodes = new Array<AugmentationNode>(true, 32);

        // Setup info panel.
        infoPanel = new NodeInfoPanel(475, top-10, 650, 520);
        capsuleLabel = new EnergyCapsuleLabel(this);
    }

    @Override
    public void onEnter() {
        ParticleBackground.update();

        // Reset connector backdrop.
        backdrop3.hide();

        // Update animation easing.
        AugmentationNode.animTime += ScreenTouch.fixedDelta;
        // NodeInfoPanel.selectNode resets animTime to 0, and here it is held at 0.5 once reached,
        // so the easing input stops growing after that.
        if (AugmentationNode.animTime > 0.5f) AugmentationNode.animTime = 0.5f;

        // Update nodes.
        for (int i = 0; i < nodes.size; ++i)
            nodes.get(i).updatePosition();
    }

    @Override
    public boolean isOpaque() {
        // A press or drag selects the first hovered node in list order and returns early, so the
        // Invest button's input is not read that frame. Every path returns true.
        if (ScreenTouch.pressed || ScreenTouch.dragged) {
            for (int i = 0; i < nodes.size; ++i) {
                if (nodes.get(i).sprite.isHovered()) {
                    infoPanel.selectNode(nodes.get(i));
                    return true;
                }
            }
        }

        infoPanel.handleInput();
        return true;
    }

    @Override
    public void onUpdate() {
        ParticleBackground.render();

        // Draw connectors.
        for (int i = 0; i < nodes.size; ++i)
            if (nodes.get(i).connector != null)
                nodes.get(i).connector.draw(SharedAssets.fontBatch);

        // Draw nodes.
        for (int i = 0; i < nodes.size; ++i)
            nodes.get(i).show();

        // Display combo cash amount.
        capsuleLabel.draw();
    }

    @Override
    public void onDraw() {
        // Reset all node labels.
        for (int i = 0; i < nodes.size; ++i)
            nodes.get(i).label.reset();
        capsuleLabel.drawShadow();

        // Render UI panel and selected node label last.
        backdrop3.draw();
        infoPanel.selectedSprite.draw();
        // The selected node is drawn after the backdrop and the highlight so it appears above
        // them. Its label is reset again after the panel renders.
        infoPanel.selectedNode.show();
        infoPanel.render();
        infoPanel.selectedNode.label.reset();
        infoPanel.update();
    }

    @Override
    public void onClose() {
        // Release all nodes.
        for (int i = 0; i < nodes.size; ++i)
            nodes.get(i).dispose();
        nodes.clear();

        // Release UI panel.
        infoPanel.draw();
        capsuleLabel.dispose();
        backdrop3.show();
    }

    /** Refresh all nodes that list node as a parent. */
    public static void refreshChildren(AugmentationNode parent) {
        // AugmentationNode.purchase calls this once a node is maxed. Children are matched by
        // reference, and refreshVisuals moves level-0 children from the grey style to Node_0
        // because isParentActive now holds.
        for (int i = 0; i < nodes.size; ++i)
            if (nodes.get(i).parentNode == parent)
                nodes.get(i).refreshVisuals();
    }
}
