package com.galtevik.idleninjaprime;

import com.galtevik.idleninjaprime.chestreveal.NotificationQueue;
import com.galtevik.idleninjaprime.progress.Mission;
import com.galtevik.idleninjaprime.progress.MissionManager;
import com.galtevik.idleninjaprime.progress.SaveData;
import com.galtevik.idleninjaprime.loadout.LoadoutManager;
import com.galtevik.idleninjaprime.loadout2.WheelView;
import com.galtevik.idleninjaprime.battle.BattleManager;
import com.galtevik.idleninjaprime.battle2.HudLayout;
import com.galtevik.idleninjaprime.battle3.DialogController;
import com.galtevik.idleninjaprime.battle3.ScriptPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TutorialJobsTest {

	static void dump (String tag) {
		System.out.println("PROBE " + tag + " mission=" + MissionManager.current.name + " idx=" + MissionManager.index + " active=" + MissionManager.active
			+ " completed=" + Mission.completed + " queue=" + NotificationQueue.queue.size + " dialog=" + DialogController.active
			+ " state=" + BattleManager.battleState + " save=" + SaveData.phase + "/" + SaveData.planet + "/" + SaveData.system + " hp=" + BattleManager.health);
		for (int i = 0; i < NotificationQueue.queue.size; i++) System.out.println("   notice " + NotificationQueue.queue.get(i).type + " " + NotificationQueue.queue.get(i).text);
	}

	@Test
	public void probe () {
		GameHost host = pastOpening();
		long t0 = System.currentTimeMillis();
		for (int i = 0; i < 3000 && MissionManager.index < 12; i++) {
			host.frames(30);
			if (i % 50 == 0) dump("f" + i + " t=" + (System.currentTimeMillis() - t0));
			if (!DialogController.active && MissionManager.index == 7 && com.galtevik.idleninjaprime.screendim.ScreenManager.active) {
				dump("advance " + com.galtevik.idleninjaprime.screendim.ScreenManager.current.background);
				host.tapWorld(com.galtevik.idleninjaprime.bridge.MissionButton.button.frame.x, com.galtevik.idleninjaprime.bridge.MissionButton.button.frame.y);
				continue;
			}
			if (!DialogController.active) {
				for (int k = 0; k < NotificationQueue.queue.size; k++) {
					com.galtevik.idleninjaprime.chestreveal.NinjaNotice no = NotificationQueue.queue.get(k);
					if (no.type == com.galtevik.idleninjaprime.chestreveal.NotificationType.tutorial || no.type == com.galtevik.idleninjaprime.chestreveal.NotificationType.quip) {
						dump("tap notice " + no.type + " t=" + (System.currentTimeMillis() - t0));
						host.tapWorld(no.x, no.y);
						break;
					}
				}
				continue;
			}
			if (DialogController.revealing) continue;
			if (!ScriptPlayer.isFinished()) { host.tapWorld(0, 0); continue; }
			String n = MissionManager.current.name;
			int c = Mission.completed;
			dump("target t=" + (System.currentTimeMillis() - t0));
			if (c == 1 && (n.equals("Manual") || n.equals("Skill4") || n.equals("Skill5"))) tapSector(host, n.equals("Manual") ? 2 : n.equals("Skill4") ? 3 : 4);
			else if (n.equals("Skills") && c == 1) host.tapWorld(com.galtevik.idleninjaprime.battle2.GameScreen.items.get(0).x, com.galtevik.idleninjaprime.battle2.GameScreen.items.get(0).y);
			else if (n.equals("Skills") && c == 2) {
				com.galtevik.idleninjaprime.skill.ui.SkillPanel a = com.galtevik.idleninjaprime.ui.skill.SkillsPage.skillCards[1].mastery2Card.skillCards[1];
				com.galtevik.idleninjaprime.skill.ui.SkillPanel b = com.galtevik.idleninjaprime.ui.skill.SkillsPage.loadoutPanel.slots[4];
				SkillJobsTest.drag(host, a.posX, a.posY, b.posX, b.posY);
			}
			else if (n.equals("Bridge") && c == 1) host.tapWorld(com.galtevik.idleninjaprime.battle2.GameScreen.items.get(1).x, com.galtevik.idleninjaprime.battle2.GameScreen.items.get(1).y);
			else if (n.equals("Bridge") && c == 2) host.tapWorld(com.galtevik.idleninjaprime.screendim.BridgeMenuScreen.bridgeButtons.get(0).sprite.x, com.galtevik.idleninjaprime.screendim.BridgeMenuScreen.bridgeButtons.get(0).sprite.y);
			else if (n.equals("Lab") && c == 1) host.tapWorld(HudLayout.panel.x, HudLayout.panel.y);
			else if (n.equals("Lab") && c == 3) host.tapWorld(com.galtevik.idleninjaprime.battle2.GameScreen.items.get(1).x, com.galtevik.idleninjaprime.battle2.GameScreen.items.get(1).y);
			else if (n.equals("Lab") && c == 4) host.tapWorld(com.galtevik.idleninjaprime.screendim.BridgeMenuScreen.bridgeButtons.get(1).sprite.x, com.galtevik.idleninjaprime.screendim.BridgeMenuScreen.bridgeButtons.get(1).sprite.y);
			else if (n.equals("Lab") && (c == 6 || c == 7 || c == 9)) host.tapWorld(com.galtevik.idleninjaprime.lab.ResearchPanel.prospectiveButton.button.x, com.galtevik.idleninjaprime.lab.ResearchPanel.prospectiveButton.button.y);
			else if (n.equals("Lab") && c == 8) host.tapWorld(com.galtevik.idleninjaprime.lab.ResearchPanel.overclockButton.button.x, com.galtevik.idleninjaprime.lab.ResearchPanel.overclockButton.button.y);
			else if (n.equals("Missions") && c == 2) host.tapWorld(com.galtevik.idleninjaprime.bridge.MissionButtonPanel.missionButton.frame.x, com.galtevik.idleninjaprime.bridge.MissionButtonPanel.missionButton.frame.y);
			else if (n.equals("Missions") && c == 1) {
				for (int k = 0; k < NotificationQueue.queue.size; k++)
					if (NotificationQueue.queue.get(k).type == com.galtevik.idleninjaprime.chestreveal.NotificationType.mission) host.tapWorld(NotificationQueue.queue.get(k).x, NotificationQueue.queue.get(k).y);
			}
			else host.tapWorld(0, 0);
		}
		dump("end t=" + (System.currentTimeMillis() - t0));
	}

	/** Passes the opening tutorial (Purpose, Cores) by taps, as a new player does. */
	static GameHost pastOpening () {
		GameHost host = GameHost.playing();
		for (int i = 0; i < 200 && MissionManager.index < 2; i++) {
			host.frames(30);
			if (!DialogController.active || DialogController.revealing) continue;
			int c = Mission.completed;
			if (!ScriptPlayer.isFinished() || c == 4) host.tapWorld(0, 0);
			else if (MissionManager.index == 0) tapSector(host, c - 2);
			else host.tapWorld(HudLayout.panel.x, HudLayout.panel.y);
		}
		host.framesUntil(() -> !DialogController.active, 300);
		return host;
	}

	static void tapSector (GameHost host, int i) {
		host.tapWorld(WheelView.sectors.get(i).posX, WheelView.sectors.get(i).posY);
	}
}
