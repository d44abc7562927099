/*
 * Represents one research project that is offered or running in the lab. It tracks a status that
 * moves from prospective to researching to complete, along with elapsed and total time and an
 * overclock count, and it prices starting and overclocking as BigNumber values. Creating an
 * instance claims its definition's targetLevel and advances it. readyToStart and
 * lastOverclockLevel let callers learn when affordability changes, through updateEligibility and
 * refreshOverclock.
 */
package com.galtevik.idleninjaprime.research;

import com.galtevik.idleninjaprime.core.BigNumber;
import com.galtevik.idleninjaprime.lab.ResearchLabScreen;
import com.galtevik.idleninjaprime.game.Formulas;
import com.galtevik.idleninjaprime.game.Multipliers;
import com.galtevik.idleninjaprime.game.Progress;
import com.galtevik.idleninjaprime.upgrade.bonus.UpgradeBonus;
import com.galtevik.idleninjaprime.screendim.ScreenManager;

public class ResearchInstance {
	public static final ResearchInstance EMPTY = new ResearchInstance();
	/**
	 * These objects are shared by every instance, and startCost and overclockCost return them, so
	 * a caller must use or copy a result before the next cost call.
	 */
	private static BigNumber startScratch = new BigNumber();
	private static BigNumber overclockScratch = new BigNumber();
	private static BigNumber baseScratch = new BigNumber();

	public boolean readyToStart = false;
	public ResearchDefinition definition;
	public int lastOverclockLevel;
	public long elapsed;
	public long totalTime;
	public int overclockLevel;
	public int level;
	public ResearchManager.Status status;

	public ResearchInstance() {
		readyToStart = false;
		lastOverclockLevel = -1;
	}

	public ResearchInstance(ResearchDefinition def) {
		readyToStart = false;
		lastOverclockLevel = -1;

		definition = def;
		elapsed = 0;
		overclockLevel = 0;
		level = definition.targetLevel;
		status = ResearchManager.Status.prospective;
		updateDuration();
		// The level is read before the definition advances, so a later instance of the same
		// definition gets the next level.
		def.advanceLevel();
	}

	/**
	 * Uses the same shifted clock as elapsedSteps plus baseDuration; this time feeds the price
	 * formulas.
	 */
	private double timeAt(int lvl) {
		return definition.startTime
				+ (double) lvl * definition.stepTime
				- definition.labHours * 12f * 60f * 60f / 2.0
				+ definition.baseDuration;
	}

	public void updateDuration() {
		// labHours*43200 seconds, scaled by the lab-length bonus at this level's unlock time and
		// divided by the cumulative bonus.
		double base = definition.labHours * 12f * 60f * 60f;
		double time = definition.timeForLevel(level);
		totalTime = (long) (base * UpgradeBonus.labLength.bonusForTime(time)
				/ UpgradeBonus.labLength.cumulativeBonus);
	}

	public void advance(long elapsedTicks) {
		// Only researching instances progress. elapsed is clamped at totalTime, the status becomes
		// complete, and an open lab screen is told to update its node.
		if (status != ResearchManager.Status.researching) return;

		elapsed += elapsedTicks;
		if (elapsed >= totalTime) {
			elapsed = totalTime;
			status = ResearchManager.Status.complete;
			if (ScreenManager.current.background == ScreenManager.Screen.lab) {
				((ResearchLabScreen) ScreenManager.current).updateNode(this);
			}
		}
	}

	public long remainingTime() {
		return Math.max(0, totalTime - elapsed);
	}

	/**
	 * Returns the shared scratch value, which the next startCost or overclockCost call overwrites.
	 */
	public BigNumber startCost() {
		double time = timeAt(level);
		return startScratch.assign(Formulas.growthCost(time))
				.multiplyBy(definition.baseCost)
				.divide(Multipliers.labAccumulator)
				.multiply(Multipliers.labCostMultiplierAt(time))
				.multiplyBy(1200.0);
	}

	public void start() {
		readyToStart = true;
		if (status != ResearchManager.Status.prospective) return;
		status = ResearchManager.Status.researching;
		updateDuration();
		elapsed = 0;
		overclockLevel = 0;
		lastOverclockLevel = -1;
	}

	public int remainingTicks() {
		// Converts the remaining time into energy in units of 360, rounded up: 1000 remaining
		// gives ceil(2.78) = 3.
		return (int) Math.ceil(remainingTime() / 360.0f);
	}

	public void applyReward() {
		// Types 1 to 6 each refresh one group of multipliers; any other type does nothing.
		switch (definition.type) {
			case 1: Multipliers.refreshMasteryResearch(); break;
			case 2: Multipliers.refreshMainFactor(); break;
			case 3: Multipliers.refreshCoreFactors(); break;
			case 4: Multipliers.refreshXpFactors(); break;
			case 5: Multipliers.refreshHpBase(); break;
			case 6: Multipliers.refreshBayFactor(); break;
		}
	}

	/**
	 * base × baseCost × 1200 × 2^(overclockLevel+1) + base × 300, where base is growthCost × mult /
	 * labAccumulator. Reuses startScratch.
	 */
	public BigNumber overclockCost() {
		// Example: overclockLevel 0 doubles the start price and level 1 quadruples it, each time
		// plus base*300.
		double time = timeAt(level);
		baseScratch.assign(Formulas.growthCost(time))
				.multiply(Multipliers.labCostMultiplierAt(time))
				.divide(Multipliers.labAccumulator);
		startScratch.assign(baseScratch).multiplyBy(definition.baseCost).multiplyBy(1200.0);
		overclockScratch.assign(baseScratch).multiplyBy(300.0);
		return startScratch.multiplyBy(Math.pow(2, (double) (overclockLevel + 1))).add(overclockScratch);
	}

	public boolean canStart() {
		// Needs enough bonus and at least one of the three running slots free.
		return Progress.bonus.compareTo(startCost()) >= 0
				&& (ResearchManager.slots[0] == null
					|| ResearchManager.slots[1] == null
					|| ResearchManager.slots[2] == null);
	}

	public boolean canOverclock() {
		return Progress.bonus.compareTo(overclockCost()) >= 0;
	}

	public boolean canAccelerate() {
		return Progress.energy >= remainingTicks();
	}

	/**
	 * Returns true only on the call where the project becomes affordable. It clears the flag once
	 * the project stops being affordable, so a later recovery is reported again.
	 */
	public boolean updateEligibility() {
		if (!readyToStart) {
			if (canStart()) {
				readyToStart = true;
				return true;
			}
			return false;
		}
		if (!canStart()) readyToStart = false;
		return false;
	}

	/**
	 * Same edge detection for overclocking: returns true when the current overclock first becomes
	 * affordable, and lastOverclockLevel drops to overclockLevel-1 when it stops being so.
	 * Complete projects always return true.
	 */
	public boolean refreshOverclock() {
		if (status == ResearchManager.Status.complete) return true;
		boolean changed = false;
		if (lastOverclockLevel < overclockLevel) {
			if (canOverclock()) {
				lastOverclockLevel = overclockLevel;
				changed = true;
			}
		} else {
			if (!canOverclock()) lastOverclockLevel = overclockLevel - 1;
			return false;
		}
		return changed;
	}
}
