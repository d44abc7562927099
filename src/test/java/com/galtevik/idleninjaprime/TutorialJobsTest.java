package com.galtevik.idleninjaprime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.galtevik.idleninjaprime.atlas.NinePatchBox;
import com.galtevik.idleninjaprime.battle2.GameScreen;
import com.galtevik.idleninjaprime.battle2.HudLayout;
import com.galtevik.idleninjaprime.battle3.DialogController;
import com.galtevik.idleninjaprime.battle3.ScriptPlayer;
import com.galtevik.idleninjaprime.bridge.MissionButton;
import com.galtevik.idleninjaprime.chestreveal.NinjaNotice;
import com.galtevik.idleninjaprime.chestreveal.NotificationQueue;
import com.galtevik.idleninjaprime.chestreveal.NotificationType;
import com.galtevik.idleninjaprime.gemroll.SkillRegistry;
import com.galtevik.idleninjaprime.lab.ResearchPanel;
import com.galtevik.idleninjaprime.loadout.LoadoutManager;
import com.galtevik.idleninjaprime.loadout2.WheelView;
import com.galtevik.idleninjaprime.progress.Mission;
import com.galtevik.idleninjaprime.progress.MissionManager;
import com.galtevik.idleninjaprime.progress.Tip;
import com.galtevik.idleninjaprime.progress.Unlocks;
import com.galtevik.idleninjaprime.save2.Quips;
import com.galtevik.idleninjaprime.screendim.BridgeMenuScreen;
import com.galtevik.idleninjaprime.screendim.ScreenManager;
import com.galtevik.idleninjaprime.tutorial2.CommonGemsHint;
import com.galtevik.idleninjaprime.ui.skill.SkillsPage;
import com.galtevik.idleninjaprime.world.TravelController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Guidance: the tutorial missions, the hints, the Dark Shogun's quips and the version notes. */
@RunWith(RobolectricTestRunner.class)
public class TutorialJobsTest {

	/**
	 * Plays on from the intro, tapping the notices of the tutorial and whatever each step of the mission list asks
	 * for, until the list reaches entry index (2: past the opening steps Purpose and Cores; 8: past the Lab).
	 */
	static GameHost tutorialTo (int index) {
		GameHost host = GameHost.playing();
		for (int i = 0; i < 3000 && MissionManager.index < index; i++) {
			host.frames(30);
			if (!DialogController.active) {
				NinjaNotice notice = notice(NotificationType.tutorial, null);
				if (notice != null && ScreenManager.active)
					SkillJobsTest.closeMenus(host); // the notices lie under an open menu
				else if (notice != null)
					tapNotice(host, notice);
			} else if (!DialogController.revealing) {
				if (ScriptPlayer.isFinished())
					tapTarget(host, MissionManager.current.name + Mission.completed);
				else
					host.tapWorld(0, 0);
			}
		}
		assertTrue("the tutorial got stuck at " + MissionManager.current.name, MissionManager.index >= index);
		host.framesUntil(() -> !DialogController.active, 300);
		SkillJobsTest.closeMenus(host);
		return host;
	}

	/** The tap a tutorial step's last line asks for. */
	static void tapTarget (GameHost host, String step) {
		switch (step) {
		case "Purpose2": case "Purpose3": case "Manual1": case "Skill41": case "Skill51": {
			int sector = step.equals("Purpose2") ? 0 : step.equals("Purpose3") ? 1 : step.equals("Manual1") ? 2 : step.equals("Skill41") ? 3 : 4;
			host.tapWorld(WheelView.sectors.get(sector).posX, WheelView.sectors.get(sector).posY);
			break;
		}
		case "Cores2": case "Lab1": // Recall
			host.tapWorld(HudLayout.panel.x, HudLayout.panel.y);
			break;
		case "Skills1":
			host.tapWorld(GameScreen.items.get(0).x, GameScreen.items.get(0).y);
			break;
		case "Skills2": // drag Static Aura into the loadout
			SkillJobsTest.drag(host, SkillsPage.skillCards[1].mastery2Card.skillCards[1].posX, SkillsPage.skillCards[1].mastery2Card.skillCards[1].posY,
				SkillsPage.loadoutPanel.slots[4].posX, SkillsPage.loadoutPanel.slots[4].posY);
			break;
		case "Bridge1": case "Lab3":
			host.tapWorld(GameScreen.items.get(1).x, GameScreen.items.get(1).y);
			break;
		case "Bridge2": case "Lab4":
			tap(host, BridgeMenuScreen.bridgeButtons.get(step.equals("Bridge2") ? 0 : 1).sprite);
			break;
		case "Bridge3": // Advance: the first tap travels to the second planet
			tap(host, MissionButton.button.frame);
			assertTrue("the first tap on Advance travels", TravelController.traveling);
			break;
		case "Lab6": case "Lab7": case "Lab9": // Initiate, Overclock, Activate
			tap(host, ResearchPanel.prospectiveButton.button);
			break;
		case "Lab8": // Accelerate
			tap(host, ResearchPanel.overclockButton.button);
			break;
		default:
			host.tapWorld(0, 0);
		}
	}

	static void tap (GameHost host, NinePatchBox box) {
		host.tapWorld(box.x, box.y);
	}

	/**
	 * Taps a notice near its right edge: notices overlap when many are queued, and a tap goes to the newest notice under
	 * it; newer ones lie further left.
	 */
	static void tapNotice (GameHost host, NinjaNotice notice) {
		host.tapWorld(notice.x + 70, notice.y);
	}

	/** The oldest queued notice of the type (and text, if given), or null. */
	static NinjaNotice notice (NotificationType type, String text) {
		for (NinjaNotice notice : NotificationQueue.queue)
			if (notice.type == type && (text == null || text.equals(notice.text))) return notice;
		return null;
	}

	/** Taps through an open dialog until it closes. */
	static void readDialog (GameHost host) {
		for (int i = 0; i < 20 && DialogController.active; i++) {
			host.framesUntil(() -> !DialogController.revealing, 3000);
			host.frames(40);
			host.tapWorld(0, 0);
		}
	}

	/** Follow the tutorial missions from the first run to the Lab: slots, recall, skills, bridge, travel, research. */
	@Test
	public void followTheTutorialMissions () {
		tutorialTo(8);
		assertEquals("Missions", MissionManager.current.name);
		assertEquals("all five Skill slots unlocked (and the basic one)", 6, LoadoutManager.slotCount);
		assertTrue(LoadoutManager.entryTypes.select(type -> type.skill == SkillRegistry.findByName("Static Aura")).iterator().hasNext());
		assertTrue(Unlocks.coresUnlocked);
		assertTrue(Unlocks.skillsUnlocked);
		assertTrue(Unlocks.bridgeUnlocked);
		assertTrue(Unlocks.labUnlocked);
		assertFalse(Unlocks.missionsUnlocked);
		assertTrue("the HUD tip shows the next goal", Tip.visible);
	}

	/** Read the hints a gem chest raises; they return to the tutorial, and the Fusion hint opens the Fusion tab. */
	@Test
	public void readHints () {
		GameHost host = tutorialTo(8);
		SkillJobsTest.openGemChest(host, 100);
		SkillJobsTest.closeMenus(host); // the reveal ends on the Skills page, over the notices
		Mission selected = MissionManager.selected;
		NinjaNotice common = notice(NotificationType.tutorialSpecial, "First Common");
		tapNotice(host, common);
		assertTrue(MissionManager.current instanceof CommonGemsHint);
		assertTrue(DialogController.active);
		readDialog(host);
		assertFalse(MissionManager.active);
		assertSame("back to the tutorial's own mission", selected, MissionManager.current);
		assertNull(notice(NotificationType.tutorialSpecial, "First Common"));

		NinjaNotice fusion = notice(NotificationType.tutorialSpecial, "Fusion");
		tapNotice(host, fusion);
		assertEquals(ScreenManager.Screen.skillFusion, ScreenManager.current.background);
		readDialog(host);
		assertSame(selected, MissionManager.current);
	}

	/** Read a Dark Shogun quip of the first planets, and the version notes a save of an older version brings. */
	@Test
	public void readQuipsAndVersionNotes () {
		GameHost host = tutorialTo(8);
		NinjaNotice quip = notice(NotificationType.quip, null);
		assertTrue("one of the scripted quips of the first planets", quip.value < 0);
		tapNotice(host, quip);
		assertTrue(DialogController.active);
		assertEquals(Quips.quipAt(quip.value), DialogController.fullText);
		readDialog(host);
		assertFalse("closing a quip starts no tutorial step of its own", MissionManager.active);

		// This game's save, marked as written by version 25: the notes of the two later versions are queued.
		SkillJobsTest.importEdited("~27$", "~25");
		NinjaNotice notes = notice(NotificationType.changes, null);
		assertEquals(4, notes.value);
		tapNotice(host, notes);
		assertTrue(DialogController.active);
		assertEquals("v0.9.15", DialogController.speaker);
		readDialog(host);
		assertEquals(5, notice(NotificationType.changes, null).value);
	}
}
