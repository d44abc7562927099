/*
 * Pacing computes target play durations and scales upgrade values from them. duration gives one
 * system's length from a planet multiplier and the system number. cumulativeTime adds these across
 * phases on top of the base totals that initialize precomputes. applyMultipliers and expanseTime
 * build on both. When fast timers are on or the slot is nonzero, durations collapse to 1 and
 * multipliers stay neutral. initialize also resets unlocks, tip, save data and the mission list in
 * that order.
 */
package com.galtevik.idleninjaprime.progress;

import com.galtevik.idleninjaprime.world.GameState;
import com.galtevik.idleninjaprime.world.LocationType;
import com.galtevik.idleninjaprime.game.Multipliers;
import com.galtevik.idleninjaprime.save2.Analytics;

public class Pacing {

	public static double systemBaseTime;
	public static double planetBaseTime;

	/**
	 * Planet 0 scales by 0.6, planet 1 by 0.8 and others by 1. Systems other than 4 use 72000.
	 * System 4 uses 108000, or 144000 when planet + 1 is a multiple of 5. For example, planet 0
	 * system 2 gives 43200, and planet 4 system 4 gives 144000.
	 */
	public static double duration(double planet, double system) {
		if (Analytics.fastTimers)
			return 1;
		if (Slot.slot != 0)
			return 1;
		double mult = 1;
		if (planet == 0)
			mult = 0.6;
		if (planet == 1)
			mult = 0.8;
		
		if (system != 4)
			return 72000 * mult;
		double rand = 1 + planet;
		if (rand % 5 != 0)
			return 108000 * mult;
		return 144000 * mult;
	}

	/**
	 * Outside safe zones, except the final location, this is plain credits. Otherwise shards are
	 * weighted by tier; for example, 100 credits, 5 shards and tier 3 give 115.
	 */
	public static double baseCost(int tier) {
		if (!GameState.locationType.isSafeZone() &&
				GameState.locationType != LocationType.finalLocation) {
			if (GameState.locationType == LocationType.mission) {
				return GameState.credits;
			}
			return GameState.credits;
		}
		return GameState.credits + (GameState.shards * tier);
	}

	/**
	 * Phase 0 sums the durations of the systems below system. Phase 1 starts from systemBaseTime.
	 * Later phases start from both bases minus 828000, then add per-phase blocks and that phase's
	 * system durations. A flat 3600 per system is added at the end.
	 */
	public static double cumulativeTime(int phase, double system) {
		double timeSpent = 0;
		if (phase == 0) {
			for (int p = 0; p < system; p++)
				timeSpent += duration(0, p);
		} else if (phase == 1) {
			timeSpent += systemBaseTime;
			for (int p = 0; p < system; p++)
				timeSpent += duration(1, p);
		} else {
			timeSpent += systemBaseTime + planetBaseTime - 828000.0;

			// Every full group of five phases adds a large block, the remainder smaller ones
			int multiplier = (int) Math.floor(phase / 5);
			int modulo = phase - (multiplier * 5);

			for (int j = 0; j < multiplier; j++)
				timeSpent += 2.106E06;

			for (int j = 0; j < modulo; j++)
				timeSpent += 414000.0;

			for (int p = 0; p < system; p++)
				timeSpent += duration(phase, p);
		}
		// A negative system adds nothing here.
		timeSpent += 3600 * Math.max(0, system);
		return timeSpent;
	}

	public static double timeWithRate(int phase, double system, double loadouts) {
		return cumulativeTime(phase, system) + perSlotDuration(phase, system) * loadouts;
	}

	/**
	 * With normal timers and slot 0, the phase-0 sum is 4 × 43200 + 64800 = 237600, giving
	 * systemBaseTime 255600. The phase-1 sum is 4 × 57600 + 86400 = 316800, giving planetBaseTime
	 * 334800. The bases use whatever fastTimers and slot hold when this runs.
	 */
	public static void initialize() {
		double cumul = 0;
		for (int i = 0; i < 5; i++)
			cumul += duration(0, i);
		systemBaseTime = 18000 + cumul;

		cumul = 0;
		for (int i = 0; i < 5; i++)
			cumul += duration(1, i);
		planetBaseTime = 18000 + cumul;

		Unlocks.reset();
		Tip.init();
		SaveData.reset();
		MissionManager.init();
	}

	/**
	 * One fifth of the system duration.
	 */
	public static double perSlotDuration(double planet, double system) {
		return duration(planet, system) / 5.0;
	}

	/**
	 * In the expanse at level 0, sub-levels 0 to 3 cap at 80, 85, 90 and 95. The post caps at 90,
	 * and everything else caps at 100.
	 */
	public static float percentCap() {
	  if (GameState.locationType == LocationType.expanse) {
	    if (GameState.level == 0) {
	      if (GameState.subLevel == 0)
	        return 80.0f;
	      if (GameState.subLevel == 1)
          return 85.0f;
	      if (GameState.subLevel == 2)
          return 90.0f;
	      if (GameState.subLevel == 3)
          return 95.0f;
      }
	  }
	  return GameState.locationType == LocationType.post ? 90.0f : 100.0f;
  }

	/**
	 * loadoutFactorD is reset first so the early returns leave it at the neutral 1.
	 */
	public static void applyMultipliers() {
		Multipliers.loadoutFactorD = 1;
		if (Analytics.fastTimers)
			return;
		if (Slot.slot != 0)
			return;
		if (GameState.locationType.isSafeZone()) {
			// With zero systems, cumulativeTime(1, 0) equals systemBaseTime.
			double avgAins = cumulativeTime(1, 0);

			double creditsNeeded = avgAins;
			double creditsRatio = GameState.credits / creditsNeeded;
			if (creditsRatio >= 1)
				return;
			// Boost is ratio + 1.25 × (1 − ratio); at ratio 0.2 that is 0.2 + 1.0 = 1.2, falling
			// to 1 as credits approach the target.
			double scaler = 1.25 - 1.25 * creditsRatio;
			double upgradesNeeded = creditsRatio;
			upgradesNeeded = upgradesNeeded + scaler;
			GameState.upgradeBoosts.setValue(upgradesNeeded);

			// At level 0, these fixed values replace the credit-based boost for the first three
			// sub-levels. Sub-level 2 keeps the computed boost and changes only the rate and
			// loadout factor.
			if (GameState.level == 0) {
				if (GameState.subLevel == 0) {

					GameState.upgradeBoosts.setValue(5.0/6.0);
					GameState.upgradeRates.setValue(1.7);
					Multipliers.loadoutFactorD = 0.5;
          if (!Unlocks.coresUnlocked)
            GameState.upgradeBoosts.setValue(999.0);

				} else if (GameState.subLevel == 1) {

					GameState.upgradeBoosts.setValue(11.0/12.0);
					GameState.upgradeRates.setValue(1.5);
					Multipliers.loadoutFactorD = 0.65f;

				} else if (GameState.subLevel == 2) {

					GameState.upgradeRates.setValue(1.3);
					Multipliers.loadoutFactorD = 0.80f;

				}
			}



		} else if (GameState.locationType == LocationType.mission) {

			// During missions before skill5 unlocks, boosts are pinned at 2/3.
			if (!Unlocks.skill5Unlocked)
				GameState.upgradeBoosts.setValue(2.0f/3.0f);

		}


	}
	
	/**
	 * The phase is offset by 23 per slot. The next two arguments come from planet and system, each
	 * capped at 5.
	 */
	public static double expanseTime() {
		return timeWithRate(
				SaveData.phase + 23 * Slot.slot,
				Math.min(5, SaveData.planet),
				Math.min(SaveData.system, 5));
	}
	
	public static double minExpanseTime() {
		// Never less than 3600.
		return Math.max(expanseTime(), 3600.0);
	}
}
