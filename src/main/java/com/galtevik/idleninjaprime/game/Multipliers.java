/*
 * Combines many input factors from research, recalibration, skins, upgrades, ancients and loadout
 * passives into shared static products that the rest of the game reads, and estimates comparable
 * products for any time t given in seconds. Each refresh method recomputes one input and, while
 * enableRecalc is true, re-runs the matching apply method; resetAndRebuild turns the flag off to
 * gather every input first. Several time-based methods build their result in a private BigNumber
 * field reused across calls. The loadoutMultiplier overloads temporarily rewrite the six Mastery
 * passives and restore them before returning.
 */
package com.galtevik.idleninjaprime.game;

import com.galtevik.idleninjaprime.battle.BattleManager;
import com.galtevik.idleninjaprime.billing.StoreRegistry;
import com.galtevik.idleninjaprime.core.BigNumber;
import com.galtevik.idleninjaprime.effects.Transients;
import com.galtevik.idleninjaprime.ancient.AncientFormulas;
import com.galtevik.idleninjaprime.ancient.AncientRegistry;
import com.galtevik.idleninjaprime.bay.Recalibration;
import com.galtevik.idleninjaprime.research.ResearchRegistry;
import com.galtevik.idleninjaprime.gemroll.Mastery;
import com.galtevik.idleninjaprime.gemroll.NinjaWay;
import com.galtevik.idleninjaprime.gemroll.SkillState;
import com.galtevik.idleninjaprime.loadout.Loadout;
import com.galtevik.idleninjaprime.loadout.LoadoutManager;
import com.galtevik.idleninjaprime.effects2.ThunderSkill;
import com.galtevik.idleninjaprime.upgrade.bonus.UpgradeBonus;
import com.galtevik.idleninjaprime.upgrade.bonus.XpManager;
import com.galtevik.idleninjaprime.progress.Pacing;
import com.galtevik.idleninjaprime.save2.Analytics;
import com.galtevik.idleninjaprime.world.GameState;
import com.galtevik.idleninjaprime.battle2.HudPanels;
import com.galtevik.idleninjaprime.battle2.RecalibrationHud;
import com.galtevik.idleninjaprime.battle2.XpBar;
import com.galtevik.idleninjaprime.skins.SkinManager;

public class Multipliers {
	/**
	 * When false, refresh methods only store their input factor and the caller must run the
	 * matching apply method itself.
	 */
	public static boolean enableRecalc = true;
	
	public static double timeOffset = 0;
	public static double timeScale = 1.0;

	/**
	 * Built by applyMainFactors from mainFactor, stage factors A to D, bonusFactorE and the damage
	 * upgrade's cumulative bonus.
	 */
	public static BigNumber mainAccumulator = new BigNumber();
	public static double mainFactor = 1.0;
	public static double stageFactorA = 1.0;
	public static double stageFactorB = 1.0;
	public static double stageFactorC = 1.0;
	public static double stageFactorD = 1.0;
	/**
	 * finalScale is derived by recomputeFinalScale as the four float factors multiplied and
	 * halved, so all four at 1 give 0.5.
	 */
	public static double bonusFactorE = 1.0;         public static float finalScale = 1.0f;        public static float floatFactorA = 1.0f;
	public static float floatFactorB = 1.0f;
	public static float floatFactorC = 1.0f;
	public static float floatFactorD = 1.0f;
	/**
	 * hpBase times hpFactorA, hpFactorB and the HP upgrade bonus; max health is 1000 times this.
	 */
	public static BigNumber hpAccumulator = new BigNumber();
	public static double hpBase = 1.0;
	public static double hpFactorA = 1.0;
	public static double hpFactorB = 1.0;
	public static double totalFactor = 1.0;
	public static double damageBaseA = 1.0;
	public static double damageBaseB = 1.0;
	public static double damageBaseC = 1.0;
	/**
	 * Holds the trait product, which applyTraitMultipliers copies into GameState.upgradeCaps.
	 */
	public static BigNumber xpAccumulator = new BigNumber();
	public static double traitFactorA = 1.0;
	public static double traitFactorB = 1.0;
	public static double traitFactorC = 1.0;
	public static double traitFactorD = 1.0;
	public static double traitFactorE = 1.0;
	public static BigNumber bayAccumulator = new BigNumber();
	public static double bayFactor = 1.0;
	public static double bayFactorA = 1.0;
	public static double bayFactorB = 1.0;
	
	/**
	 * Product of seven core factors and the core-drop upgrade bonus, copied into
	 * GameState.upgradeRates.
	 */
	public static BigNumber coreAccumulator = new BigNumber();
	public static double coreFactor = 1.0;
	public static double coreBaseFactor = 1.0;
	public static double coreFactorB = 1.0;
	public static double coreFactorC = 1.0;
	public static double coreFactorD = 1.0;
	public static double coreFactorE = 1.0;
	public static double coreFactorF = 1.0;
	
	public static double xpTotal = 1.0;
	public static double xpFactorA = 1.0;
	public static double xpFactorB = 1.0;
	public static double xpFactorC = 1.0;
	public static double xpFactorD = 1.0;
	public static double xpFactorE = 1.0;
	
	public static BigNumber labAccumulator = new BigNumber();
	public static double labFactor = 1.0;
	public static double cooldownFactor = 1.0;
	public static double researchFactorA = 1.0;
       
	public static double currentBaseline = 1.0;
	public static double resetBaseline = 1.0;
	
	public static float loadoutFloatA = 1.0f;
	public static double loadoutFactorA = 1.0;
	public static double loadoutFactorB = 1.0;
	public static float loadoutFloatB = 1.0f;
	
	public static double loadoutFactorC = 1.0;
	public static double loadoutFactorD = 1.0;
	
	private static BigNumber reserveAccumulator = new BigNumber();
	private static BigNumber spareAccumulator = new BigNumber();
	
	/**
	 * Returns loadout-related factors and each of the six masteries' system multipliers to 1, then
	 * lets the game view reapply its bonuses when a view exists.
	 */
	public static void resetLoadoutState() {
		floatFactorC = 1.0f;
		traitFactorC = 1.0;
		coreFactorC = 1.0;
		xpFactorC = 1.0;
		
		loadoutFloatA = 1.0f;
		loadoutFactorA = 1.0;
		loadoutFactorB = 1.0;
		loadoutFloatB = 1.0f;
		
		loadoutFactorC = 1.0;
		loadoutFactorD = 1.0;
		
		researchFactorA = 1.0;
		cooldownFactor = 1.0;
		
		for (int i=0; i<6; i++) {
			Mastery.all[i].damageSystem = 1;
			Mastery.all[i].cdSystem = 1;
		}
		
		if (GameState.gameView != null) {
			GameState.gameView.applyBonuses();
			// After applyBonuses, desktop builds force cooldownFactor back to 1.0; other platforms
			// keep the value applyBonuses left.
			if (!StoreRegistry.isDesktop())
				cooldownFactor = Multipliers.cooldownFactor;
			else
				cooldownFactor = 1.0;
			GameState.gameView.skill.refresh();
		}
	}
	
	public static void resetProgress() {
		// Transients are reverted before the resets and applied again after, so each one's effect
		// lands on the freshly reset base values instead of being lost.
		for (int i=0, n=Transients.transients.size; i<n; i++)
			Transients.transients.get(i).revert();
		
		ThunderSkill.period = 0;
		damageBaseA = 1.0;
		stageFactorB = 1.0;
		coreFactorB = 1.0;
		traitFactorB = 1.0;
		floatFactorB = 1.0f;
		timeOffset = 0;
		timeScale = 1.0;
		resetBaseline = 1.0;
		
		for (int i=0, n=Transients.transients.size; i<n; i++)
			Transients.transients.get(i).apply();
		
		LoadoutManager.refreshEntries();
	}
	
	/**
	 * Builds a new BigNumber each call: Progress.total times mainAccumulator, totalFactor and the
	 * team average.
	 */
	public static BigNumber computeTeamBonus() {
		BigNumber result = new BigNumber();

		double teamSum=0;
		if (LoadoutManager.slotCount == 1)
			teamSum = 1;
		else {
			// average over every slot except the first
			for (int i = 1; i < LoadoutManager.slotCount; i++) {
				SkillState s = LoadoutManager.entries.get(i).behavior.skill;
				teamSum += s.mastery.damageBonus * s.mastery.cdBonus * s.getDamage();
			}

			// With slotCount 3, the products of slots 1 and 2 are summed and divided by 2.
			teamSum /= (LoadoutManager.slotCount - 1);
		}

		return result.assign(Progress.total)
			.multiply(mainAccumulator)
			.multiplyBy(totalFactor)
			.multiplyBy(teamSum);
	}
	
	/**
	 * Returns 1 until expanseTime reaches 24.375 days, then rises linearly to 1.1 at three times
	 * that span; twice the span gives p = 1, halved to 0.5, times 0.1, so 1.05.
	 */
	public static double computeCalmFactor() {
		double p = Pacing.expanseTime() / (24.375 * 86400);
		p -= 1;
		p = Math.max(0, p);
		p = Math.min(1, p * 0.5);
		p *= 0.1;
		return 1 + p;
	}
	
	private static BigNumber damageAccumulator = new BigNumber();
	/**
	 * Multiplies, for time t, the time curve, damage upgrade, research slots 4 to 6 and jutsu
	 * research, milestone and ancient bonuses, and the stage bonus scaled by 1000; the result
	 * lives in damageAccumulator.
	 */
	public static BigNumber damageMultiplierAt(double t) {
		return damageAccumulator
				.setValue(timeMultiplierAt(t))
				.multiplyBy(UpgradeBonus.damage.bonusForTime(t))
				.multiplyBy(ResearchRegistry.researchSlot4.valueAt(t))
				.multiplyBy(ResearchRegistry.researchSlot5.valueAt(t))
				.multiplyBy(ResearchRegistry.researchSlot6.valueAt(t))
				.multiplyBy(ResearchRegistry.jutsuResearch.valueAt(t))
				.multiply(milestoneBonusAt(t))
				.multiplyBy(AncientFormulas.damageMultiplier(t))
				.multiplyBy(stageBonusAt(t) * 1000);
	}
	
	private static BigNumber loadoutAccumulator = new BigNumber();
	/**
	 * Estimates the team damage multiplier as if only this loadout's passives were active; the
	 * result lives in loadoutAccumulator.
	 */
	public static BigNumber loadoutMultiplier(Loadout loadout) {
		double prevDA[] = new double[6];
        double prevCA[] = new double[6];

		// evaluate with only this loadout's passives, then restore the live ones
		for (int j=0; j<6; j++) {
			prevDA[j] = Mastery.all[j].damageLoadoutPassive;
			prevCA[j] = Mastery.all[j].cdLoadoutPassive;

			Mastery.all[j].damageLoadoutPassive = 1;
			Mastery.all[j].cdLoadoutPassive = 1;
		}

		for (int j=0; j<5; j++) {
        	SkillState s = loadout.skills[j];
        	// Level entry 4 equal to 3 boosts masteryA (+0.5 damage if unlocked, else +0.4
        	// cooldown); otherwise entry 5 equal to 3 boosts masteryB by enabled. Passives add up:
        	// two skills raising one mastery's damage give 1 + 0.5 + 0.5 = 2.0.
        	if (loadout.levels[j][4] == 3) {
        		Mastery m = s.masteryA;
        		if (s.unlocked)
        			m.damageLoadoutPassive += 0.5;
        		else
        			m.cdLoadoutPassive += 0.4;
        	}
    		else if (loadout.levels[j][5] == 3) {
    			Mastery m = s.masteryB;
        		if (s.enabled)
        			m.damageLoadoutPassive += 0.5;
        		else
        			m.cdLoadoutPassive += 0.4;
    		}
        }

		// Bonuses are applied so damageBonus and cdBonus reflect only this loadout before the five
		// skills are averaged.
		applyDamageBonuses();
		applyCooldownBonuses();
		
		double teamBonus = 0.0d;

		for (int j=0; j<5; j++) {
			SkillState s = loadout.skills[j];
			teamBonus += s.mastery.damageBonus * s.mastery.cdBonus * s.getDamage();
		}

		teamBonus /= 5;

		// Restoring the saved passives and reapplying returns the live bonuses to their state
		// before the call; without it this loadout's passives would stay in effect.
		for (int j=0; j<6; j++) {
			Mastery.all[j].damageLoadoutPassive = prevDA[j];
			Mastery.all[j].cdLoadoutPassive = prevCA[j];
		}

		applyDamageBonuses();
		applyCooldownBonuses();

		return loadoutAccumulator.assign(Progress.total)
			.multiply(mainAccumulator)
			.multiplyBy(totalFactor)
			.multiplyBy(teamBonus);
    }
	
	/**
	 * Same evaluation, but reads upgrades through hasUpgrade(4) and hasUpgrade(5) and returns a
	 * new BigNumber; the array needs at least five skills.
	 */
	public static BigNumber loadoutMultiplier(SkillState[] skills) {
		BigNumber result = new BigNumber();
		double prevDA[] = new double[6];
		double prevCA[] = new double[6];

		for (int j=0; j<6; j++) {
			prevDA[j] = Mastery.all[j].damageLoadoutPassive;
			prevCA[j] = Mastery.all[j].cdLoadoutPassive;

			Mastery.all[j].damageLoadoutPassive = 1;
			Mastery.all[j].cdLoadoutPassive = 1;
		}

		for (int j=0; j<5; j++) {
			SkillState s = skills[j];
			if (s.hasUpgrade(4)) {
				Mastery m = s.masteryA;
				if (s.unlocked)
					m.damageLoadoutPassive += 0.5;
				else
					m.cdLoadoutPassive += 0.4;
			}
			else if (s.hasUpgrade(5)) {
				Mastery m = s.masteryB;
				if (s.enabled)
					m.damageLoadoutPassive += 0.5;
				else
					m.cdLoadoutPassive += 0.4;
			}
		}

		applyDamageBonuses();
		applyCooldownBonuses();

		double teamBonus = 0.0d;

		for (int j=0; j<5; j++) {
			SkillState si = skills[j];
			teamBonus += si.mastery.damageBonus * si.mastery.cdBonus * si.getDamage();
		}

		teamBonus /= 5;

		for (int j=0; j<6; j++) {
			Mastery.all[j].damageLoadoutPassive = prevDA[j];
			Mastery.all[j].cdLoadoutPassive = prevCA[j];
		}

		applyDamageBonuses();
		applyCooldownBonuses();
		return result.assign(Progress.total)
			.multiply(mainAccumulator)
			.multiplyBy(totalFactor)
			.multiplyBy(teamBonus);
	}
	
	public static void applyMainFactors() {
    	mainAccumulator.setValue(mainFactor)
			.multiplyBy(stageFactorA)
			.multiplyBy(stageFactorB)
			.multiplyBy(stageFactorC)
			.multiplyBy(stageFactorD)
			.multiplyBy(bonusFactorE)
			.multiplyBy(UpgradeBonus.damage.cumulativeBonus);
    	
    	HudPanels.strengthRow.refresh();
    }

	
	/**
	 * Raises rampCost(t) to the power 0.8, so 1e10 gives 1e8; the result is held in
	 * cooldownAccumulator and overwritten by the next call.
	 */
	public static BigNumber milestoneBonusAt(double t) {
    	return cooldownAccumulator.assign(Formulas.rampCost(t)).pow(0.8);
    }

	private static BigNumber cooldownAccumulator = new BigNumber();
	public static void refreshCoreBase() {
		coreBaseFactor = Recalibration.currentBoost();
		
		if (enableRecalc)
			applyCoreMultipliers ();
	}
	
	/**
	 * Returns 1 in debug mode or on or before day one; past that, four terms rise with p and
	 * saturate at 1.3, 1.95, 1.5 and 1.1025, reached near p = 16.7, 29.2, 75 and 208.3, for a
	 * combined cap near 4.19 before the late-game scale.
	 */
	public static double timeMultiplierAt(double t) {
		if (Analytics.debugMode)
			return 1;
		
		// t in seconds; p counts days past the first
		double p = (t/86400.0) - 1;
		if (p <= 0)
			return 1;
		
		double F = Math.min(1, Math.pow(p * 2.4 / 40, 1.1)) * 0.3 + 1;
		double G = Math.min(1, Math.pow(p * 2.4 / 70, 1.5)) * 0.95 + 1;
		double M = Math.min(1, Math.pow(p * 2.4 / 180, 1.5)) * 0.5 + 1;
		double N = Math.min(1, Math.pow(p * 2.4 / 500, 1.5)) * 0.1025 + 1;

		return F * G * M * N * lateGameScaleAt(t);
	}
	
	public static void refreshTrainingFactor() {
		// Outside recalibration the factor is 1; during it a timer of 9000 gives floor(50)/100 +
		// 0.01 = 0.51, and 18000 gives 1.01. The token icon is refreshed only while recalibrating.
		if (! Recalibration.isRecalibrating())
			coreFactorF = 1;
		else {
			// rounded down to two decimals, plus 0.01
			coreFactorF = 0.01 + Math.floor(Recalibration.recalibrationTimer / 18000.0 * 100) / 100;
			
			RecalibrationHud.refreshTokenIcon();
		}
		
		if (enableRecalc)
			applyCoreMultipliers ();
	}
	
	/**
	 * Equals 1 at q = 0 and 1 + 2 × 0.01 × 24.375/18 ≈ 1.027 at q = 1; beyond 1 only the 2^q term
	 * keeps growing.
	 */
	public static double deepMultiplierAt(double t) {
		double q = Formulas.levelProgress(t);
		return Math.pow(2, q) * 0.01 * (Math.min(q*1.0, 1.0) * 24.375 / 18.0) + 1;
    }
  
	public static void refreshMainFactor() {
    	mainFactor = ResearchRegistry.researchSlot4.current() * ResearchRegistry.researchSlot5.current() * ResearchRegistry.researchSlot6.current();
    	
    	if (enableRecalc)
    		applyMainFactors();
    	
    }
	
	/**
	 * p counts half-days past the first day; below 280 the scale grows by 1/2800 per unit, above
	 * by 1/1800 from an offset of 100, and both branches give 1.1 at p = 280, so the curve has no
	 * jump.
	 */
	public static double lateGameScaleAt(double t) {
		double p = (t/86400.0) - 1;
		p *= 2;
		
		if (p < 280)
			return 1 + p * 0.00035714285714285714;
		return 1 + (p - 100) * 0.0005555555555555556;
	}
	
	/**
	 * Each owned skin adds 1 percent, so 12 skins give 1.12.
	 */
	public static void refreshBonusFactorE() {
		bonusFactorE = 1 + SkinManager.countOwned() * 0.01;
    	
    	if (enableRecalc)
    		applyMainFactors();
	}
	
	/**
	 * Flat 1.05 through day 7, then rises 0.01 every 14 days, capped at 1.24 from day 273.
	 */
	public static double stageBonusAt(double t) {
		double p = t/86400.0;
		return 1.05 + Math.max(0, Math.min(0.19, (p - 7) * 0.01 / 14));
	}
	
	public static void recomputeFinalScale() {
		finalScale = floatFactorA * floatFactorB * floatFactorC * floatFactorD * 0.5f;
	}
	
	private static BigNumber coreDropAccumulator = new BigNumber();
	/**
	 * Product for time t of research slots 7 to 9, the recalibration boost and the core-drop
	 * upgrade, held in coreDropAccumulator.
	 */
	public static BigNumber coreDropMultiplierAt(double t) {
		return coreDropAccumulator
			.setValue(ResearchRegistry.researchSlot7.valueAt(t))
			.multiplyBy(ResearchRegistry.researchSlot8.valueAt(t))
			.multiplyBy(ResearchRegistry.researchSlot9.valueAt(t))
			.multiplyBy(Recalibration.boostAtTime(t))
			.multiplyBy(UpgradeBonus.coreDrops.bonusForTime(t));
	}
	
	/**
	 * Max health becomes 1000 times the HP product, e.g. a product of 2.5 gives 2500; the XP bar
	 * fill is refreshed afterwards.
	 */
	public static void applyHpMultipliers() {
		hpAccumulator.setValue(hpBase)
    		.multiplyBy(hpFactorA)
    		.multiplyBy(hpFactorB)
			.multiplyBy(UpgradeBonus.hp.cumulativeBonus);
		
		BattleManager.maxHealth.setValue(1000).multiply(hpAccumulator);
		XpBar.refreshFill();
    	
	}

	public static void refreshHpBase() {
		hpBase = ResearchRegistry.researchSlot12.current();
    	
    	if (enableRecalc)
    		applyHpMultipliers();
    	
	}
	
	public static BigNumber milestoneMultiplierAt(double t) {
    	return milestoneAccumulator.setValue(AncientFormulas.healthFactor(t));
    } 
	
	private static BigNumber milestoneAccumulator = new BigNumber();
	public static BigNumber hpCostMultiplierAt(double t) {
		return hpCostAccumulator.setValue(UpgradeBonus.hp.bonusForTime(t))
				.multiplyBy(ResearchRegistry.researchSlot12.valueAt(t))
				.multiplyBy(AncientFormulas.powerFactor(t));
	}
	
	private static BigNumber hpCostAccumulator = new BigNumber();
	public static void recomputeTotal() {
		totalFactor = damageBaseA * damageBaseB * damageBaseC;
		HudPanels.strengthRow.refresh();
	}
	
	public static double xpMultiplierAt(double t) {
		return UpgradeBonus.xp.bonusForTime(t)
				* ResearchRegistry.researchSlot10.valueAt(t)
				* ResearchRegistry.researchSlot11.valueAt(t)
				* AncientFormulas.speedFactor(t);
	}
	
	/**
	 * Leaves GameState.upgradeCaps equal to the product of the five trait factors held in
	 * xpAccumulator.
	 */
	public static void applyTraitMultipliers() {
		xpAccumulator.assign(GameState.upgradeCaps);
		xpAccumulator
			.setValue(traitFactorA)
			.multiplyBy(traitFactorB)
			.multiplyBy(traitFactorC)
			.multiplyBy(traitFactorD)
			.multiplyBy(traitFactorE);
		
		GameState.upgradeCaps.assign(xpAccumulator);
	}
	
	public static BigNumber labCostMultiplierAt(double t) {
    	return labCostAccumulator.setValue(UpgradeBonus.labCost.bonusForTime(t)).multiplyBy(Recalibration.rateAtTime(t));
    } 
	private static BigNumber labCostAccumulator = new BigNumber();
	public static void applyBayMultipliers() {
		bayAccumulator
			.setValue(bayFactor)
			.multiplyBy(bayFactorA)
			.multiplyBy(bayFactorB)
			.multiplyBy(UpgradeBonus.bayCost.cumulativeBonus);
	}
	
	public static double bayCostMultiplierAt(double t) {
		return UpgradeBonus.bayCost.bonusForTime(t)
			* AncientFormulas.dropFactor(t) 
			* ResearchRegistry.researchSlot13.valueAt(t);
	}
	
	public static void refreshBayFactor() {
		bayFactor = ResearchRegistry.researchSlot13.current();
		
		if (enableRecalc)
			applyBayMultipliers();
		
	}
	
	/**
	 * Same pattern for GameState.upgradeRates, combining research, recalibration boost, training
	 * factor coreFactorF and the core-drop upgrade bonus.
	 */
	public static void applyCoreMultipliers() {
		coreAccumulator.assign(GameState.upgradeRates);
		coreAccumulator
			.setValue(coreFactor)
			.multiplyBy(coreBaseFactor)
			.multiplyBy(coreFactorB)
			.multiplyBy(coreFactorC)
			.multiplyBy(coreFactorD)
			.multiplyBy(coreFactorE)
			.multiplyBy(coreFactorF)
			.multiplyBy(UpgradeBonus.coreDrops.cumulativeBonus);
		GameState.upgradeRates.assign(coreAccumulator);
	}
	
	public static void refreshCoreFactors() {
		coreFactor = ResearchRegistry.researchSlot7.current() * ResearchRegistry.researchSlot8.current() * ResearchRegistry.researchSlot9.current();
		
		if (enableRecalc)
			applyCoreMultipliers();
		
	}
	
	/**
	 * xpTotal is complete, including xpFactorC and the XP upgrade, before XpManager.updateXpRates
	 * runs.
	 */
	public static void applyXpMultipliers() {
		xpTotal = xpFactorA * xpFactorB * xpFactorD * xpFactorE;
		xpTotal *= xpFactorC;
		xpTotal *= UpgradeBonus.xp.cumulativeBonus;
		XpManager.updateXpRates();
	}
	
	public static void refreshXpFactors() {
		xpFactorA = ResearchRegistry.researchSlot10.current() * ResearchRegistry.researchSlot11.current();
		
		if (enableRecalc)
			applyXpMultipliers();
		
	}
	
	/**
	 * Each of the three ways gives both its masteries that way's research value; only damage
	 * bonuses are reapplied because research feeds no cooldown term.
	 */
	public static void refreshMasteryResearch() {
		NinjaWay.jutsu.mastery1.damageResearch = ResearchRegistry.jutsuResearch.current();
		NinjaWay.jutsu.mastery2.damageResearch = ResearchRegistry.jutsuResearch.current();
		
		NinjaWay.cosmic.mastery1.damageResearch = ResearchRegistry.cosmicResearch.current();
		NinjaWay.cosmic.mastery2.damageResearch = ResearchRegistry.cosmicResearch.current();
		
		NinjaWay.tech.mastery1.damageResearch = ResearchRegistry.techResearch.current();
		NinjaWay.tech.mastery2.damageResearch = ResearchRegistry.techResearch.current();
    	
		if (enableRecalc)
			applyDamageBonuses();
		
	}
	
	public static void applyLabMultipliers() {
		labAccumulator.setValue(UpgradeBonus.labCost.cumulativeBonus).multiplyBy(labFactor);
	}
	
	/**
	 * resetBaseline is set to 1 by resetProgress; this copies it into currentBaseline.
	 */
	public static void syncBaseline() {
		currentBaseline = resetBaseline;
	}
	
	public static void refreshLabFactor() {
		labFactor = Recalibration.currentSpeedBoost();
		
		if (enableRecalc)
			applyLabMultipliers();
		
	}
	
	/**
	 * Each of the six masteries multiplies five damage parts here and three cooldown parts below;
	 * passive 1.5, ancient 2, research 1.2 and the rest 1 give damageBonus 3.6.
	 */
	public static void applyDamageBonuses() {
		for (int i=0; i<6; i++)
			Mastery.all[i].damageBonus = Mastery.all[i].damageLoadoutPassive * Mastery.all[i].damageAncient * Mastery.all[i].damageResearch * Mastery.all[i].damageSystem * Mastery.all[i].damageMilestone;

		HudPanels.strengthRow.refresh();
	}
	
	public static void applyCooldownBonuses() {
		for (int i=0; i<6; i++)
			Mastery.all[i].cdBonus = Mastery.all[i].cdLoadoutPassive * Mastery.all[i].cdAncient * Mastery.all[i].cdSystem;

		HudPanels.strengthRow.refresh();
	}
	
	/**
	 * Rebuilds passives from every live loadout entry with the same +0.5 or +0.4 rule; resetting
	 * to 1 first keeps repeated calls from stacking.
	 */
	public static void recomputeLoadoutPassives() {
		for (int i=0; i<6; i++) {
			Mastery.all[i].damageLoadoutPassive = 1;
			Mastery.all[i].cdLoadoutPassive = 1;
		}

		for (int i=0, n=LoadoutManager.entries.size; i<n; i++) {
        	SkillState s = LoadoutManager.entries.get(i).behavior.skill;
        	if (s.hasUpgrade(4)) {
        		Mastery m = s.masteryA;
        		if (s.unlocked)
        			m.damageLoadoutPassive += 0.5;
        		else
        			m.cdLoadoutPassive += 0.4;
        	}
    		else if (s.hasUpgrade(5)) {
        		Mastery m = s.masteryB;
        		if (s.enabled)
        			m.damageLoadoutPassive += 0.5;
        		else
        			m.cdLoadoutPassive += 0.4;
    		}
        }
		
		if (enableRecalc)
			applyDamageBonuses();
		
		if (enableRecalc)
			applyCooldownBonuses();
		
    }
	
	/**
	 * Returns the A-group factors and every ancient mastery factor to 1, reapplies the qualifying
	 * ancients, then recomputes each product so the shared values match the reset inputs.
	 */
	public static void resetAllState() {
		stageFactorA = 1.0;
		bayFactorA = 1.0;
		traitFactorA = 1.0;
		xpFactorB = 1.0;
		hpFactorA = 1.0;
		floatFactorA = 1.0f;
		
		NinjaWay n;
		for (int i=0; i<3; i++) {
			n = NinjaWay.ALL_WAYS[i];
			n.mastery1.damageAncient = 1.0;
			n.mastery1.cdAncient = 1.0;
			n.mastery2.damageAncient = 1.0;
			n.mastery2.cdAncient = 1.0;
		}
		
		// Ancient factors were just reset to 1. Only maxed or non-instant ancients are
		// refreshed here.
		for (int i=0, m=AncientRegistry.ancientCount; i<m; i++)
			if (AncientRegistry.ancients[i].isMaxed() || !AncientRegistry.ancients[i].isInstant())
				AncientRegistry.ancients[i].apply();
		
		applyMainFactors();
		applyBayMultipliers();
		applyTraitMultipliers();
		applyDamageBonuses();
		applyCooldownBonuses();
		applyXpMultipliers();
		applyHpMultipliers();
		recomputeFinalScale();
	}
	
	/**
	 * Starts each accumulator from one before any input is refreshed, so no product carries over
	 * from earlier state.
	 */
	public static void resetAndRebuild() {
		mainAccumulator.assign(BigNumber.ONE);
		xpAccumulator.assign(BigNumber.ONE);
		totalFactor = 1;
		bayAccumulator.assign(BigNumber.ONE);
		finalScale = 1;
		coreAccumulator.assign(BigNumber.ONE);
				
		// refresh every factor first, then apply the combined values once
		enableRecalc = false;
		
		refreshCoreBase ();
		refreshTrainingFactor ();
		refreshMainFactor ();
		refreshBonusFactorE ();
		refreshLabFactor ();
		refreshBayFactor ();
		refreshCoreFactors ();
		refreshXpFactors ();
		refreshHpBase ();
		refreshMasteryResearch ();
		recomputeLoadoutPassives ();
				
		// Runs while recalc is still off, so the second factor group is back to 1 before the final
		// apply pass.
		resetSomeFactors();
		enableRecalc = true;
		
		resetLoadoutState();
		resetProgress();
		applyMainFactors();
		recomputeFinalScale();
		applyHpMultipliers();
		applyTraitMultipliers();
		recomputeTotal();
		applyBayMultipliers();
		applyCoreMultipliers();
		applyXpMultipliers();
		applyDamageBonuses();
		applyCooldownBonuses();
		applyLabMultipliers();
		syncBaseline();
	}
	
	/**
	 * Sets the second group of factors to 1 without reapplying; callers must run the apply methods
	 * afterwards, as resetAndRebuild does.
	 */
	public static void resetSomeFactors() {
		damageBaseB = 1.0;
		stageFactorD = 1.0;
		bayFactorB = 1.0;
		coreFactorD = 1.0;
		traitFactorD = 1.0;
		hpFactorB = 1.0;
		xpFactorD = 1.0;
	}
}
