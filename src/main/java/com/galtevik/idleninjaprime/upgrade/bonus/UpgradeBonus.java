/*
 * Lists the bonuses a mastery level can grant and the numbers behind them. configure sets each
 * constant's base bonus, per-tier factor and icon. applyLevel adds one level's gain to
 * cumulativeBonus or fires a chest notification, then reruns the matching Multipliers step or
 * research duration update. recalculateBonuses rebuilds every cumulative value from scratch by
 * replaying each mastery level through BonusDrops.rollDrop. The shared giveChests flag keeps that
 * replay from firing chests.
 */
package com.galtevik.idleninjaprime.upgrade.bonus;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.galtevik.idleninjaprime.atlas.GameRegions;
import com.galtevik.idleninjaprime.chestreveal.NotificationType;
import com.galtevik.idleninjaprime.core.NumberFormat;
import com.galtevik.idleninjaprime.game.Multipliers;
import com.galtevik.idleninjaprime.gemroll.Mastery;
import com.galtevik.idleninjaprime.research.ResearchManager;

public enum UpgradeBonus
{
	damage, hp, xp, coreDrops, bayCost, dataDrops, labCost, labLength, oneShotGem, oneShotShards, oneShotCredits;
	
	/**
	 * Shared by all constants and false only while recalculateBonuses replays levels.
	 */
	static boolean giveChests;
	
	public static UpgradeBonus[] v = values();
	
	public TextureRegion tr;
	
	double baseBonus;
	double perTier;
	public double cumulativeBonus;
	
	public static double tierForTime(double time)
	{
		// E.g. time 432000 gives 1; any time below 259200 gives a negative result.
		return (time - 259200) / 172800;
	}
	
	public static void configure()
	{
		giveChests = true;
		
		hp.baseBonus = 0.03;
		xp.baseBonus = 0.05;
		damage.baseBonus = 0.1;
		
		coreDrops.baseBonus = 0.1;
		dataDrops.baseBonus = 0.1;
		
		bayCost.baseBonus = 0.5;
		labCost.baseBonus = 0.1;
		labLength.baseBonus = 0.1;
		
		damage.perTier = 3;
		hp.perTier = 6;
		xp.perTier = 6;
		coreDrops.perTier = 3;
		dataDrops.perTier = 3;
		
		bayCost.perTier = 3;
		labCost.perTier = 3;
		labLength.perTier = 3;
		
		damage.tr = GameRegions.symbolDamage;
		hp.tr = GameRegions.symbolShield;
		xp.tr = GameRegions.XP;
		coreDrops.tr = GameRegions.Powercore_Depleted;
		dataDrops.tr = GameRegions.Data_Raw;
		
		bayCost.tr = GameRegions.Engineering_Bay_Icon;
		labCost.tr = GameRegions.Research_Lab_Icon;
		labLength.tr = GameRegions.Research_Lab_Icon;
		
		oneShotShards.tr = GameRegions.Shards;
		oneShotGem.tr = GameRegions.Generic_Skill_Gems;
		oneShotCredits.tr = GameRegions.symbolCredits;
	}
	
	public static void recalculateBonuses()
	{
		// Every cumulative value restarts at 1 before the replay adds each level's gain.
		for(int i = 0; i < v.length; i++)
			v[i].cumulativeBonus = 1;
		
		// replaying past levels must not hand out chests again
		giveChests = false;
		
		for(int m = 0; m < 6; m++)
		{
			Mastery mastery = Mastery.all[m];
			// Levels run from 0 up to but not including the current level, so a mastery at level 0
			// adds nothing.
			for(int level = 0; level < mastery.level; level++)
			{
				BonusDrops.rollDrop(m, level).applyLevel(level);
			}
		}
		
		giveChests = true;
	}
	
	public void applyLevel(int level)
	{
		// One-shot constants add nothing to cumulativeBonus, and the rest add bonusAtTier for the
		// level's tier; e.g. damage at level 7, tier 1, adds 0.13.
		int tier = (int)Math.floor(level / 6);

		switch(this)
		{
		case oneShotGem:
		{
			if(giveChests)
				NotificationType.singleGemChest.trigger();
			break;
		}
		case oneShotShards:
		{
			if(giveChests)
				NotificationType.standardChest.trigger(0, 150, 0);
			break;
		}
		case oneShotCredits:
		{
			if(giveChests)
				NotificationType.standardChest.trigger(100, 0, 0);
			break;
		}
		default:
			cumulativeBonus += bonusAtTier(tier);
			break;
		}

		// This switch runs for every constant, and the one-shots match no case; labLength
		// refreshes the durations of the occupied slots among the three research slots.
		switch(this)
		{
		case damage: Multipliers.applyMainFactors(); break;
		case hp: Multipliers.applyHpMultipliers(); break;
		case xp: Multipliers.applyXpMultipliers(); break;
		case coreDrops: Multipliers.applyCoreMultipliers(); break;
		case bayCost: Multipliers.applyBayMultipliers(); break;
		case labCost: Multipliers.applyLabMultipliers(); break;
		case labLength:
		{
			for(int i = 0; i < 3; i++)
				if(ResearchManager.slots[i] != null) ResearchManager.slots[i].updateDuration();
			break;
		}
		}
	}
	
	public double bonusForTime(double time)
	{
		// The tier here is fractional, tierForTime divided by 6. At or below zero the factor is 1;
		// otherwise it is (1 + baseBonus * perTier) raised to that tier, e.g. 1.3 for damage at
		// tier 1.
		double tier = tierForTime(time) / 6;
		if(tier <= 0) return 1;
		return Math.pow(1 + baseBonus * perTier, tier);
	}
	
	public String describeBonus(int level)
	{
		int tier = (int)Math.floor(level / 6);
		// One-shot constants show fixed amounts that match the chest triggers in applyLevel, and
		// the rest show the formatted tier gain.
		return (this == oneShotGem ? "+1 " :
			(this == oneShotShards ? "+150 " :
			(this == oneShotCredits ? "+100 " :
			NumberFormat.formatGain(bonusAtTier(tier)))));
	}
	
	/**
	 * With r = 1 + baseBonus * perTier, tier t adds (r^(t+1) - r^t) / perTier, and tier 0 returns
	 * baseBonus, which equals that formula. For damage r is 1.3, so tiers 0, 1 and 2 give 0.1,
	 * 0.13 and 0.169.
	 */
	public double bonusAtTier(int tier)
	{
		tier++;
		if(tier == 1)
		{
			return baseBonus;
		}
		else
		{
			return (Math.pow((baseBonus * perTier + 1), tier) - Math.pow((baseBonus * perTier + 1), tier - 1)) / perTier;
		}
	}
}
