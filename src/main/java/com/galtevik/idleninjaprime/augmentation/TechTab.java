/*
 * Core-menu tab for the tech way: it registers as tab 3, builds the tech skill tree into nodes and
 * preselects the first node.
 */
package com.galtevik.idleninjaprime.augmentation;

import com.galtevik.idleninjaprime.ancient.SkillTreeLayout;
import com.galtevik.idleninjaprime.gemroll.NinjaWay;
import com.galtevik.idleninjaprime.screendim.MenuTabs;

public class TechTab extends AugmentationTreeScreen {
	public TechTab() {
		MenuTabs.setupCoreTabs(this, 3);

		environment = NinjaWay.tech;
		SkillTreeLayout.buildTree(environment, nodes);

		infoPanel.selectNode(this.nodes.first());
	}
}
