/*
 * Builds a debug menu of labeled buttons that change game speed, simulate idle time, grant gems,
 * multiply resources or restart at a later level. Buttons and their callbacks sit in two parallel
 * arrays that are matched only by index, so each button add must be followed by exactly one action
 * add. Clicks are polled in isOpaque, buttons update in onUpdate, render in onDraw and are
 * disposed in onClose.
 */
package com.galtevik.idleninjaprime.save2;

import com.badlogic.gdx.utils.Array;
import com.galtevik.idleninjaprime.atlas.ButtonWithLabel;
import com.galtevik.idleninjaprime.atlas.ResultCallback;
import com.galtevik.idleninjaprime.chestreveal.NotificationType;
import com.galtevik.idleninjaprime.core.GameListener;
import com.galtevik.idleninjaprime.engine.TextLabel;
import com.galtevik.idleninjaprime.game.OfflineProgress;
import com.galtevik.idleninjaprime.game.Progress;
import com.galtevik.idleninjaprime.screendim.MenuTabs;
import com.galtevik.idleninjaprime.screendim.TabScreen;
import com.galtevik.idleninjaprime.screendim.ScreenManager;

public class CheatScreen extends TabScreen {

	Array<ButtonWithLabel> buttons;
	Array<ResultCallback> actions;

	public CheatScreen() {
		showStationBackdrop();
		MenuTabs.setupTopic(this, "Cheat!", ScreenManager.Screen.cheat, "Cheat it up baby! :-D");
		
		buttons = new Array<ButtonWithLabel>(true, 32);
		actions = new Array<ResultCallback>(true, 32);
		
		// Buttons form two columns 300 apart, x1 at -500 and x2 at -200, with rows stepping down
		// by 120 from 300: 300, 180, 60, -60.
		float x1 = -500;
		float y = 300;
		float ySpread = 120;
		
		buttons.add(createButton(x1, y, "x1 Speed"));
		actions.add(new ResultCallback(){
			@Override public void onDone() {
				// The x1 and x2 entries both set updatesPerFrame to 2 and differ only in the
				// fastForwarding flag.
				GameListener.fastForwarding = false;
				GameListener.updatesPerFrame = 2;
			}
		});
		
		y -= ySpread;
		buttons.add(createButton(x1, y, "x2 Speed"));
		actions.add(new ResultCallback(){
			@Override public void onDone() {
				GameListener.fastForwarding = true;
				GameListener.updatesPerFrame = 2;
			}
		});
		
		y -= ySpread;
		buttons.add(createButton(x1, y, "x8 Speed"));
		actions.add(new ResultCallback(){
			@Override public void onDone() {
				GameListener.fastForwarding = true;
				GameListener.updatesPerFrame = 8;
			}
		});
		
		y -= ySpread;
		buttons.add(createButton(x1, y, "Idle 10 hr"));
		actions.add(new ResultCallback(){
			@Override public void onDone() {
				// 10 hours in milliseconds
				OfflineProgress.applyOfflineTime(1000*60*60*10);
			}
		});
		
		float x2 = x1 + 300;
		y = 300;
		
		buttons.add(createButton(x2, y, "Give Gems"));
		actions.add(new ResultCallback(){
			@Override public void onDone() {
				NotificationType.multiGemChest.trigger(new int[]{50});
			}
		});
		
		y -= ySpread;
		buttons.add(createButton(x2, y, "x2 Data"));
		actions.add(new ResultCallback(){
			@Override public void onDone() {
				Progress.setBonus(Progress.bonus.multiplyBy(2));
			}
		});
		
		y -= ySpread;
		buttons.add(createButton(x2, y, "x2 Cores"));
		actions.add(new ResultCallback(){
			@Override public void onDone() {
				Progress.multiplyScore(2);
			}
		});
		
		y -= ySpread;
		buttons.add(createButton(x2, y, "Jump to Galaxy 4"));
		actions.add(new ResultCallback(){
			@Override public void onDone() {
				// Passes 3 as the system argument, which startGame stores as the start level, and
				// clearGems false, so the full reset, mission reload and slot setup are skipped.
				GameStarter.startGame(3, 0, 0, false);
			}
		});
	}
	
	private ButtonWithLabel createButton(float x, float y, String text) {
		// Each button is 250 by 100 and gets two small labels, with the text applied through
		// drawLabel.
		ButtonWithLabel b = new ButtonWithLabel(x, y, 250, 100, TextLabel.obtainSmall(), TextLabel.obtainSmall());
		b.drawLabel(text);
		return b;
	}

	@Override
	public boolean isOpaque() {
		// Click handling runs here rather than in onUpdate: each button is reset and then its
		// clicked flag is checked, and the first one found runs the callback at the same index and
		// stops the loop, so at most one action fires per call. The screen always reports itself
		// opaque.
		for(int i = 0, len = buttons.size; i < len; i++) {
			buttons.get(i).reset();
			if (buttons.get(i).button.clicked) {
				actions.get(i).onDone();
				break;
			}
		}
		return true;
	}

	@Override
	public void onUpdate() {
		for(int i = 0, len = buttons.size; i < len; i++) {
			buttons.get(i).update();
		}
	}

	@Override
	public void onDraw() {
		for(int i = 0, len = buttons.size; i < len; i++) {
			buttons.get(i).render();
		}
	}

	@Override
	public void onClose() {
		for(int i = 0, len = buttons.size; i < len; i++) {
			buttons.get(i).dispose();
		}
	}

}
