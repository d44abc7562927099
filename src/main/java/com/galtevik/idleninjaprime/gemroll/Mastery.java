/*
 * Defines the six skill masteries as enum constants that carry mutable, game-wide state: level and
 * xp, display name, color, icons, gem textures, owning NinjaWay, three augmented skills, and
 * damage and cooldown factors. initialize() sets names, colors and icons and links each mastery to
 * its way in both directions, and it must run before SkillRegistry.load(), which reads
 * way.mastery1, way.mastery2 and masteryName. loadAssets() pulls textures from SharedAssets.atlas
 * and fills skills from SkillRegistry.augmentedSkills, so it must run after that list is built.
 * saveMasteryXp() writes the xp and level of every constant to the save.
 */
package com.galtevik.idleninjaprime.gemroll;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.galtevik.idleninjaprime.engine.SharedAssets;
import com.galtevik.idleninjaprime.game.SaveWriter;
import com.galtevik.idleninjaprime.atlas.GameRegions;
import com.galtevik.idleninjaprime.upgrade.bonus.BonusDrops;

public enum Mastery {
    techniques,
    weaponArts,
    plasmonics,
    elementalism,
    robotics,
    nanotech;

    /**
     * Level and xp are held once per constant, since each enum constant is a single instance
     * shared by all code; saveMasteryXp persists both.
     */
    public int level;
    public double neededXp;
    public com.badlogic.gdx.graphics.Color color;
    public NinjaWay way;
    public double xp = 0;
    public TextureRegion textureRegion;
    public String masteryName;
    public double xpRate;
    public SkillState[] skills;
    // Rendering
    public TextureRegion[] skillGems = new TextureRegion[8];
    public TextureRegion skillBackingB;
    public TextureRegion skillBacking;
    public TextureRegion[] cornerGems = new TextureRegion[4];
    /**
     * Cached values() in declaration order; saveMasteryXp relies on this order and on there being
     * six entries.
     */
    public static Mastery[] all = Mastery.values();
    /**
     * Ends up holding the skill-gem prefix, because loadAssets calls loadSkillGems after
     * loadCornerGems and both write this field.
     */
    public String gemPrefix;
    public double damageBonus = 1;
    public double damageLoadoutPassive = 1;
    public double damageAncient = 1;
    public double damageResearch = 1;
    public double damageSystem = 1;
    public double damageMilestone = 1;
    /**
     * cdBonus is multiplied into SkillCaster.cooldown(), which scales how fast a caster's timer
     * drains, so the starting value 1 leaves speed unchanged.
     */
    public double cdBonus = 1;
    public double cdLoadoutPassive = 1;
    public double cdAncient = 1;
    public double cdSystem = 1;

    /**
     * Splits the level into tiers of six: before the dot is level / 6 plus one, after it the
     * remainder. Level 14 gives 14 / 6 = 2 and 14 - 12 = 2, shown as "3.2"; level 0 shows "1.0"
     * and level 5 shows "1.5".
     */
    public String formatLevel() {
        int subLevel1 = (int) Math.floor(this.level / 6);
        int subLevel2 = this.level - (subLevel1 * 6);
        return (subLevel1 + 1) + "." + subLevel2;
    }

    public static void initialize() {
        techniques.masteryName = "Techniques";
        weaponArts.masteryName = "Weapon Arts";
        plasmonics.masteryName = "Plasmonics";
        elementalism.masteryName = "Elementalism";
        nanotech.masteryName = "Nanotech";
        robotics.masteryName = "Robotics";
        // Assign Ninja Ways
        techniques.way = NinjaWay.jutsu;
        NinjaWay.jutsu.mastery1 = techniques;
        weaponArts.way = NinjaWay.jutsu;
        NinjaWay.jutsu.mastery2 = weaponArts;
        plasmonics.way = NinjaWay.cosmic;
        NinjaWay.cosmic.mastery1 = plasmonics;
        elementalism.way = NinjaWay.cosmic;
        NinjaWay.cosmic.mastery2 = elementalism;
        robotics.way = NinjaWay.tech;
        NinjaWay.tech.mastery1 = robotics;
        nanotech.way = NinjaWay.tech;
        NinjaWay.tech.mastery2 = nanotech;

        techniques.color = com.badlogic.gdx.graphics.Color.SALMON;
        weaponArts.color = com.badlogic.gdx.graphics.Color.CHARTREUSE;
        plasmonics.color = com.badlogic.gdx.graphics.Color.ORANGE;
        elementalism.color = com.badlogic.gdx.graphics.Color.GOLDENROD;
        nanotech.color = com.badlogic.gdx.graphics.Color.NAVY;
        robotics.color = com.badlogic.gdx.graphics.Color.TEAL;

        NinjaWay.jutsu.wayName = "Jutsu";
        NinjaWay.cosmic.wayName = "Cosmic";
        NinjaWay.tech.wayName = "Tech";

        NinjaWay.jutsu.textureRegion = GameRegions.Jutsu_Icon;
        NinjaWay.cosmic.textureRegion = GameRegions.Cosmic_Icon;
        NinjaWay.tech.textureRegion = GameRegions.Tech_Icon;
        techniques.textureRegion = GameRegions.Techniques_Icon;
        weaponArts.textureRegion = GameRegions.Weapon_Arts_Icon;
        plasmonics.textureRegion = GameRegions.Plasmonics_Icon;
        elementalism.textureRegion = GameRegions.Elemental_Arts_Icon;
        nanotech.textureRegion = GameRegions.Nanotech_Icon;
        robotics.textureRegion = GameRegions.Robotics_Icon;

        BonusDrops.reset();
    }

    /**
     * Fills corner gem tiers 1 to 4 from regions named prefix plus _Corner_Gem_Tier_N; libGDX
     * findRegion returns null for a missing name, leaving null in that slot.
     */
    private static void loadCornerGems(Mastery mastery, String prefix) {
        mastery.gemPrefix = prefix;
        mastery.cornerGems[0] = SharedAssets.atlas.findRegion(prefix + "_Corner_Gem_Tier_1");
        mastery.cornerGems[1] = SharedAssets.atlas.findRegion(prefix + "_Corner_Gem_Tier_2");
        mastery.cornerGems[2] = SharedAssets.atlas.findRegion(prefix + "_Corner_Gem_Tier_3");
        mastery.cornerGems[3] = SharedAssets.atlas.findRegion(prefix + "_Corner_Gem_Tier_4");
    }

    /**
     * Atlas prefixes differ from masteryName and between corner and skill gems, for example
     * Weapon_Arts versus Weapon, so each is spelled out.
     */
    public static void loadAssets() {
        loadCornerGems(techniques, "Techniques");
        loadCornerGems(weaponArts, "Weapon_Arts");
        loadCornerGems(plasmonics, "Plasmonics");
        loadCornerGems(elementalism, "Elemental_Arts");
        loadCornerGems(nanotech, "Nanotech");
        loadCornerGems(robotics, "Robotics");
        loadSkillGems(techniques, "Technique");
        loadSkillGems(weaponArts, "Weapon");
        loadSkillGems(plasmonics, "Plasmonics");
        loadSkillGems(elementalism, "Elemental");
        loadSkillGems(nanotech, "Nanotech");
        loadSkillGems(robotics, "Robotics");

        // skillBackingB takes the plain _Gem region and skillBacking the _GemB region.
        techniques.skillBackingB = SharedAssets.atlas.findRegion("Techniques_Gem");
        weaponArts.skillBackingB = SharedAssets.atlas.findRegion("Weapon_Arts_Gem");
        plasmonics.skillBackingB = SharedAssets.atlas.findRegion("Plasmonics_Gem");
        elementalism.skillBackingB = SharedAssets.atlas.findRegion("Elemental_Arts_Gem");
        robotics.skillBackingB = SharedAssets.atlas.findRegion("Robotics_Gem");
        nanotech.skillBackingB = SharedAssets.atlas.findRegion("Nanotech_Gem");

        techniques.skillBacking = SharedAssets.atlas.findRegion("Techniques_GemB");
        weaponArts.skillBacking = SharedAssets.atlas.findRegion("Weapon_Arts_GemB");
        plasmonics.skillBacking = SharedAssets.atlas.findRegion("Plasmonics_GemB");
        elementalism.skillBacking = SharedAssets.atlas.findRegion("Elemental_Arts_GemB");
        robotics.skillBacking = SharedAssets.atlas.findRegion("Robotics_GemB");
        nanotech.skillBacking = SharedAssets.atlas.findRegion("Nanotech_GemB");

        techniques.skills = new SkillState[3];
        weaponArts.skills = new SkillState[3];
        plasmonics.skills = new SkillState[3];
        elementalism.skills = new SkillState[3];
        robotics.skills = new SkillState[3];
        nanotech.skills = new SkillState[3];

        // Takes augmentedSkills in blocks of three by position, so skills.csv must list augmented
        // skills grouped in this order: techniques, weapon arts, plasmonics, elementalism,
        // nanotech, robotics. Fewer than 18 entries makes get() throw.
        techniques.skills[0] = SkillRegistry.augmentedSkills.get(0);
        techniques.skills[1] = SkillRegistry.augmentedSkills.get(1);
        techniques.skills[2] = SkillRegistry.augmentedSkills.get(2);
        weaponArts.skills[0] = SkillRegistry.augmentedSkills.get(3);
        weaponArts.skills[1] = SkillRegistry.augmentedSkills.get(4);
        weaponArts.skills[2] = SkillRegistry.augmentedSkills.get(5);
        plasmonics.skills[0] = SkillRegistry.augmentedSkills.get(6);
        plasmonics.skills[1] = SkillRegistry.augmentedSkills.get(7);
        plasmonics.skills[2] = SkillRegistry.augmentedSkills.get(8);
        elementalism.skills[0] = SkillRegistry.augmentedSkills.get(9);
        elementalism.skills[1] = SkillRegistry.augmentedSkills.get(10);
        elementalism.skills[2] = SkillRegistry.augmentedSkills.get(11);
        nanotech.skills[0] = SkillRegistry.augmentedSkills.get(12);
        nanotech.skills[1] = SkillRegistry.augmentedSkills.get(13);
        nanotech.skills[2] = SkillRegistry.augmentedSkills.get(14);
        robotics.skills[0] = SkillRegistry.augmentedSkills.get(15);
        robotics.skills[1] = SkillRegistry.augmentedSkills.get(16);
        robotics.skills[2] = SkillRegistry.augmentedSkills.get(17);
    }

    /**
     * Slots 0, 1, 6 and 7 take gems 1, 2, 7 and 8, but slots 2 to 5 take gems 6, 5, 3 and 4, so
     * skillGems[k] is not gem k+1 there.
     */
    private static void loadSkillGems(Mastery mastery, String prefix) {
        mastery.gemPrefix = prefix;
        mastery.skillGems[0] = SharedAssets.atlas.findRegion(prefix + "_Skill_Gem_1_Double_Border");
        mastery.skillGems[1] = SharedAssets.atlas.findRegion(prefix + "_Skill_Gem_2_Double_Border");
        mastery.skillGems[2] = SharedAssets.atlas.findRegion(prefix + "_Skill_Gem_6_Double_Border");
        mastery.skillGems[3] = SharedAssets.atlas.findRegion(prefix + "_Skill_Gem_5_Double_Border");
        mastery.skillGems[4] = SharedAssets.atlas.findRegion(prefix + "_Skill_Gem_3_Double_Border");
        mastery.skillGems[5] = SharedAssets.atlas.findRegion(prefix + "_Skill_Gem_4_Double_Border");
        mastery.skillGems[6] = SharedAssets.atlas.findRegion(prefix + "_Skill_Gem_7_Double_Border");
        mastery.skillGems[7] = SharedAssets.atlas.findRegion(prefix + "_Skill_Gem_8_Double_Border");
    }

    /**
     * Builds xp@level@ pairs in values() order; techniques with xp 12.5 at level 3 starts the
     * string as "12.5@3@", and reading it back depends on that same order.
     */
    public static void saveMasteryXp() {
        String s = "";

        for (int i = 0; i < 6; i++) {
            s += all[i].xp + "@";
            s += all[i].level + "@";
        }

        SaveWriter.appendEntry("masteryXp", s);
    }
}
