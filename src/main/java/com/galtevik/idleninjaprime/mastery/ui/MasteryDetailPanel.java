/*
 * Shows the selected Mastery's XP rate and progress, with one action button whose role depends on
 * state. setMastery must run before handleInput, because mastery stays null until then. It chooses
 * "Level Up" when xp has reached neededXp, "Studying" when this Mastery is the active slot, and
 * "Study" otherwise. A click either levels the Mastery up, if BonusDrops.isAmongLowest allows it,
 * or makes it the active slot. MasteryScreen.refreshAll then calls setMastery again to redraw this
 * panel.
 */
package com.galtevik.idleninjaprime.mastery.ui;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.galtevik.idleninjaprime.core.NumberFormat;
import com.galtevik.idleninjaprime.effect.EffectType;
import com.galtevik.idleninjaprime.engine.TextLabel;
import com.galtevik.idleninjaprime.engine.FontManager.FontSize;
import com.galtevik.idleninjaprime.gemroll.Mastery;
import com.galtevik.idleninjaprime.upgrade.bonus.BonusDrops;
import com.galtevik.idleninjaprime.upgrade.bonus.XpManager;
import com.galtevik.idleninjaprime.atlas.GameRegions;
import com.galtevik.idleninjaprime.atlas.HeaderedPanel;
import com.galtevik.idleninjaprime.atlas.Lifecycle;
import com.galtevik.idleninjaprime.atlas.NinePatchBox;
import com.galtevik.idleninjaprime.atlas.SpeechBubble;
import com.galtevik.idleninjaprime.atlas.TextButton;
import com.galtevik.idleninjaprime.battle3.DialogController;

// Right column: Level Up button + Mastery description
class MasteryDetailPanel implements Lifecycle {
	/**
	 * MasteryScreen.selectMastery positions and draws this box around the selected skill item;
	 * this class only creates and disposes it.
	 */
	public NinePatchBox background;
	public Mastery mastery;
	public HeaderedPanel panel;
	public TextButton actionButton;
	public SpeechBubble infoLabel;
	
	public MasteryDetailPanel(float px, float py, float width, float height) {
		panel = new HeaderedPanel(px, py, width, height, FontSize.M);
		infoLabel = new SpeechBubble(TextLabel.obtainSmall());
		// The button's y is body.y - height/2 + 85; with height 370 that gives body.y - 100.
		// setMastery reuses the same offset for the Study states.
		actionButton = new TextButton(px, panel.body.y - (height/2)+65 + 20, 350, 130, TextLabel.obtainMedium(), NinePatchBox.PatchStyle.buttonRed);
		background = new NinePatchBox(px, py, 265, 380, NinePatchBox.PatchStyle.selectedGreen);
	}
	
	/**
	 * Called every frame from MasteryScreen.isOpaque; update() must run first so that
	 * frame.clicked reflects this frame's input.
	 */
	public void handleInput() {
		actionButton.update();
		if (!actionButton.frame.clicked) return;
		
		if (mastery.xp >= mastery.neededXp) {
			// Level-Up!
			if (BonusDrops.isAmongLowest(mastery)) {
				// The bonus is applied at the current level, before the increment below.
				BonusDrops.rollDrop(mastery).applyLevel(mastery.level);
				mastery.level++;
				// Subtracting the old requirement carries any surplus XP into the next level; it
				// must happen before updateNeededXp changes neededXp.
				mastery.xp-=mastery.neededXp;
				BonusDrops.updateNeededXp();
				// This also calls setMastery on the selected Mastery, so the button switches from
				// "Level Up" to a Study state.
				MasteryScreen.refreshAll();
				
				// Particle effects!
				EffectType.menuBurst.buildWithTexture(MasteryScreen.selectedMastery.icon, new float[] {
					MasteryScreen.selectedMastery.icon.getCenterX(),
					MasteryScreen.selectedMastery.icon.getCenterY(),
					MasteryScreen.selectedMastery.icon.getWidth()*4,
					0.2f,
					5
				});
				EffectType.menuBurst.buildWithTexture(MasteryScreen.selectedMastery.icon, new float[] {
					MasteryScreen.selectedMastery.icon.getCenterX(),
					MasteryScreen.selectedMastery.icon.getCenterY(),
					MasteryScreen.selectedMastery.icon.getWidth()*4,
					0.35f,
					5
				});	
				
			} else {
				// Shown when a ready Mastery fails the isAmongLowest check; its level and XP stay
				// unchanged.
				DialogController.queueText(
					"Cannot Comply",
					"This Mastery does not meet one of the Level Up conditions:\n\n"+
					"1. It must be the lowest Level Mastery\n\nOR\n\n"+
					"2. There must be another Mastery at the same Level"
				);
			}
			
		} else if (BonusDrops.activeSlot != mastery.ordinal()) {
			// Make active!
			BonusDrops.activeSlot = mastery.ordinal();
			// Rates are recomputed before the refresh so that setMastery displays the new
			// per-minute rate; clicking the slot that is already active does nothing.
			XpManager.updateXpRates();
			MasteryScreen.refreshAll();
		}
	}
	
	public void setMastery(Mastery m) {
		this.mastery = m;
		panel.showTitle(mastery.masteryName);
		
		// Update Info icons
		Array<TextureRegion> icons = new Array<>(true, 8);
		// Treated as a per-second rate: 60 times it is shown per minute, and the time left is
		// divided by it in seconds. For example, a rate of 2 shows 120 per minute, and 300 XP
		// remaining gives 150 seconds.
		double xpRate = XpManager.xpMultiplier() * mastery.xpRate;
		String infoString = NumberFormat.formatNumber(60 * xpRate) + "   &   / min";
		
		icons.add(GameRegions.XP);
		// When a level-up is ready, the button moves to body.y - 20 and the info text is emptied.
		if (mastery.xp >= mastery.neededXp) {
			actionButton.setTextAt("Level Up", panel.body.x, panel.body.y - 20);
			actionButton.frame.applyStyle(NinePatchBox.PatchStyle.buttonRed);
			infoLabel.show("", null, panel.body.width-40, true);
			
		} else {
			if (m.ordinal() == BonusDrops.activeSlot) {
				actionButton.setTextAt("Studying",
					panel.body.x,
					panel.body.y - (panel.body.height/2)+65 + 20);
				actionButton.frame.applyStyle(NinePatchBox.PatchStyle.buttonBlue);
			} else {
				actionButton.setTextAt("Study",
					panel.body.x,
					panel.body.y - (panel.body.height/2)+65 + 20);
				actionButton.frame.applyStyle(NinePatchBox.PatchStyle.buttonRed);
			}
			// With a zero rate, the progress line and time estimate are left out, which also
			// avoids dividing by zero.
			if (xpRate > 0) {
				double seconds = (mastery.neededXp - mastery.xp) / xpRate;
				infoString += "\n" +NumberFormat.formatNumber(mastery.xp)+ " / "+NumberFormat.formatNumber(mastery.neededXp);
				icons.add(GameRegions.XP);
				infoString += "\n\nLevel Up in:";
				infoString += "\n" + NumberFormat.formatDuration(seconds);
			}
			infoLabel.showText(infoString, icons, panel.body.width-40, true, panel.body.x, panel.body.y + 60);
		}
	} // setMastery

	@Override public void onDrawLabels() {
		panel.onDrawLabels();
		infoLabel.reset();
		actionButton.drawLabel();
	}
	/**
	 * Releases every object this panel created.
	 */
	@Override public void onStop() {
		background.dispose();
		panel.onStop();
		actionButton.dispose();
		infoLabel.dispose();
	}
	@Override public void onDraw() {
		panel.onDraw();
		infoLabel.clearGlyphs();
		actionButton.draw();
	}
}
