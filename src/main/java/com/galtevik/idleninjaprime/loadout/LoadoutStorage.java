/*
 * Keeps six loadout slots and their cached save string. applyLoadout stages a loadout's five
 * skills into LoadoutManager.entryTypes and sets reordered, and LoadoutManager.commit then puts
 * them on the casters. serialize rebuilds the cached string from the slots, and save writes only
 * that cached string, so changes are saved only after serialize has run. clear empties all six
 * slots and re-serializes.
 */
package com.galtevik.idleninjaprime.loadout;

import com.badlogic.gdx.utils.Array;
import com.galtevik.idleninjaprime.game.NinjaSequence;
import com.galtevik.idleninjaprime.game.SaveWriter;
import com.galtevik.idleninjaprime.gemroll.SkillFactory;

public class LoadoutStorage {
    public static Array<Loadout> loadouts;
    public static String serialized;

    public static void reset() {
        // The capacity of 5 only sizes the array at the start; six null entries are added, each
        // meaning an empty slot.
        loadouts = new Array<Loadout>(true, 5);
        for (int i = 0; i < 6; ++i) {
            loadouts.add((Loadout)null);
        }
        // serialize overwrites this once it runs.
        serialized = "0";
    }

    public static void applyLoadout(final Loadout load) {
        LoadoutManager.reordered = true;
        LoadoutManager.entryTypes.clear();

        for (int i = 0; i < 5; ++i) {
            // Each slot's skill is built through SkillFactory from the stored state, so entryTypes
            // ends with five entries.
            LoadoutManager.entryTypes.add(SkillFactory.createSkill(load.skills[i]));

            // Stored gem levels are written back onto the skill state: 3 and 2 are kept, 1 becomes
            // 2, and 0 becomes 2 only where the skill has that gem set; any other 0 leaves the
            // current value.
            for (int j = 0; j < 8; ++j) {
                final int gemLevel = load.levels[i][j];
                if (gemLevel == 3) {
                    load.skills[i].gemLevels[j] = gemLevel;
                }
                else if (gemLevel == 2) {
                    load.skills[i].gemLevels[j] = gemLevel;
                }
                else if (gemLevel == 1) {
                    load.skills[i].gemLevels[j] = 2;
                }
                else if (gemLevel == 0 && load.skills[i].isGemSet(j)) {
                    load.skills[i].gemLevels[j] = 2;
                }
            }
        }

        NinjaSequence.syncOverlay();
    }

    // Count first, then per loadout either -1 (empty) or five skill ids each followed by eight gem levels.
    public static void serialize() {
        String serialized = "" + loadouts.size;

        for (int i = 0, to = loadouts.size; i < to; ++i) {
            final Loadout load = loadouts.get(i);
            if (load == null) {
                // For example, two slots with the first empty give "2@-1@" followed by 45 values
                // for the second, since each of its five skills adds 1 + 8 fields.
                serialized = serialized + "@" + -1;
            }
            else {
                for (int j = 0; j < 5; ++j) {
                    serialized = serialized + "@" + load.skills[j].level;

                    for (int k = 0; k < 8; ++k) {
                        serialized = serialized + "@" + load.levels[j][k];
                    }
                }
            }
        }

        LoadoutStorage.serialized = serialized;
    }

    public static void save() {
        SaveWriter.appendEntry("loadouts", LoadoutStorage.serialized);
    }

    public static void clear() {
        for (int i = 0; i < 6; ++i) {
            // Slots are set to null rather than removed, so the array keeps six entries.
            loadouts.set(i, null);
        }

        serialize();
    }
}
