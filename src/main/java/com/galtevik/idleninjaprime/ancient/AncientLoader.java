/*
 * Builds every ancient node in a fixed order and appends it to AncientRegistry.ancients: five
 * preset damage nodes per ninja way, then generic stat nodes read from ancientTechGenerics.csv,
 * then augmentation nodes read from ancientTechAugs.csv, which also go into
 * AncientRegistry.upgrades. Every node passes through loadAncient, which sets the shared fields,
 * zeroes the level and advances ancientCount. Both arrays must already be allocated, which
 * AncientRegistry.initialize does before calling loadData.
 */
package com.galtevik.idleninjaprime.ancient;

import com.galtevik.idleninjaprime.core.NumberFormat;
import com.galtevik.idleninjaprime.engine.ScriptReader;
import com.galtevik.idleninjaprime.gemroll.Mastery;
import com.galtevik.idleninjaprime.gemroll.NinjaWay;
import com.galtevik.idleninjaprime.ancient.AncientNode.AncientKind;
import com.galtevik.idleninjaprime.atlas.GameRegions;

/**
 * Static factory that seeds AncientRegistry with the ancient nodes: the fixed
 * per-way nodes, the generic stat nodes and the augmentation nodes read from
 * data scripts.
 */
public class AncientLoader {
    public static void loadData() {
        // Restarting at 0 makes loadAncient fill from the first slot; upgradeCount is reset only
        // in AncientRegistry.initialize. The fixed and generic nodes total 3×5 + 6×4 + 3 = 42,
        // leaving 18 of the 60 slots for augmentation rows.
        AncientRegistry.ancientCount = 0;

        // Each ninja way gets one way node and two tiers of nodes for each of its two masteries.
        AncientLoader.addCategoryNodes(NinjaWay.jutsu);
        AncientLoader.addCategoryNodes(NinjaWay.cosmic);
        AncientLoader.addCategoryNodes(NinjaWay.tech);

        ScriptReader.load("ancientTechGenerics.csv");

        // Sequentially read six mastery blocks from the CSV, advancing the reader past each block.
        for (int i = 0; i < 6; i++) {
            Mastery mastery = Mastery.all[i];
            // The block's leading token is read and dropped; the mastery comes from the loop
            // index, so blocks in the file must follow the order of Mastery.all.
            ScriptReader.readToken();

            AncientEffect.EffectType effect1 = AncientEffect.EffectType.valueOf(ScriptReader.readToken());
            // Values in the file are percents turned into fractions, so 5 becomes 0.05; scale 0
            // means a masteryDmgCd node read here adds nothing to cooldown.
            AncientLoader.addMasteryNode(mastery, 1, effect1, ScriptReader.readDouble() / 100, 0);

            // Tier 4 reuses effect1 with its own value from the next field, so each block holds
            // three effect names and four numbers.
            AncientLoader.addMasteryNode(mastery, 4, effect1, ScriptReader.readDouble() / 100, 0);

            AncientEffect.EffectType effect2 = AncientEffect.EffectType.valueOf(ScriptReader.readToken());
            AncientLoader.addMasteryNode(mastery, 2, effect2, ScriptReader.readDouble() / 100, 0);

            AncientEffect.EffectType effect3 = AncientEffect.EffectType.valueOf(ScriptReader.readToken());
            AncientLoader.addMasteryNode(mastery, 3, effect3, ScriptReader.readDouble() / 100, 0);

            ScriptReader.advanceBlock();
        }

        // Iterate every ninja way, reading one category block per entry from the same generics file.
        for (int i = 0; i < 3; i++) {
            // Block order must follow NinjaWay.ALL_WAYS; each way gets one tier 1 generic node
            // with mastery null.
            NinjaWay category = NinjaWay.ALL_WAYS[i];
            ScriptReader.readToken();
            AncientEffect.EffectType effect1 = AncientEffect.EffectType.valueOf(ScriptReader.readToken());
            AncientLoader.addCategoryNode(category, 1, effect1, ScriptReader.readDouble() / 100, 0);
            ScriptReader.advanceBlock();
        }

        ScriptReader.unload();

        ScriptReader.load("ancientTechAugs.csv");
        while (!ScriptReader.finished) {
            String categoryName = ScriptReader.readToken();
            // A way name sets only category; otherwise a matching mastery name sets mastery and
            // its way; a name matching neither leaves both null and the row is still registered.
            NinjaWay category = null;
            Mastery mastery = null;

            if (categoryName.equals("Jutsu")) {
                category = NinjaWay.jutsu;
            } else if (categoryName.equals("Cosmic")) {
                category = NinjaWay.cosmic;
            } else if (categoryName.equals("Tech")) {
                category = NinjaWay.tech;
            }

            if (category == null) {
                for (int i = 0; i < 6; i++) {
                    if (Mastery.all[i].masteryName.equals(categoryName)) {
                        mastery = Mastery.all[i];
                        category = mastery.way;
                        break;
                    }
                }
            }

            // Columns after the name are read in fixed order: tier, effect id, display name,
            // description, cooldown duration, then timeLeft.
            int tier = ScriptReader.readInt();
            int effectId = ScriptReader.readInt();
            String name = ScriptReader.readToken();
            String description = ScriptReader.readToken();
            float duration = ScriptReader.nextFloat(0);

            // Known ids yield a shared singleton, so this stores and configures the very object
            // that AncientRegistry re-arms through that singleton.
            AncientBonus upgrade = AncientFactory.getUpgradeType(effectId);
            AncientRegistry.upgrades[AncientRegistry.upgradeCount++] = upgrade;
            upgrade.timeLeft = ScriptReader.nextDouble(0);
            upgrade.type = -100;
            upgrade.maxValue = duration;
            // With currentValue 0 no cooldown is running, so AncientBonus.resetToMax can re-arm
            // the upgrade once its node is maxed.
            upgrade.currentValue = 0;

            // A non-zero duration adds a cooldown suffix to the text, which is stored on the
            // upgrade and passed again to loadAncient.
            if (duration != 0) description += " " + NumberFormat.formatDuration(duration) + " CD";

            upgrade.description = description;
            upgrade.sprite = GameRegions.Augmentation;

            // The same object also enters ancients, so it is saved, summed by level and found by
            // lookups like the other nodes; baseValue and scale stay 0.
            loadAncient(upgrade, category, mastery, AncientKind.aug, tier, 0, 0, name, description);
            ScriptReader.advanceBlock();
        }
        ScriptReader.unload();
    }

    /** Register a fully-constructed AncientNode into the ancient array. */
    private static void loadAncient(AncientNode node, NinjaWay category, Mastery mastery, AncientNode.AncientKind kind, int tier,
                                    double baseValue, double scale, String name, String description) {
        node.category = category;
        node.mastery = mastery;
        node.kind = kind;
        node.tier = tier;
        node.baseValue = baseValue;
        node.scale = scale;
        node.name = name;
        node.description = description;
        node.level = 0;
        AncientRegistry.ancients[AncientRegistry.ancientCount++] = node;
    }

    /** Create a mastery-scoped generic node of the given effect type. */
    private static void addMasteryNode(Mastery mastery, int tier, AncientEffect.EffectType type, double baseValue, double scale) {
        AncientEffect generic = new AncientEffect(type);
        // Generic mastery nodes take their way from mastery.way and get an empty description.
        loadAncient(generic, mastery.way, mastery, AncientKind.generic, tier, baseValue, scale, AncientEffect.describe(generic.effect, null, mastery, tier), "");
    }

    /** Create a category-level generic node scoped to an entire ninja way. */
    private static void addCategoryNode(NinjaWay category, int tier, AncientEffect.EffectType type, double baseValue, double scale) {
        AncientEffect generic = new AncientEffect(type);
        // Kind generic keeps this node apart from the way node of the same category and tier in
        // AncientRegistry.findAncient.
        loadAncient(generic, category, null, AncientKind.generic, tier, baseValue, scale, AncientEffect.describe(generic.effect, category, null, 1), "");
    }

    /**
     * Emit the fixed nodes for one ninja way: a way damage node and, for each of
     * its two masteries, a tier 1 and a tier 2 damage/cooldown node.
     */
    private static void addCategoryNodes(NinjaWay category) {
        {
            AncientEffect categoryDamage = new AncientEffect(AncientEffect.EffectType.wayDmg);
            // Way node at tier 1 with base 0.1: at level 4, apply adds 0.1 to each of the way's
            // masteries.
            loadAncient(categoryDamage, category, null, AncientKind.way, 1, 0.1, 0.1, AncientEffect.describe(categoryDamage.effect, category, null, 1), "");
        }

        {
            Mastery mastery = category.mastery1;
            AncientEffect masteryDamage = new AncientEffect(AncientEffect.EffectType.masteryDmgCd);
            loadAncient(masteryDamage, category, mastery, AncientKind.mastery, 1, 0.1, 0.1, AncientEffect.describe(masteryDamage.effect, null, mastery, 1), "");

            AncientEffect masteryBoost = new AncientEffect(AncientEffect.EffectType.masteryDmgCd);
            // Tier 2 doubles base and scale, so at level 4 it adds 0.2 to the mastery's damage and
            // cooldown terms, against 0.1 for tier 1.
            loadAncient(masteryBoost, category, mastery, AncientKind.mastery, 2, 0.2, 0.2, AncientEffect.describe(masteryBoost.effect, null, mastery, 2), "");
        }

        {
            Mastery mastery = category.mastery2;
            AncientEffect masteryDamage = new AncientEffect(AncientEffect.EffectType.masteryDmgCd);
            loadAncient(masteryDamage, category, mastery, AncientKind.mastery, 1, 0.1, 0.1, AncientEffect.describe(masteryDamage.effect, null, mastery, 1), "");

            AncientEffect masteryBoost = new AncientEffect(AncientEffect.EffectType.masteryDmgCd);
            loadAncient(masteryBoost, category, mastery, AncientKind.mastery, 2, 0.2, 0.2, AncientEffect.describe(masteryBoost.effect, null, mastery, 2), "");
        }
    }
}
