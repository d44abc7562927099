/*
 * Builds one instance of each skill subclass and binds each to a system entry. load reads one
 * harmonics.csv record per skill, giving the skill slot, the target system index, the text, two
 * amounts, a scale and two icon codes. It then fills the amount values into the text and maps the
 * icon codes to atlas regions. It indexes SystemRegistry.systems, so SystemTable.load must already
 * have filled that list.
 */
package com.galtevik.idleninjaprime.world.systems;

import com.galtevik.idleninjaprime.save2.Analytics;
import com.galtevik.idleninjaprime.billing.StoreRegistry;
import com.galtevik.idleninjaprime.engine.ScriptReader;
import com.galtevik.idleninjaprime.atlas.GameRegions;
import com.galtevik.idleninjaprime.core.NumberFormat;
import com.galtevik.idleninjaprime.world.GameState;
import com.galtevik.idleninjaprime.world.systems.skills.AccuracySkill;
import com.galtevik.idleninjaprime.world.systems.skills.AdditiveSkill;
import com.galtevik.idleninjaprime.world.systems.skills.BonusMultiplierAction;
import com.galtevik.idleninjaprime.world.systems.skills.CasterPairSkill;
import com.galtevik.idleninjaprime.world.systems.skills.CasterSingleSkill;
import com.galtevik.idleninjaprime.world.systems.skills.DamageAuraAction;
import com.galtevik.idleninjaprime.world.systems.skills.DoubleBonusSkill;
import com.galtevik.idleninjaprime.world.systems.skills.FullCasterSkill;
import com.galtevik.idleninjaprime.world.systems.skills.FullPowerSkill;
import com.galtevik.idleninjaprime.world.systems.skills.LinearBonusSkill;
import com.galtevik.idleninjaprime.world.systems.skills.MultiplierSkill;
import com.galtevik.idleninjaprime.world.systems.skills.OffsetSkill;
import com.galtevik.idleninjaprime.world.systems.skills.PowerBonusSkill;
import com.galtevik.idleninjaprime.world.systems.skills.RandomCasterSkill;
import com.galtevik.idleninjaprime.world.systems.skills.ReciprocalSkill;
import com.galtevik.idleninjaprime.world.systems.skills.ReducedSlowdownSkill;
import com.galtevik.idleninjaprime.world.systems.skills.RefreshCasterSkill;
import com.galtevik.idleninjaprime.world.systems.skills.RefreshCooldownAction;
import com.galtevik.idleninjaprime.world.systems.skills.ScaledMultiplierSkill;
import com.galtevik.idleninjaprime.world.systems.skills.SlowdownSkill;
import com.galtevik.idleninjaprime.world.systems.skills.StatBonusAction;
import com.galtevik.idleninjaprime.world.systems.skills.TripleCasterSkill;

public class SkillTable {

    /**
     * Fixed slots 0 to 21, chosen by the first integer of each data record.
     */
    public static Skill[] skills;

    /**
     * Shared do-nothing skill that every SystemEntry starts with.
     */
    public static Skill placeholder;

    static {
        placeholder = new Skill();
    }

    public static void load() {
        // System 0 gets the placeholder before any record is read.
        SystemRegistry.systems.get(0).skill = placeholder;
        skills = new Skill[22];
        skills[0] = new MultiplierSkill();
        skills[1] = new CasterPairSkill();
        skills[2] = new ReducedSlowdownSkill();
        skills[3] = new RefreshCasterSkill();
        skills[4] = new OffsetSkill();
        skills[5] = new ReciprocalSkill();
        skills[6] = new RefreshCooldownAction();
        skills[7] = new DamageAuraAction();
        skills[8] = new BonusMultiplierAction();
        skills[9] = new StatBonusAction();
        skills[10] = new CasterSingleSkill();
        skills[11] = new ScaledMultiplierSkill();
        skills[12] = new DoubleBonusSkill();
        skills[13] = new AccuracySkill();
        skills[14] = new RandomCasterSkill();
        skills[15] = new LinearBonusSkill();
        skills[16] = new PowerBonusSkill();
        skills[17] = new TripleCasterSkill();
        skills[18] = new AdditiveSkill();
        skills[19] = new SlowdownSkill();
        skills[20] = new FullCasterSkill();
        skills[21] = new FullPowerSkill();

        ScriptReader.load("harmonics.csv");
        Skill skill;
        int idx;
        String text;
        // Reads exactly skills.length records, so the file must hold at least 22. A skill index
        // outside 0 to 21 throws. A skill listed twice is reloaded, and one never listed keeps its
        // default fields.
        for (int i = 0; i < skills.length; ++i) {
            // The first integer picks the skill and the second, reusing idx, picks the system
            // entry it is bound to.
            idx = ScriptReader.readInt();
            skill = skills[idx];
            idx = ScriptReader.readInt();
            skill.text = ScriptReader.readToken();
            // Blank amounts read as 0 and a blank scale as 1.
            skill.amountA = ScriptReader.nextDouble(0);
            skill.amountB = ScriptReader.nextDouble(0);
            skill.scale = ScriptReader.nextDouble(1);

            String icon = ScriptReader.readToken();
            String altIcon = ScriptReader.readToken();

            // Moves on to the next record, so every field must already have been read, in this
            // order.
            ScriptReader.advanceBlock();
            SystemRegistry.systems.get(idx).skill = skill;
            // Only the first @ becomes a line break, which splits the text into two lines.
            skill.text = skill.text.replaceFirst("@", "\n");
            // A zero amount leaves V1 in the text as written. Otherwise the sign is written out
            // and the magnitude is formatted, so amountA = -0.25 gives "-" followed by the
            // formatted 0.25.
            if (skill.amountA != 0) {
                if (skill.amountA > 0)
                    text = "+" + NumberFormat.formatMultiplier(skill.amountA);
                else
                    text =  "-" + NumberFormat.formatMultiplier(-skill.amountA);
                // replaceAll swaps every V1 in the text, not just the first.
                skill.text = skill.text.replaceAll("V1", text);
            }
            if (skill.amountB != 0) {
                if (skill.amountB > 0)
                    text = "+" + NumberFormat.formatMultiplier(skill.amountB);
                else
                    text =  "-" + NumberFormat.formatMultiplier(-skill.amountB);
                skill.text = skill.text.replaceAll("V2", text);
            }
            
            // An empty code clears the icon. An unknown code leaves icon2 unchanged, which is null
            // for a skill loaded once.
            if (icon.equals(""))
                skill.icon2 = null;
            else if (icon.equals("DMG"))
                skill.icon2 = GameRegions.symbolDamage;
            else if (icon.equals("CR"))
                skill.icon2 = GameRegions.Skill_Speed;
            else if (icon.equals("XP"))
                skill.icon2 = GameRegions.XP;
            else if (icon.equals("MS"))
                skill.icon2 = GameRegions.Movement_Speed;
            else if (icon.equals("PLASMA"))
                skill.icon2 = GameRegions.plasma;
            else if (icon.equals("HP"))
                skill.icon2 = GameRegions.Enemy_Health;
            else if (icon.equals("CV"))
                skill.icon2 = GameRegions.Powercore_Depleted;
            else if (icon.equals("DV"))
                skill.icon2 = GameRegions.Data_Raw;
            else if (icon.equals("SH"))
                skill.icon2 = GameRegions.symbolShield;
            
            // Same code-to-region mapping as above, for the second icon.
            if (altIcon.equals(""))
                skill.altIcon = null;
            else if (altIcon.equals("DMG"))
                skill.altIcon = GameRegions.symbolDamage;
            else if (altIcon.equals("CR"))
                skill.altIcon = GameRegions.Skill_Speed;
            else if (altIcon.equals("XP"))
                skill.altIcon = GameRegions.XP;
            else if (altIcon.equals("MS"))
                skill.altIcon = GameRegions.Movement_Speed;
            else if (altIcon.equals("PLASMA"))
                skill.altIcon = GameRegions.plasma;
            else if (altIcon.equals("HP"))
                skill.altIcon = GameRegions.Enemy_Health;
            else if (altIcon.equals("CV"))
                skill.altIcon = GameRegions.Powercore_Depleted;
            else if (altIcon.equals("DV"))
                skill.altIcon = GameRegions.Data_Raw;
            else if (altIcon.equals("SH"))
                skill.altIcon = GameRegions.symbolShield;
        }
        ScriptReader.unload();
    }

    /**
     * Calls refresh only when this skill is the one shown by the current game view. On desktop
     * builds it does nothing while Analytics.restricted is set.
     */
    public static void refreshSkill(int idx) {
        if (StoreRegistry.isDesktop()) {
            if (Analytics.restricted)
                return;
        }
        Skill skill = skills[idx];
        if (GameState.gameView.skill == skill)
            skill.refresh();
    }
}
