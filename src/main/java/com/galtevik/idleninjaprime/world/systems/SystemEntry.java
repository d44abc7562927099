/*
 * One system's data and the bonus it grants. The fields hold labels, an unsigned level with a
 * separate sign, two base tiers, flags for the kind of bonus, and the skill, technique and mastery
 * it affects. SystemTable fills the fields in. applyBonuses pushes the bonus into the technique or
 * mastery objects and the global cooldown factor, then applies the skill.
 */
package com.galtevik.idleninjaprime.world.systems;

import com.galtevik.idleninjaprime.save2.Analytics;
import com.galtevik.idleninjaprime.billing.StoreRegistry;
import com.galtevik.idleninjaprime.game.Multipliers;
import com.galtevik.idleninjaprime.gemroll.Mastery;
import com.galtevik.idleninjaprime.gemroll.NinjaWay;

public class SystemEntry {

    public String label;
    public String shortLabel;

    public boolean isDamage;
    public int level;
    public int sign;

    public int index;

    public boolean hasMastery;
    public boolean hasBonus;
    public boolean hasActive;

    public Skill skill;

    public NinjaWay tech;
    public Mastery elemental;

    public int leftBase;
    public int rightBase;

    public int maxLevelC;

    /**
     * Starts with no bonus flags, the placeholder skill, the default technique and mastery, and
     * bases of 10.
     */
    public SystemEntry(int i) {
        index = i;
        hasMastery = false;
        hasBonus = false;
        hasActive = false;
        skill = SkillTable.placeholder;
        tech = NinjaWay.tech;
        elemental = Mastery.elementalism;
        leftBase = 10;
        rightBase = 10;
        maxLevelC = 10;
    }

    /**
     * hasMastery takes priority over hasBonus. A mastery bonus sets 1.2 on both masteries of the
     * technique and multiplies cooldownFactor by 1.10. An elemental bonus sets 1.25 and multiplies
     * it by 1.13. isDamage chooses the damage field or the cooldown field. cooldownFactor is
     * multiplied, not assigned, so repeated calls compound it unless it is reset in between. On
     * desktop builds the method returns at once while Analytics.restricted is set, and the skill
     * is not applied either.
     */
    public void applyBonuses() {
        if (StoreRegistry.isDesktop()) {
            if (Analytics.restricted)
                return;
        }
        if (hasMastery) {
            if (isDamage) {
                tech.mastery1.damageSystem = 1 + 0.2;
                tech.mastery2.damageSystem = 1 + 0.2;
            } else {
                tech.mastery1.cdSystem = 1 + 0.2;
                tech.mastery2.cdSystem = 1 + 0.2;
            }
            Multipliers.cooldownFactor *= 1.10;
        } else if (hasBonus) {
            if (isDamage)
                elemental.damageSystem = 1 + 1.0 / 4;
            else
                elemental.cdSystem = 1 + 1.0 / 4;
            Multipliers.cooldownFactor *= 1.13;
        }
        skill.apply();
    }

}
