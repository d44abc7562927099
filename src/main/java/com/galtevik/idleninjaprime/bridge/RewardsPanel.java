/*
 * Shows the rewards of the next mission in a small box with a header. The text is built once, in
 * the constructor. The first mission shows a fixed skill gem line, while later missions call
 * MissionState.computeRewards and list each nonzero count with its icon. fadeIn, onDraw,
 * onDrawLabels and onStop let the mission bridge fade, draw and free the three parts.
 */
package com.galtevik.idleninjaprime.bridge;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.galtevik.idleninjaprime.atlas.GameRegions;
import com.galtevik.idleninjaprime.atlas.LabelledPanel;
import com.galtevik.idleninjaprime.atlas.Lifecycle;
import com.galtevik.idleninjaprime.atlas.NinePatchBox;
import com.galtevik.idleninjaprime.atlas.SpeechBubble;
import com.galtevik.idleninjaprime.world.MissionState;
import com.galtevik.idleninjaprime.engine.FontManager;
import com.galtevik.idleninjaprime.engine.TextLabel;

class RewardsPanel implements Lifecycle{

	public LabelledPanel rewardsHeader;
	public NinePatchBox rewardsBox;
	SpeechBubble rewardsText;

	public RewardsPanel (float x, float y, float width, float height){
		rewardsHeader = new LabelledPanel("Mission Rewards", x, y + height/2 + 23, 90, 70, NinePatchBox.PatchStyle.orangeHeader, FontManager.FontSize.S);
		rewardsBox = new NinePatchBox(x, y, width, height, NinePatchBox.PatchStyle.orangeSmall);
		rewardsText = new SpeechBubble(TextLabel.obtainSmall());
		// the first mission always rewards a random skill gem
		if (MissionState.missionsDone == 0){
			Array<TextureRegion> icons = new Array<>();
			icons.add(GameRegions.Generic_Skill_Gems);
			rewardsText.showText("1   &   \n(1 Random Skill Gem)", icons, 500, true, rewardsBox.x, rewardsBox.y);
		} else{
			MissionState.computeRewards();
			Array<TextureRegion> icons = new Array<>();
			String text = "";
			// Slots 0, 1 and 2 go with the credits, shards and plasma icons. A zero slot adds
			// neither a line nor an icon, so the icons stay in step with the & markers. With
			// counts 120, 0 and 5, the text has two lines, showing the credits icon and then the
			// plasma icon.
			if (MissionState.rewardCounts[0] > 0){
				icons.add(GameRegions.symbolCredits);
				text += MissionState.rewardCounts[0]  + "   &   \n";
			}
			if (MissionState.rewardCounts[1] > 0){
				icons.add(GameRegions.Shards);
				text += MissionState.rewardCounts[1] + "   &   \n";
			}
			if (MissionState.rewardCounts[2] > 0){
				icons.add(GameRegions.plasma);
				text += MissionState.rewardCounts[2]  + "   &   \n";
			}
			// The last character is the trailing newline of the final line. It is cut so the
			// bubble ends on the last count.
			rewardsText.showText(text.substring(0, text.length() - 1), icons, 500, true, rewardsBox.x, rewardsBox.y);
		}
	}

	public void fadeIn(float div){
		rewardsBox.setAlpha(div);
		rewardsHeader.setAlpha(div);
		rewardsText.act(div);
	}

	@Override
	public void onDrawLabels() {
		rewardsHeader.drawLabel();
		rewardsText.reset();
	}

	@Override
	public void onStop() {
		rewardsBox.dispose();
		rewardsHeader.dispose();
		rewardsText.dispose();
	}

	@Override
	public void onDraw() {
		rewardsBox.draw();  
		rewardsHeader.updateBackground();
		rewardsText.clearGlyphs();
	}

}
