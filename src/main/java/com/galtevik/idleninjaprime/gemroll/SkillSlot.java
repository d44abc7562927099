/*
 * Pairs a skill with a slot index, where a negative index means the slot is empty.
 */
package com.galtevik.idleninjaprime.gemroll;

public class SkillSlot {
    public SkillState skill;
    public int slotIndex;
    public boolean enabled;

    public SkillSlot(SkillState skill, int slotIndex, boolean enabled) {
        this.skill = skill;
        this.slotIndex = slotIndex;
        this.enabled = enabled;
    }

    public boolean isEquipped() {
        return this.slotIndex >= 0;
    }

    public boolean isEmpty() {
        return this.slotIndex < 0;
    }

    /**
     * Maps slot pairs to GemUtil caps: 0-1 tier0Cap, 2-3 tier2Cap, 4-5 tier1Cap, any other index,
     * negative included, tier3Cap.
     */
    public int getSlotCategory() {
        switch (this.slotIndex) {
            case 0:
            case 1:
                return GemUtil.tier0Cap;
            case 2:
            case 3:
                return GemUtil.tier2Cap;
            case 4:
            case 5:
                return GemUtil.tier1Cap;
            default:
                return GemUtil.tier3Cap;
        }
    }
}
