/*
 * A tab screen that lays out six Mastery items in a grid, with a detail panel on the right and a
 * bonus summary below it. The fields are static so that MasteryDetailPanel can call refreshAll;
 * each construction reassigns them. The constructor selects the first Mastery ready to level up,
 * or else the active slot. Each frame, isOpaque handles input, onUpdate and onDraw render, and
 * onClose releases the widgets.
 */
package com.galtevik.idleninjaprime.mastery.ui;

import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.gemroll.Mastery;
import com.galtevik.idleninjaprime.upgrade.bonus.BonusDrops;
import com.galtevik.idleninjaprime.atlas.PatchConnector;
import com.galtevik.idleninjaprime.chestreveal.NotificationQueue;
import com.galtevik.idleninjaprime.chestreveal.NotificationType;
import com.galtevik.idleninjaprime.screendim.ScreenManager;
import com.galtevik.idleninjaprime.screendim.MenuTabs;
import com.galtevik.idleninjaprime.screendim.TabScreen;

public class MasteryScreen extends TabScreen {

	public static WidgetList<MasterySkillItem> skills;	
	public static MasteryDetailPanel masteryPanel;
	public static BonusSummaryPanel summaryPanel;
	public static MasterySkillItem selectedMastery;
	PatchConnector effects;

	public MasteryScreen() {
		NotificationQueue.dismiss(NotificationType.levelUp);
		background = ScreenManager.Screen.levels;
		showStationBackdrop();
		MenuTabs.setupSkillTabs(this, 2);
		
		effects = new PatchConnector();
		
		// 6 Mastery skill bars on the left
		skills = new WidgetList<>(true, 6);
		// Even i goes in the upper row (top + 192.5) and odd i in the lower row (top - 232.5). The
		// column is (i/2)-1, giving x = -670, -330 or 10.
		float sx, sy, px = -330, spacing = 340, height = 425, yPad = -20;
		for (int i = 0; i < 6; i++) {
			sy = i % 2 == 0?
					top + height/2 + yPad:
					top - height/2 + yPad;
			sx = px + spacing * ((i/2)-1);
			// Item i is built from Mastery.all[i], so skills.get(activeSlot) below picks the item
			// for Mastery.all[activeSlot].
			skills.add(new MasterySkillItem(Mastery.all[i], sx, sy));
		}
		
		// Mastery panel
		masteryPanel = new MasteryDetailPanel(550, top + 150, 450, 370);
		
		// Summary panel below it
		summaryPanel = new BonusSummaryPanel(
			masteryPanel.panel.body.x, top - 270, 500, 360
		);
		
		// Select a Mastery ready to level up, else the active one
		for (int i = 0; i < 6; i++) {
			// The early return skips the active-slot fallback, so a Mastery that is ready to level
			// up takes priority.
			if (Mastery.all[i].xp >= Mastery.all[i].neededXp) {
				selectMastery(skills.get(i));
				return;
			}
		}
		selectMastery(skills.get(BonusDrops.activeSlot));
	} //=========================================================== CONSTRUCTOR
	
	
	/**
	 * Requires the constructor to have run. It refreshes every item, re-applies the current
	 * selection to the detail panel, and rebuilds the summary.
	 */
	public static void refreshAll() {
		for (int i=0; i<6; i++)
			skills.get(i).refresh();
		masteryPanel.setMastery(selectedMastery.mastery);
		summaryPanel.rebuild();
	} //=================================================== REFRESH (STATIC)

	@Override
	public void onEnter() {
		effects.hide();
	}
	
	public void selectMastery(MasterySkillItem m) {
		selectedMastery = m;
		masteryPanel.setMastery(m.mastery);
		
		// Link the skill with the Mastery panel
		float fromX = m.icon.getCenterY() + (m.icon.getHeight() / 2);
		float toY = m.frame.y - (m.frame.height / 2);
		masteryPanel.background.setPosition(m.frame.x, (fromX + toY) / 2);
		effects.drawLeftLink(
			masteryPanel.background,
			masteryPanel.panel.body
		);
	} //==================================================== SELECT MASTERY
	
	/**
	 * Handles input every frame and always returns true; a press selects the first hovered item.
	 */
	@Override public boolean isOpaque() {
		masteryPanel.handleInput();
		if (!ScreenTouch.pressed) return true;
		
		for (int i=0; i < 6; i++)
			if (skills.get(i).frame.isHovered()) {
				selectMastery(skills.get(i));
				return true;
			}
		return true;
	}//======================================================== HANDLE TOUCH
	
	/**
	 * skills.updateAll calls onDraw on each item, so every item's sprites are drawn here and not
	 * in onDraw below.
	 */
	@Override public void onUpdate() {
		skills.updateAll();
		summaryPanel.onDraw();
	}
	
	/**
	 * The selected item is drawn again after the detail panel and its background, followed by its
	 * labels.
	 */
	@Override public void onDraw() {
		skills.showAll();
		summaryPanel.onDrawLabels();
		
		effects.draw();
		masteryPanel.onDraw();
		masteryPanel.background.draw();
		selectedMastery.onDraw();
		selectedMastery.onDrawLabels();
		
		masteryPanel.onDrawLabels();
	}
	
	/**
	 * Releases the items and both panels, though the static references still point to them.
	 */
	@Override public void onClose() {
		skills.hideAll();
		effects.show();
		masteryPanel.onStop();
		summaryPanel.onStop();
	} //================================================================ HIDE

} //========================================================================
