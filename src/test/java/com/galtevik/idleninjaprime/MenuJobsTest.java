package com.galtevik.idleninjaprime;

import com.galtevik.idleninjaprime.battle2.GameScreen;
import com.galtevik.idleninjaprime.battle3.DialogController;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.progress.MissionManager;
import com.galtevik.idleninjaprime.progress.Unlocks;
import com.galtevik.idleninjaprime.screendim.BridgeMenuScreen;
import com.galtevik.idleninjaprime.screendim.ScreenManager;
import com.galtevik.idleninjaprime.screendim.TabScreen;
import com.galtevik.idleninjaprime.ui.*;
import com.galtevik.idleninjaprime.atlas.NinePatchBox;
import com.galtevik.idleninjaprime.save2.GameStarter;
import com.galtevik.idleninjaprime.loadout.LoadoutManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuJobsTest {
	static void d (String t) {
		System.out.println("PROBE " + t + " scr=" + ScreenManager.active + " " + ScreenManager.current.getClass().getSimpleName() + " bg=" + ScreenManager.current.background + " dlg=" + DialogController.active + " [" + DialogController.speaker + "] " + DialogController.fullText);
	}
	static void tapBox (GameHost h, NinePatchBox b) { h.tapWorld(b.x, b.y); h.frames(3); }

	@Test
	public void probe () {
		GameHost host = GameHost.playing();
		d("start");
		GameStarter.startGame(1, 0, 0, true);
		host.frames(60);
		d("vet");
		System.out.println("PROBE mission " + MissionManager.active + " " + MissionManager.current.name + " slots=" + LoadoutManager.slotCount + " skills=" + Unlocks.skillsUnlocked + " intro=" + com.galtevik.idleninjaprime.intro.SceneManager.active);
		host.frames(600);
		d("vet2");
		host.tapWorld(GameScreen.items.get(1).x, GameScreen.items.get(1).y);
		host.frames(5);
		host.tapWorld(BridgeMenuScreen.bridgeButtons.get(7).sprite.x, BridgeMenuScreen.bridgeButtons.get(7).sprite.y);
		host.frames(5);
		d("settings");
		tapBox(host, TabScreen.tabs.get(1).background);
		d("tab2");
		OptionsMenu o = (OptionsMenu)ScreenManager.current;
		System.out.println("PROBE wipe at " + o.buttons.get(0).frame.x + "," + o.buttons.get(0).frame.y + " " + o.buttons.get(0).frame.width + "x" + o.buttons.get(0).frame.height);
		for (int i = 0; i < o.toggles.size; i++) System.out.println("PROBE toggle at " + o.toggles.get(i).button.frame.x + "," + o.toggles.get(i).button.frame.y + " " + o.toggles.get(i).button.frame.width + "x" + o.toggles.get(i).button.frame.height);
		host.touchDown(GameHost.toScreenX(o.buttons.get(0).frame.x), GameHost.toScreenY(o.buttons.get(0).frame.y)); host.frame();
		System.out.println("PROBE pressed=" + o.buttons.get(0).frame.pressed + " anchor " + ScreenTouch.anchorMinX + "," + ScreenTouch.anchorMinY + " tp=" + ScreenTouch.pressed);
		host.touchUp(GameHost.toScreenX(o.buttons.get(0).frame.x), GameHost.toScreenY(o.buttons.get(0).frame.y)); host.frame();
		System.out.println("PROBE clicked=" + o.buttons.get(0).frame.clicked);
		host.frames(3);
		d("wipe");
		host.tapWorld(TabScreen.helpButton.getCenterX(), TabScreen.helpButton.getCenterY()); host.frames(5);
		d("help");
		host.tapWorld(TabScreen.tabs.get(0).background.x, TabScreen.tabs.get(0).background.y); host.frames(5);
		d("tab");
		host.tapWorld(TabScreen.helpButton.getCenterX(), TabScreen.helpButton.getCenterY()); host.frames(5);
		d("help");
		host.frames(100);
		host.tapWorld(0, 0); host.frames(5);
		d("help2");
		host.tapWorld(TabScreen.closeButton.getCenterX(), TabScreen.closeButton.getCenterY()); host.frames(5);
		d("closed?");
		host.tapWorld(GameScreen.items.get(1).x, GameScreen.items.get(1).y);
		host.frames(5);
		host.tapWorld(BridgeMenuScreen.bridgeButtons.get(6).sprite.x, BridgeMenuScreen.bridgeButtons.get(6).sprite.y);
		host.frames(5);
		d("analytics");
		host.frames(100);
		tapBox(host, TabScreen.tabs.get(1).background); host.frames(30);
		d("bestiary");
		tapBox(host, TabScreen.tabs.get(2).background); host.frames(30);
		d("stats");
		tapBox(host, TabScreen.tabs.get(0).background); host.frames(30);
		d("analyze");
	}
}
