/*
 * Drives the ship menu through real taps on the running game and checks the shared static state
 * behind each screen. Every test starts from veteran(), which leaves the session past the tutorial
 * with no screen, dialog or notice open, then reaches a screen through openShipMenu and one of its
 * beam buttons. The helpers move in a set order: a tap, then a few frames so the game handles it,
 * and for dialogs an extra wait before an option counts. Android side effects such as dialogs,
 * toasts and activity starts are queued on the main looper, so idle() must run before they are
 * read back through started().
 */
package com.galtevik.idleninjaprime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.EditText;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Base64Coder;

import com.galtevik.idleninjaprime.ai.MobTable;
import com.galtevik.idleninjaprime.ai.MobType;
import com.galtevik.idleninjaprime.ai.World;
import com.galtevik.idleninjaprime.analytics.RunSnapshot;
import com.galtevik.idleninjaprime.analytics.RunState;
import com.galtevik.idleninjaprime.analytics.ui.AnalyticsOptionsScreen;
import com.galtevik.idleninjaprime.analytics.ui.RunHistoryScreen;
import com.galtevik.idleninjaprime.analytics.ui.RunSummaryPanel;
import com.galtevik.idleninjaprime.analytics.ui.StageSelectScreen;
import com.galtevik.idleninjaprime.atlas.NinePatchBox;
import com.galtevik.idleninjaprime.atlas.PulsingSprite;
import com.galtevik.idleninjaprime.atlas.TextButton;
import com.galtevik.idleninjaprime.battle2.GameScreen;
import com.galtevik.idleninjaprime.battle3.DialogController;
import com.galtevik.idleninjaprime.billing.PurchaseListener;
import com.galtevik.idleninjaprime.chestreveal.NinjaNotice;
import com.galtevik.idleninjaprime.chestreveal.NotificationQueue;
import com.galtevik.idleninjaprime.chestreveal.NotificationType;
import com.galtevik.idleninjaprime.core.MusicPlayer;
import com.galtevik.idleninjaprime.core.NumberFormat;
import com.galtevik.idleninjaprime.core.StartupLoader;
import com.galtevik.idleninjaprime.engine.SnappedSprite;
import com.galtevik.idleninjaprime.engine.TextLabel;
import com.galtevik.idleninjaprime.game.Progress;
import com.galtevik.idleninjaprime.game.TimeSync;
import com.galtevik.idleninjaprime.progress.MissionManager;
import com.galtevik.idleninjaprime.progress.Unlocks;
import com.galtevik.idleninjaprime.save2.Analytics;
import com.galtevik.idleninjaprime.save2.GameStarter;
import com.galtevik.idleninjaprime.screendim.BridgeMenuScreen;
import com.galtevik.idleninjaprime.screendim.ScreenManager.Screen;
import com.galtevik.idleninjaprime.screendim.ScreenManager;
import com.galtevik.idleninjaprime.screendim.TabScreen;
import com.galtevik.idleninjaprime.ui.OptionsMenu;
import com.galtevik.idleninjaprime.ui.OptionsStore;
import com.galtevik.idleninjaprime.ui.SettingsMenu;
import com.galtevik.idleninjaprime.world.systems.SystemEntry;
import com.galtevik.idleninjaprime.world.systems.SystemRegistry;

import com.google.android.gms.auth.api.signin.SignInActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The ship menu's Analytics and Options screens, help and closing, and the account tools. */
@RunWith(RobolectricTestRunner.class)
public class MenuJobsTest {
	/**
	 * Indexes into BridgeMenuScreen.bridgeButtons; leaveCheatScreen uses index 8, which it only
	 * reaches after rebuilding the buttons with cheatMode set.
	 */
	static final int ANALYTICS = 6, OPTIONS = 7;

	/** The session past the tutorial, as the cheat start builds it, with no menu, dialog or notice open. */
	static GameHost veteran () {
		// Every media source reports 500 ms of length and no preparation delay, so the music
		// player can prepare and report isPlaying under Robolectric.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
		GameHost host = GameHost.playing();
		// The cheat start only runs when the Skills unlock is missing; the 60 frames let the new
		// game settle before the menus are used.
		if (!Unlocks.skillsUnlocked) {
			GameStarter.startGame(1, 0, 0, true);
			host.frames(60);
		}
		DialogController.close(false);
		if (ScreenManager.active) ScreenManager.close();
		// Clearing the notices lets notices() count from zero and lets queue.peek() return the one
		// notice a test raises.
		NotificationQueue.clearAll();
		host.frames(30);
		return host;
	}

	/** HUD ship card, then a beam button of the ship menu. */
	static void openShipMenu (GameHost host, int beam) {
		// The tap lands on the centre of the HUD ship card, which must open the bridge menu before
		// any beam button can be reached.
		host.tapWorld(GameScreen.items.get(1).x, GameScreen.items.get(1).y);
		host.frames(3);
		assertTrue(ScreenManager.current instanceof BridgeMenuScreen);
		NinePatchBox button = BridgeMenuScreen.bridgeButtons.get(beam).sprite;
		host.tapWorld(button.x, button.y);
		host.frames(3);
	}

	static void tap (GameHost host, NinePatchBox box) {
		host.tapWorld(box.x, box.y);
		host.frames(3);
	}

	static void tap (GameHost host, SnappedSprite sprite) {
		host.tapWorld(sprite.getCenterX(), sprite.getCenterY());
		host.frames(3);
	}

	/** Taps an option of the dialog, or (-1) taps it away; a dialog takes taps once its text is out for half a second. */
	static void tapDialog (GameHost host, int option) {
		host.frames(3);
		// A tap while text is still typing only completes it, so it cannot count as an answer.
		if (DialogController.revealing) host.tapWorld(0, 0); // shows the whole text
		// These 40 frames give the dialog the half second it needs before it accepts taps; without
		// them the answer tap is lost.
		host.frames(40);
		if (option < 0) host.tapWorld(0, 0);
		else tap(host, DialogController.messages.get(option).button);
		host.frames(3);
	}

	/** The text a label shows. */
	static String text (TextLabel label) {
		StringBuilder s = new StringBuilder();
		// Glyph runs are joined with newlines, so a multi-line label splits back into rows, as
		// playTimeStats does; each glyph id is taken as the character it draws.
		for (GlyphLayout.GlyphRun run : label.glyphLayout.runs) {
			if (s.length() > 0) s.append('\n');
			for (int i = 0; i < run.glyphs.size; i++)
				s.append((char)run.glyphs.get(i).id);
		}
		return s.toString();
	}


	static Screen shown () {
		// The screen's background enum names the page shown; null means no menu screen is open.
		return ScreenManager.active ? ScreenManager.current.background : null;
	}

	/** Analyze runs: refused before the Skills tutorial; save a run, the backdrop toggle, the HUD wheel option. */
	@Test
	public void analyzeRuns () {
		GameHost host = veteran();
		// With the Skills mission loaded the Analytics beam is refused; loading Blank and
		// refreshing the unlocks allows it again.
		MissionManager.load("Skills");
		Unlocks.refresh();
		openShipMenu(host, ANALYTICS);
		assertEquals(Screen.shipMenu, shown());
		assertEquals("You have not unlocked the Analytics Interface yet!", DialogController.fullText);
		tapDialog(host, -1);
		MissionManager.load("Blank");
		Unlocks.refresh();
		host.tapWorld(0, 450); // empty space closes the ship menu
		host.frames(3);
		assertEquals(null, shown());

		openShipMenu(host, ANALYTICS);
		RunHistoryScreen screen = (RunHistoryScreen)ScreenManager.current;
		// The 400 frames let the current run build up play data, which the multiplier check below
		// needs.
		host.frames(400);
		Object current = ReflectionHelpers.getField(screen, "currentRun");
		RunSnapshot run = ReflectionHelpers.getField(current, "run");
		// Saving the current run copies its multiplier and its serialized form into
		// RunState.current.
		tap(host, ReflectionHelpers.<TextButton>getField(current, "optionsButton").frame);
		assertEquals(run.multiplier, RunState.current.multiplier, 0);
		assertEquals(run.serialize(), RunState.current.saveString);
		assertTrue(run.multiplier >= 5);
		// A new game's last run is empty, so saving it stores the serialized pending run.
		tap(host, ReflectionHelpers.<TextButton>getField(ReflectionHelpers.getField(screen, "lastRun"), "optionsButton").frame); // a new game's empty last run
		assertEquals(RunState.pending.serialize(), RunState.current.saveString);

		boolean normalized = RunHistoryScreen.normalizedMode;
		host.tapWorld(0, 400);
		assertEquals(!normalized, RunHistoryScreen.normalizedMode);
		// A second tap returns to the normalized view, whose rows the share sum below reads.
		if (normalized) host.tapWorld(0, 400); // back to the normalized view
		int shares = 0; // its rows are the slots' shares of their total damage
		for (int i = 0; i < 6; i++) {
			String row = text(((RunSummaryPanel)current).labels.get(i));
			// Each row ends in one suffix character that is cut before parsing; for example 17,
			// 17, 16, 17, 17 and 17 add up to 100, and rounding may move the sum by up to 3.
			shares += Integer.parseInt(row.substring(0, row.length() - 1));
		}
		assertEquals(100, shares, 3);

		tap(host, ReflectionHelpers.<TextButton>getField(ReflectionHelpers.getField(screen, "savedRun"), "optionsButton").frame);
		AnalyticsOptionsScreen options = (AnalyticsOptionsScreen)ScreenManager.current;
		assertEquals(Screen.analyticsOptions, shown());
		// Starting from -1, the four taps walk through Relative, Normalized, Kills and Off, and
		// the last one lands back on -1, the value shown as Off.
		OptionsStore.wheelStatsMode = -1;
		String[] modes = {"Relative", "Normalized", "Kills", "Off"};
		for (String mode : modes) {
			tap(host, options.options.get(0).button.frame);
			assertEquals(mode, text(options.options.get(0).button.label));
		}
		assertEquals(-1, OptionsStore.wheelStatsMode);
		tap(host, options.backButton.frame);
		assertEquals(Screen.analyticsLoadouts, shown());
	}

	/** The bestiary: pick a world and a mob; a first kill's notice opens it on that mob. */
	@Test
	public void bestiary () {
		GameHost host = veteran();
		openShipMenu(host, ANALYTICS);
		tap(host, TabScreen.tabs.get(1).background);
		assertEquals(Screen.analyticsBestiary, shown());
		World world = World.all[2];
		// The x offset of half a 150-unit step selects the third world's portrait.
		host.tapWorld(-325 + 0.5f * 150, 211); // the third world's portrait
		host.frames(3);
		MobType mob = world.mobs[1][0];
		// The x is the first column's position for this world's mob count plus one 140-unit step,
		// so it hits mobs[1][0]; with three entries in mobs it works out to -325.
		host.tapWorld(-325 - (world.mobs.length - 1) / 2f * 140 + 140, -150 + 140);
		host.frames(3);
		assertShows(mob);

		ScreenManager.close();
		MobType first = World.all[0].mobs[0][0];
		// A mob with at least one kill is drawn white, which the notice check below depends on.
		if (first.timesKilled == 0) first.timesKilled = 1;
		NotificationType.beastiary.trigger(first.id);
		host.frames(3);
		tap(host, NotificationQueue.queue.peek().portrait.frame);
		assertEquals(Screen.analyticsBestiary, shown());
		assertShows(first);
		assertEquals(Color.WHITE, StageSelectScreen.mapView.titleLabel.getColor());
		// Every mob the planets send (three ranks of each system's two kinds) has a world here, so its notice opens too.
		for (SystemEntry system : SystemRegistry.systems)
			for (int rank = 0; rank < 3; rank++) {
				// system.label names the failing system; each side base must resolve, for ranks 0
				// to 2, to a mob with a brain.
				assertNotNull(system.label, MobTable.findByOffset(system.leftBase, rank).brain);
				assertNotNull(system.label, MobTable.findByOffset(system.rightBase, rank).brain);
			}
	}

	static void assertShows (MobType mob) {
		SnappedSprite shown = StageSelectScreen.mapView.titleLabel;
		// The picture is the first frame of the idle, close idle or attack animation, taken in
		// that order of preference, compared by texture and UV.
		TextureRegion frame = (mob.idleAnim != null ? mob.idleAnim : mob.closeIdleAnim != null ? mob.closeIdleAnim : mob.attackAnim).frames[0];
		assertSame(frame.getTexture(), shown.getTexture());
		assertEquals(frame.getU(), shown.getU(), 1e-6);
		assertEquals(frame.getV(), shown.getV(), 1e-6);
		assertEquals(mob.timesKilled > 0 ? Color.WHITE : Color.BLACK, shown.getColor());
	}

	/** Play-time stats follow the device clock. */
	@Test
	public void playTimeStats () {
		GameHost host = veteran();
		// The expected total is read before the clock advances by 7,500,000 ms, which is two hours
		// and five minutes.
		long total = TimeSync.elapsedTime() + 7500000;
		ShadowSystemClock.advanceBy(Duration.ofMillis(7500000));
		openShipMenu(host, ANALYTICS);
		tap(host, TabScreen.tabs.get(2).background);
		assertEquals(Screen.analyticsStats, shown());
		String[] stats = text(ReflectionHelpers.getField(ScreenManager.current, "timeLabel")).split("\n");
		assertEquals("Total Time:   " + NumberFormat.formatDuration(total / 1000), stats[0]);
		// Row 2 of the label holds Active Time, the total minus ntpOffset, in seconds.
		assertEquals("Active Time:   " + NumberFormat.formatDuration((total - TimeSync.ntpOffset) / 1000), stats[2]);
	}

	/** Settings page 1: music and SFX, the option toggles, About and Rate. */
	@Test
	public void settingsFirstPage () {
		GameHost host = veteran();
		openShipMenu(host, OPTIONS);
		assertEquals(Screen.more, shown());
		SettingsMenu menu = (SettingsMenu)ScreenManager.current;
		int music = OptionsStore.musicOn, sfx = OptionsStore.sfxOn;
		PulsingSprite musicButton = ReflectionHelpers.getField(menu, "musicButton"), sfxButton = ReflectionHelpers.getField(menu, "sfxButton");
		host.tapWorld(musicButton.posX, musicButton.posY);
		// Sound options are signed ints that flip sign on each tap; music plays only while the
		// value is positive.
		assertEquals(-music, OptionsStore.musicOn);
		assertEquals(OptionsStore.musicOn > 0, MusicPlayer.music.isPlaying());
		host.tapWorld(sfxButton.posX, sfxButton.posY);
		assertEquals(-sfx, OptionsStore.sfxOn);
		assertEquals(-music, OptionsStore.musicOn);

		int cloud = OptionsStore.autoCloudSaveOn;
		tap(host, menu.toggles.get(0).button.frame);
		assertEquals(-cloud, OptionsStore.autoCloudSaveOn);
		// The label names the new setting, so a switch that was on now reads No.
		assertEquals(cloud > 0 ? "No" : "Yes", text(menu.toggles.get(0).button.label));
		String[] formats = {"Short", "Eng", "Sci", "Alph"};
		for (int i = 1; i <= 4; i++) {
			int level = OptionsStore.numberFormat;
			tap(host, menu.toggles.get(2).button.frame);
			// The format steps through 0 to 3 and wraps, so from 3 it returns to 0, Short; four
			// taps show every label and end on the start value.
			assertEquals((level + 1) % 4, OptionsStore.numberFormat);
			assertEquals(formats[OptionsStore.numberFormat], text(menu.toggles.get(2).button.label));
		}
		boolean big = StartupLoader.useBigAtlas;
		tap(host, menu.toggles.get(3).button.frame);
		// Reading with the old value as default makes the check fail if the preference was never
		// written.
		assertEquals(!big, StartupLoader.prefs.getBoolean("bigAtlas", big));
		tapDialog(host, -1);

		tap(host, menu.buttons.get(0).frame);
		assertTrue(DialogController.fullText.startsWith("v0.9.19\n\n1920x1080"));
		tapDialog(host, -1);
		tap(host, menu.buttons.get(2).frame);
		// The Rate intent is only sent once the main looper runs.
		idle();
		Intent rate = started(host, "getNextStartedActivity");
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals(PurchaseListener.androidAppUrl, rate.getDataString());
	}

	/** Settings page 2: its three toggles, and Wipe Data after its confirmation. */
	@Test
	public void settingsSecondPage () {
		GameHost host = veteran();
		openShipMenu(host, OPTIONS);
		tap(host, TabScreen.tabs.get(1).background);
		assertEquals(Screen.more2, shown());
		OptionsMenu menu = (OptionsMenu)ScreenManager.current;
		int[] before = {OptionsStore.primedPulsingOn, OptionsStore.alwaysShowCooldown, OptionsStore.allowCipherDecode};
		for (int i = 0; i < 3; i++)
			tap(host, menu.toggles.get(i).button.frame);
		assertEquals(-before[0], OptionsStore.primedPulsingOn);
		assertEquals(-before[1], OptionsStore.alwaysShowCooldown);
		assertEquals(-before[2], OptionsStore.allowCipherDecode);
		assertEquals(before[0] > 0 ? "Off" : "On", text(menu.toggles.get(0).button.label));
		assertEquals(before[2] > 0 ? "No" : "Yes", text(menu.toggles.get(2).button.label));

		Progress.addBonusTicks(500);
		NotificationType.lab.trigger(); // a notice in the HUD row, under Wipe Data
		NinePatchBox notice = NotificationQueue.queue.peek().portrait.frame, wipe = menu.buttons.get(0).frame;
		// The fresh notice sits under the Wipe Data button, so the tap on it that follows shows
		// the menu taking the tap, not the notice.
		assertTrue(Math.abs(wipe.x - notice.x) < notice.width / 2 && Math.abs(wipe.y - notice.y) < notice.height / 2);
		tap(host, menu.buttons.get(0).frame);
		assertEquals("Wipe Data?", DialogController.speaker);
		assertEquals(Screen.more2, shown());
		// Option 1 turns the wipe down and keeps progress; option 0 confirms it, and 30 frames
		// later the game has gone back to mission 0 with no credits.
		tapDialog(host, 1);
		assertTrue(Unlocks.skillsUnlocked);
		assertTrue(Progress.bonusTicks >= 500);
		tap(host, menu.buttons.get(0).frame);
		tapDialog(host, 0);
		host.frames(30);
		assertFalse(Unlocks.skillsUnlocked);
		assertEquals(0, MissionManager.index);
		assertEquals(0, Progress.bonusTicks);
	}

	/** Help for the open screen, per topic; the second options page has none. */
	@Test
	public void helpForScreen () {
		GameHost host = veteran();
		openShipMenu(host, OPTIONS);
		tap(host, TabScreen.helpButton);
		assertTrue(DialogController.active);
		assertEquals("Options and More", DialogController.speaker);
		tapDialog(host, -1);
		assertFalse(DialogController.active);
		tap(host, TabScreen.tabs.get(1).background);
		assertEquals(Screen.more2, shown());
		tap(host, TabScreen.helpButton);
		// The second options page has no help topic, so the tap opens no dialog.
		assertFalse(DialogController.active);
		ScreenManager.close();

		openShipMenu(host, ANALYTICS);
		tap(host, TabScreen.helpButton);
		assertEquals("Loadout Analytics", DialogController.speaker);
		// Loadout help ends with the gem count in compact format.
		assertTrue(DialogController.fullText.endsWith("N = " + NumberFormat.formatBigCompact(RunState.gems)));
		assertEquals(Screen.analyticsLoadouts, shown());
	}

	/** Switch tabs; close by the close corner or outside the station; a refused tab keeps the screen. */
	@Test
	public void closeOrSwitchTabs () {
		GameHost host = veteran();
		openShipMenu(host, ANALYTICS);
		tap(host, TabScreen.tabs.get(2).background);
		assertEquals(Screen.analyticsStats, shown());
		tap(host, TabScreen.tabs.get(0).background);
		assertEquals(Screen.analyticsLoadouts, shown());
		tap(host, TabScreen.closeButton);
		assertEquals(null, shown());

		openShipMenu(host, OPTIONS);
		// The tap lands 40 units left of the tab screen's edge, outside the station, and closes
		// the menu.
		host.tapWorld(-TabScreen.width / 2 - 40, 0);
		assertEquals(null, shown());

		openShipMenu(host, 0);
		Screen bridge = shown();
		tap(host, TabScreen.tabs.get(2).background);
		// The refused tab explains itself in a dialog and leaves the bridge screen in place.
		assertEquals("Coming Soon(ish)! :-D", DialogController.fullText);
		assertEquals(bridge, shown());
	}

	/** With cheatMode set (off in the build), a tap outside the cheat screen closes it. */
	@Test
	public void leaveCheatScreen () {
		GameHost host = veteran();
		Analytics.cheatMode = true;
		// The buttons are rebuilt from cheatMode, and the finally block rebuilds them again, so
		// tests that run later in the same JVM see the usual layout.
		BridgeMenuScreen.setupLayout(); // the ship menu's buttons, as a launch with cheatMode builds them
		try {
			openShipMenu(host, 8);
			assertEquals(Screen.cheat, shown());
			host.tapWorld(-TabScreen.width / 2 - 40, 0);
			assertEquals(null, shown());
		} finally {
			Analytics.cheatMode = false;
			BridgeMenuScreen.setupLayout();
		}
	}

	/** What the launcher activity started (it keeps the instrumentation of the session's first test). */
	static <T> T started (GameHost host, String what) {
		// The launcher keeps its instrumentation field, so its shadow yields the activities
		// started; each call takes the next entry off its list and gives null when there is none.
		ShadowInstrumentation device = Shadow.extract(ReflectionHelpers.getField(host.launcher, "mInstrumentation"));
		return ReflectionHelpers.callInstanceMethod(device, what);
	}

	/** Runs what the device's main thread has queued (dialogs, toasts, activity starts). */
	static void idle () {
		// libGDX posts Android work to the main looper, which Robolectric holds until it is idled.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The player types text into the game's text box (libGDX's Android dialog) and presses OK. */
	static void typeText (GameHost host, String text) {
		idle();
		// The newest alert dialog is the game's text box, which the idle() above has just shown.
		AlertDialog box = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(box.isShowing());
		((EditText)shadowOf(box).getView()).setText(text);
		box.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// After OK the typed text reaches the game through the looper, and the three frames let
		// the game act on it.
		idle();
		host.frames(3);
	}

	static SettingsMenu settings (GameHost host) {
		DialogController.close(false);
		// An Options screen that is already open is reused; any other screen is closed before the
		// ship menu is opened.
		if (!(ScreenManager.current instanceof SettingsMenu)) {
			if (ScreenManager.active) ScreenManager.close();
			openShipMenu(host, OPTIONS);
		}
		return (SettingsMenu)ScreenManager.current;
	}

	static void enterCode (GameHost host, String code) {
		tap(host, settings(host).buttons.get(4).frame);
		typeText(host, code);
	}

	/** A dated code as the maker gives them: serial, hour, type and checksum digits interleaved, in base64. */
	static String datedCode (long hour, int type) {
		// The checksum is the low 16 bits of the hour's complement, raised to five digits below
		// 10000; for hour 94444 it is 36627.
		long check = ~hour & 0xFFFF;
		String time = "" + hour, kind = "" + type, sum = "" + (check < 10000 ? check + 10000 : check), serial = "24680";
		StringBuilder s = new StringBuilder();
		for (int a = 0; a < 4; a++)
			s.append(serial.charAt(a)).append(time.charAt(a)).append(kind.charAt(a)).append(sum.charAt(a));
		// The type has four digits, so the fifth round interleaves only serial, hour and checksum;
		// hour 12345 with type 1111 gives 2115421363118419050 before encoding.
		s.append(serial.charAt(4)).append(time.charAt(4)).append(sum.charAt(4));
		// The padding is removed and the base64 text is wrapped in hash signs.
		return "#" + Base64Coder.encodeString(s.toString()).replace("=", "") + "#";
	}

	static int notices (NotificationType type) {
		int n = 0;
		for (NinjaNotice notice : NotificationQueue.queue)
			if (notice.type == type) n++;
		return n;
	}

	/** Promo codes typed in the text box: a fixed and a dated code grant once; expired and malformed codes are refused. */
	@Test
	public void enterPromoCode () {
		GameHost host = veteran();
		enterCode(host, "KOWABUNGA!");
		assertEquals("Code Success!", DialogController.fullText);
		assertEquals(1, notices(NotificationType.standardChest));
		assertEquals(null, shown());
		enterCode(host, "KOWABUNGA!");
		assertEquals("Code already used!", DialogController.fullText);

		// Dated codes hold the hour since mid 2015 in five digits (until 2027): the game's clock is set to
		// 2026-05-28, as its time server would tell it.
		long clock = TimeSync.baseTime;
		// The clock now reads 1780000000000 ms, so the hour below is 494444 minus 400000, which is
		// 94444 and fits the code's five digits.
		TimeSync.baseTime += 1780000000000L - TimeSync.currentTime();
		long hour = TimeSync.currentTime() / 1000 / 3600 - 400000;
		enterCode(host, datedCode(hour, 1111));
		assertEquals("Code Success!", DialogController.fullText);
		assertEquals(1, notices(NotificationType.shopCredits));
		assertEquals(5000, NotificationQueue.queue.peek().value);
		enterCode(host, datedCode(hour, 1111));
		assertEquals("Code already used!", DialogController.fullText);
		// A code 49 hours older than the clock is refused as expired.
		enterCode(host, datedCode(hour - 49, 1111));
		assertEquals("Code expired!", DialogController.fullText);
		// The real clock comes back before the malformed code, which needs no date.
		TimeSync.baseTime = clock;
		enterCode(host, "hello");
		assertEquals("Invalid Code!", DialogController.fullText);
		// The two notices are the chest and the credits; the refused codes add none.
		assertEquals(2, NotificationQueue.queue.size);
	}

	/** Export the save as text (the share sheet) and import it back; text that is no save is refused. */
	@Test
	public void importExportSave () {
		GameHost host = veteran();
		tap(host, settings(host).buttons.get(6).frame);
		// Option 1 exports: the save text comes back in the share chooser's wrapped intent.
		tapDialog(host, 1);
		idle();
		Intent share = started(host, "getNextStartedActivity");
		assertEquals(Intent.ACTION_CHOOSER, share.getAction());
		String save = share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(save.length() > 100 && save.startsWith("#") && save.endsWith("#"));

		long credits = Progress.bonusTicks;
		Progress.addBonusTicks(1234);
		tap(host, settings(host).buttons.get(6).frame);
		tapDialog(host, 0);
		// The spaces around the text are trimmed, and the import brings back the credits held at
		// export, dropping the 1234 added since.
		typeText(host, "  " + save + " ");
		assertEquals(credits, Progress.bonusTicks);

		Progress.addBonusTicks(99);
		tap(host, settings(host).buttons.get(6).frame);
		tapDialog(host, 0);
		typeText(host, "no save here");
		assertEquals("Error importing save!", DialogController.fullText);
		// A failed import leaves progress as it was, including the 99 credits just added.
		assertEquals(credits + 99, Progress.bonusTicks);
	}

	/** Cloud save while not signed in to Play Games: sign-in starts, is cancelled and the failure is shown; no network: refused. */
	@Test
	public void cloudSaveNotSignedIn () {
		GameHost host = veteran();
		tap(host, settings(host).buttons.get(5).frame);
		idle();
		assertEquals("Signing in...", ShadowToast.getTextOfLatestToast());
		ShadowActivity.IntentForResult signIn = started(host, "getNextStartedActivityForResult");
		assertEquals(SignInActivity.class.getName(), signIn.intent.getComponent().getClassName());
		// Cancelling sign-in leads to Android's own alert about Play services; no game dialog
		// opens.
		shadowOf(host.launcher).callOnActivityResult(signIn.requestCode, Activity.RESULT_CANCELED, null);
		idle();
		host.frames(3);
		assertEquals("Google Play services are not available on this device.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertFalse(DialogController.active);

		ConnectivityManager net = (ConnectivityManager)host.launcher.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = net.getActiveNetworkInfo();
		shadowOf(net).setActiveNetworkInfo(null);
		tap(host, settings(host).buttons.get(5).frame);
		// The network comes back right after the tap, so later tests keep it whatever this check
		// finds.
		shadowOf(net).setActiveNetworkInfo(info);
		assertEquals("No Internet Connection!", DialogController.fullText);
	}
}
