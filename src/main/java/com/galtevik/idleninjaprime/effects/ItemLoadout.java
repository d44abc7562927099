/*
 * Static inventory of owned items plus a five-slot quick-use loadout that PackManager's capsule
 * slot views mirror. init and initLoadout allocate the arrays, so they must run before any lookup
 * or equip. Items are matched by type, and an instance's slot field acts as a count: equipItem
 * raises it, useItem requires it to be positive and frees the loadout slot once it reaches zero.
 * saveItems writes both the pack and the loadout as '@'-separated save entries.
 */
package com.galtevik.idleninjaprime.effects;

import com.galtevik.idleninjaprime.battle.BattleManager;
import com.galtevik.idleninjaprime.battle3.DialogController;
import com.galtevik.idleninjaprime.core.BigNumber;
import com.galtevik.idleninjaprime.effect.EffectType;
import com.galtevik.idleninjaprime.game.SaveWriter;
import com.galtevik.idleninjaprime.effects.inventory.PackManager;

public class ItemLoadout {
	public static ItemInstance[] items;
	public static int pickupCount = 0;
	public static ItemInstance[] loadout;

	public static ItemInstance findItem(int type) {
		// Types above 100 are looked up 10 lower
		if (type > 100) {
			// Example: type 115 is searched as 105.
			type -= 10;
		}
		// A linear scan of the first pickupCount entries; returns null when no item matches.
		for (int i = 0; i < pickupCount; i++) {
			if (items[i].type == type) {
				return items[i];
			}
		}
		return null;
	}

	public static void init() {
		// Capacity is fixed at 30, and pickupCount tracks how many entries are in use.
		items = new ItemInstance[30];
		pickupCount = 0;
	}

	/**
	 * If value already sits in another slot, that slot receives whatever was in slot i, so an item
	 * never occupies two slots; e.g. [A,B,...] with setLoadoutSlot(0,B) becomes [B,A,...].
	 */
	public static void setLoadoutSlot(int i, ItemInstance value) {
		for (int i2 = 0; i2 < 5; i2++) {
			if (loadout[i2] == value) {
				loadout[i2] = loadout[i];
				PackManager.capsuleSlots[i2].setAction(loadout[i]);
			}
		}
		loadout[i] = value;
		PackManager.capsuleSlots[i].setAction(value);
	}

	public static void removeItem(ItemDef is) {
		for (int i = 0; i < pickupCount; i++) {
			if (items[i].type == is.type) {
				equipItem(items[i]);
				return;
			}
		}
	}

	public static void equipItem(ItemInstance inst) {
		// The count is raised first; if the instance is already in the loadout only its slot view
		// is redrawn, otherwise it takes the first empty slot.
		inst.slot++;
		for (int i = 0; i < 5; i++) {
			if (loadout[i] == inst) {
				PackManager.capsuleSlots[i].redrawSlot();
				return;
			}
		}
		// When all five slots are full equipToFreeSlot does nothing, so the item stays owned but
		// out of the loadout.
		equipToFreeSlot(inst);
	}

	public static void useItem(ItemInstance inst, float x, float y) {
		// Use needs a positive count and nonzero battle health.
		if (inst.slot > 0 && BattleManager.health.compareTo(BigNumber.ZERO) != 0) {
			if (inst.type != 1) {
				// Only one active transient per item group (type / 10)
				int group = inst.type / 10;
				// Any active transient whose source type shares the tens group blocks use; e.g.
				// types 21 and 25 are both group 2. Type 1 skips this check.
				int i = Transients.transients.size - 1;
				while (i >= 0) {
					if (Transients.transients.get(i).source.type / 10 != group) {
						i--;
					} else {
						DialogController.queueText("Cannot Comply", "You can only have 1 item of each type active at a time!");
						return;
					}
				}
			}
			inst.onPickup();
			EffectType.menuBurst.buildWithTexture(inst.sprite, new float[] { x, y, 130.0f, 0.2f, 6.0f });
			EffectType.menuBurst.buildWithTexture(inst.sprite, new float[] { x, y, 130.0f, 0.4f, 6.0f });
			EffectType.menuBurst.buildWithTexture(inst.sprite, new float[] { x, y, 130.0f, 0.6f, 6.0f });
			for (int i2 = 0; i2 < 5; i2++) {
				if (loadout[i2] == inst) {
					PackManager.capsuleSlots[i2].redrawSlot();
					// If onPickup has brought the count to zero, the loadout slot is emptied so a
					// later equip finds it free.
					if (inst.slot == 0) {
						loadout[i2] = null;
					}
					return;
				}
			}
		}
	}

	public static void initLoadout() {
		loadout = new ItemInstance[5];
		for (int i = 0; i < 5; i++) {
			loadout[i] = null;
		}
	}

	private static void equipToFreeSlot(ItemInstance inst) {
		for (int i = 0; i < 5; i++) {
			if (loadout[i] == null) {
				setLoadoutSlot(i, inst);
				return;
			}
		}
	}

	public static void saveItems() {
		// The format is the count followed by type@slot@level@ for each item; e.g. two items give
		// "2@3@1@0@12@2@1@".
		String s = pickupCount + "@";
		for (int i = 0; i < pickupCount; i++) {
			s = s + items[i].type + "@" + items[i].slot + "@" + items[i].level + "@";
		}
		SaveWriter.appendEntry("pack", s);
		s = "";
		for (int i2 = 0; i2 < 5; i2++) {
			if (loadout[i2] == null) {
				// -1 marks an empty loadout slot.
				s = s + "-1@";
			} else {
				s = s + loadout[i2].type + "@";
			}
		}
		SaveWriter.appendEntry("itemLoadout", s);
	}

	/**
	 * Owned items stay in the list; only their counts and levels reset, while all five slots and
	 * their views are emptied.
	 */
	public static void clearLoadout() {
		for (int i = 0; i < pickupCount; i++) {
			items[i].slot = 0;
			items[i].level = 0;
		}
		for (int i2 = 0; i2 < 5; i2++) {
			loadout[i2] = null;
			PackManager.capsuleSlots[i2].setAction(null);
		}
	}
}
