/*
 * Builds a three-page info dialog with a legend, research levels and a bonus summary, from three
 * parallel multi-line strings and an icon list. open resets the page counter and shows page one.
 * refreshListener is passed as the dialog's done callback, so each completion calls rebuild and
 * moves on one page; a call after the third page shows nothing. The helpers append to layout,
 * values and names together and end each row with a newline in all three, which keeps the rows
 * aligned.
 */
package com.galtevik.idleninjaprime.screendim;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.galtevik.idleninjaprime.atlas.GameRegions;
import com.galtevik.idleninjaprime.atlas.ResultCallback;
import com.galtevik.idleninjaprime.battle3.DialogController;
import com.galtevik.idleninjaprime.core.NumberFormat;
import com.galtevik.idleninjaprime.game.Multipliers;
import com.galtevik.idleninjaprime.gemroll.Mastery;
import com.galtevik.idleninjaprime.gemroll.NinjaWay;
import com.galtevik.idleninjaprime.research.ResearchDefinition;
import com.galtevik.idleninjaprime.research.ResearchRegistry;

public class SummaryPanel {
	
	/**
	 * This is the page being shown, from 1 to 3; open sets it to 0 so that rebuild's increment
	 * lands on 1.
	 */
	public static int pageCount;
	
	static String layout;
	static String values;
	static String names;
	static Array<TextureRegion> icons;

	public static ResultCallback refreshListener = new ResultCallback() {
		@Override
		public void onDone() {
			rebuild();
		}
	};

	public static void open() {
		pageCount = 0;
		rebuild();
	}
	
	/**
	 * Adds two '&' markers and two icons, matching the one-marker, one-icon pattern of the other
	 * helpers.
	 */
	private static void addPair(TextureRegion icon1, TextureRegion icon2, String text) {
		layout += "    &    &";
		names += text;
		icons.add(icon1);
		icons.add(icon2);
		appendNewline();
	}
	
	private static void addEntry(TextureRegion icon, String text) {
		layout += "    &";
		names += text;
		icons.add(icon);
		appendNewline();
	}

	/**
	 * The text goes into values and the formatted number into names, the reverse of addEntry,
	 * which puts its text in names.
	 */
	private static void addLeveledEntry(TextureRegion icon, String text, int number) {
		layout += "    &";
		values += text;
		names += NumberFormat.formatNumber(number);
		icons.add(icon);
		appendNewline();
	}
	
	/**
	 * The header text sits in layout after the marker, so values and names stay blank on that row.
	 */
	private static void addHeader(String text, TextureRegion icon) {
		layout += "    &           " + text;
		icons.add(icon);
		appendNewline();
	}

	// Each call advances to the next page: legend, research levels, bonus summary.
	private static void rebuild() {
		pageCount++;
		if (pageCount == 1) {
	
			icons = new Array<>(true, 9);
			layout = "";
			values = "";
			names = "";
			
			// Section titles go only into names, on a row with no marker and no icon.
			names += "Ways";
			appendNewline();
			
			addHeader("Jutsu", NinjaWay.jutsu.textureRegion);
			addHeader("Cosmic", NinjaWay.cosmic.textureRegion);
			addHeader("Tech", NinjaWay.tech.textureRegion);
			
			names += "Masteries";
			appendNewline();
			
			addHeader("Techniques", Mastery.techniques.textureRegion);
			addHeader("Weapon Arts", Mastery.weaponArts.textureRegion);
			addHeader("Plasmonics", Mastery.plasmonics.textureRegion);
			addHeader("Elementalism", Mastery.elementalism.textureRegion);
			addHeader("Robotics", Mastery.robotics.textureRegion);
			addHeader("Nanotech", Mastery.nanotech.textureRegion);
			
			names += "Bonus Types";
			appendNewline();
			
			addHeader("Ninja Damage", GameRegions.symbolDamage);
			addHeader("Ninja Shields", GameRegions.symbolShield);
			addHeader("Depleted Cores", GameRegions.Powercore_Depleted);
			addHeader("Experience Points", GameRegions.XP);
			// The last row is written without a trailing newline. The icons cover the 13 headers
			// plus this row, 14 in total, so the array grows past its initial capacity of 9.
			layout += "    &           Supercharging";
			icons.add(GameRegions.Engineering_Bay_Icon);
	
			DialogController.showDualText("Legend", layout, values, names, icons, refreshListener, 0.0f, -1);
			DialogController.stage.setAlpha(0.5f);
			DialogController.currentListener = refreshListener;
	
		} else if (pageCount == 2) {
			
			icons = new Array<>(true, 9);
			layout = "";
			values = "";
			names = "";
	
			int count = ResearchRegistry.allResearch.size;
			for (int id = 0; id < count; id++) {
				ResearchDefinition def = ResearchRegistry.allResearch.get(id);
				// Only researched entries are listed; a definition at level 0 adds no row.
				if (def.level > 0) {
					addLeveledEntry(def.icon, def.name, def.level);
				}
			}
			// If no leveled entry was added, names is still empty and a single N/A row is shown
			// instead.
			if (names.equals("")) {
				values += "N/A";
				appendNewline();
			}
	
			DialogController.showDualText("Research Levels", layout, values, names, icons, refreshListener, 0.0f, -1);
			DialogController.stage.setAlpha(0.5f);
			DialogController.currentListener = refreshListener;
		
		} else if (pageCount == 3) {
			
			icons = new Array<>(true, 9);

			layout = "";
			values = "";
			names = "";
	
			// A bonus row appears only when its value is above 1.0, so a value of exactly 1.0 is
			// left out.
			if (Multipliers.mainFactor > 1.0) {
				addEntry(GameRegions.symbolDamage, NumberFormat.formatBonus(Multipliers.mainFactor));
			}
			
			// Each of the three ways gets a two-icon row that shows the damage symbol beside that
			// way's icon.
			if (NinjaWay.ALL_WAYS[0].damageRes.current() > 1.0) {
				addPair(GameRegions.symbolDamage, NinjaWay.ALL_WAYS[0].textureRegion, NumberFormat.formatBonus(NinjaWay.ALL_WAYS[0].damageRes.current()));	
			}
			if (NinjaWay.ALL_WAYS[1].damageRes.current() > 1.0) {
				addPair(GameRegions.symbolDamage, NinjaWay.ALL_WAYS[1].textureRegion, NumberFormat.formatBonus(NinjaWay.ALL_WAYS[1].damageRes.current()));	
			}
			if (NinjaWay.ALL_WAYS[2].damageRes.current() > 1.0) {
				addPair(GameRegions.symbolDamage, NinjaWay.ALL_WAYS[2].textureRegion, NumberFormat.formatBonus(NinjaWay.ALL_WAYS[2].damageRes.current()));	
			}
	
			if (Multipliers.coreFactor > 1.0) {
				addEntry(GameRegions.Powercore_Depleted, NumberFormat.formatBonus(Multipliers.coreFactor));
			}
			if (Multipliers.hpBase > 1.0) {
				addEntry(GameRegions.symbolShield, NumberFormat.formatBonus(Multipliers.hpBase));
			}
			if (Multipliers.bayFactor > 1.0) {
				addEntry(GameRegions.Engineering_Bay_Icon, NumberFormat.formatBonus(Multipliers.bayFactor));
			}
			if (Multipliers.xpFactorA > 1.0) {
				addEntry(GameRegions.XP, NumberFormat.formatBonus(Multipliers.xpFactorA));
			}
			if (names.equals("")) {
				values += "N/A";
				appendNewline();
			}
	
			DialogController.showDualText("Bonus Summary", layout, values, names, icons, refreshListener, 0.0f, -1);
			DialogController.stage.setAlpha(0.5f);
			DialogController.currentListener = refreshListener;
		}
	}
	
	private static void appendNewline() {
		layout += "\n";
		values += "\n";
		names += "\n";
	}

}
