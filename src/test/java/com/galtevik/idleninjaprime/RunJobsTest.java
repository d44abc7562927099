package com.galtevik.idleninjaprime;

import com.galtevik.idleninjaprime.ai.ScrollGrid;
import com.galtevik.idleninjaprime.battle.BattleManager;
import com.galtevik.idleninjaprime.battle2.HudLayout;
import com.galtevik.idleninjaprime.battle3.DialogController;
import com.galtevik.idleninjaprime.battle3.ScriptPlayer;
import com.galtevik.idleninjaprime.loadout2.SkillSlot;
import com.galtevik.idleninjaprime.loadout2.WheelView;
import com.galtevik.idleninjaprime.progress.Mission;
import com.galtevik.idleninjaprime.progress.MissionManager;
import com.galtevik.idleninjaprime.progress.SaveData;
import com.galtevik.idleninjaprime.world.GameState;
import com.galtevik.idleninjaprime.game.Progress;
import com.galtevik.idleninjaprime.screendim.ScreenManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RunJobsTest {
	static void dump (String s) {
		System.out.println("PROBE " + s + " state=" + BattleManager.battleState + " heroX=" + (int)BattleManager.instance.posX
			+ " exp=" + ScrollGrid.expiringCells.size + " m=" + MissionManager.current.name + "/" + Mission.completed + " act=" + MissionManager.active
			+ " dlg=" + DialogController.active + " lvl=" + GameState.level + "." + GameState.subLevel + "." + GameState.currentLevel + " sys=" + SaveData.system + " planet=" + SaveData.planet
			+ " offY=" + GameState.offsetY + "/" + GameState.energy + " cur$=" + Progress.currency + " prem=" + Progress.premium + " score=" + Progress.score + " combo=" + Progress.combo + " hp=" + BattleManager.instance.health
			+ " idx=" + MissionManager.index + " sel=" + MissionManager.selected.name + " q=" + com.galtevik.idleninjaprime.chestreveal.NotificationQueue.queue);
	}

	static void walk (GameHost host, int frames) {
		for (int i = 0; i < frames; i += 20) {
			host.frames(20);
			if (!MissionManager.active) continue;
			String m = MissionManager.current.name;
			int c = Mission.completed;
			int sector = m.equals("Purpose") && (c == 2 || c == 3) ? c - 2 : c == 1 && m.equals("Manual") ? 2 : c == 1 && m.equals("Skill4") ? 3 : c == 1 && m.equals("Skill5") ? 4 : -1;
			if (sector >= 0 && ScriptPlayer.isFinished()) {
				SkillSlot s = WheelView.sectors.get(sector);
				host.tapWorld(s.posX, s.posY);
			} else if (m.equals("Cores") && c == 2 && ScriptPlayer.isFinished()) {
				host.tapWorld(HudLayout.panel.x, HudLayout.panel.y);
			} else if (DialogController.active) host.tapWorld(0, 0);
		}
	}

	static com.galtevik.idleninjaprime.chestreveal.NinjaNotice notice (com.galtevik.idleninjaprime.chestreveal.NotificationType type) {
		for (com.galtevik.idleninjaprime.chestreveal.NinjaNotice n : com.galtevik.idleninjaprime.chestreveal.NotificationQueue.queue) if (n.type == type) return n;
		return null;
	}

	@Test
	public void probe () {
		GameHost host = GameHost.session();
		GameHost.playing();
		com.galtevik.idleninjaprime.save2.GameStarter.startGame(0, 1, 0, true);
		walk(host, 300);
		dump("started ms=" + com.galtevik.idleninjaprime.world.MissionState.phase + " timer=" + com.galtevik.idleninjaprime.world.MissionState.missionTimer);
		com.galtevik.idleninjaprime.game.OfflineProgress.applyOfflineTime(3700 * 1000.0);
		host.frames(5);
		dump("offline ms=" + com.galtevik.idleninjaprime.world.MissionState.phase);
		for (int i = 0; i < 10 && DialogController.active; i++) { host.tapWorld(0, 0); host.frames(30); }
		com.galtevik.idleninjaprime.chestreveal.NinjaNotice n = notice(com.galtevik.idleninjaprime.chestreveal.NotificationType.mission);
		System.out.println("PROBE notice " + n + " dlg=" + DialogController.active);
		host.tapWorld(n.portrait.frame.x, n.portrait.frame.y);
		host.frames(30);
		System.out.println("PROBE scr=" + ScreenManager.current.getClass() + " act=" + ScreenManager.active);
		com.galtevik.idleninjaprime.atlas.NinePatchBox f = com.galtevik.idleninjaprime.bridge.MissionButtonPanel.missionButton.frame;
		host.tapWorld(f.x, f.y + 70);
		for (int i = 0; i < 30; i++) { host.frames(300); dump("m" + i + " ms=" + com.galtevik.idleninjaprime.world.MissionState.phase + " done=" + com.galtevik.idleninjaprime.world.MissionState.missionsDone + " loc=" + GameState.locationType + " rank=" + SaveData.rank + " busy=" + com.galtevik.idleninjaprime.game.GameMain.busy + " scr=" + (ScreenManager.active ? ScreenManager.current.getClass().getSimpleName() : "-") + " trav=" + com.galtevik.idleninjaprime.world.TravelController.traveling); }
	}
}
