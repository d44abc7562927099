/*
 * Tracks mastery experience. xpNeeded derives a level's threshold from the xp multiplier at a time
 * computed from the level. updateXpRates gives each mastery one rate point per loadout entry after
 * the first that uses it, plus two for the active slot. addXp grows xp by time, multiplier and
 * rate, and fires a level-up notification while xp exceeds the threshold.
 */
package com.galtevik.idleninjaprime.upgrade.bonus;

import com.galtevik.idleninjaprime.chestreveal.NotificationType;
import com.galtevik.idleninjaprime.game.Multipliers;
import com.galtevik.idleninjaprime.gemroll.Mastery;
import com.galtevik.idleninjaprime.loadout.LoadoutManager;
import com.galtevik.idleninjaprime.progress.Unlocks;

public class XpManager
{
	public static double xpNeeded(int level)
	{
		// Within a tier the point moves in steps of 0.8 from tier * 6 + 1; e.g. level 7 gives 7.8
		// and level 11 gives 11.0.
		float v = (int)Math.floor(level / 6) * 6 + 1.0f;
		v += (level % 6) * 4 / 5.0f;

		return xpMultiplierAt(v * 172800.0) * 7 * 28800;
	}

	public static void updateXpRates()
	{
		for(int i = 0; i < 6; i++) Mastery.all[i].xpRate = 0;
		
		int loadouts = LoadoutManager.entries.size;
		for(int i = 1; i < loadouts; i++) LoadoutManager.entries.get(i).behavior.skill.mastery.xpRate += 1;

		Mastery.all[BonusDrops.activeSlot].xpRate += 2;
	}

	public static void addXp(double deltaTime)
	{
		if(!Unlocks.levelsUnlocked) return;
		
		deltaTime *= xpMultiplier();
		
		for(int i = 0; i < 6; i++)
		{
			Mastery.all[i].xp += deltaTime * Mastery.all[i].xpRate;
			if(Mastery.all[i].xp > Mastery.all[i].neededXp)
			{
				NotificationType.levelUp.trigger(i);
			}
		}
	}
	
	public static double xpMultiplier()
	{
		return 1.0 * Multipliers.xpTotal;
	}

	public static double xpMultiplierAt(double time)
	{
		return 1.0 * Multipliers.xpMultiplierAt(time);
	}
}
