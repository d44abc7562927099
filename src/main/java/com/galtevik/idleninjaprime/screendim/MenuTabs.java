/*
 * Configures a TabScreen's tabs, backdrop and title for each tabbed menu and rebuilds the shared
 * static topics list so that entry i holds the Screen for tab i. Every setup method clears topics,
 * adds the Screens in tab order, records the selected tab's Screen as the TabScreen background and
 * passes the matching labels to setTabs. Because topics is static and overwritten by each call, it
 * describes whichever menu was set up last, and selectedTab must be a valid index into the list
 * just built.
 */
package com.galtevik.idleninjaprime.screendim;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Array;
import com.galtevik.idleninjaprime.progress.Unlocks;
import com.galtevik.idleninjaprime.atlas.GameRegions;
import com.galtevik.idleninjaprime.screendim.ScreenManager.Screen;

/**
 * Sets up the tab bar for each menu screen and records which Screen belongs to each tab.
 */
public class MenuTabs
{
    /**
     * Ordered libGDX Array with an initial capacity of 8. Its order must match the label order
     * given to setTabs, because tab i and topics.get(i) refer to the same Screen.
     */
    public static Array<Screen> topics = new Array<>(true, 8);


    public static void setupExpanseTabs(TabScreen tabScreen, int selectedTab)
    {
        topics.clear();
        topics.add(Screen.bridgeExpanse);
        topics.add(Screen.bridgeMission);
        topics.add(Screen.rifts);
        topics.add(Screen.trials);

        // selectedTab must be 0 to 3 here; libGDX Array.get throws for any other index.
        tabScreen.background = topics.get(selectedTab);
        tabScreen.showStationBackdrop();
        tabScreen.setTabs(selectedTab, "Expanse", "Missions", "Rifts", "Trials");

        // Only tabs 0 and 1 set a title; Rifts and Trials make no setTitle call.
        if (selectedTab == 0)
        {
            tabScreen.setTitle("Purge the galaxies of evil");
        }
        else if (selectedTab == 1)
        {
            tabScreen.setTitle("Go on Missions to stop enemy incursions and earn Skill Gems, Credits, Shards, or Plasma!");

        }

        // Recolor the Missions tab while missions are still locked
        if (!Unlocks.missionsUnlocked)
            TabScreen.tabs.get(1).background.setColor(Color.GRAY);
    }

    /**
     * Single-tab variant: topics holds only helpTopic at index 0 and tab 0 is selected, so the
     * background is set from helpTopic directly, without a lookup.
     */
    public static void setupTopic(TabScreen tabScreen, String tab1, Screen helpTopic, String title)
    {
        topics.clear();
        topics.add(helpTopic);

        tabScreen.background = helpTopic;

        tabScreen.setTabs(0, tab1);
        tabScreen.setTitle(title);
    }

    public static void setupCoreTabs(TabScreen tabScreen, int selectedTab)
    {
        topics.clear();
        topics.add(Screen.coreSummary);
        topics.add(Screen.coreJutsu);
        topics.add(Screen.coreCosmic);
        topics.add(Screen.coreTech);
        topics.add(Screen.deepCore);

        tabScreen.background = topics.get(selectedTab);
        // Uses BayBackdrop with an explicit second argument, unlike the Expanse, Analyze and More
        // menus, which call showStationBackdrop.
        tabScreen.setBackdrop(GameRegions.BayBackdrop, 1752);
        tabScreen.setTabs(selectedTab, "Core", "Jutsu", "Cosmic", "Tech", "Deep");

        // Tab 0, the Core summary, gets the Reboot title; tabs 1 to 4, Deep included, share the
        // capsule title.
        if (selectedTab != 0)
            tabScreen.setTitle("Spend Energy Capsules to unlock upgrades; obtain Energy Capsules by reclaiming planets");
        else
            tabScreen.setTitle("Summary of Energy Core bonuses. Spend Reboot Tokens to refund spent Energy Capsules");
    }

    public static void setupAnalyzeTabs(TabScreen tabScreen, int selectedTab)
    {
        topics.clear();
        topics.add(Screen.analyticsLoadouts);
        topics.add(Screen.analyticsBestiary);
        topics.add(Screen.analyticsStats);

        // Valid selectedTab values are 0 to 2, one per Analyze, Bestiary and Stats tab.
        tabScreen.background = topics.get(selectedTab);
        tabScreen.showStationBackdrop();
        tabScreen.setTabs(selectedTab, "Analyze", "Bestiary", "Stats");

        if (selectedTab == 0)
            tabScreen.setTitle("Analyze performance of Skill Loadouts to optimize your damage per second");
        else if (selectedTab == 1)
            tabScreen.setTitle("Examine foes you have encountered before");
        else if (selectedTab == 2)
            tabScreen.setTitle("View various game statistics");
    }

    public static void setupSkillTabs(TabScreen tabScreen, int selectedTab)
    {
        topics.clear();
        topics.add(Screen.ninjaSkills);
        topics.add(Screen.ninjaLoadout);
        topics.add(Screen.levels);
        topics.add(Screen.skillFusion);
        // The Info tab exists only while it is the selected tab. With selectedTab 4, skillInDepth
        // is appended as a fifth topic and a fifth label; any other value builds four tabs.
        if (selectedTab != 4)
        {
            tabScreen.setTabs(selectedTab, "Skills", "Loadouts", "Levels", "Fusion");
        }
        else
        {
            topics.add(Screen.skillInDepth);
            tabScreen.setTabs(selectedTab, "Skills", "Loadouts", "Levels", "Fusion", "Info");
        }
        // This lookup must stay after the conditional add. With selectedTab 4, topics has only
        // indices 0 to 3 until skillInDepth is appended, so get(4) placed earlier would fail.
        tabScreen.background = topics.get(selectedTab);


        if (selectedTab == 0)
        {
            tabScreen.setTitle("Experiment with different Skill combinations to maximize the Ninja's Strength!");
        } else if (selectedTab == 1)
        {
            tabScreen.setTitle("Save your favorite Loadouts for quick access!");
        } else if (selectedTab == 2)
        {
            tabScreen.setTitle("Level Up Masteries by earning Experience (XP). Gain XP based on your equipped Skills!");
        } else if (selectedTab == 3)
        {
            tabScreen.setTitle("Turn duplicate Gems into Shards and bonus Damage!");
        } else if (selectedTab == 4)
        {
            tabScreen.setTitle("Each Skillstone has 2 Common, 2 Rare, 2 Epic, and 2 Prismatic Gems that can be found or crafted!");
        }
    }

    public static void setupShopTabs(TabScreen tabScreen, int selectedTab)
    {
        topics.clear();
        topics.add(Screen.shopBundles);
        topics.add(Screen.shopCredits);
        topics.add(Screen.shopGems);
        topics.add(Screen.shopEarn);

        // Four tabs, but only tabs 0 to 2 set a title below; Earn Credits at index 3 makes no
        // setTitle call.
        tabScreen.background = topics.get(selectedTab);
        tabScreen.setTabs(selectedTab,
                "Bundles",
                "Credits",
                "Gems",
                "Earn Credits");

        if (selectedTab == 0)
        {
            tabScreen.setTitle("Bundles are extreme value, one-time permanent purchases that are bound to your account!");
        } else if (selectedTab == 1)
        {
            tabScreen.setTitle("Credits are used to obtain Skill Gems, Outfits, and more!");
        } else if (selectedTab == 2)
        {
            tabScreen.setTitle("Purchase Skill Gems to obtain new and powerful enhancements for your Skills!");
        }
    }

    public static void setupMoreTabs(TabScreen tabScreen, int selectedTab)
    {
        topics.clear();
        topics.add(Screen.more);
        topics.add(Screen.more2);

        tabScreen.background = topics.get(selectedTab);
        tabScreen.showStationBackdrop();
        tabScreen.setTabs(selectedTab,
                "1st",
                "2nd");

        // Both More tabs share this one title regardless of selectedTab.
        tabScreen.setTitle("Options and More!");
    }
}
