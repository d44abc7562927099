/*
 * Shows the mission timer state in a small box. The constructor picks one message from
 * MissionState.phase, using critical wording while missionsDone is 0, and lays it out once at the
 * box center. onDraw draws the box and header, onDrawLabels draws the header label and the text,
 * and fadeIn and onStop let the mission bridge fade and release them.
 */
package com.galtevik.idleninjaprime.bridge;

import com.galtevik.idleninjaprime.atlas.LabelledPanel;
import com.galtevik.idleninjaprime.atlas.Lifecycle;
import com.galtevik.idleninjaprime.atlas.NinePatchBox;
import com.galtevik.idleninjaprime.world.MissionState;
import com.galtevik.idleninjaprime.engine.FontManager;
import com.galtevik.idleninjaprime.engine.SharedAssets;
import com.galtevik.idleninjaprime.engine.TextLabel;
import com.galtevik.idleninjaprime.core.NumberFormat;

class TimersPanel implements Lifecycle{


	public LabelledPanel timersHeader;
	public static NinePatchBox timersBox;
	TextLabel timersText;

	public TimersPanel (float x, float y, float width, float height){
		timersHeader = new LabelledPanel("Mission Timers", x, y + height/2 + 23, 90, 70, NinePatchBox.PatchStyle.orangeHeader, FontManager.FontSize.S);
		timersBox = new NinePatchBox(x, y, width, height, NinePatchBox.PatchStyle.orangeSmall);
		timersText = TextLabel.obtainSmall();;
		String text = "";
		// Both in-mission phases share one message. Any other phase falls through to default and
		// leaves the text empty.
		switch (MissionState.phase){
		case inMissionComplete:
		case inMissionIncomplete:
			text = MissionState.missionsDone != 0?"On Mission!":"On Critical Mission!";
			break;
		case missionCharging:
			// The remaining time is read once, here. onDrawLabels and onDraw do not rebuild this text.
			text = MissionState.missionsDone != 0? "Mission ready in \n" + NumberFormat.formatDuration(MissionState.missionTimer):
				"Critical Mission in\n" + NumberFormat.formatDuration(MissionState.missionTimer);
			break;
		case missionReady: 
			text = MissionState.missionsDone != 0?"Mission Available!" : "Critical Mission\nAvailable!";
			break;
		default:
			break;
		}
		// x and y are the box center, so the text is laid out in the middle of the box.
		timersText.layoutText(text, x, y);
	}

	public void fadeIn(float div){
		timersBox.setAlpha(div);
		timersHeader.setAlpha(div);
		timersText.setAlphas(div);
	}

	@Override
	public void onDrawLabels() {
		timersHeader.drawLabel();
		// The text is drawn with SharedAssets.fontBatch after the header label.
		timersText.draw(SharedAssets.fontBatch);
	}

	@Override
	public void onStop() {
		timersBox.dispose();
		timersHeader.dispose();
		// The label came from TextLabel.obtainSmall, so it is handed back with release rather than
		// disposed like the box and header.
		timersText.release();
	}

	@Override
	public void onDraw() {
		// Only the box and header are drawn here. The text label is drawn in onDrawLabels.
		timersBox.draw();  
		timersHeader.updateBackground();
	}

}
