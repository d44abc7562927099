package com.galtevik.idleninjaprime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.galtevik.idleninjaprime.ancient.AncientNode;
import com.galtevik.idleninjaprime.ancient.AncientRegistry;
import com.galtevik.idleninjaprime.atlas.ButtonWithLabel;
import com.galtevik.idleninjaprime.atlas.NinePatchBox;
import com.galtevik.idleninjaprime.augmentation.AugmentationNode;
import com.galtevik.idleninjaprime.augmentation.AugmentationTreeScreen;
import com.galtevik.idleninjaprime.augmentation.JutsuTreeScreen;
import com.galtevik.idleninjaprime.augmentation.UpgradeScreen;
import com.galtevik.idleninjaprime.battle2.GameScreen;
import com.galtevik.idleninjaprime.battle2.RecalibrationHud;
import com.galtevik.idleninjaprime.battle3.DialogController;
import com.galtevik.idleninjaprime.battle3.ScriptPlayer;
import com.galtevik.idleninjaprime.bay.Recalibration;
import com.galtevik.idleninjaprime.bay.SuperchargeBay;
import com.galtevik.idleninjaprime.chestreveal.NotificationQueue;
import com.galtevik.idleninjaprime.core.BigNumber;
import com.galtevik.idleninjaprime.engine.TextLabel;
import com.galtevik.idleninjaprime.game.GameMain;
import com.galtevik.idleninjaprime.game.GameReset;
import com.galtevik.idleninjaprime.game.NinjaSequence;
import com.galtevik.idleninjaprime.game.Progress;
import com.galtevik.idleninjaprime.gemroll.Mastery;
import com.galtevik.idleninjaprime.lab.ResearchLabScreen;
import com.galtevik.idleninjaprime.lab.ResearchPanel;
import com.galtevik.idleninjaprime.loadout.LoadoutManager;
import com.galtevik.idleninjaprime.progress.Mission;
import com.galtevik.idleninjaprime.progress.MissionManager;
import com.galtevik.idleninjaprime.progress.SaveData;
import com.galtevik.idleninjaprime.progress.Unlocks;
import com.galtevik.idleninjaprime.research.ResearchInstance;
import com.galtevik.idleninjaprime.research.ResearchManager;
import com.galtevik.idleninjaprime.save2.GameStarter;
import com.galtevik.idleninjaprime.screendim.BridgeMenuScreen;
import com.galtevik.idleninjaprime.screendim.ScreenManager;
import com.galtevik.idleninjaprime.screendim.TabScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The ship menu screens (Lab, Supercharge Bay, Energy Core), reached by the HUD ship card and its beams. */
@RunWith(RobolectricTestRunner.class)
public class ShipJobsTest {

	/**
	 * D1, D2, D5 gates: Lab, Bay and Energy Core are refused with "Cannot Comply" until the tutorial chain is past them;
	 * the Bay tutorial unlocks the Bay by the taps it asks for (the ship card, then the Bay beam).
	 */
	@Test
	public void lockedScreensAreRefused () {
		GameHost host = start("Manual");
		openShipMenu(host);
		String[] names = {"Research Lab", "Supercharge Bay", "Energy Core"};
		for (int beam = 1; beam <= 3; beam++) {
			tap(host, BridgeMenuScreen.bridgeButtons.get(beam).sprite);
			assertRefused(host, names[beam - 1]);
			assertTrue(ScreenManager.current instanceof BridgeMenuScreen);
		}
		progress("Bay");
		tap(host, BridgeMenuScreen.bridgeButtons.get(2).sprite);
		assertRefused(host, "Supercharge Bay");
		tap(host, BridgeMenuScreen.bridgeButtons.get(1).sprite);
		assertTrue(ScreenManager.current instanceof ResearchLabScreen);

		ScreenManager.close();
		MissionManager.startFirst(); // the tutorial notice's tap
		for (int i = 0; i < 100 && !(ScreenManager.current instanceof SuperchargeBay); i++) {
			host.frames(30);
			if (!DialogController.active || DialogController.revealing) continue;
			if (!ScriptPlayer.isFinished()) host.tapWorld(0, 0);
			else if (Mission.completed == 1) host.tapWorld(GameScreen.items.get(1).x, GameScreen.items.get(1).y);
			else tap(host, BridgeMenuScreen.bridgeButtons.get(2).sprite);
		}
		assertTrue(Unlocks.bayUnlocked);
		assertTrue(ScreenManager.current instanceof SuperchargeBay);
	}

	/** Research in the lab: initiate (Data), overclock (Data), accelerate (Plasma), activate. */
	@Test
	public void researchInTheLab () {
		GameHost host = start("Blank");
		ResearchInstance research = ResearchManager.researchInstances[0];
		Progress.addPremium(new BigNumber(research.startCost()).multiplyBy(100));
		Progress.applyTotals();
		Progress.addEnergy(1e6);
		openShipMenu(host);
		tap(host, BridgeMenuScreen.bridgeButtons.get(1).sprite);
		assertTrue(ScreenManager.current instanceof ResearchLabScreen);
		tap(host, ResearchLabScreen.nodes[0].background);
		assertSame(research, ResearchLabScreen.selectedNode.research);

		BigNumber data = new BigNumber(Progress.bonus).subtract(research.startCost());
		int level = research.definition.level;
		tap(host, ResearchPanel.prospectiveButton.button); // Initiate
		assertEquals(ResearchManager.Status.researching, research.status);
		assertEquals(0, Progress.bonus.compareTo(data));
		assertTrue(ResearchManager.slotIndexOf(research) >= 0);

		double remaining = research.remainingTime();
		data.subtract(research.overclockCost());
		tap(host, ResearchPanel.prospectiveButton.button); // Overclock
		assertEquals(1, research.overclockLevel);
		assertEquals(remaining / 2, research.remainingTime(), remaining / 100);
		assertEquals(0, Progress.bonus.compareTo(data));

		int plasma = Progress.energy - research.remainingTicks();
		tap(host, ResearchPanel.overclockButton.button); // Accelerate
		assertEquals(ResearchManager.Status.complete, research.status);
		assertEquals(plasma, Progress.energy);

		tap(host, ResearchPanel.prospectiveButton.button); // Activate
		assertEquals(level + 1, research.definition.level);
		assertEquals(-1, ResearchManager.slotIndexOf(research));
	}

	/** Without Data a project is not initiated, without Plasma not accelerated. */
	@Test
	public void researchNeedsDataAndPlasma () {
		GameHost host = start("Blank");
		Progress.subtractBonus(Progress.bonus);
		Progress.spendEnergy(Progress.energy);
		openShipMenu(host);
		tap(host, BridgeMenuScreen.bridgeButtons.get(1).sprite);
		tap(host, ResearchLabScreen.nodes[0].background);
		ResearchInstance research = ResearchLabScreen.selectedNode.research;
		tap(host, ResearchPanel.prospectiveButton.button);
		assertRefused(host, "enough Data");
		assertEquals(ResearchManager.Status.prospective, research.status);

		Progress.addBonusCurrency(new BigNumber(research.startCost()));
		tap(host, ResearchPanel.prospectiveButton.button);
		assertEquals(ResearchManager.Status.researching, research.status);
		tap(host, ResearchPanel.overclockButton.button);
		assertRefused(host, "enough Plasma");
		assertEquals(ResearchManager.Status.researching, research.status);
	}

	/** At galaxy 4 (the cheat start) an Initiate and an Overclock cost less than a day of play there gathers; short of it, refused. */
	@Test
	public void researchCostsWithinReachAtGalaxy4 () {
		GameHost host = start("Blank");
		GameStarter.startGame(3, 0, 0, true);
		try {
			assertTrue(host.framesUntil(() -> NinjaSequence.phase == NinjaSequence.Phase.off && !GameMain.busy, 600));
			BigNumber day = new BigNumber(Progress.bonus).add(Progress.premium).negate(); // Data, raw and refined
			for (int i = 0; i < 3600; i += 60) { // a minute of play
				host.frames(60);
				if (DialogController.active && !DialogController.revealing) host.tapWorld(0, 0);
			}
			day.add(Progress.bonus).add(Progress.premium).multiplyBy(24 * 60);
			closeDialog(host);
			NotificationQueue.clearAll(); // the start's hint notices, which would take the next taps
			Progress.subtractBonus(Progress.bonus);
			openShipMenu(host);
			tap(host, BridgeMenuScreen.bridgeButtons.get(1).sprite);
			tap(host, ResearchLabScreen.nodes[0].background);
			ResearchInstance research = ResearchLabScreen.selectedNode.research;
			assertTrue(research.startCost() + " > " + day, research.startCost().compareTo(day) < 0);
			tap(host, ResearchPanel.prospectiveButton.button);
			assertRefused(host, "enough Data");
			Progress.addBonusCurrency(new BigNumber(research.startCost()));
			tap(host, ResearchPanel.prospectiveButton.button);
			assertEquals(ResearchManager.Status.researching, research.status);
			assertTrue(research.overclockCost() + " > " + day, research.overclockCost().compareTo(day) < 0);
			tap(host, ResearchPanel.prospectiveButton.button);
			assertRefused(host, "enough Data");
			assertEquals(0, research.overclockLevel);
		} finally {
			GameReset.resetAll(); // the first galaxy again, for the other tests of the session
			host.framesUntil(() -> !GameMain.busy, 600);
		}
	}

	/** Supercharge the weapon: the charge completes the protocol levels, takes its share of Power, starts the recalibration. */
	@Test
	public void superchargeTheWeapon () {
		GameHost host = start("Blank");
		Progress.addCurrency(new BigNumber(Recalibration.costForLevel(Recalibration.completedLevel + 3)));
		Progress.applyTotals();
		openShipMenu(host);
		tap(host, BridgeMenuScreen.bridgeButtons.get(2).sprite);
		assertTrue(ScreenManager.current instanceof SuperchargeBay);
		int target = Recalibration.targetLevel;
		assertTrue(target >= Recalibration.completedLevel + 2);
		double power = Progress.score.toDouble() * (1 - Recalibration.chargeRate());
		tap(host, button(SuperchargeBay.creditsPanel, "superchargeButton"));
		assertTrue(SuperchargeBay.recalibrating && GameMain.busy);
		assertTrue(host.framesUntil(() -> !SuperchargeBay.recalibrating, 600));
		assertFalse(GameMain.busy);
		assertEquals(target, Recalibration.completedLevel);
		assertTrue(Recalibration.isRecalibrating());
		assertEquals(power, Progress.score.toDouble(), power / 100);

		Progress.applyPenalty(1);
		SuperchargeBay.updateAll();
		tap(host, button(SuperchargeBay.creditsPanel, "superchargeButton"));
		assertRefused(host, "enough Cores");
		assertEquals(target, Recalibration.completedLevel);
	}

	/** The first one-level supercharge, before mission 9 is unlocked, shows the Advanced Supercharging hint; the next tap charges. */
	@Test
	public void firstOneLevelSuperchargeShowsTheHint () {
		GameHost host = start("Blank");
		Recalibration.resetTimer();
		Progress.applyPenalty(1);
		Progress.addCurrency(new BigNumber(Recalibration.costForLevel(Recalibration.completedLevel)).multiplyBy(1.01));
		Progress.applyTotals();
		MissionManager.unlockedMask &= ~(1 << 9);
		openShipMenu(host);
		tap(host, BridgeMenuScreen.bridgeButtons.get(2).sprite);
		int target = Recalibration.completedLevel + 1;
		assertEquals(target, Recalibration.targetLevel);
		NinePatchBox supercharge = button(SuperchargeBay.creditsPanel, "superchargeButton");
		tap(host, supercharge);
		assertEquals("Advanced Supercharging", DialogController.speaker);
		assertFalse(SuperchargeBay.recalibrating);
		closeDialog(host);
		tap(host, supercharge);
		assertTrue(host.framesUntil(() -> !SuperchargeBay.recalibrating, 600));
		assertEquals(target, Recalibration.completedLevel);
	}

	/** Hack (bay reached by the HUD Recalibration panel): Credits end the recalibration; refused when short of Credits or not recalibrating. */
	@Test
	public void hackTheRecalibration () {
		GameHost host = start("Blank");
		Recalibration.completeRecalibration();
		Progress.addBonusTicks(-Progress.bonusTicks);
		host.frames(5);
		tap(host, RecalibrationHud.recalPanel);
		assertTrue(ScreenManager.current instanceof SuperchargeBay);
		NinePatchBox hack = button(SuperchargeBay.recalibrationPanel, "button");
		tap(host, hack);
		assertRefused(host, "enough Credits");

		Progress.addBonusTicks(150);
		long credits = Progress.bonusTicks - Recalibration.getHackCost();
		tap(host, hack);
		assertEquals("Hack?", DialogController.speaker);
		host.frames(60);
		tap(host, DialogController.messages.get(1).button); // Hack!
		assertFalse(Recalibration.isRecalibrating());
		assertEquals(credits, Progress.bonusTicks);

		tap(host, hack);
		assertRefused(host, "not Recalibrating");
		assertEquals(credits, Progress.bonusTicks);
	}

	/** Invest Energy Capsules in the Jutsu tree, each a quarter of the node's bonus; refused before the parent is maxed, without 4 for a major node, without any. */
	@Test
	public void investEnergyCapsules () {
		GameHost host = start("Blank");
		AncientRegistry.refreshAncients();
		Progress.combo = 0;
		for (int i = 0; i < 5; i++)
			Progress.incrementCombo();
		openCoreTab(host, 1);
		assertTrue(ScreenManager.current instanceof JutsuTreeScreen);
		NinePatchBox invest = button(AugmentationTreeScreen.infoPanel, "investButton");
		AugmentationNode root = AugmentationTreeScreen.nodes.first(), child = AugmentationTreeScreen.nodes.get(1);
		tap(host, child.sprite);
		assertSame(child, AugmentationTreeScreen.infoPanel.selectedNode);
		tap(host, invest);
		assertRefused(host, "Parent Node");

		tap(host, root.sprite);
		tap(host, invest);
		assertEquals(4, root.augmentation.level);
		assertEquals(1, Progress.combo);
		tap(host, invest);
		assertRefused(host, "4 Energy Capsules");

		tap(host, child.sprite);
		tap(host, invest);
		assertEquals(1, child.augmentation.level);
		assertEquals(0, Progress.combo);
		Mastery jutsu = child.augmentation.category.mastery1;
		assertEquals(1 + child.augmentation.baseValue / 4, jutsu.damageAncient, 1e-9);
		tap(host, invest);
		assertRefused(host, "No Energy Capsules");
		assertEquals(1, child.augmentation.level);

		Progress.combo = 3;
		for (int i = 0; i < 3; i++)
			tap(host, invest);
		assertEquals(4, child.augmentation.level);
		assertEquals(1 + child.augmentation.baseValue, jutsu.damageAncient, 1e-9);
	}

	/** Reboot the Energy Core: the first reboot of a sector refunds the capsules for free, later ones cost 25 Credits. */
	@Test
	public void rebootTheEnergyCore () {
		GameHost host = start("Blank");
		AncientRegistry.refreshAncients();
		Progress.combo = 4;
		SaveData.flag = false;
		openCoreTab(host, 1);
		tap(host, button(AugmentationTreeScreen.infoPanel, "investButton"));
		assertEquals(0, Progress.combo);
		Progress.addBonusTicks(-Progress.bonusTicks);

		tap(host, TabScreen.tabs.get(0).background);
		assertTrue(ScreenManager.current instanceof UpgradeScreen);
		reboot(host);
		assertEquals(4, Progress.combo);
		assertEquals(0, AncientRegistry.totalLevels());
		assertTrue(SaveData.flag);

		openCoreTab(host, 1);
		tap(host, button(AugmentationTreeScreen.infoPanel, "investButton"));
		tap(host, TabScreen.tabs.get(0).background);
		tap(host, button(ReflectionHelpers.getField(ScreenManager.current, "rebootMenu"), "rebootButton"));
		assertRefused(host, "Not enough Credits");
		assertEquals(4, AncientRegistry.totalLevels());

		Progress.addBonusTicks(30);
		reboot(host);
		assertEquals(4, Progress.combo);
		assertEquals(5, Progress.bonusTicks);
	}

	/** With eight Augmentations maxed, the Energy Core lists four at a time: the first four, five seconds later the others, then the first again. */
	@Test
	public void energyCoreCyclesAugmentations () {
		GameHost host = start("Blank");
		AncientRegistry.refreshAncients();
		for (int i = 0, maxed = 0; maxed < 8; i++)
			if (AncientRegistry.ancients[i].kind == AncientNode.AncientKind.aug) {
				AncientRegistry.ancients[i].level = 4;
				maxed++;
			}
		openShipMenu(host);
		tap(host, BridgeMenuScreen.bridgeButtons.get(3).sprite);
		TextLabel list = ReflectionHelpers.getField(ReflectionHelpers.getField(ScreenManager.current, "augmentationPanel"), "textRenderer");
		host.frames(11 * 60);
		assertTrue(list.getTextWidth() > 0);
		AncientRegistry.refreshAncients();
	}

	/** The Reboot button of the Core tab, then the dialog's "Reboot". */
	private static void reboot (GameHost host) {
		tap(host, button(ReflectionHelpers.getField(ScreenManager.current, "rebootMenu"), "rebootButton"));
		assertEquals("Reboot", DialogController.speaker);
		host.frames(60);
		tap(host, DialogController.messages.get(0).button);
	}

	/** The game at the given tutorial, as a loaded save restores it, on the HUD with no menu or dialog open. */
	private static GameHost start (String mission) {
		GameHost host = GameHost.playing();
		host.framesUntil(() -> !GameMain.busy, 600);
		progress(mission);
		closeDialog(host);
		if (ScreenManager.active) ScreenManager.close();
		host.frames(5);
		return host;
	}

	/** The tutorial chain at the given mission, with the five skill slots the earlier steps have opened. */
	private static void progress (String mission) {
		MissionManager.load(mission);
		Unlocks.refresh();
		LoadoutManager.setSlotCount(4);
	}

	private static void openShipMenu (GameHost host) {
		host.tapWorld(GameScreen.items.get(1).x, GameScreen.items.get(1).y);
		host.frames(5);
		assertTrue(ScreenManager.current instanceof BridgeMenuScreen);
	}

	/** Ship menu, Energy Core beam, then the Core tab bar's tab. */
	private static void openCoreTab (GameHost host, int tab) {
		if (ScreenManager.active) ScreenManager.close();
		openShipMenu(host);
		tap(host, BridgeMenuScreen.bridgeButtons.get(3).sprite);
		assertTrue(ScreenManager.current instanceof UpgradeScreen);
		tap(host, TabScreen.tabs.get(tab).background);
	}

	/** A button of a panel the screen keeps to itself. */
	private static NinePatchBox button (Object panel, String name) {
		return ((ButtonWithLabel)ReflectionHelpers.getField(panel, name)).button;
	}

	/** A tap in the upper half of the box (notification icons of the HUD row may cover the lower edge of low buttons). */
	private static void tap (GameHost host, NinePatchBox box) {
		host.tapWorld(box.x, box.y + box.height / 4);
		host.frames(5);
	}

	private static void assertRefused (GameHost host, String text) {
		assertTrue(DialogController.active);
		assertEquals("Cannot Comply", DialogController.speaker);
		assertTrue(DialogController.fullText, DialogController.fullText.contains(text));
		closeDialog(host);
	}

	private static void closeDialog (GameHost host) {
		for (int i = 0; i < 20 && DialogController.active; i++) {
			host.frames(60);
			host.tapWorld(0, -500);
		}
		host.frames(5);
	}
}
