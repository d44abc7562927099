/*
 * Builds game costs as BigNumber values, plus a plain level-progress fraction. Each cost method
 * loads one of four static scratch BigNumbers with a base constant or a stat buffer, then scales
 * it, often by an exponential in time/14400 and a factor from Multipliers, so no BigNumber is
 * allocated per call.
 */
package com.galtevik.idleninjaprime.game;

import com.galtevik.idleninjaprime.core.BigNumber;
import com.galtevik.idleninjaprime.gemroll.SkillState;
import com.galtevik.idleninjaprime.progress.Pacing;
import com.galtevik.idleninjaprime.battle2.StatLabel;
import com.galtevik.idleninjaprime.battle2.HudPanels;

public class Formulas
{
	/**
	 * Shared scratch storage: every method that writes costCache works on this one object, so its
	 * contents are replaced by the next call that uses it.
	 */
	private static final BigNumber costCache = new BigNumber();
	private static final BigNumber rateCache = new BigNumber();
	private static final BigNumber growthCache = new BigNumber();
	private static final BigNumber scaleCache = new BigNumber();

	public static BigNumber fixedCost()
	{
		return costCache.assign(HudPanels.strengthRow.model.buffer).multiplyBy(750.0);
	}

	public static BigNumber scaledCost(double time)
	{
		return scaleCache.assign(Multipliers.damageMultiplierAt(time)).multiplyBy(0.65);
	}

	public static BigNumber damageCost(SkillState skill)
	{
		return costCache.assign(Progress.total).multiply(Multipliers.mainAccumulator).multiplyBy(skill.mastery.damageBonus * skill.getDamage());
	}

	public static BigNumber largeFixedCost()
	{
		return costCache.setValue(1000.0).multiply(Multipliers.hpAccumulator);
	}

	public static BigNumber rampCost(double time)
	{
		// 3^(time/14400): time 14400 gives 3 and time 28800 gives 9; at 14400 the cost is 240
		// times the core-drop multiplier.
		return costCache.setValue(3.0).pow(time / 14400.0).multiply(Multipliers.coreDropMultiplierAt(time)).multiplyBy(80.0);
	}

	public static BigNumber defaultCost()
	{
		return costCache.assign(StatLabel.STRENGTH.buffer).multiplyBy(1000.0);
	}

	public static BigNumber midCost(double time)
	{
		return costCache.setValue(3.0).pow(time / 14400.0).multiplyBy(2.0 / 7.0).multiply(Multipliers.coreAccumulator);
	}

	public static BigNumber smallStepCost(double time)
	{
		// 0.5 × 0.01 = 0.005 of bonusCost, i.e. 5 times the HP cost multiplier, computed in
		// costCache through bonusCost.
		return bonusCost(time).multiplyBy(0.5 * 0.01);
	}

	public static BigNumber bonusCost(double time)
	{
		return costCache.setValue(1000.0).multiply(Multipliers.hpCostMultiplierAt(time));
	}

	public static BigNumber growthCost(double time)
	{
		return growthCache.setValue(103.0 / 100.0).pow(time / 14400.0).multiply(Multipliers.milestoneMultiplierAt(time)).multiplyBy(100.0);
	}

	public static BigNumber altGrowthCost(double time)
	{
		return rateCache.setValue(103.0 / 100.0).pow(time / 14400.0).multiply(Multipliers.xpAccumulator).multiplyBy(225.0);
	}

	// piecewise linear in the elapsed time: two stages worth a fifth each, then a linear tail
	public static double levelProgress(double systemProgress)
	{
		double progress;

		// Worked numbers: halfway through systemBaseTime gives 0.1; at systemBaseTime +
		// planetBaseTime the tail formula gives 828000 / 2.106E06 ≈ 0.393, and it reaches 1.0 once
		// time passes that sum by 1,278,000.
		if(systemProgress < Pacing.systemBaseTime)
			progress = (systemProgress / Pacing.systemBaseTime) * 1.0 / 5.0;

		else if(systemProgress < Pacing.systemBaseTime + Pacing.planetBaseTime)
			progress = (1.0 + (systemProgress - Pacing.systemBaseTime) / Pacing.planetBaseTime) * 1.0 / 5.0;

		else
			progress = (-Pacing.systemBaseTime - Pacing.planetBaseTime + 828000.0 + systemProgress) / 2.106E06;

		return progress;
	}
}
