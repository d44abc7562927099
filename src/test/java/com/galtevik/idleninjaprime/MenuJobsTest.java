package com.galtevik.idleninjaprime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.galtevik.idleninjaprime.ai.MobType;
import com.galtevik.idleninjaprime.ai.World;
import com.galtevik.idleninjaprime.analytics.RunSnapshot;
import com.galtevik.idleninjaprime.analytics.RunState;
import com.galtevik.idleninjaprime.analytics.ui.AnalyticsOptionsScreen;
import com.galtevik.idleninjaprime.analytics.ui.RunHistoryScreen;
import com.galtevik.idleninjaprime.analytics.ui.StageSelectScreen;
import com.galtevik.idleninjaprime.atlas.NinePatchBox;
import com.galtevik.idleninjaprime.atlas.TextButton;
import com.galtevik.idleninjaprime.battle2.GameScreen;
import com.galtevik.idleninjaprime.battle3.DialogController;
import com.galtevik.idleninjaprime.chestreveal.NotificationQueue;
import com.galtevik.idleninjaprime.chestreveal.NotificationType;
import com.galtevik.idleninjaprime.engine.SnappedSprite;
import com.galtevik.idleninjaprime.engine.TextLabel;
import com.galtevik.idleninjaprime.loadout2.WheelView;
import com.galtevik.idleninjaprime.progress.MissionManager;
import com.galtevik.idleninjaprime.progress.Unlocks;
import com.galtevik.idleninjaprime.save2.GameStarter;
import com.galtevik.idleninjaprime.screendim.BridgeMenuScreen;
import com.galtevik.idleninjaprime.screendim.ScreenManager;
import com.galtevik.idleninjaprime.screendim.ScreenManager.Screen;
import com.galtevik.idleninjaprime.screendim.TabScreen;
import com.galtevik.idleninjaprime.ui.OptionsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The ship menu's Analytics and Options screens, help and closing (D11-D17), and the account tools (E1-E3). */
@RunWith(RobolectricTestRunner.class)
public class MenuJobsTest {
	static final int ANALYTICS = 6, OPTIONS = 7;

	/** The session past the tutorial, as the cheat start builds it, with no menu, dialog or notice open. */
	static GameHost veteran () {
		GameHost host = GameHost.playing();
		if (!Unlocks.skillsUnlocked) {
			GameStarter.startGame(1, 0, 0, true);
			host.frames(60);
		}
		DialogController.close(false);
		if (ScreenManager.active) ScreenManager.close();
		NotificationQueue.clearAll();
		host.frames(30);
		return host;
	}

	/** HUD ship card, then a beam button of the ship menu. */
	static void openShipMenu (GameHost host, int beam) {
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

	/** A dialog accepts taps once it has shown for half a second. */
	static void tapDialog (GameHost host, int option) {
		host.frames(40);
		if (option < 0) host.tapWorld(0, 0);
		else tap(host, DialogController.messages.get(option).button);
		host.frames(3);
	}

	/** The text a label shows. */
	static String text (TextLabel label) {
		StringBuilder s = new StringBuilder();
		for (GlyphLayout.GlyphRun run : label.glyphLayout.runs) {
			if (s.length() > 0) s.append('\n');
			for (int i = 0; i < run.glyphs.size; i++)
				s.append((char)run.glyphs.get(i).id);
		}
		return s.toString();
	}

	@SuppressWarnings("unchecked")
	static <T> T field (Object owner, String name) {
		try {
			java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return (T)f.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	static Screen shown () {
		return ScreenManager.active ? ScreenManager.current.background : null;
	}

	/** D11: analyze runs: refused before the Skills tutorial; save a run, the backdrop toggle, the HUD wheel option. */
	@Test
	public void analyzeRuns () {
		GameHost host = veteran();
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
		host.frames(400);
		Object current = field(screen, "currentRun");
		RunSnapshot run = field(current, "run");
		tap(host, this.<TextButton>field(current, "optionsButton").frame);
		assertEquals(run.multiplier, RunState.current.multiplier, 0);
		assertEquals(run.serialize(), RunState.current.saveString);
		assertTrue(run.multiplier >= 5);

		boolean normalized = RunHistoryScreen.normalizedMode;
		host.tapWorld(0, 400);
		assertEquals(!normalized, RunHistoryScreen.normalizedMode);

		tap(host, this.<TextButton>field(field(screen, "savedRun"), "optionsButton").frame);
		AnalyticsOptionsScreen options = (AnalyticsOptionsScreen)ScreenManager.current;
		assertEquals(Screen.analyticsOptions, shown());
		OptionsStore.lastLevel = -1;
		String[] modes = {"Relative", "Normalized", "Kills", "Off"};
		for (String mode : modes) {
			tap(host, options.options.get(0).button.frame);
			assertEquals(mode, text(options.options.get(0).button.label));
		}
		assertEquals(-1, OptionsStore.lastLevel);
		tap(host, options.backButton.frame);
		assertEquals(Screen.analyticsLoadouts, shown());
	}

	/** D12: the bestiary: pick a world and a mob; a first kill's notice opens it on that mob. */
	@Test
	public void bestiary () {
		GameHost host = veteran();
		openShipMenu(host, ANALYTICS);
		tap(host, TabScreen.tabs.get(1).background);
		assertEquals(Screen.analyticsBestiary, shown());
		World world = World.all[2];
		host.tapWorld(-325 + 0.5f * 150, 211); // the third world's portrait
		host.frames(3);
		MobType mob = world.mobs[1][0];
		host.tapWorld(-325 - (world.mobs.length - 1) / 2f * 140 + 140, -150 + 140);
		host.frames(3);
		assertShows(mob);

		ScreenManager.close();
		MobType first = World.all[0].mobs[0][0];
		if (first.timesKilled == 0) first.timesKilled = 1;
		NotificationType.beastiary.trigger(first.id);
		host.frames(3);
		tap(host, NotificationQueue.queue.peek().portrait.frame);
		assertEquals(Screen.analyticsBestiary, shown());
		assertShows(first);
		assertEquals(Color.WHITE, StageSelectScreen.mapView.titleLabel.getColor());
	}

	static void assertShows (MobType mob) {
		SnappedSprite shown = StageSelectScreen.mapView.titleLabel;
		TextureRegion frame = (mob.idleAnim != null ? mob.idleAnim : mob.closeIdleAnim != null ? mob.closeIdleAnim : mob.attackAnim).frames[0];
		assertSame(frame.getTexture(), shown.getTexture());
		assertEquals(frame.getU(), shown.getU(), 1e-6);
		assertEquals(frame.getV(), shown.getV(), 1e-6);
		assertEquals(mob.timesKilled > 0 ? Color.WHITE : Color.BLACK, shown.getColor());
	}

	/** D13: play-time stats. */
	@Test
	public void playTimeStats () {
		GameHost host = veteran();
		openShipMenu(host, ANALYTICS);
		tap(host, TabScreen.tabs.get(2).background);
		assertEquals(Screen.analyticsStats, shown());
		String stats = text(field(ScreenManager.current, "timeLabel"));
		System.out.println("STATS " + stats);
		assertTrue(stats, stats.startsWith("Total Time:"));
	}
}
