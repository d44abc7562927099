/*
 * Restores game state from a save that the game package's SaveLoader has already split into named
 * sections and fields. load() takes those arrays into the shared static sections and tokens, then
 * calls the section loaders in a fixed order. Each loader selects its section by name with
 * loadSection, which resets the shared cursor, then pulls values in sequence through the read
 * helpers and writes them straight into static game-state fields. Reads past the end of a section
 * return defaults, so shorter saves still load, and that class's saveVersion gates fields that
 * only some saves carry.
 */
package com.galtevik.idleninjaprime.game.save;

import com.galtevik.idleninjaprime.ai.MobTable;
import com.galtevik.idleninjaprime.billing.BillingManager;
import com.galtevik.idleninjaprime.effects.DropSpawner;
import com.galtevik.idleninjaprime.effects.ItemInstance;
import com.galtevik.idleninjaprime.effects.ItemLoadout;
import com.galtevik.idleninjaprime.effects.Transients;
import com.galtevik.idleninjaprime.game.DailyCounters;
import com.galtevik.idleninjaprime.game.DarkShogunReward;
import com.galtevik.idleninjaprime.game.GameReset;
import com.galtevik.idleninjaprime.game.GameTimer;
import com.galtevik.idleninjaprime.game.Progress;
import com.galtevik.idleninjaprime.game.TimeSync;
import com.galtevik.idleninjaprime.core.BigNumber;
import com.galtevik.idleninjaprime.ancient.AncientRegistry;
import com.galtevik.idleninjaprime.bay.Recalibration;
import com.galtevik.idleninjaprime.research.ResearchDefinition;
import com.galtevik.idleninjaprime.research.ResearchInstance;
import com.galtevik.idleninjaprime.research.ResearchManager;
import com.galtevik.idleninjaprime.research.ResearchRegistry;
import com.galtevik.idleninjaprime.progress.MissionManager;
import com.galtevik.idleninjaprime.progress.SaveData;
import com.galtevik.idleninjaprime.progress.Slot;
import com.galtevik.idleninjaprime.progress.Tip;
import com.galtevik.idleninjaprime.progress.Unlocks;
import com.galtevik.idleninjaprime.analytics.RunSnapshot;
import com.galtevik.idleninjaprime.analytics.RunState;
import com.galtevik.idleninjaprime.analytics.RunStats;
import com.galtevik.idleninjaprime.save2.Analytics;
import com.galtevik.idleninjaprime.save2.Quips;
import com.galtevik.idleninjaprime.ui.OptionsStore;
import com.galtevik.idleninjaprime.ui.PromoCodes;
import com.galtevik.idleninjaprime.upgrade.bonus.BonusDrops;
import com.galtevik.idleninjaprime.upgrade.bonus.UpgradeBonus;
import com.galtevik.idleninjaprime.gemroll.GemRoller;
import com.galtevik.idleninjaprime.gemroll.Mastery;
import com.galtevik.idleninjaprime.gemroll.SkillBehavior;
import com.galtevik.idleninjaprime.gemroll.SkillRegistry;
import com.galtevik.idleninjaprime.gemroll.SkillState;
import com.galtevik.idleninjaprime.loadout.Loadout;
import com.galtevik.idleninjaprime.loadout.LoadoutManager;
import com.galtevik.idleninjaprime.loadout.LoadoutStorage;
import com.galtevik.idleninjaprime.battle2.HudPanels;
import com.galtevik.idleninjaprime.chestreveal.NotificationQueue;
import com.galtevik.idleninjaprime.chestreveal.NotificationType;
import com.galtevik.idleninjaprime.skins.SkinManager;
import com.galtevik.idleninjaprime.skins.SkinRegistry;
import com.galtevik.idleninjaprime.world.GameState;
import com.galtevik.idleninjaprime.world.Location;
import com.galtevik.idleninjaprime.world.LocationType;
import com.galtevik.idleninjaprime.world.MissionState;
import com.galtevik.idleninjaprime.world.TravelController;

import java.util.Random;

public class SaveLoader {

	/**
	 * Each row holds a section name at index 0 and, when present, its '@'-joined field text at
	 * index 1.
	 */
	public static String[][] sections;
	/**
	 * Split fields of the section most recently selected. When the section is absent this is an
	 * empty array, so every helper with an end check returns its fallback.
	 */
	public static String[] tokens;
	/**
	 * Read cursor into tokens. Each successful read advances it by one, and loadSection and
	 * findSectionValue set it back to 0.
	 */
	public static int tokenIndex = 0;

	
	/**
	 * Each record holds a skill id, a state and eight gem values. Version 8 and later add a bonus,
	 * and version 25 and later add a stored cooldown; older saves derive the cooldown from
	 * getBonusFactor. Both multipliers are set to 1.0 before applyMultipliers runs.
	 */
	private static void loadSkills() {
		loadSection("skills");
		int count = readInt();
		for (int i = 0; i < count; i++) {
			int skillId = readInt();
			SkillState skill = SkillRegistry.findById(skillId);
			skill.state = readInt();
			skill.setGem(0, readInt());
			skill.setGem(1, readInt());
			skill.setGem(2, readInt());
			skill.setGem(3, readInt());
			skill.setGem(4, readInt());
			skill.setGem(5, readInt());
			skill.setGem(6, readInt());
			skill.setGem(7, readInt());
			if (com.galtevik.idleninjaprime.game.SaveLoader.saveVersion >= 8) {
				skill.bonus = readIntOr(0);
			}
			if (com.galtevik.idleninjaprime.game.SaveLoader.saveVersion < 25) {
				skill.cooldown = skill.getBonusFactor();
			} else {
				skill.cooldown = readDoubleOr(1.0);
			}
			skill.multiplier = 1.0;
			skill.bonusMultiplier = 1.0;
			skill.applyMultipliers();
		}
	}

	/**
	 * The queue is cleared first, so a save without this section ends with no notifications. Each
	 * token indexes NotificationType.ALL, and triggerRandom runs once per stored index, duplicates
	 * included.
	 */
	private static void loadNotifications() {
		NotificationQueue.clearAll();
		if (loadSection("notifications")) {
			int count = readIntOr(0);
			for (int i = 0; i < count; i++) {
				int index = readInt();
				NotificationType.ALL[index].triggerRandom();
			}
		}
	}

	/**
	 * Uses the same xp/level layout as the first part of loadLevels. Because load() calls this
	 * later, its values win when both sections exist.
	 */
	private static void loadMasteryXp() {
		if (loadSection("masteryXp")) {
			int count = 6;
			for (int i = 0; i < count; i++) {
				Mastery.all[i].xp = readDouble();
				Mastery.all[i].level = readInt();
			}
		}
	}

	/**
	 * "1" means true and any other integer means false. A used-up section gives false, and a
	 * non-numeric token throws NumberFormatException from Integer.valueOf.
	 */
	private static boolean readBoolean() {
		if (tokenIndex < tokens.length) {
			return Integer.valueOf(tokens[tokenIndex++]).intValue() == 1;
		}
		return false;
	}

	private static long readLong() {
		if (tokenIndex >= tokens.length) {
			return 0;
		}
		return Long.valueOf(tokens[tokenIndex++]).longValue();
	}

	/**
	 * Has no end-of-section check, so the field must be present. Otherwise indexing past tokens
	 * throws ArrayIndexOutOfBoundsException. readDouble below behaves the same way.
	 */
	private static float readFloat() {
		return Float.valueOf(tokens[tokenIndex++]);
	}

	private static double readDouble() {
		return Double.valueOf(tokens[tokenIndex++]);
	}

	/**
	 * Consumes one token as text and parses it into a new BigNumber. A used-up section passes
	 * readString's empty result to parse.
	 */
	private static BigNumber readItemStack() {
		BigNumber value = new BigNumber();
		value.parse(readString());
		return value;
	}

	/**
	 * Fallback helpers like this one let fields that some saves lack load anyway: once the section
	 * runs out, the caller's default is returned and the cursor stays put.
	 */
	private static double readDoubleOr(double defaultValue) {
		if (tokenIndex < tokens.length) {
			return Double.valueOf(tokens[tokenIndex++]).doubleValue();
		}
		return defaultValue;
	}

	private static float readFloatOr(float defaultValue) {
		if (tokenIndex < tokens.length) {
			return Float.valueOf(tokens[tokenIndex++]).floatValue();
		}
		return defaultValue;
	}

	private static int readIntOr(int defaultValue) {
		if (tokenIndex < tokens.length) {
			return Integer.valueOf(tokens[tokenIndex++]).intValue();
		}
		return defaultValue;
	}

	private static long readLongOr(long defaultValue) {
		if (tokenIndex < tokens.length) {
			return Long.valueOf(tokens[tokenIndex++]).longValue();
		}
		return defaultValue;
	}

	/**
	 * Every loader reselects its own section, so token positions never leak between them. Some
	 * still depend on earlier steps: loadTransients keeps the item.slot values that loadPack just
	 * read, and the final phase check uses the phase that loadMission restored.
	 */
	public static void load() {
		sections = com.galtevik.idleninjaprime.game.SaveLoader.saveRecords;
		tokens = com.galtevik.idleninjaprime.game.SaveLoader.saveFields;
		loadCurrentLoadout();
		loadResources();
		loadProgress();
		loadStats();
		loadMission();
		loadSavedRun();
		loadLevels();
		loadResearch();
		loadSkills();
		finishLoad();
		loadNotifications();
		loadLocation();
		loadMasteryXp();
		loadOptions();
		loadAncient();
		loadMisc();
		loadPack();
		loadTransients();
		loadMobs();
		loadLoadouts();
		loadGemRoller();
		loadCodes();
		loadDynamicHud();
		loadSkins();
		loadDaily();
		loadShop();
		// Once everything is restored, a save taken in the mission-complete phase reinitialises
		// the notification queue and starts travel to the loaded location at once.
		if (MissionState.phase == MissionState.MissionPhase.inMissionComplete) {
			NotificationQueue.init();
			TravelController.startTravelImmediate(Location.loadCurrent());
		}
	}

	public static void finishLoad() {}

	/**
	 * Saves before version 10 leave the snapshot untouched. The layout is the multiplier, the
	 * total, then six merc records, each a skill id, a cooldown stack, a count and six upgrade
	 * ints, followed by an optional bonus. saveString receives the same section's raw '@'-joined
	 * text.
	 */
	private static void loadRun(RunSnapshot snapshot) {
		if (com.galtevik.idleninjaprime.game.SaveLoader.saveVersion >= 10) {
			snapshot.multiplier = readDouble();
			snapshot.total = readItemStack();
			int count = 6;
			for (int i = 0; i < count; i++) {
				snapshot.mercs[i] = SkillRegistry.findById(readInt());
				snapshot.cooldowns[i] = readItemStack();
				snapshot.counts[i] = readInt();
				for (int j = 0; j < 6; j++) {
					snapshot.upgrades[i][j] = readInt();
				}
			}
			snapshot.bonus = readDoubleOr(0.0);
			snapshot.saveString = findSectionValue("savedRun");
		}
	}

	/**
	 * Clears tokens and the cursor before searching. A missing section, or a row with only a name,
	 * therefore leaves an empty token list and returns false, and callers that ignore the result
	 * just read defaults. The first matching row wins. For example, the value "3@7@1" gives tokens
	 * ["3","7","1"], and String.split drops trailing empty fields, so "3@7@" gives two tokens.
	 */
	private static boolean loadSection(String name) {
		tokenIndex = 0;
		tokens = new String[0];
		int count = sections.length;
		for (int i = 0; i < count; i++) {
			if (sections[i][0].equals(name)) {
				if (sections[i].length > 1) {
					// Section values hold '@'-separated tokens.
					String value = sections[i][1];
					tokens = value.split("@");
					return true;
				}
				return false;
			}
		}
		return false;
	}

	private static boolean readBoolOr(boolean defaultValue) {
		if (tokenIndex < tokens.length) {
			return Integer.valueOf(tokens[tokenIndex++]).intValue() == 1;
		}
		return defaultValue;
	}

	/**
	 * Returns the unsplit value text, or "" when the section or its value is absent. It resets
	 * tokenIndex but leaves tokens as they were.
	 */
	private static String findSectionValue(String name) {
		tokenIndex = 0;
		int count = sections.length;
		for (int i = 0; i < count; i++) {
			if (sections[i][0].equals(name)) {
				return sections[i].length > 1 ? sections[i][1] : "";
			}
		}
		return "";
	}

	public static String readString() {
		if (tokenIndex >= tokens.length) {
			return "";
		}
		return tokens[tokenIndex++];
	}

	/**
	 * Unlike the other end-checked helpers, this one returns 1 rather than 0 once the section is
	 * used up. A count read this way from an absent section is therefore 1.
	 */
	public static int readInt() {
		if (tokenIndex >= tokens.length) {
			return 1;
		}
		return Integer.valueOf(tokens[tokenIndex++]).intValue();
	}

	/**
	 * Reads five purchase flags. An absent section leaves every slot false because readBoolean
	 * defaults to false.
	 */
	private static void loadShop() {
		loadSection("shop");
		int count = 5;
		for (int i = 0; i < count; i++) {
			BillingManager.shopSlotsUnlocked[i] = readBoolean();
		}
	}

	/**
	 * Every counter defaults to 0 when absent, except cachedVersion, which defaults to 1.
	 */
	private static void loadDaily() {
		loadSection("daily");
		DailyCounters.runCount = readIntOr(0);
		DailyCounters.missionCount = readIntOr(0);
		DailyCounters.purchaseCount = readIntOr(0);
		DailyCounters.battleCount = readIntOr(0);
		DailyCounters.cachedVersion = readIntOr(1);
		DailyCounters.eventCount = readIntOr(0);
		DailyCounters.summonCount = readIntOr(0);
		DailyCounters.dailyRewardCount = readIntOr(0);
		DailyCounters.dailyClaimCount = readIntOr(0);
	}

	/**
	 * Reads six mastery xp/level pairs, then one cumulative bonus per current UpgradeBonus.v
	 * entry. The saved count must match that array's length for later values to line up. When the
	 * section is absent, resetDamageStats runs instead.
	 */
	private static void loadLevels() {
		if (loadSection("levels")) {
			int count = 6;
			for (int i = 0; i < count; i++) {
				Mastery.all[i].xp = readDouble();
				Mastery.all[i].level = readInt();
			}
			int bonusCount = UpgradeBonus.v.length;
			for (int j = 0; j < bonusCount; j++) {
				UpgradeBonus.v[j].cumulativeBonus = readDouble();
			}
		} else {
			GameReset.resetDamageStats();
		}
	}

	/**
	 * Reads the three selected skin names first, then eight interleaved triples of owned flags in
	 * ninja, weapon, ship order. Without the section, skins are left as they are.
	 */
	private static void loadSkins() {
		if (loadSection("skins")) {
			SkinManager.selectNinja(readString());
			SkinManager.selectWeapon(readString());
			SkinManager.selectShip(readString());
			int count = 8;
			for (int i = 0; i < count; i++) {
				SkinRegistry.ninjaSkins.get(i).owned = readBoolean();
				SkinRegistry.weaponSkins.get(i).owned = readBoolean();
				SkinRegistry.shipSkins.get(i).owned = readBoolean();
			}
		}
	}

	/**
	 * The loop bound is the token count and each pass consumes one token, so every token is read
	 * as a row index. layoutRows runs once, after all rows are added. An absent section calls
	 * resetUpgrades instead.
	 */
	private static void loadDynamicHud() {
		if (loadSection("dynamicHud")) {
			HudPanels.clear();
			for (int i = 0; i < tokens.length; i++) {
				HudPanels.addRow(HudPanels.rowAt(readInt()));
			}
			HudPanels.layoutRows();
		} else {
			GameReset.resetUpgrades();
		}
	}

	/**
	 * The set is cleared first. Each token is one used code, read until the section ends.
	 */
	private static void loadCodes() {
		PromoCodes.usedCodes.clear();
		if (loadSection("codes")) {
			for (int i = 0; i < tokens.length; i++) {
				String code = readString();
				PromoCodes.usedCodes.add(code);
			}
		}
	}

	/**
	 * Fields must be read in exactly this order. baseSeed falls back to a fresh random long when
	 * the save lacks it, and seedSchedules runs only after every seed and target has been set.
	 */
	private static void loadGemRoller() {
		loadSection("gemRoller");
		GemRoller.rollCount = readInt();
		GemRoller.commonStreak = readInt();
		GemRoller.rareStreak = readInt();
		GemRoller.epicStreak = readInt();
		GemRoller.fusionStreak = readInt();
		GemRoller.rollSeed = readLong();
		GemRoller.pickSeed = readLong();
		GemRoller.commonRun = readInt();
		GemRoller.rareRun = readInt();
		GemRoller.rareTarget = readInt();
		GemRoller.rareTargetLow = readInt();
		GemRoller.rareTargetHigh = readInt();
		GemRoller.fusionTarget = readInt();
		GemRoller.fusionTargetLow = readInt();
		GemRoller.fusionTargetHigh = readInt();
		GemRoller.commonCount = readInt();
		GemRoller.rareCount = readInt();
		GemRoller.epicCount = readInt();
		GemRoller.prismaticCount = readInt();
		GemRoller.baseSeed = readLongOr(new Random().nextLong());
		GemRoller.seedSchedules();
	}

	/**
	 * Each loadout has up to five slots. A skill id of -1 adds a null entry and ends that loadout,
	 * discarding any slots already filled. Saves before version 12 hold six level values per slot,
	 * later ones eight. For example, count 2 with the first token -1 gives [null, five-slot
	 * loadout]. LoadoutStorage.serialize runs once all loadouts are rebuilt.
	 */
	private static void loadLoadouts() {
		LoadoutStorage.loadouts.clear();
		loadSection("loadouts");
		int count = readInt();
		for (int i = 0; i < count; i++) {
			int skillId = 0;
			Loadout loadout = new Loadout();
			for (int slot = 0; slot < 5; slot++) {
				skillId = readInt();
				if (skillId == -1) {
					LoadoutStorage.loadouts.add((Loadout) null);
					break;
				}
				loadout.skills[slot] = SkillRegistry.findById(skillId);
				int levelCount = 8;
				if (com.galtevik.idleninjaprime.game.SaveLoader.saveVersion < 12) {
					levelCount = 6;
				}
				for (int j = 0; j < levelCount; j++) {
					loadout.levels[slot][j] = readInt();
				}
			}
			// skillId holds the last id read, so it is -1 only when the slot loop ended early, and
			// a null entry was then already added.
			if (skillId != -1) {
				LoadoutStorage.loadouts.add(loadout);
			}
		}
		LoadoutStorage.serialize();
	}

	/**
	 * One kill count per mob, in current table order. Extra saved values are ignored, and a
	 * shorter save gives 0 to the remaining mobs.
	 */
	private static void loadMobs() {
		loadSection("mobs");
		int count = MobTable.mobs.size;
		for (int i = 0; i < count; i++) {
			MobTable.mobs.get(i).timesKilled = readIntOr(0);
		}
	}

	/**
	 * autoLayout is off while rebuilding, so layout runs only once at the end. Each record is an
	 * item type and a timer. onPickup is called on the item; when that changes item.slot, the slot
	 * from loadPack is put back and the saved timer goes to the entry returned by peek().
	 */
	private static void loadTransients() {
		Transients.transients.clear();
		Transients.autoLayout = false;
		loadSection("transients");
		int count = readInt();
		for (int i = 0; i < count; i++) {
			int itemType = readInt();
			float timer = readFloat();
			ItemInstance item = ItemLoadout.findItem(itemType);
			int savedSlot = item.slot;
			item.onPickup();
			if (item.slot != savedSlot) {
				item.slot = savedSlot;
				Transients.transients.peek().timeLeft = timer;
			}
		}
		Transients.autoLayout = true;
		Transients.layout();
	}

	/**
	 * The pack is cleared first. Each pack record sets an item's slot and level, and refreshViews
	 * runs before the loadout is read. The itemLoadout section then gives five item types, where
	 * -1 leaves that slot empty.
	 */
	private static void loadPack() {
		ItemLoadout.clearLoadout();
		loadSection("pack");
		int packCount = readInt();
		for (int i = 0; i < packCount; i++) {
			int itemType = readInt();
			ItemInstance item = ItemLoadout.findItem(itemType);
			item.slot = readInt();
			item.level = readInt();
		}
		Transients.refreshViews();
		loadSection("itemLoadout");
		for (int slot = 0; slot < 5; slot++) {
			int loadoutType = readInt();
			if (loadoutType == -1) {
				ItemLoadout.setLoadoutSlot(slot, null);
			} else {
				ItemLoadout.setLoadoutSlot(slot, ItemLoadout.findItem(loadoutType));
			}
		}
	}

	private static void loadAncient() {
		loadSection("ancient");
		int count = AncientRegistry.ancients.length;
		for (int i = 0; i < count; i++) {
			AncientRegistry.ancients[i].level = readInt();
		}
	}

	/**
	 * The first five options use readInt, so each becomes 1 when absent.
	 */
	private static void loadOptions() {
		loadSection("options");
		OptionsStore.adOffersOn = readInt();
		OptionsStore.numberFormat = readInt();
		OptionsStore.musicOn = readInt();
		OptionsStore.sfxOn = readInt();
		OptionsStore.autoCloudSaveOn = readInt();
		// These later options fall back to -1, or to 1 for primedPulsingOn, when absent.
		OptionsStore.wheelStatsMode = readIntOr(-1);
		OptionsStore.primedPulsingOn = readIntOr(1);
		OptionsStore.alwaysShowCooldown = readIntOr(-1);
		OptionsStore.allowCipherDecode = readIntOr(-1);
	}

	private static void loadMisc() {
		loadSection("misc");
		GameTimer.phaseA = readDouble();
		GameTimer.tickCounter = readInt();
		// Not read from the save: the bonus drop timer always restarts at 30 on load.
		DropSpawner.bonusTimer = 30.0f;
		DarkShogunReward.secondsUntilOffer = readInt();
		DarkShogunReward.pendingReward = readInt();
		// A negative saved countdown is clamped to 0.
		if (DarkShogunReward.secondsUntilOffer < 0) {
			DarkShogunReward.secondsUntilOffer = 0;
		}
		Recalibration.completedLevel = readInt();
		Recalibration.hackCount = readInt();
		Recalibration.recalibrationTimer = readFloat();
		TimeSync.localBaseTime = readLong();
		TimeSync.serverStart = readLong();
		TimeSync.lastSyncTime = readLong();
		// For example, localBaseTime 1000, lastSyncTime 5000 and serverStart 4000 give a
		// cachedOffset of 2000. baseElapsed is then taken from currentTime at load.
		TimeSync.cachedOffset = TimeSync.localBaseTime + TimeSync.lastSyncTime - TimeSync.serverStart;
		TimeSync.baseElapsed = TimeSync.currentTime();
		TimeSync.ntpOffset = readLong();
		TimeSync.localStartTime = readLong();
		BonusDrops.activeSlot = readIntOr(0);
		boolean recoveredNotice = readBoolOr(false);
		if (recoveredNotice && !Analytics.initialized) {
		}
		DarkShogunReward.claimedRewards = readIntOr(0);
		MissionManager.unlockedMask = readLongOr(0L);
		Quips.seedIndex = readIntOr(0);
	}

	/**
	 * Slot 0 always gets the skill of the behavior named "Basic". The save's slotCount then says
	 * how many slots exist, and one behavior id is read for each slot from 1 upward. For example,
	 * slotCount 3 reads ids for slots 1 and 2, so entryTypes ends with two entries. With slotCount
	 * 0 or 1, nothing more is read.
	 */
	private static void loadCurrentLoadout() {
		loadSection("currentLoadout");
		LoadoutManager.slotCount = readIntOr(0);
		SkillBehavior fallback = SkillRegistry.findBehaviorByName("Basic");
		LoadoutManager.equipBasic(fallback.skill);
		LoadoutManager.entryTypes.clear();
		for (int slot = 1; slot < LoadoutManager.slotCount; slot++) {
			int behaviorId = readInt();
			SkillBehavior behavior = SkillRegistry.findBehaviorById(behaviorId);
			LoadoutManager.entryTypes.add(behavior);
			LoadoutManager.entries.get(slot).withBehavior(behavior);
		}
	}

	private static void loadResources() {
		loadSection("resources");
		Progress.score = readItemStack();
		Progress.currency = readItemStack();
		Progress.bonus = readItemStack();
		Progress.premium = readItemStack();
		Progress.sessionTicks = readInt();
		// Each total is its session value plus 12345. For example, 200 session ticks give 12545.
		Progress.totalTicks = Progress.sessionTicks + 12345L;
		Progress.bonusSessionTicks = readInt();
		Progress.bonusTicks = Progress.bonusSessionTicks + 12345L;
		Progress.energy = readInt();
		Progress.combo = readInt();
		Progress.reserve = readIntOr(0);
	}

	/**
	 * A new Location replaces GameState.location. Its type is looked up by enum name, so an
	 * unknown name makes valueOf throw IllegalArgumentException. The sector always restarts at 0.
	 */
	private static void loadLocation() {
		loadSection("location");
		Location location = new Location();
		GameState.location = location;
		String typeName = readString();
		location.type = LocationType.valueOf(typeName);
		location.level = readInt();
		location.subLevel = readInt();
		location.sector = 0;
	}

	private static void loadProgress() {
		loadSection("progress");
		SaveData.cycle = readIntOr(0);
		SaveData.phase = readIntOr(0);
		SaveData.planet = readIntOr(0);
		SaveData.system = readIntOr(0);
		SaveData.rank = readIntOr(0);
		SaveData.stage = readIntOr(0);
		int slotIndex = readIntOr(0);
		Slot.setSlot(slotIndex);
		// An empty code becomes "Purpose" and "TFM" becomes "Bay" before the lookup. selected and
		// current then both point at the same mission.
		String missionCode = readString();
		if (missionCode.equals("")) {
			missionCode = "Purpose";
		}
		if (missionCode.equals("TFM")) {
			missionCode = "Bay";
		}
		MissionManager.index = MissionManager.indexOf(missionCode);
		MissionManager.selected = MissionManager.missions.get(MissionManager.index);
		MissionManager.current = MissionManager.selected;
		Tip.showCurrent();
		// The four upgrade values are packed as decimal digits.
		int upgradeCode = readIntOr(0);
		// For example, 4213 gives upgrades[3]=4, [2]=2, [1]=1, [0]=3. A value above 9999 puts
		// everything past the thousands into upgrades[3].
		SaveData.upgrades[3] = upgradeCode / 1000;
		SaveData.upgrades[2] = (upgradeCode - SaveData.upgrades[3] * 1000) / 100;
		SaveData.upgrades[1] = (upgradeCode - SaveData.upgrades[3] * 1000 - SaveData.upgrades[2] * 100) / 10;
		SaveData.upgrades[0] = upgradeCode - SaveData.upgrades[3] * 1000 - SaveData.upgrades[2] * 100 - SaveData.upgrades[1] * 10;
		Unlocks.purposeUnlocked = readBoolOr(false);
		Unlocks.manualUnlocked = readBoolOr(false);
		Unlocks.fusionUnlocked = readBoolOr(false);
		Unlocks.skill4Unlocked = readBoolOr(false);
		Unlocks.skill5Unlocked = readBoolOr(false);
		SaveData.flag = readBoolOr(false);
		Unlocks.trickleUnlocked = readBoolOr(false);
		SaveData.ratio = readFloatOr(0.0f);
	}

	private static void loadStats() {
		loadSection("stats");
		RunStats.kills = readInt();
	}

	private static void loadMission() {
		loadSection("mission");
		MissionState.missionSeed = readLong();
		MissionState.missionIndex = readInt();
		MissionState.missionTimer = readDouble();
		String missionPhase = readString();
		// The phase is stored by enum name; an unrecognised name makes valueOf throw
		// IllegalArgumentException.
		MissionState.phase = MissionState.MissionPhase.valueOf(missionPhase);
		MissionState.completedMissions = readInt();
		MissionState.missionsDone = readInt();
		MissionState.missionDuration = readDouble();
		MissionState.missionRewards = readItemStack();
		MissionState.totalMissions = readIntOr(0);
	}

	private static void loadSavedRun() {
		// An empty section (a run that has not started) leaves the current run as it is.
		if (loadSection("savedRun")) {
			loadRun(RunState.current);
		}
		// This runs whether or not a saved run was loaded, after any replacement of the current
		// run.
		RunState.pending.captureState();
	}

	/**
	 * The research section holds a (number, level, targetLevel) triple for each registered
	 * definition. The researchers section holds three full instance records, then three slot
	 * records in the same token stream, where -1 marks an empty slot. Each restored instance calls
	 * updateDuration after all its fields are set.
	 */
	private static void loadResearch() {
		loadSection("research");
		int definitionCount = ResearchRegistry.allResearch.size;
		for (int i = 0; i < definitionCount; i++) {
			int nodeCode = readInt();
			ResearchDefinition definition = ResearchRegistry.findByNumber(nodeCode);
			definition.level = readInt();
			definition.targetLevel = readInt();
		}
		loadSection("researchers");
		int slotCount = 3;
		for (int i = 0; i < slotCount; i++) {
			ResearchManager.researchInstances[i] = new ResearchInstance();
			ResearchInstance instance = ResearchManager.researchInstances[i];
			int definitionNumber = readInt();
			instance.definition = ResearchRegistry.findByNumber(definitionNumber);
			instance.level = readInt();
			instance.elapsed = readLong();
			instance.totalTime = readLong();
			String statusName = readString();
			instance.status = ResearchManager.Status.valueOf(statusName);
			instance.overclockLevel = readInt();
			instance.updateDuration();
		}
		for (int i = 0; i < slotCount; i++) {
			int savedDefinition = readInt();
			if (savedDefinition == -1) {
				ResearchManager.slots[i] = null;
			} else {
				ResearchManager.slots[i] = new ResearchInstance();
				ResearchInstance slotInstance = ResearchManager.slots[i];
				slotInstance.definition = ResearchRegistry.findByNumber(savedDefinition);
				slotInstance.level = readInt();
				slotInstance.elapsed = readLong();
				slotInstance.totalTime = readLong();
				String statusName = readString();
				slotInstance.status = ResearchManager.Status.valueOf(statusName);
				slotInstance.overclockLevel = readInt();
				slotInstance.updateDuration();
			}
		}
	}
}
