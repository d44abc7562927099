/*
 * Starts a game at a chosen level with progress filled in as if the time Pacing.expanseTime
 * reports had been played. Currencies are zeroed; score, bonus, research levels, recalibration,
 * mastery tiers, upgrade bonuses, combo and gems are derived from that time; a fixed five-skill
 * loadout is set, and travel begins. With clearGems true everything is reset first, saving is
 * re-enabled and slots, missions and unlocks are rebuilt.
 */
package com.galtevik.idleninjaprime.save2;

import com.galtevik.idleninjaprime.ai.ScrollGrid;
import com.galtevik.idleninjaprime.ancient.AncientFormulas;
import com.galtevik.idleninjaprime.bay.Recalibration;
import com.galtevik.idleninjaprime.game.Formulas;
import com.galtevik.idleninjaprime.game.GameReset;
import com.galtevik.idleninjaprime.game.Progress;
import com.galtevik.idleninjaprime.game.SaveWriter;
import com.galtevik.idleninjaprime.gemroll.GemRoller;
import com.galtevik.idleninjaprime.gemroll.GemUtil;
import com.galtevik.idleninjaprime.gemroll.Mastery;
import com.galtevik.idleninjaprime.gemroll.SkillRegistry;
import com.galtevik.idleninjaprime.loadout.LoadoutManager;
import com.galtevik.idleninjaprime.progress.MissionManager;
import com.galtevik.idleninjaprime.progress.Pacing;
import com.galtevik.idleninjaprime.progress.SaveData;
import com.galtevik.idleninjaprime.progress.Unlocks;
import com.galtevik.idleninjaprime.research.ResearchDefinition;
import com.galtevik.idleninjaprime.research.ResearchInstance;
import com.galtevik.idleninjaprime.research.ResearchManager;
import com.galtevik.idleninjaprime.research.ResearchRegistry;
import com.galtevik.idleninjaprime.upgrade.bonus.UpgradeBonus;
import com.galtevik.idleninjaprime.world.Location;
import com.galtevik.idleninjaprime.world.LocationType;
import com.galtevik.idleninjaprime.world.TravelController;

public class GameStarter {

	public static void startGame(int system, int spiral, int expanse, boolean clearGems) {
		if (clearGems) {
			GameReset.resetAll();
			SaveWriter.canSave = true;
		}
		
		Location start = new Location();
		start.type = LocationType.expanse;
		// The system argument becomes the location level, spiral the sublevel, and expanse goes to
		// SaveData.system.
		start.level = system;
		start.subLevel = spiral;
		// level/5 is integer division, so level 3 gives sector 0 and level 12 gives sector 2.
		start.sector = (int)Math.floor(start.level/5);
		start.save();
		SaveData.system = expanse;
		// The switch to post comes after start.save() has run, so it applies to the location later
		// handed to startTravelImmediate.
		if (spiral == 5) start.type = LocationType.post;
		
		// expanseTime takes no arguments, so whatever it reads is read after the location and
		// SaveData.system assignments above.
		double time = Pacing.expanseTime();
		
		Progress.premium.setValue(0);
		Progress.currency.setValue(0);
		Progress.score.assign(Formulas.rampCost(time)).multiplyBy(1);
		Progress.bonus.assign(Formulas.growthCost(time).multiplyBy(10));
		
		for(int i = 0, len = ResearchRegistry.allResearch.size; i < len; i++){
			ResearchDefinition r = ResearchRegistry.allResearch.get(i);
			r.setLevel((int)Math.round(r.elapsedSteps(time)));
		}

		// Slots and instances are cleared, then refilled in order 0 to 2 by pickBestResearch,
		// which runs after every research level above has been set.
		ResearchManager.slots[0] = null;
		ResearchManager.slots[1] = null;
		ResearchManager.slots[2] = null;
		ResearchManager.researchInstances[0] = null;
		ResearchManager.researchInstances[1] = null;
		ResearchManager.researchInstances[2] = null;
		ResearchManager.researchInstances[0] = new ResearchInstance(ResearchManager.pickBestResearch());
		ResearchManager.researchInstances[1] = new ResearchInstance(ResearchManager.pickBestResearch());
		ResearchManager.researchInstances[2] = new ResearchInstance(ResearchManager.pickBestResearch());
		
		Recalibration.completedLevel = (int)Math.round(Recalibration.levelAtTime(time));
		
		int tier = (int)UpgradeBonus.tierForTime(time);
		// Only the first six Mastery entries are set, all to the same truncated tier, before
		// recalculateBonuses runs.
		for (int i = 0; i < 6; i++) Mastery.all[i].level = tier;
		UpgradeBonus.recalculateBonuses();

		for(int i = 0, len = UpgradeBonus.v.length; i < len; i++) UpgradeBonus.v[i].cumulativeBonus = UpgradeBonus.v[i].bonusForTime(time);
		Progress.combo = (int)AncientFormulas.progressFraction(time);
		GemRoller.simulate(GemUtil.secondsToGems(time));
		GemUtil.clearCounts();
		
		if (clearGems) {
			LoadoutManager.setSlotCount(5);
			MissionManager.load("Blank");
			Unlocks.refresh();
			ScrollGrid.useScrollUpdater();
		}
		
		// The loadout is rebuilt in this fixed order whether or not clearGems is set, and commit
		// runs after the reordered flag is raised.
		LoadoutManager.entryTypes.clear();
		LoadoutManager.entryTypes.add(SkillRegistry.findBehaviorByName("Vibroglaive"));
		LoadoutManager.entryTypes.add(SkillRegistry.findBehaviorByName("Vibroblade"));
		LoadoutManager.entryTypes.add(SkillRegistry.findBehaviorByName("Impulse Grenade"));
		LoadoutManager.entryTypes.add(SkillRegistry.findBehaviorByName("Kunai"));
		LoadoutManager.entryTypes.add(SkillRegistry.findBehaviorByName("Orbiting Sickles"));
		LoadoutManager.reordered = true;
		LoadoutManager.commit();
		
		// Travel starts last, once every value above is in place.
		TravelController.startTravelImmediate(start);
	}
	
}
