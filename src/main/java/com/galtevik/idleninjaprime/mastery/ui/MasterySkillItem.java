/*
 * Draws one Mastery: a header box with its icon, and below it a frame holding the level text, an
 * XP progress bar, a preview of the next bonus, and icons for the loadout skills tied to this
 * Mastery. The constructor steps py downward from the box to place each part. refresh() rebuilds
 * the style, skill icons, progress and texts from current state; it is called by the constructor
 * and by MasteryScreen.refreshAll.
 */
package com.galtevik.idleninjaprime.mastery.ui;

import com.badlogic.gdx.utils.Array;
import com.galtevik.idleninjaprime.engine.SharedAssets;
import com.galtevik.idleninjaprime.engine.SnappedSprite;
import com.galtevik.idleninjaprime.engine.TextLabel;
import com.galtevik.idleninjaprime.engine.FontManager.FontSize;
import com.galtevik.idleninjaprime.gemroll.Mastery;
import com.galtevik.idleninjaprime.loadout.LoadoutManager;
import com.galtevik.idleninjaprime.upgrade.bonus.BonusDrops;
import com.galtevik.idleninjaprime.upgrade.bonus.UpgradeBonus;
import com.galtevik.idleninjaprime.upgrade.bonus.XpManager;
import com.galtevik.idleninjaprime.skill.ui.SkillPanel;
import com.galtevik.idleninjaprime.atlas.AlignedLabel;
import com.galtevik.idleninjaprime.atlas.GameRegions;
import com.galtevik.idleninjaprime.atlas.Lifecycle;
import com.galtevik.idleninjaprime.atlas.NinePatchBox;
import com.galtevik.idleninjaprime.atlas.NinePatchBox.PatchStyle;
import com.galtevik.idleninjaprime.atlas.ProgressBar;

// A left-column Mastery, showing:
// - Level, XP progress and bonus
// - Gems applied to matching Skill
class MasterySkillItem implements Lifecycle {
	Mastery mastery;
	NinePatchBox box;  // the master frame used to position other items
	SnappedSprite icon; // the Mastery icon
	NinePatchBox frame; // the Levels & Progress frame
	TextLabel levelText;
	ProgressBar progressBar;
	AlignedLabel costIcon;
	float baseY; // y of the Level text
	Array<SkillPanel> skillIcons;
	SnappedSprite backing, highlight;
	
	public MasterySkillItem(Mastery m, float px, float py) {
		mastery = m;
		float boxSize = 100;
		
		// Raises the given y by 40 plus half the box height, so py 100 becomes 190.
		py = 40 + py + boxSize/2;
		box = new NinePatchBox(px, py,
			170, boxSize, PatchStyle.orangeSmallw
		);
		
		px = box.x;
		// The icon sits 20 above the box centre.
		py += 20;
		icon = SnappedSprite.obtainFromRegion(mastery.textureRegion);
		icon.fitWidthKeepAspect(100);
		icon.setPosition(px, py);

		float frameWidth = 223;
		float frameHeight = 225;

		float frameOverlap = 20;
		// Centres the frame so its top edge overlaps the box's bottom edge by 20.
		frame = new NinePatchBox(px,
			box.y-(box.height/2) - frameHeight / 2 + frameOverlap,
			frameWidth, frameHeight,
			PatchStyle.skillPurple
		);

		px = frame.x;
		py -= boxSize;
		// baseY is 100 below the icon. The progress bar goes 60 below it and the bonus label 120
		// below it.
		py = baseY = py;
		
		levelText = TextLabel.obtainSmall();
		
		py -= 60;
		progressBar = new ProgressBar(
			px - 1,  py + 0.5f, 
			177,
			GameRegions.Progress_Bar_9Patch_Backing_s2
		);
		
		py -= 60;
		float iconSize = 52;
		costIcon = new AlignedLabel(px, py,
			65,
			1,
			iconSize,
			GameRegions.Powercore_Depleted, FontSize.S);
		
		skillIcons = new Array<SkillPanel>(3);
		
		backing = SnappedSprite.obtainFromRegion(mastery.skillBacking);
		highlight = SnappedSprite.obtainFromRegion(mastery.skillBacking);
		refresh();
	} //------------------------------------------------------ CONSTRUCTOR()
	
	
	
	// Shows the Mastery's current Level
	private void updateLevelText() {
		levelText.layoutText(
			"Level " + mastery.formatLevel(),
			frame.x, baseY
		);
	} //------------------------------------------------- UPDATE LEVEL TEXT()
	
	/**
	 * Divides by XpManager.xpNeeded(level) rather than mastery.neededXp; for example, xp 50 with
	 * 200 needed gives 0.25.
	 */
	private void updateProgress() {
		progressBar.setProgress((float)(
			mastery.xp / XpManager.xpNeeded(mastery.level)
		));
	} //---------------------------------------------------- UPDATE PROGRESS()
	
	void refresh() {
		// Box style
		if (mastery.ordinal() == BonusDrops.activeSlot)
			frame.changeStyle(PatchStyle.skillPurple);
		else if (mastery.xpRate > 0)
			frame.changeStyle(PatchStyle.skillBlue);
		else
			frame.changeStyle(PatchStyle.skillGrey);
		
		// Places the skill column 142.5 right of the frame centre for the 223-wide frame, just
		// past its right edge.
		float px = frame.x + frame.width / 2 + 66/2 - 2; // Right-align
		float py = frame.y + 70;
		float spacing = 66;

		// Only loadout entries 1 to 5 are checked; entry 0 is skipped here and in the build loop
		// below.
		int numGems = 0;
		for (int i = 0; i < 5; i++)
			if (LoadoutManager.entries.get(i+1).behavior.skill.mastery == mastery)
				numGems++;
		
		// Active Mastery overlay
		if (mastery.ordinal() == BonusDrops.activeSlot) {
			// With two or more matching skills, spacing drops to 36. py then falls by 72, with the
			// backing at the old py and the highlight 36 below it; the skill icons start 72 below
			// the old py.
			if ((numGems+2) >= 4)
				spacing -= 30;
			py -= spacing*2;
			backing.setCenteredBounds(px, py + (spacing*2), 66, 66);
			highlight.setCenteredBounds(px, py + spacing, 66, 66);
		}
		
		// Releases the previous SkillPanels before rebuilding, so repeated refreshes do not pile
		// up icons.
		int len = skillIcons.size;
		for (int i = 0; i < len; i++) {
			skillIcons.get(i).release2();
		}
		skillIcons.clear();
		
		int offset = 0;
		for (int i = 0; i < 5; i++) {
			if (LoadoutManager.entries.get(i+1).behavior.skill.mastery == mastery) {

				// offset counts only matching skills, so the icons stack without gaps.
				SkillPanel skill = new SkillPanel(
					LoadoutManager.entries.get(i+1).behavior.skill,
					px, py - (offset * spacing),
					66);
				skillIcons.add(skill);

				offset++;
			}
		}
		
		updateProgress();
		updateLevelText(); 
		// Uses the same rollDrop call that MasteryDetailPanel applies on level-up, described at
		// the current level.
		UpgradeBonus b = BonusDrops.rollDrop(mastery);
		costIcon.setImageAndText(b.tr, b.describeBonus(mastery.level));
	} //---------------------------------------------------------- REFRESH()

	@Override public void onDrawLabels() {
		levelText.draw(SharedAssets.fontBatch);
		costIcon.font.draw(SharedAssets.fontBatch);
	} //----------------------------------------------------- DRAW LABELS()
	
	/**
	 * Releases every sprite, box, label and skill panel this item created.
	 */
	@Override public void onStop() {
		box.dispose();
		frame.dispose();
		icon.freeToPool();

		progressBar.dispose();
		levelText.release();
		costIcon.dispose();
		backing.freeToPool();
		highlight.freeToPool();
		int len = skillIcons.size;
		for (int i = 0; i < len; i++) {
			skillIcons.get(i).release2();
		}
	} //------------------------------------------------------------ STOP()
	
	/**
	 * The backing and highlight are drawn only for the active slot, matching the positions refresh
	 * set for them; the gems are drawn before the frame and box.
	 */
	@Override public void onDraw() {
		if (mastery.ordinal() == BonusDrops.activeSlot) {
			backing.draw(SharedAssets.fontBatch);
			highlight.draw(SharedAssets.fontBatch);
		}
		
		int len = skillIcons.size;
		for (int i = 0; i < len; i++)
			skillIcons.get(i).drawGems();
		
		frame.draw();
		box.draw();
		icon.draw(SharedAssets.fontBatch);

		costIcon.image.draw(SharedAssets.fontBatch);

		progressBar.draw();
	} //------------------------------------------------------------ DRAW()

} //=========================================================================
