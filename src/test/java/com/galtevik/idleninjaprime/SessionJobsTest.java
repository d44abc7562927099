package com.galtevik.idleninjaprime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.galtevik.idleninjaprime.ancient.AncientRegistry;
import com.galtevik.idleninjaprime.atlas.NinePatchBox;
import com.galtevik.idleninjaprime.battle2.GameScreen;
import com.galtevik.idleninjaprime.battle2.HudLayout;
import com.galtevik.idleninjaprime.battle3.DialogController;
import com.galtevik.idleninjaprime.battle3.ScriptPlayer;
import com.galtevik.idleninjaprime.billing.BillingManager;
import com.galtevik.idleninjaprime.core.GameListener;
import com.galtevik.idleninjaprime.effects.ChargeEffect;
import com.galtevik.idleninjaprime.effects.DropSpawner;
import com.galtevik.idleninjaprime.effects.ItemInstance;
import com.galtevik.idleninjaprime.effects.ItemLoadout;
import com.galtevik.idleninjaprime.effects.actions.AddThirdCounterAction;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.game.DailyCounters;
import com.galtevik.idleninjaprime.game.GameTimer;
import com.galtevik.idleninjaprime.game.Progress;
import com.galtevik.idleninjaprime.game.SaveLoader;
import com.galtevik.idleninjaprime.game.SaveWriter;
import com.galtevik.idleninjaprime.gemroll.SkillRegistry;
import com.galtevik.idleninjaprime.gemroll.SkillState;
import com.galtevik.idleninjaprime.intro.SceneManager;
import com.galtevik.idleninjaprime.loadout2.WheelView;
import com.galtevik.idleninjaprime.progress.Mission;
import com.galtevik.idleninjaprime.progress.MissionManager;
import com.galtevik.idleninjaprime.progress.Unlocks;
import com.galtevik.idleninjaprime.save2.CheatScreen;
import com.galtevik.idleninjaprime.screendim.BridgeMenuScreen;
import com.galtevik.idleninjaprime.screendim.ScreenManager;
import com.galtevik.idleninjaprime.screendim.TabScreen;
import com.galtevik.idleninjaprime.skins.SkinManager;
import com.galtevik.idleninjaprime.skins.SkinRegistry;
import com.galtevik.idleninjaprime.ui.OptionsMenu;
import com.galtevik.idleninjaprime.ui.PromoCodes;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

/** Session jobs (save, load, resume, daily reset) and the developer-only switches, in a game past its first tutorials. */
@RunWith(RobolectricTestRunner.class)
public class SessionJobsTest {
	/** The save text of the game as its first launch left it, by section: taken by the first settled(), before play. */
	static Map<String, String> firstLaunch;

	/**
	 * The game past the tutorials that unlock the cores and the next wheel slots, with no dialog open: each step is
	 * done by the tap it asks for (the wheel's new slot, the top-left HUD panel to recall), other dialogs tapped away.
	 */
	static GameHost settled () {
		if (firstLaunch == null) {
			GameHost.session();
			firstLaunch = sections();
		}
		GameHost host = GameHost.playing();
		for (int i = 0; i < 3000 && (MissionManager.index < 4 || MissionManager.active || DialogController.active); i++) {
			host.frames(30);
			if (!DialogController.active || DialogController.revealing) continue;
			int step = Mission.completed, mission = MissionManager.index, slot = mission == 0 ? step - 2 : mission;
			if (!MissionManager.active || !ScriptPlayer.isFinished()) host.tapWorld(0, 0);
			else if (mission == 1 && step == 2) host.tapWorld(HudLayout.panel.x, HudLayout.panel.y);
			else if (mission == 0 && step < 4 || mission > 1 && step == 1) host.tapWorld(WheelView.sectors.get(slot).posX, WheelView.sectors.get(slot).posY);
			else host.tapWorld(0, 0);
		}
		assertTrue(Unlocks.coresUnlocked);
		return host;
	}

	/** What the game's SaveWriter writes now, by section, without the clocks (the first twelve "misc" fields) and the day. */
	static Map<String, String> sections () {
		SaveLoader.parseSave(SaveWriter.buildSaveString());
		Map<String, String> sections = new LinkedHashMap<>();
		for (String[] record : SaveLoader.saveRecords)
			sections.put(record[0], record.length > 1 ? record[1] : "");
		sections.put("misc", sections.get("misc").replaceFirst("^([^@]*@){12}", ""));
		sections.put("daily", sections.get("daily").replace("@" + DailyCounters.cachedVersion + "@", "@"));
		return sections;
	}

	/** The app in the background for the given time, then back (GameListener's pause and resume). */
	static void away (Duration time) {
		ApplicationListener game = Gdx.app.getApplicationListener();
		game.pause();
		ShadowSystemClock.advanceBy(time);
		game.resume();
	}

	/** Sending the app to the background saves the game as it stands. */
	@Test
	public void pauseSavesTheGame () {
		settled().frames(60);
		away(Duration.ZERO);
		SaveLoader.parseSave(SaveWriter.prefs.getString("data", ""));
		assertEquals(27, SaveLoader.saveVersion);
		String misc = null;
		for (String[] record : SaveLoader.saveRecords)
			if (record[0].equals("misc")) misc = record[1];
		assertEquals("" + GameTimer.tickCounter, misc.split("@")[1]); // the clock's tick count
	}

	/** A saved game loaded again continues from the save (depleted cores folded into Power), without the intro. */
	@Test
	public void loadContinuesTheSavedGame () {
		GameHost host = settled();
		SaveWriter.save();
		int ticks = GameTimer.tickCounter, mission = MissionManager.index;
		double power = Progress.score.toDouble() + Progress.currency.toDouble();
		host.frames(300);
		SaveLoader.load();
		assertEquals(ticks, GameTimer.tickCounter);
		assertEquals(mission, MissionManager.index);
		assertEquals(power, Progress.score.toDouble(), power * 1e-9);
		assertTrue(Unlocks.coresUnlocked);
		assertFalse(SceneManager.active);
		assertTrue(SaveWriter.canSave);
	}

	/** Back after two hours, Power earned off-line and "Welcome Back!"; half a minute away earns nothing. */
	@Test
	public void resumeAfterHoursShowsWelcomeBack () {
		settled();
		double power = Progress.score.toDouble();
		away(Duration.ofSeconds(20));
		assertFalse(DialogController.active);
		assertEquals(power, Progress.score.toDouble(), 0);
		away(Duration.ofHours(2));
		assertTrue(DialogController.active);
		assertEquals("Welcome Back!", DialogController.speaker);
		assertTrue(Progress.score.toDouble() > power);
	}

	/** A rare drop lowers the day's rare odds; a load on the same day keeps them, a load on the next day resets them. */
	@Test
	public void newDayResetsDailyCounters () {
		GameHost host = settled();
		int runs = DailyCounters.runCount;
		ChargeEffect drop = new ChargeEffect(AddThirdCounterAction.INSTANCE); // a rare drop, as DropSpawner.spawnRareDrop makes it
		host.frames(30);
		host.tapWorld(drop.baseSprite.getCenterX(), drop.baseSprite.getCenterY());
		assertTrue(DailyCounters.runCount > runs);
		int day = DailyCounters.cachedVersion;
		SaveWriter.save();
		SaveLoader.load();
		assertTrue(DropSpawner.rareChance < 1);
		ShadowSystemClock.advanceBy(Duration.ofDays(1));
		SaveLoader.load();
		assertTrue(DailyCounters.cachedVersion > day);
		assertEquals(0, DailyCounters.runCount);
		assertEquals(1, DropSpawner.rareChance, 0);
	}

	/** Wipe Data (Options, second page, Yes) leaves every system the save writes as the first launch had it. */
	@Test
	public void wipeDataStartsAsAFirstLaunch () {
		GameHost host = settled(); // bestiary kills and notices from play
		SkillState skill = SkillRegistry.augmentedSkills.get(0);
		skill.upgradeGem(0); // a gem, a fusion bonus, a finished skill
		skill.bonus++;
		skill.setFinished();
		AncientRegistry.ancients[0].level = 1; // an augmentation node
		SkinRegistry.ninjaSkins.get(2).owned = true; // a skin bought and worn
		SkinManager.selectNinja("Chef");
		PromoCodes.usedCodes.add("code");
		ItemInstance item = ItemLoadout.findItem(31); // two items picked up, one of them used
		ItemLoadout.removeItem(item);
		ItemLoadout.removeItem(item);
		ItemLoadout.useItem(item, 0, 0);
		DailyCounters.runCount++;
		BillingManager.shopSlotsUnlocked[0] = true;
		MenuJobsTest.openShipMenu(host, MenuJobsTest.OPTIONS);
		MenuJobsTest.tap(host, TabScreen.tabs.get(1).background);
		NinePatchBox wipe = ((OptionsMenu)ScreenManager.current).buttons.get(0).frame;
		host.tapWorld(wipe.x, wipe.y);
		MenuJobsTest.tapDialog(host, 0);
		assertEquals(0, MissionManager.index);
		ScreenManager.close();
		Map<String, String> wiped = sections();
		for (String section : firstLaunch.keySet())
			assertEquals(section, firstLaunch.get(section), wiped.get(section));
	}

	/** Normal play has no cheat button on the ship menu; a tap where it would be closes the menu. */
	@Test
	public void cheatScreenIsHidden () {
		GameHost host = settled();
		host.tapWorld(-ScreenTouch.halfViewWidth + 84, GameScreen.itemY); // the ship card
		host.frames(10);
		assertTrue(ScreenManager.current instanceof BridgeMenuScreen);
		assertEquals(8, BridgeMenuScreen.bridgeButtons.size);
		host.tapWorld(620, -330); // inside the cheat button's place, above the notices
		assertFalse(ScreenManager.active);
		assertFalse(ScreenManager.current instanceof CheatScreen);
	}

	/** The desktop fast-forward corner does nothing on Android. */
	@Test
	public void fastForwardCornerIsDesktopOnly () {
		settled().tapWorld(-500, -300);
		assertFalse(GameListener.fastForwarding);
	}
}
