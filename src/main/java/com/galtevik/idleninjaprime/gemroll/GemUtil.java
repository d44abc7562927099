/*
 * Helpers around the augmented skill list: converting elapsed seconds to gems, listing or clearing
 * gem tiers, and spending a gem tier to raise a low-bonus skill. It also forwards drawing and
 * disposal to a static SkillPanel. getSlotItems runs GemRoller.simulate and returns its output
 * list.
 */
package com.galtevik.idleninjaprime.gemroll;

import com.badlogic.gdx.utils.Array;
import com.galtevik.idleninjaprime.skill.ui.SkillPanel;

public class GemUtil {

    public static SkillPanel screen;
    public static int tier0Cap = 100;
    public static int tier1Cap = 150;
    public static int tier2Cap = 400;
    public static int tier3Cap = 1000;
    public static int tier4Cap = 400;
    public static int tier5Cap = 750;
    public static int tier6Cap = 4000;
    public static int tier7Cap = 10000;
    public static int tier8Cap = 400;

    /**
     * Gives 2.45 gems per day, truncated toward zero: 86400 seconds yield 2 and 259200 yield 7.
     */
    public static int secondsToGems(double delta) {
        return (int) ((delta / 86400.0d) * 2.45d);
    }

    /**
     * Adds one entry per tier level of gems 0..5, so a tier of 3 gives three entries.
     */
    public static Array<SkillSlot> listAllItems() {
        Array<SkillSlot> list = new Array<>();
        for (int i = 0; i < SkillRegistry.augmentedSkills.size; i++) {
            SkillState skill = SkillRegistry.augmentedSkills.get(i);
            for (int n = 0; n < 6; n++) {
                for (int first = 0; first < skill.gemTiers[n]; first++) {
                    list.add(new SkillSlot(skill, n, true));
                }
            }
        }
        return list;
    }

    public static Array<SkillSlot> getSlotItems(int slotNum) {
        // Returns GemRoller.pendingRolls itself, which the next simulate call clears.
        GemRoller.simulate(slotNum);
        return GemRoller.pendingRolls;
    }

    /**
     * Raises the bonus of a random skill whose bonus is within 5 of the lowest among the first 18
     * skills. It then lowers the slot's gem tier by one, never below 0. Example: bonuses 10, 14
     * and 16 leave 10 and 14 as candidates.
     */
    public static SkillState takeItem(SkillSlot slot) {
        Array<SkillState> finals = new Array<>(true, 32);
        finals.addAll(SkillRegistry.augmentedSkills);
        int minPower = 99999;
        for (int i = 0; i < 18; i++) {
            minPower = finals.get(i).bonus < minPower ? finals.get(i).bonus : minPower;
        }
        // keep only skills whose bonus is within 5 of the lowest
        for (int i2 = 17; i2 >= 0; i2--) {
            if (finals.get(i2).bonus > minPower + 5) {
                finals.removeIndex(i2);
            }
        }
        // finals.random() uses libGDX's generator, not GemRoller's seeded one.
        SkillState skill = finals.random();
        skill.bonus++;
        slot.skill.gemTiers[slot.slotIndex] = slot.skill.gemTiers[slot.slotIndex] - 1;
        if (slot.skill.gemTiers[slot.slotIndex] < 0) {
            slot.skill.gemTiers[slot.slotIndex] = 0;
        }
        return skill;
    }

    public static void render() {
        screen.drawGems();
    }

    /**
     * Leaves screen null, so a new screen must be assigned before render is called again.
     */
    public static void disposeScreen() {
        screen.release2();
        screen = null;
    }

    /**
     * Moves every tier of gems 0..5 into bonus and then zeroes the tier.
     */
    public static void clearCounts() {
        for (int i = 0; i < SkillRegistry.augmentedSkills.size; i++) {
            SkillState skill = SkillRegistry.augmentedSkills.get(i);
            for (int n = 0; n < 6; n++) {
                skill.bonus += skill.gemTiers[n];
                skill.gemTiers[n] = 0;
            }
        }
    }
}
