/*
 * Queues a multi-page help dialog on ScriptPlayer for one Screen value, chosen by a single switch.
 * Each handled case has the same shape: an opening start call (startAtY for the Skills topic),
 * zero or more load calls for the middle pages, and a closing startWithoutListener. Icons for a
 * page are pushed onto ScriptPlayer.pendingPortraits just before the call that creates that page,
 * and where a page's text holds "(   &   )" markers the icons are added in the same order as those
 * markers. Screens with no case, such as rifts, trials, deepCore, analyticsBestiary,
 * analyticsStats, shopEarn and more2, only clear DialogController.waitingForTap.
 */
package com.galtevik.idleninjaprime.screendim;

import com.galtevik.idleninjaprime.core.NumberFormat;
import com.galtevik.idleninjaprime.gemroll.GemUtil;
import com.galtevik.idleninjaprime.gemroll.Mastery;
import com.galtevik.idleninjaprime.gemroll.NinjaWay;
import com.galtevik.idleninjaprime.gemroll.SkillRegistry;
import com.galtevik.idleninjaprime.analytics.RunSnapshot;
import com.galtevik.idleninjaprime.analytics.RunState;
import com.galtevik.idleninjaprime.atlas.GameRegions;
import com.galtevik.idleninjaprime.battle3.DialogController;
import com.galtevik.idleninjaprime.battle3.ScriptPlayer;
import com.galtevik.idleninjaprime.screendim.ScreenManager.Screen;

/**
 * Builds the help dialog for each Screen by queuing pages on ScriptPlayer. Topics that MenuTabs
 * lists but this switch has no case for end up in the default branch.
 */
public class HelpContent
{

    /**
     * Pages appear in call order within each case. The first page call in every case is start or
     * startAtY and the last is startWithoutListener, so a new page belongs between those two
     * calls.
     */
    public static void showHelp(Screen helpTopic)
    {
        switch (helpTopic)
        {
            case ninjaSkills:
                // startAtY with 0f is used only here; every other topic opens with plain start.
                // The count of 18 Skills is a literal and is not derived from SkillRegistry.
                ScriptPlayer.startAtY("Skills", "There are 18 Skills, each belonging to a Way and a Mastery.", 0f);
                // Three Way icons, added in the same order as the Jutsu, Cosmic and Tech markers
                // on the Ways page that follows.
                ScriptPlayer.pendingPortraits.add(NinjaWay.jutsu.textureRegion);
                ScriptPlayer.pendingPortraits.add(NinjaWay.cosmic.textureRegion);
                ScriptPlayer.pendingPortraits.add(NinjaWay.tech.textureRegion);
                ScriptPlayer.load("Ways", "The Ways are\nJutsu (   &   )\nCosmic (   &   )\nTech (   &   ).");

                // Six Mastery icons whose order must match the six Mastery lines of the next page,
                // one icon per marker.
                ScriptPlayer.pendingPortraits.add(Mastery.techniques.textureRegion);
                ScriptPlayer.pendingPortraits.add(Mastery.weaponArts.textureRegion);
                ScriptPlayer.pendingPortraits.add(Mastery.plasmonics.textureRegion);
                ScriptPlayer.pendingPortraits.add(Mastery.elementalism.textureRegion);
                ScriptPlayer.pendingPortraits.add(Mastery.robotics.textureRegion);
                ScriptPlayer.pendingPortraits.add(Mastery.nanotech.textureRegion);
                ScriptPlayer.load("Masteries", "The Masteries are\nTechniques (   &   )\nWeapon Arts (   &   )\nPlasmonics (   &   )\nElementalism (   &   )\nRobotics (   &   )\nNanotech (   &   ).");
                // The result is dereferenced for its skill icon without a check, so this literal
                // name has to resolve to a registered behavior; renaming that skill means updating
                // this string.
                ScriptPlayer.pendingPortraits.add(SkillRegistry.findBehaviorByName("Plasmonic Storm").skill.icon);
                ScriptPlayer.startWithoutListener("Drag and Drop", "Drag and Drop Skills into your active Loadout on the right to use them!");
                break;
            // Five pages: one start, three loads and a closing startWithoutListener. No icons are
            // queued because none of these pages has markers.
            case bridgeExpanse:
                // The five-per-level Zone, Planet, System and Sector hierarchy is written here as
                // literals and is not read from any Expanse data.
                ScriptPlayer.start("Expanse Overview", "5 Zones in 1 Planet\n5 Planets in 1 System\n5 Systems in 1 Sector\n5 Sectors in the Expanse");
                ScriptPlayer.load("Harmonics", "Each System is impacted by a distortion field called a Harmonic.\n\nHarmonics apply specific bonuses or debonuses to the Ninja and/or enemies in the System.");
                ScriptPlayer.load("Rewards", "Reclaiming the 5th Planet in a System earns you a Reward Chest, containing either rare currency or a Skill Gem!");
                ScriptPlayer.load("Command Posts", "The 5th Planet in each System is a Command Post.\n\nCommand Posts have the toughest of enemies, and the Bosses here will revive every time you Recall!");
                // The 20% revive reduction and the five-kill limit are part of the literal text.
                ScriptPlayer.startWithoutListener("Command Posts", "However, each time you defeat a Boss, it will revive with 20% less hp!\n\nAnd after the 5th kill, it will be gone for good!");
                break;
            case bridgeMission:
                ScriptPlayer.start("Missions", "Missions are short encounters with great rewards!");
                // The once-per-day Critical Mission and the hourly schedule on the next page are
                // stated as literals; no mission timing is read here.
                ScriptPlayer.load("Critical Missions", "The first Mission of each day is a Critical Mission - the reward is random Skill Gem!");
                ScriptPlayer.startWithoutListener("Other Missions", "After the Critical Mission, new Missions will become available every hour, and reward rare currencies");
                break;
            case bay:
                // Only Powercore_Activated precedes the opening page, matching its single marker.
                ScriptPlayer.pendingPortraits.add(GameRegions.Powercore_Activated);
                ScriptPlayer.start("Supercharge Bay", "At the Bay you can Spend your Cores (   &   ) to Supercharge your weapon!");
                // Depleted core first, then refined data, matching the order of the two markers on
                // the next page.
                ScriptPlayer.pendingPortraits.add(GameRegions.Powercore_Depleted);
                ScriptPlayer.pendingPortraits.add(GameRegions.Data_Refined);
                ScriptPlayer.load("Supercharging", "Supercharging will increase the value of Depleted Cores (   &   ) you find!\n\nIt will also decrease the Data (   &   ) cost of your Research Projects!");
                ScriptPlayer.pendingPortraits.add(GameRegions.Powercore_Activated);
                ScriptPlayer.load("Supercharging", "Take caution: Supercharging comes at a cost!");
                // Activated, then Depleted: the order of the two markers in this Recalibration
                // text.
                ScriptPlayer.pendingPortraits.add(GameRegions.Powercore_Activated);
                ScriptPlayer.pendingPortraits.add(GameRegions.Powercore_Depleted);
                ScriptPlayer.load("Recalibration", "In addition to consuming between 20% and 70% of your   &    , Supercharging will temporarily reduce the value of   &   you find during a period called Recalibration.");
                ScriptPlayer.load("Recalibration", "This penalty slowly reduces until the period of Recalibration is complete.");
                // Credits icon for the single marker on the closing Hacking page.
                ScriptPlayer.pendingPortraits.add(GameRegions.symbolCredits);
                ScriptPlayer.startWithoutListener("Hacking", "While Recalibrating, you can spend    &   to Hack the process, instantly finishing the Recalibration process!");
                break;
            case lab:
                // Data icon for the one marker on the opening Lab page.
                ScriptPlayer.pendingPortraits.add(GameRegions.Data_Refined);
                ScriptPlayer.start("The Lab", "At the Lab you can spend your Data (   &   ) on Research Projects.");
                // Data, then Plasma, for the two markers of the final page in text order.
                ScriptPlayer.pendingPortraits.add(GameRegions.Data_Refined);
                ScriptPlayer.pendingPortraits.add(GameRegions.plasma);
                ScriptPlayer.startWithoutListener("Research Projects", "Research Projects complete over time, or you can spend extra   &   or Plasma (   &   ) to speed them up.");
                break;
            // Three plain pages with no icons, since none of their text has markers.
            case ninjaLoadout:
                ScriptPlayer.start("Loadouts", "The Loadouts Interface allows you to Store and Load different Skill Loadouts!");
                ScriptPlayer.load("Drag and Drop", "Drag and Drop a Loadout to either Store or Load it!");
                ScriptPlayer.startWithoutListener("Experiment!", "Experiment with different Loadouts to find ones that are effective against the enemies you are currently facing!");
                break;
            // All four Energy Core tree tabs share this dialog. deepCore, the fifth Core tab in
            // MenuTabs, has no case and reaches default. Every page of this topic has an empty
            // title.
            case coreSummary:
            case coreJutsu:
            case coreCosmic:
            case coreTech:
                ScriptPlayer.pendingPortraits.add(GameRegions.Dark_Energy_Capsule);
                ScriptPlayer.start("", "Here, you can spend your Dark Energy Capsules (   &   ) to obtain powerful bonuses!");
                ScriptPlayer.load("", "There are 3 Energy Trees, one for each Way.");
                ScriptPlayer.load("", "The Nodes in the Tree come in 2 types: Passive Nodes and Augmentation Nodes.");
                ScriptPlayer.load("", "Passive Nodes provide various bonuses that are always active!");
                ScriptPlayer.load("", "Augmentation Nodes provide game-changing bonuses that vary dramatically!");
                ScriptPlayer.load("", "In order to Activate a Node, you must have fully Activated any Parent Nodes leading up to it.");
                // Capsule icon for the single marker on the four-point cost page; the pages
                // between carry no markers and get no icons.
                ScriptPlayer.pendingPortraits.add(GameRegions.Dark_Energy_Capsule);
                // The four-point activation cost is part of the literal text.
                ScriptPlayer.load("", "It takes 4   &   to fully Activate any Node.\n\nPassives Nodes can be invested in 1 point at a time, but Augmentation Nodes require a single investment of 4 points.");
                ScriptPlayer.pendingPortraits.add(GameRegions.symbolCredits);
                ScriptPlayer.startWithoutListener("", "It is possible to reset all invested points using a Reboot. The first Reboot each Sector is free, and subsequent Reboots cost 25   &   .");
                break;
            case levels:
                // An XP icon is queued before each of the three pages that mention XP, one per
                // page, because each holds one marker.
                ScriptPlayer.pendingPortraits.add(GameRegions.XP);
                ScriptPlayer.start("Levels", "As you use Skills of a particular Mastery, you earn Experience Points (   &   ) for that Mastery.");
                ScriptPlayer.pendingPortraits.add(GameRegions.XP);
                ScriptPlayer.load("Study", "You can also choose a single Mastery to Study, which will earn you extra   &   for that Mastery.");
                ScriptPlayer.pendingPortraits.add(GameRegions.XP);
                ScriptPlayer.load("Level Up", "After earning enough   &   , you can Level Up a Mastery!");
                // Gems, Credits and Shards, in that order, match the three markers on the reward
                // page.
                ScriptPlayer.pendingPortraits.add(GameRegions.Generic_Skill_Gems);
                ScriptPlayer.pendingPortraits.add(GameRegions.symbolCredits);
                ScriptPlayer.pendingPortraits.add(GameRegions.Shards);
                ScriptPlayer.load("Level Up", "Leveling Up a Mastery will reward you with a permanent bonus or a reward chest containing   &   ,   &   ,   &   !");
                // No icons precede this page or the closing one; neither has markers.
                ScriptPlayer.load("Level Up Conditions", "However, a Mastery must meet 1 of 2 conditions in order to Level Up:\n\n1. It must be the lowest Level Mastery\n\nOR\n\n2. There must be another Mastery at the same Level");
                ScriptPlayer.startWithoutListener("", "The Levels System is a vital component of your progression and power!");
                break;
            // Four pages with no icons; the one-active-Item-Type rule appears here only as text.
            case pack:
                ScriptPlayer.start("Items", "Use Items to give the Ninja huge boosts!");
                ScriptPlayer.load("Duration and Instant", "Items come in 2 categories: Duration and Instant\n\nThe majority of Items are Duration, but a few are Instant");
                ScriptPlayer.load("Quality Level", "Each Item Type has 3 Quality Levels.\n\nImportantly, only 1 Item Type can be active at a time!");
                ScriptPlayer.startWithoutListener("Hotbar", "Drag and Drop Items into your Hotbar on the left for quick access!");
                break;
            // shopBundles has its own dialog, shopCredits and shopGems share the next case, and
            // shopEarn falls to default.
            case shopBundles:
                ScriptPlayer.pendingPortraits.add(GameRegions.symbolCredits);
                ScriptPlayer.start("", "If you already own a Skin that is contained within a Bundle, you will receive half the credit value of the Skins as part of the bundle instead!");
                ScriptPlayer.startWithoutListener("", "Bundle purchases are linked to your account, so can never be lost!");
                break;
            case shopCredits:
            case shopGems:
                ScriptPlayer.pendingPortraits.add(GameRegions.symbolCredits);
                ScriptPlayer.start("", "At the Space Market you can buy Credits\n(   &   ) and also spend them to obtain Skill Gems, Outfits, or other goods or services.");
                ScriptPlayer.startWithoutListener("", "You can also earn Credits by using the Offerwall or progressing the Expanse and completing Missions!");
                break;
            // The per-rarity gem counts repeat the Info tab title set in MenuTabs.setupSkillTabs;
            // the two are separate literals and must be changed together.
            case skillInDepth:
                ScriptPlayer.start("Skillstones and Skill Gems", "Each Skillstone can be augmented using Skill Gems.");
                ScriptPlayer.load("Skill Gems", "Skill Gems can be obtained from Critical Missions, from the Space Market, and from various Reward Chests.\n\nThey can also be crafted with Shards.");
                ScriptPlayer.load("Skill Gems", "Each Skilstone has 8 Skill Gems that can be collected:\n\n2 Common Gems\n2 Rare Gems\n2 Epic Gems\n2 Prismatic Gems");
                ScriptPlayer.load("Common Gems", "Common Gems radically alter and improve the abilities of a Skillstone.\n\nOnly 1 Common Gem can be active at a time.");
                ScriptPlayer.load("Rare Gems", "Rare Gems radically provide a passive bonus to Damage or Skill Speed for Skillstones of a *different* Mastery.\n\nNote! This bonus is only applied if the Skillstone is in your Loadout. You do not receive the bonus from Rare Gems for Skillstones which are not in your current Loadout!\n\nOnly 1 Rare Gem can be active at a time.");
                ScriptPlayer.load("Epic Gems", "Epic Gems radically alter and improve the abilities of a Skillstone.\n\nBoth Epic Gems can be active at the same time.");
                ScriptPlayer.startWithoutListener("Prismatic Gems", "Prismatic Gems cause the Skillstone shine and sparkle. They also provide minor bonuses to Damage and Skill Speed.\n\nBoth Prismatic Gems can be active at the same time.");
                break;
            // Five pages with no icons; the +1% Damage per owned Cosmetic figure is part of the
            // literal text.
            case skins:
                ScriptPlayer.start("Cosmetics", "On this interface you can select your current Outfit, Weapon, and Ship!");
                ScriptPlayer.load("Cosmetics", "All Cosmetics are functionally the same - so use the ones you think look the best!");
                ScriptPlayer.load("Cosmetics Passive Bonus", "However, each Cosmetic item you own will grant you a passive +1% Damage, so there is value in acquiring them all!");
                ScriptPlayer.load("Acquiring Cosmetics", "Cosmetics can be obtained directly using Credits, or as part of Bundles in the Space Market!");
                ScriptPlayer.startWithoutListener("Cosmetics in Bundles", "If you purchase a Bundle that contains a Cosmetic item that you already own, you will receive additional Credits in place of that Cosmetic!");
                break;
            case skillFusion:
                ScriptPlayer.start("Fusion", "When you obtain duplicate Skill Gems, you can strengthen your Skillstones using the process of Gem Fusion!");
                ScriptPlayer.load("Fusion", "Fusing a Skill Gem will result in a random Skillstone receiving a permanent +1% Damage bonus.");
                // Four Shards icons are queued for the closing Fusion page.
                ScriptPlayer.pendingPortraits.add(GameRegions.Shards);
                ScriptPlayer.pendingPortraits.add(GameRegions.Shards);
                ScriptPlayer.pendingPortraits.add(GameRegions.Shards);
                ScriptPlayer.pendingPortraits.add(GameRegions.Shards);
                // The shard amounts are read from GemUtil's tier caps and formatted with
                // NumberFormat.formatNumber each time help opens, so they follow the current
                // values. tier0 through tier3 are listed as Common, Rare, Epic and Prismatic, in
                // that order.
                ScriptPlayer.startWithoutListener("Fusion", "Fusing also results in Shards, which let you craft Skill Gems of your choice. Rarer Skill Gems result in more Shards:\n\nCommon: " + NumberFormat.formatNumber(GemUtil.tier0Cap) + "\nRare: " + NumberFormat.formatNumber(GemUtil.tier1Cap)
                        + "\nEpic: " + NumberFormat.formatNumber(GemUtil.tier2Cap) + "\nPrismatic: " + NumberFormat.formatNumber(GemUtil.tier3Cap));
                break;
            case more:
                // This case and the analytics case open with an empty start call, so their single
                // real page still goes through startWithoutListener, like the closing page of
                // every other topic.
                ScriptPlayer.start("", "");
                ScriptPlayer.startWithoutListener("Options and More", "Access various meta-level features and game options here!");
                break;
            // analyticsOptions has a case here, although none of MenuTabs' topic lists includes
            // it.
            case analyticsLoadouts:
            case analyticsOptions:
                // applyBaseStats runs before the text is concatenated, so the N printed at the end
                // shows RunState.gems as it stands after that call.
                RunSnapshot.applyBaseStats(RunState.gems);
                ScriptPlayer.start("", "");
                // The normalization formula is fixed text; only the final N is computed, through
                // NumberFormat.formatBigCompact.
                ScriptPlayer.startWithoutListener("Loadout Analytics", "When using Normalized Damage, the damage values are divided (normalized) by:\n\n" +
                        "N = 1000 * M *\n[All Damage Bonus] * [All Skill Speed Bonus]\n\nWhere M is the minimum [Mastery Damage Bonus] * [Mastery Skill Speed Bonus] of all Masteries. Note that M does not include the effect of Rare Gems." +
                        "\n\nThe current Normalization Factor is:\n\nN = " + NumberFormat.formatBigCompact(RunState.gems));
                break;
            // Reached by every Screen without a case. It queues no pages, so clearing the tap wait
            // is its only effect.
            default:
                DialogController.waitingForTap = false;
        }
    }
}
