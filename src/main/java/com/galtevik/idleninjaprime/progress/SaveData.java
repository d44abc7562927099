/*
 * Holds progress counters in static fields. reset zeroes them along with a four-entry upgrade
 * array. save joins them with unlock flags, the slot and the selected mission's name into one
 * '@'-separated string stored under "progress". Field positions are fixed by the order of the
 * concatenations.
 */
package com.galtevik.idleninjaprime.progress;

import com.galtevik.idleninjaprime.game.SaveWriter;

public class SaveData {

	public static int cycle;
	public static int phase;
	public static int planet;
	public static int system;
	public static int rank;
	public static int stage;
	public static float ratio;
	public static boolean flag;
	public static int[] upgrades;

	/**
	 * cycle and rank are left as they are.
	 */
	public static void reset() {
		upgrades = new int[4];
		for (int i = 0; i < upgrades.length; i++) {
			upgrades[i] = 0;
		}
		stage = 0;
		phase = 0;
		planet = 0;
		system = 0;
		ratio = 0;
		flag = false;
	}

	public static void save() {
		String data = "" + cycle;
		data += "@" + phase + "@" + planet + "@" + system + "@" + rank + "@"
		+ stage + "@" + Slot.slot + "@" + MissionManager.selected.name;
		// Packs the four upgrade counts as decimal digits; for example, [2, 1, 0, 3] becomes 3012.
		// The digits stay distinct only while each count is from 0 to 9.
		data += "@" + (upgrades[0] + 0 + upgrades[1] * 10 + upgrades[2] * 100 + upgrades[3] * 1000);
		data += "@" + SaveWriter.boolToString(Unlocks.purposeUnlocked);
		data += "@" + SaveWriter.boolToString(Unlocks.manualUnlocked);
		data += "@" + SaveWriter.boolToString(Unlocks.fusionUnlocked);
		data += "@" + SaveWriter.boolToString(Unlocks.skill4Unlocked);
		data += "@" + SaveWriter.boolToString(Unlocks.skill5Unlocked);
		data += "@" + SaveWriter.boolToString(flag);
		data += "@" + SaveWriter.boolToString(Unlocks.trickleUnlocked);
		data += "@" + ratio;
		SaveWriter.appendEntry("progress", data);
	}
}
