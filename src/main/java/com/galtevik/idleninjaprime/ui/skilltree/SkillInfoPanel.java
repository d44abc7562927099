/*
 * Shows a framed, headed block of text with two stats from SkillState: game.elapsed as a whole
 * comma-grouped number under Damage Factor, and game.progress under Base Cooldown. The text is
 * built once in the constructor and is not updated afterwards. onDraw draws the frame and header,
 * onDrawLabels draws the header label and the text, and onStop releases all three.
 */
package com.galtevik.idleninjaprime.ui.skilltree;

import com.galtevik.idleninjaprime.engine.SharedAssets;
import com.galtevik.idleninjaprime.engine.TextLabel;
import com.galtevik.idleninjaprime.engine.FontManager.FontSize;
import com.galtevik.idleninjaprime.atlas.LabelledPanel;
import com.galtevik.idleninjaprime.atlas.Lifecycle;
import com.galtevik.idleninjaprime.atlas.NinePatchBox;
import com.galtevik.idleninjaprime.atlas.NinePatchBox.PatchStyle;
import com.galtevik.idleninjaprime.gemroll.SkillState;
import com.galtevik.idleninjaprime.core.NumberFormat;

class SkillInfoPanel implements Lifecycle {

    //resources
    SkillState game;
    //window
    NinePatchBox frame;
    LabelledPanel header;
    TextLabel infoText;


    public SkillInfoPanel(SkillState skillMastery, float posX, float posY) {
        game = skillMastery;
        //init
        frame = new NinePatchBox(posX, posY, 330, 300, PatchStyle.orangeSmall);
        header = new LabelledPanel("Skill Info", posX, 30 + (frame.y+frame.height/2), 80, 90, PatchStyle.orangeHeader, FontSize.S);

        //stats
        infoText = TextLabel.obtainSmall();

        String title = "Damage Factor";
        // The cast drops the fraction, so an elapsed value of 1234.9 is formatted from 1234.
        String content = NumberFormat.formatWithCommas((long)game.elapsed);
        String allStats = title+"\n"+content;
        // The leading newlines leave a blank line between the two stat pairs, so the text reads
        // title, value, blank line, title, value.
        title = "\n\nBase Cooldown";
        content = "\n"+NumberFormat.formatShort(game.progress);
        allStats += title+content;

        infoText.layoutText(allStats, frame.x, frame.y);
    }

    @Override
    public void onDrawLabels() {

        header.drawLabel();
        infoText.draw(SharedAssets.fontBatch);
    }

    @Override
    public void onStop() {
        frame.dispose();
        header.dispose();
        infoText.release();
    }

    @Override
    public void onDraw() {

        frame.draw();
        header.updateBackground();
    }
}
