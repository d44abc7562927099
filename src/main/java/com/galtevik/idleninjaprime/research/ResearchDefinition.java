/*
 * Holds one research project's parameters read from the CSV plus its level counters. It computes
 * the bonus multiplier (1+growthRate)^steps and the times at which levels unlock. level counts
 * finished levels, and targetLevel is the next level handed to a new ResearchInstance.
 */
package com.galtevik.idleninjaprime.research;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.galtevik.idleninjaprime.save2.Analytics;
import com.galtevik.idleninjaprime.core.NumberFormat;
import com.galtevik.idleninjaprime.gemroll.NinjaWay;
import com.galtevik.idleninjaprime.atlas.GameRegions;

public class ResearchDefinition {
	public int level = 0;
	/**
	 * The level the next instance is created for; setLevel puts it one above level, and
	 * advanceLevel raises it.
	 */
	public int targetLevel = 1;
	public int type;
	public int number;
	public String name;
	public TextureRegion icon;
	public double growthRate;
	public double startTime;
	public double stepTime;
	public double baseDuration;
	public double baseCost;
	public float labHours;
	public String unit;

	public double current() {
		return compoundBonus(level);
	}

	/**
	 * Compound growth: growthRate 0.1 and 3 steps give 1.1^3 = 1.331, and steps may be fractional.
	 */
	public double compoundBonus(double steps) {
		return Math.pow(1 + growthRate, steps);
	}

	public Array<TextureRegion> addRewardIcons(Array<TextureRegion> icons) {
		if (this == ResearchRegistry.researchSlot4 ||
				this == ResearchRegistry.researchSlot5 ||
				this == ResearchRegistry.researchSlot6) {
			icons.add(GameRegions.symbolDamage);
		} else if (this == ResearchRegistry.researchSlot10 ||
				this == ResearchRegistry.researchSlot11) {
			icons.add(GameRegions.XP);
		} else if (this == ResearchRegistry.researchSlot7 ||
				this == ResearchRegistry.researchSlot8 ||
				this == ResearchRegistry.researchSlot9) {
			icons.add(GameRegions.Powercore_Depleted);
		} else if (this == ResearchRegistry.researchSlot12) {
			icons.add(GameRegions.symbolShield);
		} else if (this == ResearchRegistry.researchSlot13) {
			icons.add(GameRegions.Engineering_Bay_Icon);
		} else if (this == ResearchRegistry.jutsuResearch) {
			icons.add(GameRegions.symbolDamage);
			icons.add(NinjaWay.jutsu.textureRegion);
		} else if (this == ResearchRegistry.cosmicResearch) {
			icons.add(GameRegions.symbolDamage);
			icons.add(NinjaWay.cosmic.textureRegion);
		} else if (this == ResearchRegistry.techResearch) {
			icons.add(GameRegions.symbolDamage);
			icons.add(NinjaWay.tech.textureRegion);
		}
		return icons;
	}

	public void setLevel(int n) {
		level = n;
		targetLevel = n + 1;
	}

	public double valueAt(double sec) {
		return compoundBonus(elapsedSteps(sec));
	}

	public String formatMultiplier() {
		// Rates below 1.1 use formatShort and larger ones formatOneDecimal, then the unit is
		// appended.
		String mul = (growthRate < 1.1) ? NumberFormat.formatShort(1 + growthRate) : NumberFormat.formatOneDecimal(1 + growthRate);
		return "x" + mul + " " + unit;
	}

	/**
	 * The clock is shifted back by labHours*21600 seconds, and nothing counts before startTime.
	 * Example: startTime 72000, stepTime 86400, labHours 1 and currentSeconds 180000 give
	 * (158400-72000)/86400 = 1 step. Returns 0 while Analytics.freezeResearch is set.
	 */
	public double elapsedSteps(double currentSeconds) {
		if (Analytics.freezeResearch) return 0;
		double elSeconds = currentSeconds - labHours * 12f * 60f * 60f / 2.0;

		if (elSeconds < startTime) return 0;

		return (elSeconds - startTime) / stepTime;
	}

	public void advanceLevel() {
		targetLevel += 1;
	}

	/**
	 * Seconds at which a level unlocks, without the labHours shift that elapsedSteps applies.
	 */
	public double timeForLevel(double lvl) {
		return startTime + stepTime * lvl;
	};
}
