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
		for (int i = 0; i < 100; i++) {
			host.frames(600);
			dump("f" + i + " t=" + (System.currentTimeMillis() - t0));
			if (DialogController.active) host.tapWorld(0, 0);
		}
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
