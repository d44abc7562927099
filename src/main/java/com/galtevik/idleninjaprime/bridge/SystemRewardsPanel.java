/*
 * Shows the system's rewards in an orange box, with a "System Rewards" header above it and a
 * speech bubble of text and icons inside. refreshRewards rebuilds the bubble from ChestRewards;
 * the constructor calls it once, and it can be called again when rewards change. act, onDraw and
 * onStop pass each frame and teardown on to the header, box and bubble.
 */
package com.galtevik.idleninjaprime.bridge;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.galtevik.idleninjaprime.engine.FontManager;
import com.galtevik.idleninjaprime.engine.TextLabel;
import com.galtevik.idleninjaprime.world.ChestRewards;
import com.galtevik.idleninjaprime.atlas.LabelledPanel;
import com.galtevik.idleninjaprime.atlas.Lifecycle;
import com.galtevik.idleninjaprime.atlas.NinePatchBox;
import com.galtevik.idleninjaprime.atlas.SpeechBubble;

class SystemRewardsPanel implements Lifecycle {

    public LabelledPanel header;
    public static NinePatchBox rewardBody;
    SpeechBubble rewardList;

    public SystemRewardsPanel(float x, float y, float w, float h) {
        String title = "System Rewards";
        // The header's centre sits 23 units above the top edge of the body.
        header = new LabelledPanel(title, x, y + h / 2.0f + 23.0f, 90.0f, 70.0f, NinePatchBox.PatchStyle.orangeHeader, FontManager.FontSize.S);
        rewardBody = new NinePatchBox(x, y, w, h, NinePatchBox.PatchStyle.orangeSmall);
        rewardList = new SpeechBubble( TextLabel.obtainSmall() );
        refreshRewards();
    }

    public void refreshRewards() {
        Array<TextureRegion> iconList = new Array<TextureRegion>();
        // ChestRewards gets an empty list for icons, and the bubble shows the returned label
        // together with that list.
        String rewardLabel = ChestRewards.rewardLabel(iconList);
        // The bubble is 500 units wide and placed at the body's position.
        rewardList.showText(rewardLabel, iconList, 500.0f, true, rewardBody.x, rewardBody.y);
    }


    public void act(float deltaTime) {
        rewardBody.setAlpha(deltaTime);
        header.setAlpha(deltaTime);
        rewardList.act(deltaTime);
    }

    @Override
    public void onDrawLabels() {
        header.onStart();
        rewardList.reset();
    }

    @Override
    public void onStop() {
        rewardBody.dispose();
        header.dispose();
        rewardList.dispose();
    }

    @Override
    public void onDraw() {
        rewardBody.draw();
        header.draw();
        rewardList.clearGlyphs();
    }

}
