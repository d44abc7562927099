package com.galtevik.idleninjaprime.game;

import com.galtevik.idleninjaprime.ai.MobTable;
import com.galtevik.idleninjaprime.ai.ScrollGrid;
import com.galtevik.idleninjaprime.analytics.RunState;
import com.galtevik.idleninjaprime.ancient.AncientRegistry;
import com.galtevik.idleninjaprime.battle.BattleManager;
import com.galtevik.idleninjaprime.battle2.HudPanels;
import com.galtevik.idleninjaprime.billing.BillingManager;
import com.galtevik.idleninjaprime.effect.EffectManager;
import com.galtevik.idleninjaprime.effects.ItemLoadout;
import com.galtevik.idleninjaprime.effects.Transients;
import com.galtevik.idleninjaprime.gemroll.Mastery;
import com.galtevik.idleninjaprime.gemroll.SkillRegistry;
import com.galtevik.idleninjaprime.gemroll.SkillState;
import com.galtevik.idleninjaprime.intro.SceneManager;
import com.galtevik.idleninjaprime.loadout.LoadoutManager;
import com.galtevik.idleninjaprime.loadout.LoadoutStorage;
import com.galtevik.idleninjaprime.progress.MissionManager;
import com.galtevik.idleninjaprime.research.ResearchInstance;
import com.galtevik.idleninjaprime.research.ResearchManager;
import com.galtevik.idleninjaprime.research.ResearchRegistry;
import com.galtevik.idleninjaprime.save2.Analytics;
import com.galtevik.idleninjaprime.save2.Quips;
import com.galtevik.idleninjaprime.skins.SkinManager;
import com.galtevik.idleninjaprime.ui.OptionsStore;
import com.galtevik.idleninjaprime.ui.PromoCodes;
import com.galtevik.idleninjaprime.upgrade.bonus.BonusDrops;
import com.galtevik.idleninjaprime.upgrade.bonus.UpgradeBonus;
import com.galtevik.idleninjaprime.world.GameState;
import com.galtevik.idleninjaprime.world.Location;
import com.galtevik.idleninjaprime.world.MissionState;

/**
 * Puts the game, or parts of it, back to the start of a new game.
 */
public class GameReset {

    /**
     * A new game: no save, a dev new game, the cheat start and "Wipe Data". Every system goes back
     * to its starting state, the player is put at the first location the way a loaded game is put
     * at its own, and the intro plays if it has not played since launch. The intro ends by
     * enabling saving.
     */
    public static void resetAll() {
        resetCharacters();
        // The old game's effects go too: a chest on its way fires its notice, which updateAll
        // clears.
        EffectManager.disposeAll();
        GameMain.instance.updateAll();
        OptionsStore.resetDefaults();
        // The default casters, listed as a loaded game lists its saved loadout for the first commit.
        LoadoutManager.init();
        for (int i = 1; i < LoadoutManager.slotCount; i++) {
            LoadoutManager.entryTypes.add(LoadoutManager.entries.get(i).behavior);
        }
        LoadoutStorage.clear();
        resetDamageStats();
        resetUpgrades();

        // The rest of what the save writes, as at a first launch: skill gems, fusion bonuses and
        // states, augmentation nodes, skins, bestiary kills, used codes, the item pack and its
        // running items, the day's counters, quips, the trained mastery and the bought bundles
        // (the store's inventory, queried again after a wipe, gives these back with their skins).
        resetSkills();
        AncientRegistry.initialize();
        SkinManager.init();
        SkinManager.applySelection();
        for (int i = 0; i < MobTable.mobs.size; i++) {
            MobTable.mobs.get(i).timesKilled = 0;
        }
        PromoCodes.usedCodes.clear();
        ItemLoadout.clearLoadout();
        Transients.init();
        DailyCounters.resetDailyCounters();
        DailyCounters.dailyRewardCount = 0;
        DailyCounters.dailyClaimCount = 0;
        Quips.load();
        BonusDrops.reset();
        java.util.Arrays.fill(BillingManager.shopSlotsUnlocked, false);

        // The tutorial starts over at the first mission of the list.
        MissionManager.unlockedMask = 0L;
        MissionManager.load(MissionManager.missions.get(0).name);

        // Research starts at level 0 with three fresh projects on offer.
        for (int i = 0; i < ResearchRegistry.allResearch.size; i++) {
            ResearchRegistry.allResearch.get(i).setLevel(0);
        }
        ResearchManager.initSlots();
        for (int i = 0; i < 3; i++) {
            ResearchManager.researchInstances[i] = new ResearchInstance(ResearchManager.pickBestResearch());
        }

        // Missions start charging from the full hour, as after leaving one.
        MissionState.phase = MissionState.MissionPhase.missionCharging;
        MissionState.missionTimer = 3600;
        MissionState.completedMissions = 0;
        MissionState.missionsDone = 0;
        MissionState.totalMissions = 0;
        MissionState.resetTimer();

        // resetTimers runs once the clock is set up; if it already is, it runs now.
        TimeSync.localStartTime = -1;
        if (TimeSync.started) {
            resetTimers();
        }

        Location start = new Location();
        start.save();
        GameState.location = start;
        SaveLoader.applyLoadedGame(false);
        // No run to load: the last run is an empty one of the loadout's skills, as a loaded game captures it.
        RunState.pending.reset();

        if (Analytics.introPending) {
            SceneManager.start();
        }
    }

    /**
     * Starts the clocks of a new game: play time counts from now with no idle time, and the game
     * clock from zero.
     */
    public static void resetTimers() {
        TimeSync.localStartTime = TimeSync.currentTime();
        TimeSync.ntpOffset = 0;
        TimeSync.cachedOffset = TimeSync.currentTime();
        GameTimer.phaseA = 0.0;
        GameTimer.tickCounter = 0;
    }

    /**
     * Mastery levels and xp back to zero, and with them the bonuses their levels grant.
     */
    public static void resetDamageStats() {
        for (int i = 0; i < Mastery.all.length; i++) {
            Mastery.all[i].xp = 0.0;
            Mastery.all[i].level = 0;
        }
        UpgradeBonus.recalculateBonuses();
    }

    /**
     * Every skill the save writes back to a new game's: no gems, no fusion bonus, not started, and
     * the gem multipliers at 1 as a load sets them.
     */
    public static void resetSkills() {
        for (int i = 0; i < SkillRegistry.augmentedSkills.size; i++) {
            SkillState skill = SkillRegistry.augmentedSkills.get(i);
            for (int gem = 0; gem < 8; gem++) {
                skill.setGem(gem, 0);
            }
            skill.state = 0;
            skill.bonus = 0;
            skill.cooldown = 0;
            skill.multiplier = 1.0;
            skill.bonusMultiplier = 1.0;
        }
    }

    /**
     * The default rows of the top-right HUD panel: active and depleted cores, refined and raw data.
     * Strength has its own label in the top-left panel.
     */
    public static void resetUpgrades() {
        HudPanels.clear();
        HudPanels.addRow(HudPanels.powercoreActive);
        HudPanels.addRow(HudPanels.powercoreDepleted);
        HudPanels.addRow(HudPanels.refinedDataRow);
        HudPanels.addRow(HudPanels.rawDataRow);
        HudPanels.layoutRows();
    }

    /**
     * Clears the battlefield: every enemy on the grid and the hero's target.
     */
    public static void resetCharacters() {
        ScrollGrid.clearCells();
        BattleManager.clearTarget();
    }
}
