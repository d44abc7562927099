/*
 * Fills the system entries from systems.csv and lays out each entry's bonus. load creates 23
 * entries, indices 0 to 22, and reads the records into them in order. assignSystems maps entries 1
 * to 22 onto an 18-step cycle and marks each with an elemental or technique bonus. The mark
 * helpers and both methods share the static current entry.
 */
package com.galtevik.idleninjaprime.world.systems;

import com.galtevik.idleninjaprime.ai.MobTable;
import com.galtevik.idleninjaprime.billing.StoreRegistry;
import com.galtevik.idleninjaprime.engine.ScriptReader;
import com.galtevik.idleninjaprime.gemroll.Mastery;
import com.galtevik.idleninjaprime.gemroll.NinjaWay;
import com.galtevik.idleninjaprime.progress.Slot;

public class SystemTable {

    /**
     * The entry being filled. load, assignSystems and the mark helpers all read and write it.
     */
    public static SystemEntry current;

    public static void load() {
        for (int i = 0; i <= 22; ++i)
            SystemRegistry.systems.add(new SystemEntry(i));
        ScriptReader.load("systems.csv");
        int i = 0;
        // Records fill entries from index 0 upward, so a 24th record would index past the 23
        // entries.
        while (!ScriptReader.finished) {
            current = SystemRegistry.systems.get(i++);
            current.label = ScriptReader.readString("System ");
            // The tiers of the two mobs named in the record replace the default bases of 10.
            current.leftBase = MobTable.findByName(ScriptReader.readToken()).tier;
            current.rightBase = MobTable.findByName(ScriptReader.readToken()).tier;
            if (StoreRegistry.isDesktop()) {

            }
            // A blank level reads as 0. The sign and magnitude are then split, so -3 gives sign -1
            // and level 3.
            current.level = ScriptReader.nextInt(0);
            // The short label is the first character, so an empty label throws here.
            current.shortLabel = current.label.substring(0, 1);
            current.sign = (int)Math.signum(current.level);
            current.level = Math.abs(current.level);
            ScriptReader.advanceBlock();
        }
        ScriptReader.unload();
    }

    /**
     * Elemental primary bonus, with elem counted from 1. It leaves isDamage unset, so applyBonuses
     * uses the cooldown field unless an earlier call set it.
     */
    private static void markPrimary(int elem) {
        current.hasBonus = true;
        current.hasActive = true;
        current.elemental = Mastery.all[elem - 1];
    }

    /**
     * Elemental secondary bonus, a damage bonus without the active flag.
     */
    private static void markSecondary(int elem) {
        current.hasBonus = true;
        current.isDamage = true;
        current.elemental = Mastery.all[elem - 1];
    }

    /**
     * Technique primary bonus, with tech counted from 1 into NinjaWay.ALL_WAYS.
     */
    private static void markTechPrimary(int tech) {
        current.hasMastery = true;
        current.hasActive = true;
        current.tech = NinjaWay.ALL_WAYS[tech - 1];
    }

    /**
     * Technique secondary bonus, a damage bonus without the active flag.
     */
    private static void markTechSecondary(int tech) {
        current.hasMastery = true;
        current.isDamage = true;
        current.tech = NinjaWay.ALL_WAYS[tech - 1];
    }

    /**
     * Entry 0 gets no bonus. For entries 1 to 22, sysId = (i + slot*18 - 1) % 18 + 1, and since
     * slot*18 is a multiple of 18 the result equals (i - 1) % 18 + 1. So i = 1 to 18 gives 1 to
     * 18, and i = 19 to 22 wraps to 1 to 4, making i = 20 a technique secondary on way 3. The
     * helpers only set flags, so flags from an earlier call remain.
     */
    public static void assignSystems() {
        SystemRegistry.systems.first().hasMastery = false;
        SystemRegistry.systems.first().hasBonus = false;
        int ofs = (Slot.slot) * 18;
        for (int i = 1; i <= 22; ++i) {
            current = SystemRegistry.systems.get(i);
            int sysId = (i + ofs - 1) % 18 + 1;
            if (sysId == 1) {
                markPrimary(3);
            } else if (sysId == 2) {
                markTechSecondary(3);
            } else if (sysId == 3) {
                markSecondary(2);
            } else if (sysId == 4) {
                markSecondary(4);
            } else if (sysId == 5) {
                markTechPrimary(1);
            } else if (sysId == 6) {
                markSecondary(6);
            } else if (sysId == 7) {
                markTechSecondary(1);
            } else if (sysId == 8) {
                markPrimary(1);
            } else if (sysId == 9) {
                markSecondary(5);
            } else if (sysId == 10) {
                markTechPrimary(3);
            } else if (sysId == 11) {
                markPrimary(5);
            } else if (sysId == 12) {
                markSecondary(1);
            } else if (sysId == 13) {
                markPrimary(6);
            } else if (sysId == 14) {
                markTechPrimary(2);
            } else if (sysId == 15) {
                markPrimary(2);
            } else if (sysId == 16) {
                markSecondary(3);
            } else if (sysId == 17) {
                markTechSecondary(2);
            } else if (sysId == 18) {
                markPrimary(4);
            }
        }
    }

}
