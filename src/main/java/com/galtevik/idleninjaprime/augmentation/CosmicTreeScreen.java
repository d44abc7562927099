/*
 * Tree screen for the cosmic environment on core tab 2. It builds its nodes into the shared static
 * list and selects the first one, so buildTree must add at least one node.
 */
package com.galtevik.idleninjaprime.augmentation;

import com.galtevik.idleninjaprime.ancient.SkillTreeLayout;
import com.galtevik.idleninjaprime.gemroll.NinjaWay;
import com.galtevik.idleninjaprime.screendim.MenuTabs;

public class CosmicTreeScreen extends AugmentationTreeScreen {

    public CosmicTreeScreen() {
        MenuTabs.setupCoreTabs(this, 2);

        environment = NinjaWay.cosmic;
        SkillTreeLayout.buildTree(environment, nodes);

        // Setup node info panel.
        infoPanel.selectNode(nodes.first());
    }
}
