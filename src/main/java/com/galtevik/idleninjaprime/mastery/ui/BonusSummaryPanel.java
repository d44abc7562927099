/*
 * Builds a panel listing the player's cumulative upgrade multipliers, one row per bonus, each with
 * an icon. rebuild() resets the shared label text, value text and icon list, appends the rows
 * through addIcon and addLine, and then lays out the icon text on the left of the panel body and
 * the values on the right. Each row adds exactly one "&" marker and one icon, so the marker count
 * and the icon list stay in step. MasteryScreen calls onDraw from its update pass and onDrawLabels
 * from its draw pass.
 */
package com.galtevik.idleninjaprime.mastery.ui;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.galtevik.idleninjaprime.core.NumberFormat;
import com.galtevik.idleninjaprime.engine.SharedAssets;
import com.galtevik.idleninjaprime.engine.TextLabel;
import com.galtevik.idleninjaprime.engine.FontManager.FontSize;
import com.galtevik.idleninjaprime.upgrade.bonus.UpgradeBonus;
import com.galtevik.idleninjaprime.atlas.GameRegions;
import com.galtevik.idleninjaprime.atlas.HeaderedPanel;
import com.galtevik.idleninjaprime.atlas.Lifecycle;
import com.galtevik.idleninjaprime.atlas.SpeechBubble;

// Shows an overview of all cumulative bonuses
class BonusSummaryPanel implements Lifecycle {
	public HeaderedPanel panel;
	public SpeechBubble textLabel;
	public TextLabel valueLabel;
	/**
	 * Replaced by a new Array on every rebuild rather than cleared, so no rows are left over from
	 * the previous build.
	 */
	Array<TextureRegion> iconList;
	/**
	 * Holds one line per row, and line n here matches line n of valueText, so the two columns line
	 * up.
	 */
	String labelText;
	String valueText;
	
	public BonusSummaryPanel(float px, float py, float width, float height) {
		panel = new HeaderedPanel(px, py, width, height, FontSize.S);
		panel.showTitle("Bonus Summary");
		textLabel = new SpeechBubble(TextLabel.obtainSmall());
		valueLabel = TextLabel.obtainSmall();
		rebuild();
	} //---------------------------------------------------- BONUS PANEL()
	
	
	
	
	/**
	 * Appends the "&" marker, spacing and the label as one row, and puts the value on the matching
	 * line of the value column.
	 */
	private void addLine(TextureRegion icon, String label, String value) {
		iconList.add(icon);
		labelText+="&   "+label+"\n";
		valueText+=value+"\n";
	} //------------------------------------------------------- ADD LINE()
	
	void rebuild() {
		labelText = "";
		valueText = "";
		// Seven rows follow, three from addIcon and four from addLine, so a capacity of 8 holds
		// them all.
		iconList = new Array<>(true, 8);
		
		// The first three rows carry an icon but no caption; each value is shown as a multiplier
		// with an "x" prefix.
		addIcon(GameRegions.symbolDamage, "x" + NumberFormat.formatShort(UpgradeBonus.damage.cumulativeBonus));
		addIcon(GameRegions.symbolShield, "x" + NumberFormat.formatShort(UpgradeBonus.hp.cumulativeBonus));
		addIcon(GameRegions.XP, "x" + NumberFormat.formatShort(UpgradeBonus.xp.cumulativeBonus));
		
		addLine(GameRegions.Powercore_Depleted, "Value", "x" + NumberFormat.formatShort(UpgradeBonus.coreDrops.cumulativeBonus));
		addLine(GameRegions.Data_Raw, "Value", "x" + NumberFormat.formatShort(UpgradeBonus.dataDrops.cumulativeBonus));
		
		addLine(GameRegions.Engineering_Bay_Icon, "Discount", "x" + NumberFormat.formatShort(UpgradeBonus.bayCost.cumulativeBonus));
		addLine(GameRegions.Research_Lab_Icon, "Discount", "x" + NumberFormat.formatShort(UpgradeBonus.labCost.cumulativeBonus));
		addLine(GameRegions.Research_Lab_Icon, "Length", "x" + NumberFormat.formatShort(UpgradeBonus.labLength.cumulativeBonus));
		
		textLabel.align = 8;
		// Both columns start from the same y, so row n of the labels sits beside row n of the
		// values.
		float y = panel.body.y - 20; 
		textLabel.showText(
			labelText,
			iconList,
			1000,
			true,
			panel.body.x - 180, y
		);
		
		// The values are centred 180 to the right of the body centre, mirroring the label column
		// at 180 to the left.
		valueLabel.layoutCentered(
			valueText, 
			panel.body.x + 180, 
			y,
			0,
			16,
			false);
	} //---------------------------------------------------------- REBUILD()
	
	/**
	 * Unlike addLine, this adds only the marker with no caption text; it fails if called before
	 * rebuild has created iconList.
	 */
	public void addIcon(TextureRegion icon, String value) {
		iconList.add(icon);
		labelText += "&\n";
		valueText += value + "\n";
	} //--------------------------------------------------------- ADD ICON()
	
	@Override public void onDrawLabels() {
		panel.onDrawLabels();
		textLabel.reset();
		valueLabel.draw(SharedAssets.fontBatch);
	} //----------------------------------------------------- DRAW LABELS()
	
	@Override public void onStop() {
		panel.onStop();
		textLabel.dispose();
		valueLabel.release();
	} //------------------------------------------------------------ STOP()
	
	@Override public void onDraw() {
		panel.onDraw();
		textLabel.clearGlyphs();
	} //------------------------------------------------------------ DRAW()
	
} //=========================================================================
