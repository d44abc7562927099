/*
 * Routes every menu screen through one static slot: show and switchTo close whatever screen is in
 * current and build the next one from a Screen topic, while close tears it down. show first runs
 * canAccess, which decides per topic whether the screen may open and can queue a refusal dialog;
 * isAvailable runs the same check silently. pause and resume forward the per-frame draw and update
 * calls to the dimmer and, while active is true, to current. clear must run before any TabScreen
 * lays out tabs, since it calls TabScreen.init, which creates the shared tab widgets.
 */
package com.galtevik.idleninjaprime.screendim;

import com.galtevik.idleninjaprime.analytics.ui.AnalyticsOptionsScreen;
import com.galtevik.idleninjaprime.analytics.ui.PlayTimeScreen;
import com.galtevik.idleninjaprime.analytics.ui.RunHistoryScreen;
import com.galtevik.idleninjaprime.analytics.ui.StageSelectScreen;
import com.galtevik.idleninjaprime.bay.SuperchargeBay;
import com.galtevik.idleninjaprime.battle3.DialogController;
import com.galtevik.idleninjaprime.billing.BillingManager;
import com.galtevik.idleninjaprime.billing.StoreRegistry;
import com.galtevik.idleninjaprime.bridge.ExpanseBridge;
import com.galtevik.idleninjaprime.bridge.MissionBridge;
import com.galtevik.idleninjaprime.augmentation.CosmicTreeScreen;
import com.galtevik.idleninjaprime.augmentation.JutsuTreeScreen;
import com.galtevik.idleninjaprime.augmentation.TechTab;
import com.galtevik.idleninjaprime.augmentation.UpgradeScreen;
import com.galtevik.idleninjaprime.chestreveal.NotificationQueue;
import com.galtevik.idleninjaprime.effects.inventory.PackScreen;
import com.galtevik.idleninjaprime.effect.EffectManager;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.lab.ResearchLabScreen;
import com.galtevik.idleninjaprime.loadout2.LoadoutScreen;
import com.galtevik.idleninjaprime.loadout2.WheelView;
import com.galtevik.idleninjaprime.mastery.ui.MasteryScreen;
import com.galtevik.idleninjaprime.progress.MissionManager;
import com.galtevik.idleninjaprime.progress.Unlocks;
import com.galtevik.idleninjaprime.save2.CheatScreen;
import com.galtevik.idleninjaprime.shop.BundleShopScreen;
import com.galtevik.idleninjaprime.shop.CreditShopScreen;
import com.galtevik.idleninjaprime.shop.GemShopScreen;
import com.galtevik.idleninjaprime.skilltree.SkillTreeScreen;
import com.galtevik.idleninjaprime.skins2.SkinsScreen;
import com.galtevik.idleninjaprime.ui.OptionsMenu;
import com.galtevik.idleninjaprime.ui.SettingsMenu;
import com.galtevik.idleninjaprime.ui.skill.LoadoutPanel;
import com.galtevik.idleninjaprime.ui.skill.SkillsPage;
import com.galtevik.idleninjaprime.ui.skilltree.SkillScreen;

public class ScreenManager {
	/**
	 * True while a menu screen is open; pause, resume and handleBack skip current when it is
	 * false.
	 */
	public static boolean	active;
	/**
	 * clear and close set this to BaseMenuScreen.NONE rather than null, and close calls onClose on
	 * it without checking.
	 */
	public static BaseMenuScreen	current;

	/**
	 * Topics a menu can ask for; canAccess decides which may open and createScreen maps most of
	 * them to a screen class, while blank, coreDeep, deepCore, shopOther, rifts and trials have no
	 * case there.
	 */
	public enum Screen {
		blank,
		shipMenu,
		ninjaSkills,
		bridgeExpanse,
		bridgeMission,
		bay,
		lab,
		coreJutsu,
		analyticsLoadouts,
		analyticsBestiary,
		analyticsStats,
		ninjaLoadout,
		skillInDepth,
		skins,
		skillFusion, coreSummary, pack, levels, shopBundles, coreCosmic, coreTech, coreDeep, cheat, shopCredits, shopGems, deepCore, more, shopOther, more2, shopEarn, analyticsOptions, rifts, trials
	}

	/**
	 * Resets to nothing open: drops the cached LoadoutPanel.ninjaTypes, recreates TabScreen's
	 * shared widgets and lays out BridgeMenuScreen again; unlike close, it calls no onClose on the
	 * previous screen.
	 */
	public static void clear() {
		LoadoutPanel.ninjaTypes = null;
		current = BaseMenuScreen.NONE;
		TabScreen.init();
		active = false;
		BridgeMenuScreen.setupLayout();
	}

	/**
	 * Opens topic only when access passes; otherwise a refusal dialog is queued. The open screen's
	 * background is compared with topic, so reopening the same screen does nothing. The outgoing
	 * screen gets onClose before it is replaced.
	 */
	public static void show(Screen topic) {
		// Ignore if this screen is already open
		if (active && current.background == topic) {
			return;
		}
		// A refused topic leaves the current screen open and untouched.
		if (canOpen(topic)) {
			if (active) {
				current.onClose();
			}
			createScreen(topic);
		}
	}

	/**
	 * Same check as isAvailable but with the refusal dialog turned on; only show uses it.
	 */
	private static boolean canOpen(Screen topic) {
		return canAccess(topic, true);
	}

	/**
	 * Returns whether topic may open; when showAId is true a refused topic also queues a Cannot
	 * Comply dialog saying why. Most gated topics check one Unlocks flag, skillFusion checks
	 * MissionManager.isUnlocked(4), unlisted topics are always allowed, and deepCore, shopOther,
	 * rifts and trials are always refused.
	 */
	public static boolean canAccess(final Screen topic, boolean showAId) {
		boolean canOpen = false;
		switch (topic) {
		case bridgeExpanse:
			if (!Unlocks.bridgeUnlocked) {
				if (showAId) {
					DialogController.queueText("Cannot Comply", "You have not unlocked the Bridge yet!");
				}
			}
			canOpen = Unlocks.bridgeUnlocked;
			break;
		case bridgeMission:
			if (!Unlocks.missionsUnlocked) {
				if (showAId) {
					DialogController.queueText("Cannot Comply", "You have not unlocked Missions yet!");
				}
			}
			canOpen = Unlocks.missionsUnlocked;
			break;
		case bay:
			if (!Unlocks.bayUnlocked) {
				if (showAId) {
					DialogController.queueText("Cannot Comply", "You have not unlocked the Supercharge Bay yet!");
				}
			}
			canOpen = Unlocks.bayUnlocked;
			break;
		case lab:
			if (!Unlocks.labUnlocked) {
				if (showAId) {
					DialogController.queueText("Cannot Comply", "You have not unlocked the Research Lab yet!");
				}
			}
			canOpen = Unlocks.labUnlocked;
			break;
		case analyticsLoadouts:
			if (!Unlocks.skillsUnlocked) {
				if (showAId) {
					DialogController.queueText("Cannot Comply", "You have not unlocked the Analytics Interface yet!");
				}
			}
			canOpen = Unlocks.skillsUnlocked;
			break;
		case ninjaLoadout:
			if (!Unlocks.loadoutsUnlocked) {
				if (showAId) {
					DialogController.queueText("Cannot Comply", "You have not unlocked the Loadouts Interface yet!");
				}
			}
			canOpen = Unlocks.loadoutsUnlocked;
			break;
		case skillFusion:
			if (!MissionManager.isUnlocked(4)) {
				if (showAId) {
					DialogController.queueText("Cannot Comply", "You have not unlocked the Fusion Interface yet!");
				}
			}
			canOpen = MissionManager.isUnlocked(4);
			break;
		case coreSummary:
			if (!Unlocks.coreUnlocked) {
				if (showAId) {
					DialogController.queueText("Cannot Comply", "You have not unlocked the Energy Core yet!");
				}
			}
			canOpen = Unlocks.coreUnlocked;
			break;
		case levels:
			if (!Unlocks.levelsUnlocked) {
				if (showAId) {
					DialogController.queueText("Cannot Comply", "You have not unlocked the Levels Interface yet!");
				}
			}
			canOpen = Unlocks.levelsUnlocked;
			break;
		// Opens only while the market is unlocked and at least one of the first five
		// shopSlotsUnlocked entries is false; e.g. true, true, false, true, true returns true at
		// index 2, while all true queues the all-owned dialog and returns false.
		case shopBundles:
			if (!Unlocks.shopUnlocked) {
				if (showAId) {
					DialogController.queueText("Cannot Comply", "You have not unlocked the Space Market yet!");
				}
			} else {
				for (int i = 0; i < 5; i++) {
					if (!BillingManager.shopSlotsUnlocked[i]) {
						return true;
					}
				}
				if (showAId) {
					DialogController.queueText("Cannot Comply", "You own all of the bundles!");
				}
				return false;
			}
			// Reached only when the shop is locked, so this is always false here.
			canOpen = Unlocks.shopUnlocked;
			break;
		case shopCredits:
		case shopGems:
			if (!Unlocks.shopUnlocked) {
				if (showAId) {
					DialogController.queueText("Cannot Comply", "You have not unlocked the Space Market yet!");
				}
			}
			canOpen = Unlocks.shopUnlocked;
			break;
		// canOpen keeps its false start value for these four topics.
		case deepCore:
		case shopOther:
			if (showAId) {
				DialogController.queueText("Cannot Comply", "Coming Soon! :-D");
			}
			break;
		case rifts:
		case trials:
			if (showAId) {
				DialogController.queueText("Cannot Comply", "Coming Soon(ish)! :-D");
			}
			break;
		default:
			canOpen = true;
			break;
		}
		return canOpen;
	}

	/**
	 * Silent access check; TabScreen.setTabs uses it to grey out labels of tabs that cannot open.
	 */
	public static boolean isAvailable(Screen tab) {
		return canAccess(tab, false);
	}

	/**
	 * Builds the screen for topic and stores it in current; it neither checks access nor closes
	 * the old screen, so callers do both first.
	 */
	private static void createScreen(Screen topic) {
		// active is set and the dimmer started for every topic. Topics without a case leave
		// current unchanged; shopEarn opens no screen and closes the menu.
		active = true;
		ScreenDimmer.setDimmed();
		switch (topic) {
		case shipMenu:
			current = new BridgeMenuScreen();
			break;
		case ninjaSkills:
			current = new SkillsPage();
			break;
		case bridgeExpanse:
			current = new ExpanseBridge();
			break;
		case bridgeMission:
			current = new MissionBridge();
			break;
		case bay:
			current = new SuperchargeBay();
			break;
		case lab:
			current = new ResearchLabScreen();
			break;
		case coreJutsu:
			current = new JutsuTreeScreen();
			break;
		case coreCosmic:
			current = new CosmicTreeScreen();
			break;
		case coreTech:
			current = new TechTab();
			break;
		case analyticsStats:
			current = new PlayTimeScreen();
			break;
		case analyticsLoadouts:
			current = new RunHistoryScreen();
			break;
		case analyticsBestiary:
			current = new StageSelectScreen();
			break;
		case ninjaLoadout:
			current = new LoadoutScreen();
			break;
		case skillInDepth:
			current = new SkillScreen();
			break;
		case skins:
			current = new SkinsScreen();
			break;
		case skillFusion:
			current = new SkillTreeScreen();
			break;
		case coreSummary:
			current = new UpgradeScreen();
			break;
		case pack:
			current = new PackScreen();
			break;
		case levels:
			current = new MasteryScreen();
			break;
		case shopBundles:
			current = new BundleShopScreen();
			break;
		case cheat:
			current = new CheatScreen();
			break;
		case shopCredits:
			current = new CreditShopScreen();
			break;
		case shopGems:
			current = new GemShopScreen();
			break;
		case more:
			current = new SettingsMenu();
			break;
		case more2:
			current = new OptionsMenu();
			break;
		case analyticsOptions:
			current = new AnalyticsOptionsScreen();
			break;
		case shopEarn:
			// Only the offerwall is launched; no screen object is created. The outgoing screen
			// already had its onClose, so close() is given NONE.
			StoreRegistry.backend.showToast("Launching Offerwall Interface...");
			StoreRegistry.backend.onPause();
			current = BaseMenuScreen.NONE;
			close();
			break;
		default:
			break;
		}

	}

	/**
	 * Passes the input to the open screen's consumesTouch and returns its answer; with no screen
	 * open it returns false.
	 */
	public static boolean handleBack() {
		if (active) {
			return current.consumesTouch();
		}
		return false;
	}

	/**
	 * Starts undimming and gives the outgoing screen its onClose call before resetting to NONE.
	 * Notification triggers are checked only after active is false.
	 */
	public static void close() {
		ScreenTouch.clearTouch();
		ScreenDimmer.startUndimming();
		WheelView.active = true;
		current.onClose();
		current = BaseMenuScreen.NONE;
		active = false;
		NotificationQueue.checkTriggers();
	}

	/**
	 * Per-frame draw: the dimmer draws on every call even with no screen open, so its undim fade
	 * started by close still runs; the screen's tick and the mid-layer effects run only while
	 * active.
	 */
	public static void pause() {
		ScreenDimmer.draw();
		if (active) {
			current.tick();
			EffectManager.drawMid();
		}
	}

	/**
	 * Like show but skips both the same-screen check and canAccess, so the target opens even when
	 * locked; the old screen still gets onClose first.
	 */
	public static void switchTo(Screen target) {
		if (active) {
			current.onClose();
		}
		createScreen(target);
	}

	/**
	 * Per-frame update of the dimmer, then onEnter on the open screen while active.
	 */
	public static void resume() {
		ScreenDimmer.update();
		if (active) {
			current.onEnter();
		}
	}
}
