/*
 * Loads every skill from skills.csv into skillList, attaches four augment names and descriptions
 * per skill from augs.csv, then collects skills with a passive index above zero into
 * augmentedSkills and generates their augment slots 4 to 7. The slot 4 and 5 texts name masteries
 * of other ways, picked by rotating through NinjaWay.ALL_WAYS, so Mastery.initialize() must have
 * linked ways and masteries first. Lookups go by stored id or exact name, and the behaviour
 * lookups hand the found SkillState to SkillFactory. save() writes each augmented skill's fields
 * in a fixed order.
 */
package com.galtevik.idleninjaprime.gemroll;

import com.badlogic.gdx.utils.Array;
import com.galtevik.idleninjaprime.engine.ScriptReader;
import com.galtevik.idleninjaprime.effects.ItemDef;
import com.galtevik.idleninjaprime.skills.enemy.FlashstepSkill;
import com.galtevik.idleninjaprime.enemy.GeyserSkill;
import com.galtevik.idleninjaprime.enemy.HomingShooter;
import com.galtevik.idleninjaprime.engine.SharedAssets;
import com.galtevik.idleninjaprime.atlas.GameRegions;
import com.galtevik.idleninjaprime.game.SaveWriter;

public class SkillRegistry {
    /**
     * The CSV id is stored in SkillState.level, so that field is matched; returns the first match
     * or null.
     */
    public static SkillState findById(int id) {
        for (int i = 0, l = skillList.size; i < l; i++) {
            if (skillList.get(i).level == id) {
                return skillList.get(i);
            }
        }

        return null;
    }

    /**
     * A blank SkillState created at the end of load().
     */
    public static SkillState template;

    /**
     * Exact, case-sensitive name match; null when no skill has the name.
     */
    public static SkillState findByName(String name) {
        for (int i = 0, l = skillList.size; i < l; i++) {
            if (skillList.get(i).name.equals(name)) {
                return skillList.get(i);
            }
        }

        return null;
    }

    /**
     * Returns a way, not a mastery, offset steps after the skill's way by ordinal, wrapping with a
     * single subtraction of 3: ordinal 2 with offset 2 gives 4, then index 1. Callers take
     * mastery1 or mastery2 from it.
     */
    private static NinjaWay getMasteryByOffset(SkillState skillState, int offset) {
        int index = skillState.way.ordinal();
        index += offset;

        if (index > 2) {
            index -= 3;
        }

        return NinjaWay.ALL_WAYS[index];
    }

    public static Array<SkillState> skillList;
    public static Array<SkillState> augmentedSkills;

    public static void load() {
        HomingShooter.shotCooldown = 0;
        skillList = new Array<SkillState>(true, 64);
        augmentedSkills = new Array<SkillState>(true, 18);

        ScriptReader.load("skills.csv");

        // Each block is one skill row: id, name, mastery letter, passive index, cooldown, base
        // damage, elapsed and description, in that order.
        while (!ScriptReader.finished) {
            SkillState skill = new SkillState();

            int id = ScriptReader.readInt();
            String name = ScriptReader.readToken();
            char passiveAbrev = ScriptReader.nextChar('a');
            int passiveIndex = ScriptReader.nextInt(0);
            float cooldown = ScriptReader.readFloat();
            double baseDmg = ScriptReader.readDouble();
            float elapsed = ScriptReader.readFloat();
            String description = ScriptReader.readToken();

            initSkill(skill, id, name, passiveAbrev, passiveIndex, cooldown, baseDmg, elapsed, description);
            ScriptReader.advanceBlock();
        }

        ScriptReader.unload();
        ScriptReader.load("augs.csv");
        SkillState state = null;

        // augs.csv holds four rows per skill; only the first row's name is looked up and the other
        // three names are read and ignored, so rows must stay grouped.
        while (!ScriptReader.finished) {
            for (int i = 0; i < 4; i++) {
                if (i == 0) {
                    state = findByName(ScriptReader.readToken());
                } else {
                    // Skip the skill name on the following rows.
                    ScriptReader.readToken();
                }

                // Fills augment slots 0 to 3 from the file; slots 4 to 7 are generated below.
                state.names[i] = ScriptReader.readToken();
                state.descriptions[i] = ScriptReader.readToken();

                ScriptReader.advanceBlock();
            }
        }

        ScriptReader.unload();

        // augmentedSkills follows skillList order, which follows skills.csv; Mastery.loadAssets
        // depends on that order.
        for (int i = 0, ll = skillList.size; i < ll; i++) {
            SkillState skillState = skillList.get(i);

            // unlocked and enabled serve here as switches for slots 4 and 5: true gives a +50%
            // damage augment, false a +40% skill speed augment.
            if (skillState.index > 0) {
                augmentedSkills.add(skillState);

                // Index 1: both targets are the two masteries of the next way, slot 4 speed and
                // slot 5 damage.
                if (skillState.index == 1) {
                    skillState.masteryA = getMasteryByOffset(skillState, 1).mastery1;
                    skillState.masteryB = getMasteryByOffset(skillState, 1).mastery2;
                    skillState.unlocked = false;
                    skillState.enabled = true;
                } else if (skillState.index == 2) {
                    if (skillState.way == NinjaWay.jutsu) {
                        if (skillState.mastery == skillState.way.mastery1) {
                            skillState.masteryA = getMasteryByOffset(skillState, 1).mastery2;
                            skillState.masteryB = getMasteryByOffset(skillState, 2).mastery1;
                        } else {
                            skillState.masteryA = getMasteryByOffset(skillState, 1).mastery1;
                            skillState.masteryB = getMasteryByOffset(skillState, 2).mastery2;
                        }
                    } else if (skillState.way == NinjaWay.cosmic) {
                        if (skillState.mastery == skillState.way.mastery1) {
                            skillState.masteryA = getMasteryByOffset(skillState, 1).mastery2;
                            skillState.masteryB = getMasteryByOffset(skillState, 2).mastery1;
                        } else {
                            skillState.masteryA = getMasteryByOffset(skillState, 1).mastery1;
                            skillState.masteryB = getMasteryByOffset(skillState, 2).mastery2;
                        }
                    } else if (skillState.way == NinjaWay.tech) {
                        if (skillState.mastery == skillState.way.mastery1) {
                            skillState.masteryA = getMasteryByOffset(skillState, 1).mastery2;
                            skillState.masteryB = getMasteryByOffset(skillState, 2).mastery1;
                        } else {
                            skillState.masteryA = getMasteryByOffset(skillState, 1).mastery1;
                            skillState.masteryB = getMasteryByOffset(skillState, 2).mastery2;
                        }
                    }

                    skillState.unlocked = true;
                    skillState.enabled = true;
                } else if (skillState.index == 3) {
                    skillState.masteryA = getMasteryByOffset(skillState, 2).mastery1;
                    skillState.masteryB = getMasteryByOffset(skillState, 2).mastery2;
                    skillState.unlocked = true;
                    skillState.enabled = false;
                }

                if (skillState.unlocked) {
                    skillState.names[4] = "Damage Dispersion";
                    skillState.descriptions[4] = "+50% " + skillState.masteryA.masteryName + " Damage.";
                } else {
                    skillState.names[4] = "Cooldown Dispersion";
                    skillState.descriptions[4] = "+40% " + skillState.masteryA.masteryName + " Skill Speed.";
                }

                if (skillState.enabled) {
                    skillState.names[5] = "Damage Dispersion";
                    skillState.descriptions[5] = "+50% " + skillState.masteryB.masteryName + " Damage.";
                } else {
                    skillState.names[5] = "Cooldown Dispersion";
                    skillState.descriptions[5] = "+40% " + skillState.masteryB.masteryName + " Skill Speed.";
                }

                // Slots 6 and 7 are identical for every augmented skill.
                skillState.names[6] = "Prismatic Destruction";
                skillState.descriptions[6] = "+5% Damage.";
                skillState.names[7] = "Prismatic Speed";
                skillState.descriptions[7] = "+5% Skill Speed.";
            }
        }

        // Flashstep and The Edge must exist in skills.csv; their icon and name feed these
        // ItemDefs.
        FlashstepSkill.owner = new ItemDef();
        SkillState flashstep = SkillRegistry.findByName("Flashstep");
        FlashstepSkill.owner.sprite = flashstep.icon;
        FlashstepSkill.owner.name = flashstep.name;
        FlashstepSkill.owner.description = "Damage Mitigation";
        GeyserSkill.geyserEffectColor = new ItemDef();
        SkillState theEdge = SkillRegistry.findByName("The Edge");
        GeyserSkill.geyserEffectColor.sprite = theEdge.icon;
        GeyserSkill.geyserEffectColor.name = theEdge.name;
        GeyserSkill.geyserEffectColor.description = "Damage Mitigation";
        template = new SkillState();
    }

    /**
     * Also appends to skillList, so call order sets list order.
     */
    private static void initSkill(SkillState skillState, int id, String name, char passiveAbrev, int passiveIndex, float cooldown, double baseDmg, float elapsed, String description) {
        skillList.add(skillState);
        skillState.level = id;
        skillState.bonus = 0;
        skillState.name = name;
        skillState.description = description;
        skillState.index = passiveIndex;

        // A letter not listed leaves mastery and way unset.
        switch (passiveAbrev) {
            case 'T':
                skillState.mastery = Mastery.techniques;
                skillState.way = NinjaWay.jutsu;
                break;
            case 'W':
                skillState.mastery = Mastery.weaponArts;
                skillState.way = NinjaWay.jutsu;
                break;
            case 'P':
                skillState.mastery = Mastery.plasmonics;
                skillState.way = NinjaWay.cosmic;
                break;
            case 'E':
                skillState.mastery = Mastery.elementalism;
                skillState.way = NinjaWay.cosmic;
                break;
            case 'N':
                skillState.mastery = Mastery.nanotech;
                skillState.way = NinjaWay.tech;
                break;
            case 'R':
                skillState.mastery = Mastery.robotics;
                skillState.way = NinjaWay.tech;
                break;
        }

        // Looks up the name plus " Skill Icon"; a missing region falls back to the white pixel, so
        // icon is never null.
        skillState.icon = SharedAssets.atlas.findRegion(skillState.name + " Skill Icon");

        if (skillState.icon == null) {
            skillState.icon = GameRegions.whitePixel;
        }

        // progress holds the cooldown column, timer the elapsed column, and elapsed the product of
        // cooldown and base damage; cooldown 2 and base damage 3 give 6, which SkillCaster uses as
        // base damage.
        skillState.progress = cooldown;
        skillState.timer = elapsed;
        skillState.elapsed = cooldown * baseDmg;
    }

    /**
     * Same lookup as findById, returning SkillFactory.createSkill for the first match, or null.
     */
    public static SkillBehavior findBehaviorById(int id) {
        for (int i = 0, l = skillList.size; i < l; i++) {
            if (skillList.get(i).level == id) {
                return SkillFactory.createSkill(skillList.get(i));
            }
        }

        return null;
    }

    public static SkillBehavior findBehaviorByName(String name) {
        for (int i = 0, l = skillList.size; i < l; i++) {
            if (skillList.get(i).name.equals(name)) {
                return SkillFactory.createSkill(skillList.get(i));
            }
        }

        return null;
    }

    /**
     * Layout is the count, then twelve fields per augmented skill: id, state, gem labels 0 to 7,
     * bonus and cooldown, each followed by @.
     */
    public static void save() {
        String data = "";
        data += augmentedSkills.size + "@";

        for (int i = 0, l = augmentedSkills.size; i < l; i++) {
            SkillState state = augmentedSkills.get(i);
            data += state.level + "@";
            data += state.state + "@";
            data += state.getGemLabel(0) + "@";
            data += state.getGemLabel(1) + "@";
            data += state.getGemLabel(2) + "@";
            data += state.getGemLabel(3) + "@";
            data += state.getGemLabel(4) + "@";
            data += state.getGemLabel(5) + "@";
            data += state.getGemLabel(6) + "@";
            data += state.getGemLabel(7) + "@";
            data += state.bonus + "@";
            data += state.cooldown + "@";
        }

        SaveWriter.appendEntry("skills", data);
    }
}
