/*
 * Runs the research lab tab. Three left rows are bound to ResearchManager.researchInstances and
 * three right rows to its slots. A Backdrop points its cables at the selected row, and a
 * ResearchPanel offers that row's actions. nodes, selectedNode, effects, tweens and deckPanel are
 * static and shared with Backdrop, DataBit, DataBurst and ResearchPanel. onEnter advances the
 * timers, tweens and bits, isOpaque handles input, onUpdate and onDraw render two layers, and
 * onClose frees the pooled sprites and widgets.
 */
package com.galtevik.idleninjaprime.lab;

import com.badlogic.gdx.utils.Array;
import com.galtevik.idleninjaprime.atlas.DragController;
import com.galtevik.idleninjaprime.atlas.GameRegions;
import com.galtevik.idleninjaprime.atlas.NinePatchBox;
import com.galtevik.idleninjaprime.chestreveal.NotificationQueue;
import com.galtevik.idleninjaprime.chestreveal.NotificationType;
import com.galtevik.idleninjaprime.effect.Effect;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.engine.SharedAssets;
import com.galtevik.idleninjaprime.engine.TextLabel;
import com.galtevik.idleninjaprime.game.FlagSnapshot;
import com.galtevik.idleninjaprime.research.ResearchInstance;
import com.galtevik.idleninjaprime.research.ResearchManager;
import com.galtevik.idleninjaprime.screendim.MenuTabs;
import com.galtevik.idleninjaprime.screendim.ScreenManager;
import com.galtevik.idleninjaprime.screendim.TabScreen;
import com.galtevik.idleninjaprime.skilltree.effects.CooldownEffect;

public class ResearchLabScreen extends TabScreen {

	public static ResearchRowView[] nodes;
	public static ResearchPanel deckPanel;
	public static ResearchRowView selectedNode;
	
	public static Backdrop backdrop4;
	
	/**
	 * Flipped every 3 s in onEnter, and each row's bar is refreshed at that moment.
	 */
	public static boolean blinkOn;
	float blinkTimer;
	
	/**
	 * Holds the live DataBits, which are added by their constructors and removed when they
	 * despawn.
	 */
	public static Array<DataBit> effects;
	/**
	 * Holds running Effects such as DataBurst; each one removes itself when finished.
	 */
	public static Array<Effect> tweens;
	
	float leftColumnX;
	float rightColumnX;

	// Controls:
	TextLabel prospectivePanel;
	TextLabel researchingPanel;
	
	NinePatchBox prospectiveHeader;
	NinePatchBox researchingHeader;
	
	LabButtonRow sideButton;
	
	ResearchDetailsView controls;
	
	public ResearchLabScreen() {
		NotificationQueue.dismiss(NotificationType.lab);
		blinkOn = true;
		blinkTimer = 0.0f;
		
		setBackdrop(GameRegions.StationBackdropLab, 1772.0f);
		MenuTabs.setupTopic(this, "Research Lab", ScreenManager.Screen.lab, "Spend Data to conduct Research and gain bonuses");
		
		leftColumnX = -458.0f;
		rightColumnX = 470.0f;
		
		// Rows sit 135 apart around startY 80, at y 215, 80 and -55 from top to bottom.
		float startY = 88.0f + -8.0f;
		backdrop4 = new Backdrop(0.0f, -8.0f);
		
		nodes = new ResearchRowView[6];
		for (int i = 0; i < 3; i++) {
			nodes[i] = new ResearchRowView(leftColumnX, (-i + 1) * 135.0f + startY, 636.0f, 120.0f);
		}
		for (int i = 0; i < 3; i++) {
			nodes[i + 3] = new ResearchRowView(rightColumnX, (-i + 1) * 135.0f + startY, 630.0f, 120.0f);
		}
		for (int i = 0; i < 3; i++) {
			nodes[i].setResearch(ResearchManager.researchInstances[i]);
		}
		for (int i = 0; i < 3; i++) {
			nodes[i + 3].setResearch(ResearchManager.slots[i]);
		}
		
		float headerY = 368.0f + -8.0f - 2.0f;

		prospectivePanel = TextLabel.obtainLarge();
		prospectivePanel.layoutAligned("Prospective", leftColumnX, headerY, 1);
		
		researchingPanel = TextLabel.obtainLarge();
		researchingPanel.layoutAligned("Researching", rightColumnX, headerY, 1);
		
		prospectiveHeader = new NinePatchBox(leftColumnX, headerY, 420.0f, 100.0f, NinePatchBox.PatchStyle.orangeHeader);
		researchingHeader = new NinePatchBox(rightColumnX, headerY, 420.0f, 100.0f, NinePatchBox.PatchStyle.orangeHeader);
		
		deckPanel = new ResearchPanel(-390.0f);
		sideButton = new LabButtonRow(this);
		controls = new ResearchDetailsView(this);
		
		selectedNode = nodes[0];
		
		// With a free slot, selection prefers the first left row with brightFill and otherwise the
		// first right row that can overclock; with no free slot, or when neither search matches,
		// nodes[0] stays selected.
		if (ResearchManager.findFreeSlot() != -1) {
			int i = 0;
			for (i = 0; i < 3; i++) {
				if (nodes[i].brightFill) {
					selectedNode = nodes[i];
					break;
				}
			}
			
			if (i == 3) {
				for (i = 0; i < 3; i++) {
					if (nodes[i + 3].research != null && nodes[i + 3].research.canOverclock()) {
						selectedNode = nodes[i + 3];
						break;
					}
				}
			}
		}
		deckPanel.setNode(selectedNode.research);
		backdrop4.layoutCables(selectedNode);

		// effects must exist and the cables must be laid out before spawnDataBits runs, since the
		// bits read spawnRate and the vertical cable and add themselves to effects.
		effects = new Array<DataBit>(true, 32);
		Backdrop.spawnDataBits();
		tweens = new Array<Effect>(true, 4);
	}
	
	/**
	 * Ignores reselecting the current row and choosing rows without research, so deckPanel never
	 * receives null from here.
	 */
	private void selectNode(ResearchRowView node) {
		if (selectedNode == node) {
			return;
		} else if (node.research == null) {
			return;
		}
		
		selectedNode = node;
		deckPanel.setNode(selectedNode.research);
		backdrop4.layoutCables(selectedNode);
		
		for (int i = effects.size - 1; i >= 0; i--) {
			effects.get(i).checkExit();
		}
	}
	

	private void selectNodeByDeck(ResearchInstance research) {
		for (int i = 0; i < 6; i++) {
			if (nodes[i].research == research) {
				selectNode(nodes[i]);
				break;
			}
		}
	}
	
	/**
	 * Static hook for outside callers. It does nothing unless the current screen's background is
	 * the lab, and otherwise refreshes that screen's rows.
	 */
	public static void refreshLab() {
		if (ScreenManager.current.background != ScreenManager.Screen.lab) {
			return;
		}
		ResearchLabScreen lab = (ResearchLabScreen) ScreenManager.current;
		lab.refreshNodes();
	}
	
	@Override
	public void onEnter() {
		blinkTimer += ScreenTouch.fixedDelta;
		if (blinkTimer >= 3.0f) {
			blinkTimer -= 3.0f;
			blinkOn = !blinkOn;
			
			for (int i = 0; i < 6; i++) {
				nodes[i].updateBar();
			}
		}
		
		// Runs backwards because DataBurst.finish removes itself from tweens during the loop.
		for (int i = tweens.size - 1; i >= 0; i--) {
			Effect effect = tweens.get(i);
			effect.update(ScreenTouch.frameDelta);
		}
		
		backdrop4.update();
		
		for (int i = 0; i < 6; i++) {
			ResearchRowView node = nodes[i];
			node.updateFlash();
		}
		
		if (FlagSnapshot.savedFlagOne || FlagSnapshot.savedFlagTwo) {
			sideButton.layout();
			deckPanel.setNode(selectedNode.research);
		}
	}
	
	/**
	 * Refreshes the row that shows this research, but the deck panel always shows selectedNode's
	 * research.
	 */
	public void updateNode(ResearchInstance research) {
		for (int i = 0; i < 6; i++) {
			if (nodes[i].research == research) {
				nodes[i].updateProgress();
				deckPanel.setNode(selectedNode.research);
			}
		}
	}
	
	@Override
	public boolean isOpaque() {
		// The details view gets the input first. A press on a hovered, attached row selects it and
		// returns before deckPanel sees the input.
		controls.onClick();
		
		if (ScreenTouch.pressed) {
			for (int i = 0; i < 6; i++) {
				if (nodes[i].detached == false) {
					if (nodes[i].background.isHovered()) {
						selectNode(nodes[i]);
						return true;
					}
				}
			}
		}
		
		deckPanel.handleInput(this);
		return true;
	}

	@Override
	public void onUpdate() {
		// This order draws the backdrop first, then the headers, rows, deck panel, side buttons
		// and details view on top of it.
		backdrop4.show();
		
		researchingHeader.draw();
		prospectiveHeader.draw();
		
		for (int i = 0; i < 6; i++) {
			nodes[i].draw();
		}

		deckPanel.update();
		sideButton.draw();
		controls.show();
	}

	@Override
	public void onDraw() {
		for (int i = 0; i < 6; i++) {
			nodes[i].drawEffects();
		}
		
		prospectivePanel.draw(SharedAssets.fontBatch);
		researchingPanel.draw(SharedAssets.fontBatch);
		
		deckPanel.updateButtons();
		sideButton.drawShadow();
		controls.update();
		
		for (int i = tweens.size - 1; i >= 0; i--) {
			Effect effect = tweens.get(i);
			effect.resetTexture();
		}
	}

	@Override
	public void onClose() {
		// Bit and tween sprites are freed here rather than by Backdrop.dispose.
		int tweenCount = tweens.size;
		for (int i = 0; i < tweenCount; i++) {
			Effect effect = tweens.get(i);
			effect.sprite.freeToPool();
		}
		
		int bitCount = effects.size;
		for (int i = 0; i < bitCount; i++) {
			DataBit bit = effects.get(i);
			bit.sprite.freeToPool();
		}
		
		backdrop4.dispose();
		
		for (int i = 0; i < 6; i++) {
			nodes[i].dispose();
		}

		// ResearchPanel.draw releases the panel's label, buttons and header.
		deckPanel.draw();
		sideButton.dispose();

		prospectivePanel.release();
		researchingPanel.release();
		
		prospectiveHeader.dispose();
		researchingHeader.dispose();
		
		controls.hide();
	}
	
	/**
	 * Called after a research starts. The rows are rebound because the lists changed, the previous
	 * research is reselected wherever it now sits, and the row at freeSlot + 3 is paused;
	 * DataBurst.finish is what clears that flag.
	 */
	public void showProspective() {
		ResearchInstance old = selectedNode.research;
		
		for (int i = 0; i < 3; i++) {
			nodes[i].setResearch(ResearchManager.researchInstances[i]);
		}
		for (int i = 0; i < 3; i++) {
			nodes[i + 3].setResearch(ResearchManager.slots[i]);
		}
		
		selectNodeByDeck(old);
		sideButton.layout();
		nodes[ResearchManager.freeSlot + 3].paused = true;
	}
	
	/**
	 * Called after an overclock; bursts the selected row and refreshes all six rows.
	 */
	public void showResearching() {
		sideButton.layout();
		selectedNode.playMenuBurst();
		
		for (int i = 0; i < 6; i++) {
			nodes[i].updateProgress();
		}
	}
	
	/**
	 * Called after accelerating; only rows 3 to 5 are refreshed.
	 */
	public void showCompleteResearch() {
		sideButton.layout();
		selectedNode.playCompleteBurst();
		
		for (int i = 3; i < 6; i++) {
			nodes[i].updateProgress();
		}
	}
	
	/**
	 * Called after a completed research is activated. It clears the selected row, moves the
	 * selection to nodes[0] and refreshes all rows.
	 */
	public void resetLab() {
		CooldownEffect.INSTANCE.resetToMax();
		
		selectedNode.setResearch(null);
		selectNode(nodes[0]);
		refreshNodes();
	}
	
	public void refreshNodes() {
		for (int i = 0; i < 6; i++) {
			nodes[i].updateProgress();
		}
		sideButton.layout();
		deckPanel.setNode(selectedNode.research);
	}

	@Override
	public void closeOverlay() {
		DragController.cancelDrag();
	}
	
}
