/*
 * Picks the UpgradeBonus a mastery level grants, deterministically from mastery index and level,
 * so recalculateBonuses can replay past levels and get the same results. Levels come in tiers of
 * six: each tier reseeds a generator from the mastery index, builds five candidates and hands them
 * out one per level before a final xp level. The class also holds the active slot, refreshes
 * needed xp, compares mastery levels and writes xp, levels and cumulative bonuses to the save.
 */
package com.galtevik.idleninjaprime.upgrade.bonus;

import com.badlogic.gdx.utils.Array;
import com.galtevik.idleninjaprime.game.SaveWriter;
import com.galtevik.idleninjaprime.gemroll.Mastery;

import java.util.Random;

public class BonusDrops
{
	public static UpgradeBonus rollDrop(int masteryIndex, int level)
	{
		// Six levels form a tier; e.g. level 14 is tier 2, cycle 2.
		int tier = (int)Math.floor(level / 6);
		int cycle = level % 6;
		// the last level of every tier always gives xp
		if(cycle == 5)
			return UpgradeBonus.xp;

		long seedConstant = (long)Math.pow(masteryIndex, 14);
		Random random = new Random(seedConstant);
		// Chaining nextLong once per tier gives each tier a fixed random sequence that depends
		// only on mastery index and tier.
		for(int i = 0; i < tier; i++) random.setSeed(random.nextLong());
		
		Array<UpgradeBonus> bonuses = new Array<UpgradeBonus>(true, 6);
		bonuses.add(UpgradeBonus.hp);

		if(masteryIndex == 0)
		{
			bonuses.add(UpgradeBonus.labLength);
			bonuses.add(UpgradeBonus.dataDrops);
			bonuses.add(UpgradeBonus.damage);
		}
		else if(masteryIndex == 1)
		{
			bonuses.add(UpgradeBonus.bayCost);
			bonuses.add(UpgradeBonus.labCost);
			bonuses.add(UpgradeBonus.coreDrops);
		}
		else if(masteryIndex == 2)
		{
			bonuses.add(UpgradeBonus.labLength);
			bonuses.add(UpgradeBonus.dataDrops);
			bonuses.add(UpgradeBonus.coreDrops);
		}
		else if(masteryIndex == 3)
		{
			bonuses.add(UpgradeBonus.bayCost);
			bonuses.add(UpgradeBonus.labCost);
			bonuses.add(UpgradeBonus.damage);
		}
		else if(masteryIndex == 4)
		{
			bonuses.add(UpgradeBonus.labLength);
			bonuses.add(UpgradeBonus.labCost);
			bonuses.add(UpgradeBonus.damage);
		}
		else if(masteryIndex == 5)
		{
			bonuses.add(UpgradeBonus.bayCost);
			bonuses.add(UpgradeBonus.dataDrops);
			bonuses.add(UpgradeBonus.coreDrops);
		}

		UpgradeBonus lastResort = null;
		// The one-shot reward rotates with tier and mastery: mastery 1 gets shards at tier 0,
		// credits at tier 1 and gems at tier 2.
		int trial = (tier + masteryIndex) % 3;
		if(trial == 0)
		{
			lastResort = UpgradeBonus.oneShotGem;
		}
		else if(trial == 1)
		{
			lastResort = UpgradeBonus.oneShotShards;
		}
		else if(trial == 2)
		{
			lastResort = UpgradeBonus.oneShotCredits;
		}
		
		bonuses.add(lastResort);

		// drop the bonuses already handed out earlier in this tier
		for(int i = 0; i < cycle; i++)
		{
			// The nth removal here uses the same bound and generator state as the pick at cycle
			// n-1, so it takes out exactly that pick; over cycles 0 to 4 each of the five entries
			// is picked once.
			bonuses.removeIndex(random.nextInt(bonuses.size));
		}

		return bonuses.get(random.nextInt(bonuses.size));
	}

	public static UpgradeBonus rollDrop(Mastery mastery)
	{
		return rollDrop(mastery.ordinal(), mastery.level);
	}
	
	public static int activeSlot;
	
	/**
	 * Makes slot 0 active and reapplies the fixed bonus values and icons.
	 */
	public static void reset()
	{
		activeSlot = 0;
		UpgradeBonus.configure();
	}
	
	/**
	 * Reads each mastery's current level, so these thresholds go stale once a level changes.
	 */
	public static void updateNeededXp()
	{
		for(int i = 0; i < 6; i++)
			Mastery.all[i].neededXp = XpManager.xpNeeded(Mastery.all[i].level);
	}
	
	/**
	 * True when current holds the minimum level or shares its level with another mastery; e.g.
	 * levels 3, 5, 5 give true for either 5, while a lone 7 gives false.
	 */
	public static boolean isAmongLowest(Mastery current)
	{
		int lowest = current.level;
		for(int i = 0; i < 6; i++)
			if(Mastery.all[i].level < lowest)
				lowest = Mastery.all[i].level;

		if(lowest == current.level) return true;
		for(int i = 0; i < 6; i++)
			if(Mastery.all[i].level == current.level && Mastery.all[i] != current) return true;
		return false;
	}
	
	public static void saveLevels()
	{
		// The entry holds xp@level@ for each of the six masteries, then one cumulativeBonus@ per
		// UpgradeBonus constant in ordinal order.
		String levelsEntry = "";
		for(int i = 0; i < 6; i++)
		{
			levelsEntry += Mastery.all[i].xp + "@";
			levelsEntry += Mastery.all[i].level + "@";
		}
		for(int i = 0; i < UpgradeBonus.v.length; i++)
		{
			levelsEntry += UpgradeBonus.v[i].cumulativeBonus + "@";
		}
		SaveWriter.appendEntry("levels", levelsEntry);
	}
}
