/*
 * Keeps per-period activity counters as shared static state, clears them when the offset read from
 * StoreRegistry's backend changes, and writes them into a save entry. resetIfVersionChanged is the
 * guarded check; resetDailyCounters stores the new offset first, so later checks stay idle until
 * the offset moves again.
 */
package com.galtevik.idleninjaprime.game;

import com.galtevik.idleninjaprime.billing.StoreRegistry;
import com.galtevik.idleninjaprime.effects.DropSpawner;
import com.galtevik.idleninjaprime.world.GameState;
import com.galtevik.idleninjaprime.world.MissionState;

public class DailyCounters {
	public static int dailyRewardCount = 0;
	public static int dailyClaimCount = 0;

	public static int runCount;
	public static int purchaseCount;
	public static int battleCount;
	public static int missionCount;
	public static int eventCount;
	public static int summonCount;
	
	public static int cachedVersion;

	public static void resetIfVersionChanged() {
		int version = StoreRegistry.backend.getOffsetNow();
		// A changed offset is not acted on outside a safe zone or while a DarkShogunReward video
		// is pending; a later call retries.
		if (cachedVersion != version && GameState.locationType.isSafeZone() && ! DarkShogunReward.giveVideoPending)
			resetDailyCounters();
	}
	
	/**
	 * Clears every counter except dailyRewardCount and dailyClaimCount, which this class never
	 * resets.
	 */
	public static void resetDailyCounters() {
		cachedVersion = StoreRegistry.backend.getOffsetNow();
		
		MissionState.missionsDone = 0;
		summonCount = 0;
		
		runCount = 0;
		purchaseCount = 0;
		missionCount = 0;
		DarkShogunReward.claimedRewards = 0;
		battleCount = 0;
		eventCount = 0;
		
		DropSpawner.updateRareChances ();
		DropSpawner.updateHazardChance();
	}
	
	public static void reportDailyStats() {
		// Nine values joined with "@" in fixed order, e.g. runs 3, missions 1, purchases 0,
		// battles 2, offset 17 start "3@1@0@2@17@...".
		String tmp = "" + runCount;
		tmp += "@" + missionCount;
		tmp += "@" + purchaseCount;
		tmp += "@" + battleCount;
		tmp += "@" + cachedVersion;
		tmp += "@" + eventCount;
		tmp += "@" + summonCount;

		tmp += "@" + dailyRewardCount;
		tmp += "@" + dailyClaimCount;

		SaveWriter.appendEntry("daily", tmp);
	}

}
