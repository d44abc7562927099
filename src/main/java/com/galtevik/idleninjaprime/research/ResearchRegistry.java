/*
 * Loads research definitions from research.csv into allResearch and into named static fields for
 * numbers 1 to 13. It then links the three way-specific damage projects to their NinjaWay and
 * delays the two XP projects. Other classes reach definitions through these fields or by number
 * through findByNumber.
 */
package com.galtevik.idleninjaprime.research;

import com.badlogic.gdx.utils.Array;
import com.galtevik.idleninjaprime.engine.ScriptReader;
import com.galtevik.idleninjaprime.engine.SharedAssets;
import com.galtevik.idleninjaprime.gemroll.NinjaWay;

public class ResearchRegistry {
	public static ResearchDefinition jutsuResearch;
	public static ResearchDefinition cosmicResearch;
	public static ResearchDefinition techResearch;
	public static ResearchDefinition researchSlot4;
	public static ResearchDefinition researchSlot5;
	public static ResearchDefinition researchSlot6;
	public static ResearchDefinition researchSlot7;
	public static ResearchDefinition researchSlot8;
	public static ResearchDefinition researchSlot9;
	public static ResearchDefinition researchSlot10;
	public static ResearchDefinition researchSlot11;
	public static ResearchDefinition researchSlot12;
	public static ResearchDefinition researchSlot13;


	/**
	 * Kept in CSV order, which pickBestResearch and save both follow.
	 */
	public static Array<ResearchDefinition> allResearch = new Array<ResearchDefinition>(true, 8);

	/**
	 * A linear scan that returns the first match, or null.
	 */
	public static ResearchDefinition findByNumber(int number) {
		for (int i = 0, count = allResearch.size; i < count; i++) {
			if (allResearch.get(i).number == number)
				return allResearch.get(i);
		}
		return null;
	}


	public static void loadAll() {
		ScriptReader.load("research.csv");
		// Cleared so a reload does not duplicate entries; the named fields are reassigned as
		// blocks are read.
		allResearch.clear();

		while(!ScriptReader.finished) {
			int num = ScriptReader.readInt();
			ResearchDefinition def = new ResearchDefinition();

			// Each block starts with its number. A number outside 1 to 13 leaves the definition's
			// number at 0, but the definition is still listed.
			register(num, def);
			readCsvFields(def);
			allResearch.add(def);

			ScriptReader.advanceBlock();
		}
		ScriptReader.unload();

		NinjaWay.jutsu.damageRes = jutsuResearch;
		NinjaWay.cosmic.damageRes = cosmicResearch;
		NinjaWay.tech.damageRes = techResearch;

		// the two XP projects start three days later
		researchSlot10.startTime += (double) 3 * (24f * 60f * 60f);
		// 3*86400 = 259200 seconds are added; research.csv must contain blocks 10 and 11 or these
		// lines throw.
		researchSlot11.startTime += (double) 3 * (24f * 60f * 60f);
	}

	public static void register(int num, ResearchDefinition def) {
		switch(num) {
			case 1: jutsuResearch = def; jutsuResearch.number = num; break;
			case 2: cosmicResearch = def; cosmicResearch.number = num; break;
			case 3: techResearch = def; techResearch.number = num; break;
			case 4: researchSlot4 = def; researchSlot4.number = num; break;
			case 5: researchSlot5 = def; researchSlot5.number = num; break;
			case 6: researchSlot6 = def; researchSlot6.number = num; break;
			case 7: researchSlot7 = def; researchSlot7.number = num; break;
			case 8: researchSlot8 = def; researchSlot8.number = num; break;
			case 9: researchSlot9 = def; researchSlot9.number = num; break;
			case 10: researchSlot10 = def; researchSlot10.number = num; break;
			case 11: researchSlot11 = def; researchSlot11.number = num; break;
			case 12: researchSlot12 = def; researchSlot12.number = num; break;
			case 13: researchSlot13 = def; researchSlot13.number = num; break;
		}
	}

	private static void readCsvFields(ResearchDefinition def) {
		def.type = ScriptReader.readInt();
		def.name = ScriptReader.readToken();
		// The icon is found by the name with spaces turned into underscores.
		def.icon = SharedAssets.atlas.findRegion(def.name.replace(' ', '_'));
		// The file gives a percent, so 5 becomes 0.05.
		def.growthRate = ScriptReader.readDouble() / 100.0;
		// A 20-hour base of 72000 seconds plus a day count in seconds; a day count of 1.5 gives
		// 72000+129600 = 201600.
		def.startTime = (double) 20 * 60 * 60 +
				ScriptReader.nextFloat(0) * 24f * 60f * 60f;
		// The step and duration are day counts converted at 86400 seconds per day.
		def.stepTime =
				ScriptReader.readFloat() * 24f * 60f * 60f;
		def.baseDuration =
				ScriptReader.nextFloat(0) * 24f * 60f * 60f;
		def.baseCost = ScriptReader.nextFloat(1);
		def.labHours = ScriptReader.nextFloat(1);
		def.unit = ScriptReader.readToken();
	}
}
