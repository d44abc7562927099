/*
 * Builds the pack tab: a research panel of item actions, a hotbar of item capsules, a currency bar
 * and a second backdrop, all kept in static fields, so each new PackScreen replaces the previous
 * ones. Each time isOpaque is called it handles the activate button: it uses the selected item at
 * the hotbar capsule's position, refreshes that capsule, and always returns true. onUpdate and
 * onDraw share out the per-frame PackManager and widget calls, and onClose stops the widgets and
 * disposes the currency bar.
 */
package com.galtevik.idleninjaprime.effects.inventory;

import com.galtevik.idleninjaprime.atlas.GameRegions;
import com.galtevik.idleninjaprime.atlas.PatchConnector;
import com.galtevik.idleninjaprime.effects.ItemLoadout;
import com.galtevik.idleninjaprime.screendim.MenuTabs;
import com.galtevik.idleninjaprime.screendim.ScreenManager;
import com.galtevik.idleninjaprime.screendim.TabScreen;

public class PackScreen extends TabScreen 
{
	public static ResearchPanel packGrid;
	public static CurrencyBar currencyBar;
	public static ItemSlotGrid hotbar;
	PatchConnector backdrop2;
	
	public PackScreen() 
	{
		setBackdrop(GameRegions.StationBackdrop1636,1636);
		MenuTabs.setupTopic(this, "Pack", ScreenManager.Screen.pack, "Drag Items to the Hotbar on the left to equip them for easy access!");
				
		packGrid = new ResearchPanel(475, top+50, 550, 400);
		backdrop2 = new PatchConnector();
		hotbar = new ItemSlotGrid(this, centerX-325, top);		
		currencyBar = new CurrencyBar(this);		
	}

	@Override
	public void onEnter() 
	{
		// backdrop2 stays hidden while the tab is open and is shown again in onClose.
		backdrop2.hide();
	}
	
	@Override
	public boolean isOpaque() 
	{
		hotbar.refreshSelection();
		packGrid.activateButton.reset();
		if(packGrid.activateButton.button.clicked)
		{
			// only use the selected item while some of it is left
			if(packGrid.currentAction.slot>0)
			{
				// The effect starts at the selected capsule's center; the panel, the capsule art
				// and the count label are then updated from the item's new state, and PackManager
				// clears the slot for that item.
				ItemLoadout.useItem(packGrid.currentAction, hotbar.selectedItem.capsuleImage.getCenterX(), hotbar.selectedItem.capsuleImage.getCenterY());
				packGrid.showAction(packGrid.currentAction);
				hotbar.selectedItem.refreshImage();
				hotbar.selectedItem.refresh();
				PackManager.clearSlotFor(hotbar.selectedItem.item);
			}
		}
		
		return true;
	}

	@Override
	public void onUpdate() 
	{
		PackManager.drawPack();
		hotbar.onDraw();
		
		currencyBar.draw();
	}

	@Override
	public void onDraw()
	{
		PackManager.updatePack();
		hotbar.onDrawLabels();
		backdrop2.draw();
		hotbar.selectionFrame.draw();
		hotbar.selectedItem.draw();
		packGrid.onDraw();
		packGrid.onDrawLabels();
		hotbar.selectedItem.drawTooltip();
		currencyBar.drawShadow();		
	}
	
	@Override
	public void onClose()
	{
		hotbar.onStop();
		packGrid.onStop();
		backdrop2.show();
		currencyBar.dispose();		
	}
}
