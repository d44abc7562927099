/*
 * Keeps two fixed sets of three research instances: researchInstances holds the offered projects
 * and slots the running ones, with null marking an empty slot. startResearch pays for an offer,
 * moves it into a free slot and refills the offer with the project whose next level unlocks
 * earliest. overclock and accelerate shorten a running project, and finish credits its level and
 * reward and frees its slot. save writes both sets and every definition's levels as '@'-separated
 * text. initSlots must run before anything else here.
 */
package com.galtevik.idleninjaprime.research;

import com.badlogic.gdx.utils.Array;
import com.galtevik.idleninjaprime.effect.EffectType;
import com.galtevik.idleninjaprime.lab.DataBurst;
import com.galtevik.idleninjaprime.lab.ResearchLabScreen;
import com.galtevik.idleninjaprime.game.Progress;
import com.galtevik.idleninjaprime.game.SaveWriter;
import com.galtevik.idleninjaprime.battle3.DialogController;
import com.galtevik.idleninjaprime.battle2.HudPanels;
import com.galtevik.idleninjaprime.screendim.ScreenManager;

public class ResearchManager {
	public static ResearchInstance[] researchInstances;
	public static ResearchInstance[] slots;
	/**
	 * Set by startResearch: instanceIndex is -1 until the started offer is located, and freeSlot
	 * is -1 when no slot is free.
	 */
	public static int instanceIndex;
	public static int freeSlot;

	public static int indexOfInstance(ResearchInstance instance) {
		for (int i = 0; i < 3; i++)
			if (researchInstances[i] == instance) return i;
		return -1;
	}

	public static void initSlots() {
		researchInstances = new ResearchInstance[3];
		slots = new ResearchInstance[3];
	}

	public static void advanceAll(long ticks) {
		for (int i = 0; i < 3; i++) {
			if (slots[i] != null)
				slots[i].advance(ticks);
		}
	}

	public static int slotIndexOf(ResearchInstance instance) {
		for (int i = 0; i < 3; i++)
			if (slots[i] == instance) return i;
		return -1;
	}

	/**
	 * Skips every definition already used by an offer or a running slot, then takes the one whose
	 * next targetLevel unlocks first. Ties keep the earlier entry in allResearch, and null is
	 * returned if none is left.
	 */
	public static ResearchDefinition pickBestResearch() {
		ResearchDefinition best = null;
		double bestTime = 1e300;

		Array<ResearchDefinition> available = new Array<ResearchDefinition>();

		for (int i = 0, count = ResearchRegistry.allResearch.size; i < count; i++) {
			ResearchDefinition d = ResearchRegistry.allResearch.get(i);

			boolean isActive = false;
			if (researchInstances[0] != null && researchInstances[0].definition == d) isActive = true;
			else if (researchInstances[1] != null && researchInstances[1].definition == d) isActive = true;
			else if (researchInstances[2] != null && researchInstances[2].definition == d) isActive = true;

			if (slots[0] != null && slots[0].definition == d) isActive = true;
			else if (slots[1] != null && slots[1].definition == d) isActive = true;
			else if (slots[2] != null && slots[2].definition == d) isActive = true;

			if (!isActive) available.add(d);
		}

		for (int i = 0, count = available.size; i < count; i++) {
			ResearchDefinition def = available.get(i);
			double t = def.timeForLevel(def.targetLevel);
			if (t < bestTime) {
				bestTime = t;
				best = def;
			}
		}
		return best;
	}

	/**
	 * Each instance is written as number@level@elapsed@totalTime@status@overclockLevel@, offers
	 * first, and an empty slot becomes just -1@. All three offers must be non-null.
	 */
	public static void save() {
		String entry = "";
		for (int i = 0; i < 3; i++) {
			entry += researchInstances[i].definition.number
					+ "@" + researchInstances[i].level
					+ "@" + researchInstances[i].elapsed
					+ "@" + researchInstances[i].totalTime
					+ "@" + researchInstances[i].status.name()
			+ "@" + researchInstances[i].overclockLevel
					+ "@";
		}
		for (int i = 0; i < 3; i++) {
			if (slots[i] == null) {
				entry += -1 + "@";
			} else {
				entry += slots[i].definition.number
						+ "@" + slots[i].level
						+ "@" + slots[i].elapsed
						+ "@" + slots[i].totalTime
						+ "@" + slots[i].status.name()
						+ "@" + slots[i].overclockLevel
						+ "@";
			}
		}

		SaveWriter.appendEntry("researchers", entry);
		entry = "";
		// The second entry stores number@level@targetLevel@ for each definition in registry order.
		for (int i = 0, count = ResearchRegistry.allResearch.size; i < count; i++) {
			ResearchDefinition d = ResearchRegistry.allResearch.get(i);
			entry += d.number
					+ "@" + d.level
					+ "@" + d.targetLevel
					+ "@";
		}
		SaveWriter.appendEntry("research", entry);
	}

	/**
	 * The instance must be one of the offers, or indexOfInstance returns -1 and the array write
	 * below throws.
	 */
	public static boolean startResearch(ResearchInstance instance) {
		if (!instance.canStart()) {
			DialogController.queueText("Cannot Comply",
					"You do not have enough Data to Initiate this Research Project!");
			return false;
		}
		instanceIndex = -1;
		freeSlot = findFreeSlot();
		if (freeSlot == -1) {
			DialogController.queueText("Cannot Comply",
					"There are no available Research Slots!"
							+ "\n\nFirst, finish one of the 3 Ongoing Research, then try again!");
			return false;
		}
		// The cost is paid before start() changes state, so the price uses the instance's own
		// level.
		Progress.subtractBonus(instance.startCost());
		instance.start();

		instanceIndex = indexOfInstance(instance);
		// pickBestResearch runs while the started instance is still among the offers and before it
		// enters a slot, so its definition is excluded from the replacement.
		researchInstances[instanceIndex] =
				new ResearchInstance(pickBestResearch());
		slots[freeSlot] = instance;

		if (ScreenManager.active)
			new DataBurst(instanceIndex, freeSlot, instance);
		return true;
	}

	public static int findFreeSlot() {
		for (int i = 0; i < 3; i++)
			if (slots[i] == null) return i;
		return -1;
	}

	public static boolean overclock(ResearchInstance instance) {
		if (!instance.canOverclock()) {
			DialogController.queueText("Cannot Comply",
					"You do not have enough Data to Overclock this Research Project!");
			return false;
		}
		Progress.subtractBonus(instance.overclockCost());

		// The remaining time is halved with integer division: totalTime 1000 and elapsed 400 give
		// 700. The cap at totalTime-1 keeps the project researching, so advance is what completes
		// it.
		instance.elapsed += instance.remainingTime() / 2;
		if (instance.elapsed >= instance.totalTime)
			instance.elapsed = instance.totalTime - 1;
		instance.overclockLevel++;
		return true;
	}

	public static boolean accelerate(ResearchInstance instance) {
		if (!instance.canAccelerate()) {
			DialogController.queueText("Cannot Comply",
					"You do not have enough Plasma to Accelerate this Research Project!");
			return false;
		}
		Progress.spendEnergy(instance.remainingTicks());
		// Completes at once without touching elapsed.
		instance.status = Status.complete;
		return true;
	}

	/**
	 * ri must be in a slot. The effect is drawn on the lab's selected node, and the definition's
	 * level rises before applyReward so the refreshed multipliers see it.
	 */
	public static void finish(ResearchInstance ri) {
		if (ScreenManager.active) {
			EffectType.menuBurst.buildWithTexture(
					ResearchLabScreen.selectedNode.iconSprite,
					new float[]{
							ResearchLabScreen.selectedNode.iconSprite.getCenterX(),
							ResearchLabScreen.selectedNode.iconSprite.getCenterY(),
							ResearchLabScreen.selectedNode.iconSprite.getWidth() * 4,
							0.5f,
							4f
					});
		}

		int slot = slotIndexOf(ri);
		ri.definition.level += 1;
		ri.applyReward();

		slots[slot] = null;
		HudPanels.strengthRow.refresh();
	}

	public enum Status { prospective, researching, complete }
}
