/*
 * Tip shows a hint panel beside the second game-screen item. showCurrent picks the text: the
 * critical-mission prompt when it applies, otherwise the selected mission's describe. show lays
 * out the label and a panel sized to the text. draw and drawOverlay then render the panel and the
 * text in separate passes, and only while visible.
 */
package com.galtevik.idleninjaprime.progress;

import com.galtevik.idleninjaprime.engine.SharedAssets;
import com.galtevik.idleninjaprime.engine.TextLabel;
import com.galtevik.idleninjaprime.world.MissionState;
import com.galtevik.idleninjaprime.battle2.GameScreen;
import com.galtevik.idleninjaprime.chestreveal.NotificationQueue;
import com.galtevik.idleninjaprime.atlas.NinePatchBox;

public class Tip {

	public static boolean visible;
	public static NinePatchBox panel;
	public static TextLabel label;
	public static float scale;

	public static void init() {
	  visible = false;
		scale = 1;
		label = TextLabel.obtainSmall();
		panel = new NinePatchBox(0, 0, 100, 65, NinePatchBox.PatchStyle.orangeSmallw);
		scale = 1;
	}

	private static void show(String text) {
		// An empty description, such as the blank mission's, hides the panel instead of laying it
		// out.
		if (text.equals("")) {
			visible = false;
			return;
		}
		// Anchors the text at item 1's right edge plus 25, level with the item's lower half.
		float x = GameScreen.items.get(1).x + GameScreen.items.get(1).currentWidth / 2
		+ 25;
		float y = GameScreen.items.get(1).y - GameScreen.items.get(1).currentHeight / 2
		+ 32.5f;
		label.layoutAligned(text, x, y, 8);
		float lineWidth = label.getTextWidth();
		// Moves x to the text's centre minus 30 and widens the panel by 120 beyond the text, so it
		// pads both sides.
		x = x + lineWidth / 2 - 30;
		panel.layout(x, y, lineWidth + 60 + 30 * 2, 65);
		visible = true;
	}

	public static void showCurrent() {
		show(currentText());
		NotificationQueue.layout();
	}

	public static void draw() {
		if (!visible)
			return;
		panel.draw();
	}

	public static void drawOverlay() {
		if (!visible)
			return;
		label.draw(SharedAssets.fontBatch);
	}

	private static String currentText() {
		// The critical-mission prompt overrides the mission text once missions are unlocked, a
		// mission is ready and none is done yet.
		if (Unlocks.missionsUnlocked &&
				MissionState.phase == MissionState.MissionPhase.missionReady &&
				MissionState.missionsDone == 0)
			return "Complete the Critical Mission!";
		return MissionManager.selected.describe();
	}

}
