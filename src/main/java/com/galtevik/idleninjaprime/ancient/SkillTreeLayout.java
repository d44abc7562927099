/*
 * Lays out one way's ancient skill tree as AugmentationNodes by walking a shared cursor across the
 * plane. Each step moves the cursor spacing units in a compass angle, and the new node takes the
 * previously placed node as its parent. buildTree drives the walk: placeNode advances the cursor,
 * addLeaf places a side node without moving it, and saveCursor/restoreCursor return to the way
 * node so the generic branch and both mastery branches all start from it. The cursor, parent and
 * target array all live in static fields that each buildTree call resets.
 */
package com.galtevik.idleninjaprime.ancient;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.galtevik.idleninjaprime.augmentation.AugmentationNode;
import com.galtevik.idleninjaprime.gemroll.NinjaWay;

public class SkillTreeLayout {

    /**
     * Current position of the walk: buildTree seeds it for each way, placeNode moves it, and
     * addLeaf only reads it.
     */
    static float cursorX;
    static float cursorY;
    /**
     * Position captured by saveCursor at the way node; restoreCursor copies it back into cursorX
     * and cursorY.
     */
    static float savedX;
    static float savedY;
    /**
     * Node the next chain step attaches to; buildTree passes it as parent, then replaces it with
     * the returned node. savedNode pairs with it as savedX and savedY pair with the cursor.
     */
    static AugmentationNode lastNode;
    static AugmentationNode savedNode;
    /**
     * Holds the array passed to buildTree itself, so placeNode and addLeaf append straight into
     * the caller's array.
     */
    static Array<AugmentationNode> nodes;

    /**
     * Step length, reset to 168 (48 × 3.5) at the start of every buildTree; placeNode and addLeaf
     * scale the unit direction by it.
     */
    public static float spacing;


    /**
     * Offsets the cursor by spacing times MathUtils.cosDeg and MathUtils.sinDeg of angle and leaves it on
     * the new node, so the next placement continues from there.
     */
    private static AugmentationNode placeNode(AncientNode node, AugmentationNode parent, float angle) {
        float x1 = cursorX;
        float y1 = cursorY;
        cursorX += MathUtils.cosDeg(angle) * spacing;
        cursorY += MathUtils.sinDeg(angle) * spacing;
        var n = new AugmentationNode(node, parent, cursorX, cursorY);
        nodes.add(n);
        return n;
    }


    /**
     * Keeps a single snapshot of the cursor and lastNode, so a second save overwrites the first.
     */
    private static void saveCursor() {
        savedX = cursorX;
        savedY = cursorY;
        savedNode = lastNode;
    }


    /**
     * Rebuilds allNodes for way. Every new node goes to nodes.items in creation order, root first.
     * Only jutsu, cosmic and tech add nodes; any other way adds none.
     */
    public static void buildTree(NinjaWay way, Array<AugmentationNode> allNodes) {
        nodes = allNodes;
        // count is read once before the loop, so the loop bound stays fixed while each held node
        // is disposed before nodes.clear() runs.
        int count = nodes.size;
        for (int i = 0; i < count; i++) nodes.get(i).dispose();
        nodes.clear();

        // Every way starts from x = -400; only tech shifts it further.
        cursorX = -400;
        spacing = 48 * 3.5f;

        if (way == NinjaWay.jutsu) {
            cursorY = -232;


            // The root is built directly rather than through placeNode because it has no parent
            // and sits on the start position, not one step from it.
            lastNode = new AugmentationNode(AncientRegistry.findAncient(way, null, AncientNode.AncientKind.aug, 1), null, cursorX, cursorY);
            nodes.add(lastNode);

            // For jutsu, starting from (-400, -232), angle 90 gives cos about 0 and sin 1, so the
            // way node lands at about (-400, -64).
            lastNode = placeNode(AncientRegistry.findAncient(way, null, AncientNode.AncientKind.way, 1), lastNode, 90);
            // Snapshot taken at the way node, so each restoreCursor below returns both the cursor
            // and lastNode to it.
            saveCursor();

            lastNode = placeNode(AncientRegistry.findAncient(way, null, AncientNode.AncientKind.generic, 1), lastNode, 90);
            lastNode = placeNode(AncientRegistry.findAncient(way, null, AncientNode.AncientKind.aug, 2), lastNode, 90);
            // Without this restore, mastery1 would chain from the aug 2 node at about (-400, 272)
            // instead of from the way node.
            restoreCursor();

            // The first mastery1 step goes left (180) to about (-568, -64); the -90 step after it
            // drops to (-568, -232).
            lastNode = placeNode(AncientRegistry.findAncient(way, way.mastery1, AncientNode.AncientKind.generic, 1), lastNode, 180);
            lastNode = placeNode(AncientRegistry.findAncient(way, way.mastery1, AncientNode.AncientKind.mastery, 1), lastNode, -90);
            // Leaf at about (-568, -400); the cursor and lastNode stay on the mastery node, so the
            // following aug 1 step still starts from (-568, -232).
            addLeaf(AncientRegistry.findAncient(way, way.mastery1, AncientNode.AncientKind.generic, 2), lastNode, -90);
            lastNode = placeNode(AncientRegistry.findAncient(way, way.mastery1, AncientNode.AncientKind.aug, 1), lastNode, 180);
            lastNode = placeNode(AncientRegistry.findAncient(way, way.mastery1, AncientNode.AncientKind.generic, 3), lastNode, 90);
            lastNode = placeNode(AncientRegistry.findAncient(way, way.mastery1, AncientNode.AncientKind.mastery, 2), lastNode, 90);
            addLeaf(AncientRegistry.findAncient(way, way.mastery1, AncientNode.AncientKind.aug, 2), lastNode, 90);
            addLeaf(AncientRegistry.findAncient(way, way.mastery1, AncientNode.AncientKind.generic, 4), lastNode, 0);
            // Back to the way node, so mastery2 starts with a 0-degree step to about (-232, -64),
            // opposite mastery1.
            restoreCursor();

            lastNode = placeNode(AncientRegistry.findAncient(way, way.mastery2, AncientNode.AncientKind.generic, 1), lastNode, 0);
            lastNode = placeNode(AncientRegistry.findAncient(way, way.mastery2, AncientNode.AncientKind.mastery, 1), lastNode, -90);
            addLeaf(AncientRegistry.findAncient(way, way.mastery2, AncientNode.AncientKind.generic, 2), lastNode, -90);
            lastNode = placeNode(AncientRegistry.findAncient(way, way.mastery2, AncientNode.AncientKind.aug, 1), lastNode, 0);
            lastNode = placeNode(AncientRegistry.findAncient(way, way.mastery2, AncientNode.AncientKind.generic, 3), lastNode, 90);
            lastNode = placeNode(AncientRegistry.findAncient(way, way.mastery2, AncientNode.AncientKind.mastery, 2), lastNode, 90);
            addLeaf(AncientRegistry.findAncient(way, way.mastery2, AncientNode.AncientKind.aug, 2), lastNode, 90);
            addLeaf(AncientRegistry.findAncient(way, way.mastery2, AncientNode.AncientKind.generic, 4), lastNode, 180);
        } else if (way == NinjaWay.cosmic) {
            // Cosmic starts one step lower, at y = -232 - 168 = -400, then follows the same save,
            // branch and restore sequence with different angles.
            cursorY = -232 - spacing;


            lastNode = new AugmentationNode(AncientRegistry.findAncient(way, null, AncientNode.AncientKind.aug, 1), null, cursorX, cursorY);
            nodes.add(lastNode);

            lastNode = placeNode(AncientRegistry.findAncient(way, null, AncientNode.AncientKind.way, 1), lastNode, 90);
            saveCursor();

            lastNode = placeNode(AncientRegistry.findAncient(way, null, AncientNode.AncientKind.generic, 1), lastNode, 90);
            lastNode = placeNode(AncientRegistry.findAncient(way, null, AncientNode.AncientKind.aug, 2), lastNode, 90);
            restoreCursor();

            lastNode = placeNode(AncientRegistry.findAncient(way, way.mastery1, AncientNode.AncientKind.generic, 1), lastNode, 180);
            lastNode = placeNode(AncientRegistry.findAncient(way, way.mastery1, AncientNode.AncientKind.mastery, 1), lastNode, 180);
            addLeaf(AncientRegistry.findAncient(way, way.mastery1, AncientNode.AncientKind.generic, 2), lastNode, -90);
            lastNode = placeNode(AncientRegistry.findAncient(way, way.mastery1, AncientNode.AncientKind.aug, 1), lastNode, 90);
            lastNode = placeNode(AncientRegistry.findAncient(way, way.mastery1, AncientNode.AncientKind.generic, 3), lastNode, 0);
            lastNode = placeNode(AncientRegistry.findAncient(way, way.mastery1, AncientNode.AncientKind.mastery, 2), lastNode, 90);
            addLeaf(AncientRegistry.findAncient(way, way.mastery1, AncientNode.AncientKind.aug, 2), lastNode, 180);
            addLeaf(AncientRegistry.findAncient(way, way.mastery1, AncientNode.AncientKind.generic, 4), lastNode, 90);
            restoreCursor();

            lastNode = placeNode(AncientRegistry.findAncient(way, way.mastery2, AncientNode.AncientKind.generic, 1), lastNode, 0);
            lastNode = placeNode(AncientRegistry.findAncient(way, way.mastery2, AncientNode.AncientKind.mastery, 1), lastNode, 0);
            addLeaf(AncientRegistry.findAncient(way, way.mastery2, AncientNode.AncientKind.generic, 2), lastNode, -90);
            lastNode = placeNode(AncientRegistry.findAncient(way, way.mastery2, AncientNode.AncientKind.aug, 1), lastNode, 90);
            lastNode = placeNode(AncientRegistry.findAncient(way, way.mastery2, AncientNode.AncientKind.generic, 3), lastNode, 180);
            lastNode = placeNode(AncientRegistry.findAncient(way, way.mastery2, AncientNode.AncientKind.mastery, 2), lastNode, 90);
            addLeaf(AncientRegistry.findAncient(way, way.mastery2, AncientNode.AncientKind.aug, 2), lastNode, 0);
            addLeaf(AncientRegistry.findAncient(way, way.mastery2, AncientNode.AncientKind.generic, 4), lastNode, 90);
        } else if (way == NinjaWay.tech) {
            // Tech starts two steps higher and one step right: y = -232 + 336 = 104 and x = -400 +
            // 168 = -232.
            cursorY = -232 + spacing + spacing;
            cursorX += spacing;

            lastNode = new AugmentationNode(AncientRegistry.findAncient(way, null, AncientNode.AncientKind.aug, 1), null, cursorX, cursorY);
            nodes.add(lastNode);

            // Unlike the other ways, tech places its way node to the left (180), at about (-400,
            // 104).
            lastNode = placeNode(AncientRegistry.findAncient(way, null, AncientNode.AncientKind.way, 1), lastNode, 180);
            saveCursor();

            lastNode = placeNode(AncientRegistry.findAncient(way, null, AncientNode.AncientKind.generic, 1), lastNode, 90);
            lastNode = placeNode(AncientRegistry.findAncient(way, null, AncientNode.AncientKind.aug, 2), lastNode, 0);
            restoreCursor();

            lastNode = placeNode(AncientRegistry.findAncient(way, way.mastery1, AncientNode.AncientKind.generic, 1), lastNode, 180);
            lastNode = placeNode(AncientRegistry.findAncient(way, way.mastery1, AncientNode.AncientKind.mastery, 1), lastNode, 180);
            addLeaf(AncientRegistry.findAncient(way, way.mastery1, AncientNode.AncientKind.generic, 2), lastNode, 90);
            lastNode = placeNode(AncientRegistry.findAncient(way, way.mastery1, AncientNode.AncientKind.aug, 1), lastNode, -90);
            lastNode = placeNode(AncientRegistry.findAncient(way, way.mastery1, AncientNode.AncientKind.generic, 3), lastNode, 0);
            lastNode = placeNode(AncientRegistry.findAncient(way, way.mastery1, AncientNode.AncientKind.mastery, 2), lastNode, -90);
            addLeaf(AncientRegistry.findAncient(way, way.mastery1, AncientNode.AncientKind.aug, 2), lastNode, 180);
            addLeaf(AncientRegistry.findAncient(way, way.mastery1, AncientNode.AncientKind.generic, 4), lastNode, -90);
            restoreCursor();

            lastNode = placeNode(AncientRegistry.findAncient(way, way.mastery2, AncientNode.AncientKind.generic, 1), lastNode, -90);
            lastNode = placeNode(AncientRegistry.findAncient(way, way.mastery2, AncientNode.AncientKind.mastery, 1), lastNode, -90);
            addLeaf(AncientRegistry.findAncient(way, way.mastery2, AncientNode.AncientKind.generic, 2), lastNode, -90);
            lastNode = placeNode(AncientRegistry.findAncient(way, way.mastery2, AncientNode.AncientKind.aug, 1), lastNode, 0);
            lastNode = placeNode(AncientRegistry.findAncient(way, way.mastery2, AncientNode.AncientKind.generic, 3), lastNode, 90);
            lastNode = placeNode(AncientRegistry.findAncient(way, way.mastery2, AncientNode.AncientKind.mastery, 2), lastNode, 0);
            addLeaf(AncientRegistry.findAncient(way, way.mastery2, AncientNode.AncientKind.aug, 2), lastNode, -90);
            addLeaf(AncientRegistry.findAncient(way, way.mastery2, AncientNode.AncientKind.generic, 4), lastNode, 90);
        }
    }


    /**
     * Both restores in each way's branch return to the snapshot taken right after the way node was
     * placed.
     */
    private static void restoreCursor() {
        cursorX = savedX;
        cursorY = savedY;
        lastNode = savedNode;
    }


    // Places a node one step from the cursor without moving the cursor.
    private static void addLeaf(AncientNode node, AugmentationNode parent, float angle) {
        float x1 = cursorX;
        float y1 = cursorY;
        // Uses the same offset as placeNode, but into locals, so cursorX and cursorY stay put and
        // several leaves can fan out from one node.
        float targetX = cursorX + MathUtils.cosDeg(angle) * spacing;
        float targetY = cursorY + MathUtils.sinDeg(angle) * spacing;

        AugmentationNode n = new AugmentationNode(node, parent, targetX, targetY);
        nodes.add(n);
    }

}
