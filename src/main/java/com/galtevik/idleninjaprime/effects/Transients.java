/*
 * A static registry of global transients, plus helpers for the per-caster effect lists held by
 * LoadoutManager entries. init must run first to create the list and set the icon column's x. tick
 * counts each transient down in scaled time and reverts and removes the expired ones. It then lays
 * out or refreshes the icons and advances the caster effects in slots 1 to 5. saveTransients
 * serialises the current list and showDetails describes it.
 */
package com.galtevik.idleninjaprime.effects;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.galtevik.idleninjaprime.battle3.DialogController;
import com.galtevik.idleninjaprime.core.NumberFormat;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.game.Multipliers;
import com.galtevik.idleninjaprime.game.SaveWriter;
import com.galtevik.idleninjaprime.gemroll.SkillCaster;
import com.galtevik.idleninjaprime.effects.inventory.CapsuleIcon;
import com.galtevik.idleninjaprime.loadout.LoadoutManager;

public class Transients {
	public static Array<Transient> transients;
	public static float baseX = 0.0f;
	public static float baseY = 0.0f;
	public static float SPACING = 75.0f;
	public static float ROW_HEIGHT = 60.0f;
	/**
	 * When false, addTransient skips layout and leaves icon positions to a later layout call.
	 */
	public static boolean autoLayout = true;

	public static void init() {
		baseX = (-ScreenTouch.halfViewWidth) + 225.0f;
		transients = new Array<>(true, 8);
	}

	public static void tick(double deltaTime) {
		// Elapsed time is divided by Multipliers.currentBaseline; e.g. dt 1.0 with a baseline of 2
		// counts down 0.5 s.
		double playbackDt = deltaTime / Multipliers.currentBaseline;
		boolean expired = false;
		// Iterating backwards keeps removeIndex from shifting entries not yet visited.
		for (int i = transients.size - 1; i >= 0; i--) {
			Transient tf = transients.get(i);
			tf.timeLeft = (float) (tf.timeLeft - playbackDt);
			if (tf.timeLeft <= 0.0f) {
				tf.revert();
				tf.onAdded();
				transients.removeIndex(i);
				expired = true;
			}
		}
		// A removal changes the count, so a full layout recentres the column; otherwise only the
		// rotations update.
		if (expired) {
			layout();
		} else {
			refreshViews();
		}
		// Only entries 1 through 5 are ticked; entry 0 is not.
		for (int i2 = 1; i2 < 6; i2++) {
			LoadoutManager.entries.get(i2).tickEffects(playbackDt);
		}
	}

	public static void removeTransient(ItemDef item) {
		int i = transients.size - 1;
		while (i >= 0) {
			if (transients.get(i).source != item) {
				i--;
			} else {
				// Only the latest matching transient (the highest index) is reverted and removed.
				transients.get(i).revert();
				transients.removeIndex(i);
				layout();
				return;
			}
		}
	}

	public static void removeTransientFromSlot(ItemDef item, int slotIndex) {
		removeTransientFrom(item, LoadoutManager.entries.get(slotIndex));
	}

	public static void removeTransientFrom(ItemDef item, SkillCaster caster) {
		// The caster's latest effect from this item is dropped without revert; the caster
		// recalculates its modifiers instead.
		for (int i = caster.effects.size - 1; i >= 0; i--) {
			if (caster.effects.get(i).source == item) {
				caster.effects.removeIndex(i);
				caster.casterRef.layoutLabels();
				caster.recalculateModifiers();
				return;
			}
		}
	}

	public static void addTransient(Transient tf) {
		transients.add(tf);
		if (autoLayout) {
			layout();
		}
	}

	public static Transient findTransient(ItemDef item, int slot) {
		SkillCaster caster = LoadoutManager.entries.get(slot);
		for (int i = caster.effects.size - 1; i >= 0; i--) {
			if (caster.effects.get(i).source == item) {
				return caster.effects.get(i);
			}
		}
		return null;
	}

	public static void refreshViews() {
		for (int i = transients.size - 1; i >= 0; i--) {
			Transient tf = transients.get(i);
			// The value runs from 1.0 at full time down to 0.25 at expiry; e.g. half the time left
			// gives 0.625.
			tf.view.setRotation(((tf.timeLeft / tf.maxDuration) * 0.75f) + 0.25f);
		}
	}

	public static void removeFromSlot(Transient tf) {
		// tf.skill must be set, since tf goes onto that caster's effect list and the caster's
		// labels are laid out again.
		tf.skill.effects.add(tf);
		tf.skill.casterRef.layoutLabels();
	}

	public static boolean hasTransient(ItemDef item) {
		for (int i = transients.size - 1; i >= 0; i--) {
			if (transients.get(i).source == item) {
				return true;
			}
		}
		return false;
	}

	public static void layout() {
		for (int i = transients.size - 1; i >= 0; i--) {
			Transient tf = transients.get(i);
			CapsuleIcon iv = tf.view;
			// Example: with three transients the offsets are -1, 0 and 1 times 75 around baseY,
			// with index 0 lowest.
			iv.setRotation(((tf.timeLeft / tf.maxDuration) * 0.75f) + 0.25f);
			// Stack the icons vertically, centred on baseY
			iv.setPosition(baseX, baseY + 75.0f * (i - (transients.size - 1) / 2.0f));
		}
	}

	public static void clearViews() {
		for (int i = transients.size - 1; i >= 0; i--) {
			transients.get(i).view.refreshTextures();
		}
	}

	public static void saveTransients() {
		String data = "";
		int count = 0;
		for (int i = 0; i < transients.size; i++) {
			Transient tf = transients.get(i);
			if (tf.source.isTimed()) {
				count++;
				data = data + tf.source.type + "@" + tf.timeLeft + "@";
			}
		}
		data = count + "@" + data;
		SaveWriter.appendEntry("transients", data);
	}

	public static void showDetails() {
		String l1 = "";
		String l2 = "";
		String l3 = "";
		Array<TextureRegion> icons = new Array<>(true, 4);
		for (int i = 0; i < transients.size; i++) {
			// Entries are separated by blank lines in every column; l2 only ever gets separators,
			// so the middle column holds no text.
			if (i != 0) {
				l1 = l1 + "\n\n";
				l3 = l3 + "\n\n";
				l2 = l2 + "\n\n";
			}
			l1 = l1 + transients.get(i).describe(icons);
			l3 = l3 + NumberFormat.formatDuration(transients.get(i).timeLeft);
		}
		DialogController.skipDelays = true;
		DialogController.showDualText("Transients", l1, l2, l3, icons, null, 0.0f, -1);
	}

	public static boolean hasStrikeTransient() {
		for (int i = transients.size - 1; i >= 0; i--) {
			if (transients.get(i).kind == Transient.TransientKind.strike) {
				return true;
			}
		}
		return false;
	}
}
