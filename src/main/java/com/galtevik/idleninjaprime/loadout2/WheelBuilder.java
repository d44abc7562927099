/*
 * Builds a random loadout. If any of the 18 augmented skills has not started, randomize fills the
 * slots from started skills. Otherwise slots 0 and 1 are drawn from skills with gem 4 or 5 set,
 * and each records a mastery as a dial; slots 2 to 4 are then drawn from remaining skills of those
 * masteries. The static pools are refilled on each call. placeSkill removes every placed skill
 * from allSkills and sets gem levels to 3 or 2 after setSkill has copied the skill's own levels.
 */
package com.galtevik.idleninjaprime.loadout2;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.galtevik.idleninjaprime.gemroll.Mastery;
import com.galtevik.idleninjaprime.gemroll.SkillRegistry;
import com.galtevik.idleninjaprime.gemroll.SkillState;
import com.galtevik.idleninjaprime.loadout.Loadout;

public class WheelBuilder {
    /**
     * Mastery of the slot-0 skill: masteryA when its gem 4 ended at level 3, otherwise masteryB;
     * null when no equippable skill was left.
     */
    static Mastery primaryDial;
    /**
     * Same as primaryDial but taken from slot 1.
     */
    static Mastery secondaryDial;

    static Loadout loadout;
    static Array<SkillState> allSkills;
    static Array<SkillState> equippable;

    static {
        allSkills = new Array<SkillState>();
        equippable = new Array<SkillState>();
    }

    public static Loadout build() {
        loadout = new Loadout();

        // Until all 18 skills have started, five started skills are drawn at random instead, and
        // slots left over take Kunai, as in a new game's loadout.
        for (int i = 0; i < 18; ++i) {
            if (!SkillRegistry.augmentedSkills.get(i).hasStarted()) {
                return randomize(loadout);
            }
        }

        allSkills.clear();
        // Refilled on each build, so removals from an earlier build don't carry over.
        allSkills.addAll(SkillRegistry.augmentedSkills);
        collectEquippable();

        // Both dials are set again here on each build, to a mastery or to null.
        fillSlot(0);
        fillSlot(1);

        // No primary dial gives three random picks; only a primary gives two of its mastery and
        // one random pick; both dials give one of each, with a coin flip for slot 4.
        if (primaryDial == null) {
            placeSkill(2, allSkills.random());
            placeSkill(3, allSkills.random());
            placeSkill(4, allSkills.random());
        }
        else if (secondaryDial == null) {
            fillByType(2, primaryDial);
            fillByType(3, primaryDial);
            placeSkill(4, allSkills.random());
        }
        else {
            fillByType(2, primaryDial);

            fillByType(3, secondaryDial);

            if (MathUtils.randomBoolean()) {
                fillByType(4, primaryDial);
            }
            else {
                fillByType(4, secondaryDial);
            }
        }

        return loadout;
    }

    private static Loadout randomize(final Loadout loadout) {
        equippable.clear();

        for (int i = 0; i < 18; ++i) {
            if (SkillRegistry.augmentedSkills.get(i).hasStarted()) {
                equippable.add(SkillRegistry.augmentedSkills.get(i));
            }
        }

        // Draws five distinct skills without replacement; their gem levels are copied as they are,
        // with no pairing. Once no started skill is left, the slot takes Kunai.
        for (int i = 0; i < 5; ++i) {
            if (equippable.size == 0) {
                loadout.setSkill(i, SkillRegistry.findByName("Kunai"));
                continue;
            }
            // libGDX's random(int) includes its upper bound, so size-1 reaches every index.
            final int index = MathUtils.random(equippable.size - 1);
            loadout.setSkill(i, equippable.removeIndex(index));
        }

        return loadout;
    }

    private static void fillSlot(int slotIndex) {
        if (equippable.size > 0) {
            final int index = MathUtils.random(equippable.size - 1);
            placeSkill(slotIndex, equippable.removeIndex(index));

            // pairSlots leaves gem 4 at 3 only when it is the primary of the 4/5 pair; otherwise
            // gem 5 is, so masteryB is taken.
            if (slotIndex == 0) {
                if (loadout.levels[slotIndex][4] == 3) {
                    primaryDial = loadout.skills[slotIndex].masteryA;
                }
                else {
                    primaryDial = loadout.skills[slotIndex].masteryB;
                }
            }
            else {
                if (loadout.levels[slotIndex][4] == 3) {
                    secondaryDial = loadout.skills[slotIndex].masteryA;
                }
                else {
                    secondaryDial = loadout.skills[slotIndex].masteryB;
                }
            }
        }
        else {
            // With nothing equippable, a random remaining skill goes in and the dial is cleared,
            // which steers build toward its random branches.
            placeSkill(slotIndex, allSkills.random());

            if (slotIndex == 0) {
                primaryDial = null;
            }
            else {
                secondaryDial = null;
            }
        }
    }

    private static void fillByType(int slotIndex, Mastery mastery) {
        // Only skills not yet placed are candidates, because placeSkill removed the placed ones
        // from allSkills.
        Array<SkillState> filtered = new Array<SkillState>();

        for (int i = 0, to = allSkills.size; i < to; ++i) {
            if (allSkills.get(i).mastery == mastery) {
                filtered.add(allSkills.get(i));
            }
        }

        placeSkill(slotIndex, filtered.random());
    }

    private static void placeSkill(int slotIndex, SkillState skill) {
        loadout.setSkill(slotIndex, skill);
        // Removal by identity (true) keeps the same skill from being drawn again in this build.
        allSkills.removeValue(skill, true);

        // Gems 0/1 and 4/5 form pairs with one primary; gems 2, 3, 6 and 7 stand alone and go to 3
        // whenever set. Unset gems keep the level setSkill copied from the skill.
        pairSlots(slotIndex, skill, 0, 1);
        pairSlots(slotIndex, skill, 4, 5);

        if (skill.isGemSet(2)) {
            loadout.levels[slotIndex][2] = 3;
        }

        if (skill.isGemSet(3)) {
            loadout.levels[slotIndex][3] = 3;
        }

        if (skill.isGemSet(6)) {
            loadout.levels[slotIndex][6] = 3;
        }

        if (skill.isGemSet(7)) {
            loadout.levels[slotIndex][7] = 3;
        }
    }

    // When both gems of a pair are set, one of them is picked at random as the primary.
    private static void pairSlots(int slotIndex, SkillState skill, int slotA, int slotB) {
        boolean hasA = skill.isGemSet(slotA);
        boolean hasB = skill.isGemSet(slotB);

        // A lone set gem becomes the primary at 3; with neither set, both keep their copied
        // levels.
        if (hasA && !hasB) {
            loadout.levels[slotIndex][slotA] = 3;
        }
        else if (!hasA && hasB) {
            loadout.levels[slotIndex][slotB] = 3;
        }
        else if (hasA && hasB) {
            if (MathUtils.randomBoolean()) {
                loadout.levels[slotIndex][slotA] = 3;
                loadout.levels[slotIndex][slotB] = 2;
            }
            else {
                loadout.levels[slotIndex][slotA] = 2;
                loadout.levels[slotIndex][slotB] = 3;
            }
        }
    }

    private static void collectEquippable() {
        equippable.clear();

        // A skill is equippable when gem 4 or 5 is set, which fillSlot needs in order to pick a
        // dial.
        for (int i = 0; i < 18; ++i) {
            SkillState skill = SkillRegistry.augmentedSkills.get(i);
            if (skill.isGemSet(4) || skill.isGemSet(5)) {
                equippable.add(skill);
            }
        }
    }
}
