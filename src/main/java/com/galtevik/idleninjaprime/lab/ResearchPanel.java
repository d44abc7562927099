/*
 * Bottom action panel for the selected research. setNode lays out the buttons for the research's
 * status, handleInput turns clicks into ResearchManager calls and reports success to the screen,
 * and update and updateButtons draw two layers. prospectiveButton is the main button for every
 * status (Initiate, Overclock or Activate), while overclockButton appears only during research and
 * is labelled Accelerate. setNode must run before the other methods, because they read node.
 */
package com.galtevik.idleninjaprime.lab;

import com.galtevik.idleninjaprime.atlas.ButtonWithLabel;
import com.galtevik.idleninjaprime.atlas.GameRegions;
import com.galtevik.idleninjaprime.atlas.LabelledPanel;
import com.galtevik.idleninjaprime.atlas.NinePatchBox;
import com.galtevik.idleninjaprime.atlas.NinePatchBox.PatchStyle;
import com.galtevik.idleninjaprime.core.NumberFormat;
import com.galtevik.idleninjaprime.engine.FontManager.FontSize;
import com.galtevik.idleninjaprime.engine.TextLabel;
import com.galtevik.idleninjaprime.game.GameMain;
import com.galtevik.idleninjaprime.research.ResearchInstance;
import com.galtevik.idleninjaprime.research.ResearchManager;
import com.galtevik.idleninjaprime.research.ResearchManager.Status;

public class ResearchPanel {
	ResearchInstance node;

	public static ButtonWithLabel prospectiveButton;
	public static ButtonWithLabel overclockButton;
	
	public float yOffset;
	
	NinePatchBox titleHeader;
	LabelledPanel testLabel;
	
	public ResearchPanel(float startY) {
		yOffset = startY;
		
		prospectiveButton = new ButtonWithLabel(0.0f, 0.0f, 300.0f, 150.0f, TextLabel.obtainMedium(), TextLabel.obtainSmall());
		overclockButton = new ButtonWithLabel(0.0f, 0.0f, 300.0f, 150.0f, TextLabel.obtainMedium(), TextLabel.obtainSmall());
		
		titleHeader = new NinePatchBox(0.0f, startY, 500.0f, 180.0f, PatchStyle.orangeSmall);
		// The label sits above the header, offset from yOffset by half the header's height plus
		// half its own 110 height, less 11.
		testLabel = new LabelledPanel("Test", 0.0f, yOffset + titleHeader.height / 2.0f + 110.0f / 2.0f - 11.0f, 120.0f, 110.0f, PatchStyle.orangeHeaderBig, FontSize.H2);
		testLabel.label.tint(GameMain.clearColor);
	}
	
	/**
	 * Narrow header for the single centered button; showAccelerate widens it to 900 for the pair
	 * of buttons at x -200 and 200.
	 */
	private void hideAccelerate() {
		titleHeader.layout(0.0f, prospectiveButton.button.y, 550.0f, 200.0f);
	}
	
	private void showAccelerate() {
		titleHeader.layout(0.0f, prospectiveButton.button.y, 900.0f, 200.0f);
	}
	
	public void update() {
		titleHeader.draw();
		
		prospectiveButton.update();
		// The Accelerate button is stepped only while researching, matching setNode and
		// updateButtons.
		if (node.status == Status.researching) {
			overclockButton.update();
		}
		testLabel.updateBackground();
	}
	
	public void handleInput(ResearchLabScreen parent) {
		// Each branch resets the button it checks before reading clicked. The screen is told only
		// on success, except for Activate, which always finishes the research and resets the lab.
		if (node.status == Status.prospective) {
			prospectiveButton.reset();
			if (prospectiveButton.button.clicked) {
				if (ResearchManager.startResearch(node)) {
					parent.showProspective();
				}
			}
		} else if (node.status == Status.researching) {
			prospectiveButton.reset();
			if (prospectiveButton.button.clicked) {
				if (ResearchManager.overclock(node)) {
					parent.showResearching();
				}
			}
			
			overclockButton.reset();
			if (overclockButton.button.clicked) {
				if (ResearchManager.accelerate(node)) {
					parent.showCompleteResearch();
				}
			}
		} else if (node.status == Status.complete) {
			prospectiveButton.reset();
			if (prospectiveButton.button.clicked) {
				ResearchManager.finish(node);
				parent.resetLab();
			}
		}
	}
	
	/**
	 * node must not be null; its name and level become the label.
	 */
	public void setNode(ResearchInstance node) {
		this.node = node;
		testLabel.setText(node.definition.name + " " + node.level);
		
		if (this.node.status == Status.prospective) {
			// The cost text is the compact start cost followed by a fixed suffix, and the button
			// turns green only when the research can start.
			prospectiveButton.drawWithTitle(0.0f, yOffset, "Initiate", NumberFormat.formatBigCompact(node.startCost()) + "   &", GameRegions.Data_Refined);
			if (this.node.canStart()) {
				prospectiveButton.button.changeStyle(PatchStyle.buttonGreen);
			} else {
				prospectiveButton.button.changeStyle(PatchStyle.buttonGrey);
			}
			hideAccelerate();
		} else if (this.node.status == Status.researching) {
			prospectiveButton.drawWithTitle(-200.0f, yOffset, "Overclock", NumberFormat.formatBigCompact(node.overclockCost()) + "   &", GameRegions.Data_Refined);
			if (this.node.canOverclock()) {
				prospectiveButton.button.changeStyle(PatchStyle.buttonGreen);
			} else {
				prospectiveButton.button.changeStyle(PatchStyle.buttonGrey);
			}
			
			// Accelerate shows remainingTicks as its price with the plasma region, and uses
			// blueButtonActive rather than green when it is available.
			overclockButton.drawWithTitle(200.0f, yOffset, "Accelerate", NumberFormat.formatNumber((double) this.node.remainingTicks()) + "   &", GameRegions.plasma);
			if (this.node.canAccelerate()) {
				overclockButton.button.changeStyle(PatchStyle.blueButtonActive);
			} else {
				overclockButton.button.changeStyle(PatchStyle.buttonGrey);
			}
			
			showAccelerate();
		} else if (this.node.status == Status.complete) {
			// Complete research has no cost, so Activate is always green.
			prospectiveButton.drawWithText(0.0f, yOffset, "Activate");
			prospectiveButton.button.changeStyle(PatchStyle.buttonGreen);
			hideAccelerate();
		}
	}
	
	public void updateButtons() {
		testLabel.drawLabel();
		prospectiveButton.render();
		if (node.status == Status.researching) {
			overclockButton.render();
		}
	}
	
	public void draw() {
		testLabel.dispose();
		prospectiveButton.dispose();
		overclockButton.dispose();
		
		titleHeader.dispose();
	}

}
