package com.galtevik.idleninjaprime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.utils.Array;
import com.galtevik.idleninjaprime.ai.Enemy;
import com.galtevik.idleninjaprime.ai.MobTable;
import com.galtevik.idleninjaprime.ai.MobType;
import com.galtevik.idleninjaprime.ai.ScrollGrid;
import com.galtevik.idleninjaprime.atlas.NinePatchBox;
import com.galtevik.idleninjaprime.battle.BattleManager;
import com.galtevik.idleninjaprime.battle.BattleState;
import com.galtevik.idleninjaprime.battle2.GameScreen;
import com.galtevik.idleninjaprime.battle2.HudLayout;
import com.galtevik.idleninjaprime.battle3.DialogController;
import com.galtevik.idleninjaprime.bridge.MissionButton;
import com.galtevik.idleninjaprime.bridge.MissionButtonPanel;
import com.galtevik.idleninjaprime.chestreveal.NinjaNotice;
import com.galtevik.idleninjaprime.chestreveal.NotificationQueue;
import com.galtevik.idleninjaprime.chestreveal.NotificationType;
import com.galtevik.idleninjaprime.chestreveal.RevealController;
import com.galtevik.idleninjaprime.game.GameMain;
import com.galtevik.idleninjaprime.game.GameReset;
import com.galtevik.idleninjaprime.game.NinjaSequence;
import com.galtevik.idleninjaprime.game.OfflineProgress;
import com.galtevik.idleninjaprime.game.Progress;
import com.galtevik.idleninjaprime.levelgen.Modifier;
import com.galtevik.idleninjaprime.levelgen.SpawnPattern;
import com.galtevik.idleninjaprime.levelgen.SpawnRoll;
import com.galtevik.idleninjaprime.levelgen.WaveState;
import com.galtevik.idleninjaprime.gemroll.SkillCaster;
import com.galtevik.idleninjaprime.loadout2.SkillSlot;
import com.galtevik.idleninjaprime.loadout2.WheelView;
import com.galtevik.idleninjaprime.progress.SaveData;
import com.galtevik.idleninjaprime.progress.Unlocks;
import com.galtevik.idleninjaprime.runcomplete.RunCompleteScreen;
import com.galtevik.idleninjaprime.save2.GameStarter;
import com.galtevik.idleninjaprime.screendim.BridgeMenuScreen;
import com.galtevik.idleninjaprime.screendim.ScreenManager;
import com.galtevik.idleninjaprime.screendim.TabScreen;
import com.galtevik.idleninjaprime.world.GameState;
import com.galtevik.idleninjaprime.world.LocationType;
import com.galtevik.idleninjaprime.world.MissionState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

/** B: the run. Fights, manual casts, planets, recalls, the run summary, travel and missions. */
@RunWith(RobolectricTestRunner.class)
public class RunJobsTest {

	/** A new game put at a planet by the game's own starter (save2.GameStarter, every tutorial done), back in play. */
	private static GameHost startAt (int system, int planet) {
		GameHost host = GameHost.playing();
		if (ScreenManager.active) host.tapWorld(-950, 0); // outside the open screen
		GameStarter.startGame(system, planet, 0, true);
		if (!host.framesUntil(() -> NinjaSequence.phase == NinjaSequence.Phase.off && !GameMain.busy, 600)) throw new AssertionError("no run began");
		return host;
	}

	/** Plays until the condition holds, closing any dialog that comes up (quips, hints) with a tap, as a player would. */
	private static boolean play (GameHost host, BooleanSupplier until, int limit) {
		for (int i = 0; i < limit; i += 20) {
			if (until.getAsBoolean()) return true;
			host.frames(20);
			if (DialogController.active && !DialogController.revealing) host.tapWorld(0, 0);
		}
		return until.getAsBoolean();
	}

	private static int kills () {
		int kills = 0;
		for (MobType type : MobTable.mobs)
			kills += type.timesKilled;
		return kills;
	}

	private static NinjaNotice notice (NotificationType type) {
		for (NinjaNotice notice : NotificationQueue.queue)
			if (notice.type == type) return notice;
		return null;
	}

	/** Taps a notice's right end: with many queued, the newer notice to its left is drawn over the rest and takes the tap first. */
	private static void tapNotice (GameHost host, NinjaNotice notice) {
		host.tapWorld(notice.portrait.frame.x + notice.portrait.frame.width / 2 - 10, notice.portrait.frame.y);
	}

	/** Ship card -> ship menu -> Bridge: the Expanse (or Missions) tab of the bridge. */
	private static void openBridge (GameHost host) {
		host.tapWorld(GameScreen.items.get(1).x, GameScreen.items.get(1).y);
		host.frames(20);
		host.tapWorld(BridgeMenuScreen.bridgeButtons.get(0).sprite.x, BridgeMenuScreen.bridgeButtons.get(0).sprite.y);
		host.frames(20);
	}

	/** A tap on the upper part of a bridge button (the notices' row covers its lower part). */
	private static void tapButton (GameHost host, NinePatchBox frame) {
		host.tapWorld(frame.x, frame.y + 60);
	}

	/** On a new game, past the first tutorials, the ninja meets enemies, kills them, clears stages and gains Depleted Power. */
	@Test
	public void newGameFightsEnemiesAndGainsDrops () {
		GameHost.playing();
		GameReset.resetAll(); // a new game, as "Wipe Data" starts one
		GameHost host = GameHost.pastOpening();
		assertTrue(Unlocks.coresUnlocked);
		int kills = kills();
		assertTrue("a stage is cleared", play(host, () -> GameState.currentLevel >= 1 && Progress.currency.toDouble() > 0, 6000));
		assertTrue("enemies are killed", kills() > kills);
	}

	/** A tap on a primed Skill slot casts the skill at once; it is then no longer primed and the HUD dims it. */
	@Test
	public void tapOnPrimedSkillCastsIt () {
		GameHost host = startAt(0, 0);
		assertTrue(play(host, () -> ScrollGrid.expiringCells.size > 0, 3000));
		SkillSlot slot = WheelView.sectors.get(0);
		SkillCaster caster = slot.combatant;
		assertTrue("primed", caster.ready);
		host.tapWorld(slot.posX, slot.posY);
		assertFalse("cast by hand", caster.ready);
		assertFalse(slot.wasActive);
	}

	/** The fifth stage's boss is fought and beaten: the planet is reclaimed, an Energy Capsule and a chest are gained. */
	@Test
	public void bossBeatenReclaimsThePlanet () {
		GameHost host = startAt(0, 0);
		int capsules = Progress.combo;
		boolean[] boss = {false};
		assertTrue(play(host, () -> {
			for (Enemy enemy : ScrollGrid.expiringCells)
				boss[0] |= enemy.large;
			return BattleManager.battleState == BattleState.endOfPlanet;
		}, 9000));
		assertTrue("the boss came", boss[0]);
		assertEquals("all five stages", 5, SaveData.system);
		assertEquals("an Energy Capsule", capsules + 1, Progress.combo);
		assertTrue(GameState.currentState.hasBonus());
		assertNotNull("a chest", notice(NotificationType.standardChest));
	}

	/** A wave modifier that passes its roll changes that wave's mob slots: Replace 2a-2b puts the third slot's mob in the second. */
	@Test
	public void waveModifierChangesTheWave () {
		startAt(0, 0);
		Array<SpawnRoll> rolls = new Array<SpawnRoll>(GameState.pendingItems);
		GameState.pendingItems.clear();
		GameState.pendingItems.add(SpawnRoll.create(SpawnPattern.singleMedium));
		WaveState.effects.add(new Modifier(Modifier.ModifierKind.replace2a2b, 1));
		WaveState.advanceWave();
		WaveState.effects.pop();
		GameState.pendingItems.clear();
		GameState.pendingItems.addAll(rolls);
		assertNotSame(WaveState.slotBuffer[0], WaveState.slotBuffer[1]);
		assertSame(WaveState.rowSlots[2], WaveState.rowSlots[1]);
	}

	/** A press on the top-left HUD panel recalls the ninja: the run summary, then Depleted Power banked as Power and a new run. */
	@Test
	public void recallBanksTheRun () {
		GameHost host = startAt(0, 0);
		assertTrue(play(host, () -> RunCompleteScreen.canAccelerate() && GameState.currentLevel >= 1, 6000));
		double power = Progress.score.toDouble(), depleted = Progress.currency.toDouble();
		host.tapWorld(HudLayout.panel.x, HudLayout.panel.y);
		assertTrue(host.framesUntil(() -> RunCompleteScreen.active, 600));
		assertTrue(host.framesUntil(() -> !RunCompleteScreen.active && NinjaSequence.phase == NinjaSequence.Phase.off, 1200));
		assertTrue("Depleted Power is banked", Progress.score.toDouble() >= power + depleted * 0.999);
		assertTrue(Progress.currency.toDouble() < depleted);
		assertEquals("the run starts over", 0, GameState.currentLevel);
	}

	/** Taps on the run summary speed it up. */
	@Test
	public void tapsSpeedUpTheRunSummary () {
		GameHost host = startAt(0, 0);
		assertTrue(play(host, () -> RunCompleteScreen.canAccelerate() && GameState.currentLevel >= 1, 6000));
		host.tapWorld(HudLayout.panel.x, HudLayout.panel.y);
		assertTrue(host.framesUntil(() -> RunCompleteScreen.active, 600));
		int frames = 0;
		for (; RunCompleteScreen.active && frames < 600; frames += 10) {
			host.tap(GameHost.WIDTH / 2f, GameHost.HEIGHT / 2f);
			host.frames(8);
		}
		// Untouched, its phases take 6.4 s (384 frames).
		assertTrue("ended in " + frames, frames < 300);
		assertEquals("a new run", 0, GameState.currentLevel);
	}

	/** With the planet reclaimed, ship menu -> Bridge -> Advance! flies to the next planet, where the fight goes on. */
	@Test
	public void advanceTravelsToTheNextPlanet () {
		GameHost host = startAt(0, 0);
		// Before the planet is reclaimed the button reads "Conflict Ongoing" and only closes the Expanse.
		openBridge(host);
		assertTrue(ScreenManager.active);
		assertSame(NinePatchBox.PatchStyle.buttonBlue, MissionButton.button.frame.style);
		tapButton(host, MissionButton.button.frame);
		host.frames(10);
		assertFalse(ScreenManager.active);
		assertEquals(0, GameState.subLevel);

		assertTrue(play(host, () -> BattleManager.battleState == BattleState.endOfPlanet, 9000));
		openBridge(host);
		assertTrue(ScreenManager.active);
		tapButton(host, MissionButton.button.frame);
		assertTrue("travelled", host.framesUntil(() -> GameState.subLevel == 1 && !GameMain.busy && !ScreenManager.active, 1200));
		assertEquals(1, SaveData.planet);
		assertTrue(play(host, () -> GameState.currentLevel >= 1, 6000));
	}

	/** The last systems are played: System 20's fifth planet is entered, and a mission is flown from past the last system and back. */
	@Test
	public void theLastSystemsArePlayed () {
		GameHost host = startAt(19, 4);
		assertEquals(4, GameState.subLevel);
		assertTrue("fights on", play(host, () -> BattleManager.battleState == BattleState.attack, 600));

		host = startAt(23, 1);
		// The mission a new game's seed rolls: the seed another test's mission left may roll one too hard for this ninja.
		MissionState.missionSeed = 0;
		OfflineProgress.applyOfflineTime(3700 * 1000.0);
		play(host, () -> !DialogController.active, 200);
		NinjaNotice notice = notice(NotificationType.mission);
		tapNotice(host, notice);
		host.frames(20);
		tapButton(host, MissionButtonPanel.missionButton.frame);
		assertTrue(host.framesUntil(() -> GameState.locationType == LocationType.mission && !GameMain.busy, 1200));
		assertTrue("won", play(host, () -> MissionState.phase == MissionState.MissionPhase.inMissionComplete, 9000));
		notice = notice(NotificationType.travelToExpanse);
		tapNotice(host, notice);
		assertTrue("home again", host.framesUntil(() -> GameState.locationType == LocationType.expanse, 1200));
		assertEquals(23, SaveData.phase);
	}

	/** A charged mission: its notice opens the Missions tab, Go! flies there, the mission is won, and the notice flies home. */
	@Test
	public void missionIsFlownWonAndLeft () {
		GameHost host = startAt(0, 1);
		// Not charged yet: the button reads "No Activity" and Go! flies nowhere.
		openBridge(host);
		host.tapWorld(TabScreen.tabs.get(1).background.x, TabScreen.tabs.get(1).background.y);
		host.frames(10);
		assertSame(NinePatchBox.PatchStyle.buttonGrey, MissionButtonPanel.missionButton.frame.style);
		tapButton(host, MissionButtonPanel.missionButton.frame);
		host.frames(60);
		assertSame(LocationType.expanse, GameState.locationType);
		assertFalse(GameMain.busy);
		host.tapWorld(-950, 0);

		// An hour away charges it.
		OfflineProgress.applyOfflineTime(3700 * 1000.0);
		assertSame(MissionState.MissionPhase.missionReady, MissionState.phase);
		play(host, () -> !DialogController.active, 200);
		int done = MissionState.missionsDone;
		NinjaNotice notice = notice(NotificationType.mission);
		tapNotice(host, notice);
		host.frames(20);
		tapButton(host, MissionButtonPanel.missionButton.frame);
		assertTrue(host.framesUntil(() -> GameState.locationType == LocationType.mission && !GameMain.busy, 1200));
		assertSame(MissionState.MissionPhase.inMissionIncomplete, MissionState.phase);
		assertTrue("won", play(host, () -> MissionState.phase == MissionState.MissionPhase.inMissionComplete, 9000));
		assertEquals(done + 1, MissionState.missionsDone);

		notice = notice(NotificationType.travelToExpanse);
		tapNotice(host, notice);
		// Under the travel scene a gem chest's notice takes no tap (its reveal's Skill screen would close on arrival).
		NotificationType.singleGemChest.trigger(new int[0]);
		host.frames(60);
		notice = notice(NotificationType.singleGemChest);
		tapNotice(host, notice);
		assertFalse(RevealController.active);
		assertTrue("home again", host.framesUntil(() -> GameState.locationType == LocationType.expanse, 1200));
		assertSame(ScreenManager.Screen.bridgeExpanse, ScreenManager.current.background);
		assertSame(MissionState.MissionPhase.missionCharging, MissionState.phase);
		assertEquals(1, GameState.subLevel);
	}
}
