/*
 * Tree screen for the jutsu environment on core tab 1. It builds its nodes into the shared static
 * list and selects the first one, so buildTree must add at least one node.
 */
package com.galtevik.idleninjaprime.augmentation;

import com.galtevik.idleninjaprime.ancient.SkillTreeLayout;
import com.galtevik.idleninjaprime.gemroll.NinjaWay;
import com.galtevik.idleninjaprime.screendim.MenuTabs;

public class JutsuTreeScreen extends AugmentationTreeScreen {

    public JutsuTreeScreen() {
        MenuTabs.setupCoreTabs(this, 1);

        environment = NinjaWay.jutsu;
        SkillTreeLayout.buildTree(environment, nodes);

        // Setup node info panel.
        infoPanel.selectNode(nodes.first());
    }
}
