/*
 * A headed text panel that describes either the whole skillstone or one selected gem slot, with
 * open recording which of the two it shows. show sets open and uses the general description;
 * showSkill clears it and uses that slot's name and description. SkillScreen reads open to choose
 * between the info panel and the shard counter.
 */
package com.galtevik.idleninjaprime.ui.skilltree;

import com.badlogic.gdx.utils.Align;
import com.galtevik.idleninjaprime.engine.SharedAssets;
import com.galtevik.idleninjaprime.engine.TextLabel;
import com.galtevik.idleninjaprime.engine.FontManager.FontSize;
import com.galtevik.idleninjaprime.game.GameMain;
import com.galtevik.idleninjaprime.atlas.HeaderedPanel;
import com.galtevik.idleninjaprime.atlas.Lifecycle;
import com.galtevik.idleninjaprime.gemroll.SkillState;

public class SkillstonePanel implements Lifecycle {

    //config
    boolean open;

    //resources
    SkillState game;

    //window
    HeaderedPanel window;
    TextLabel label;

    public SkillstonePanel(SkillState skillMastery, int posX, int posY) {
        game = skillMastery;
        //init
        window = new HeaderedPanel(posX, posY, 750, 340, FontSize.H3);
        window.label.tint(GameMain.clearColor);
        //action
        window.showTitle(game.name);
        // showTooltip releases this label and obtains a new one on every call.
        label = TextLabel.obtainMedium();
    }

    public void show() {

        open = true;
        window.showTitle("Skillstone");
        showTooltip(game.description);
    }

    public void showSkill(int index) {

        open = false;
        window.showTitle(game.names[index]);
        showTooltip(game.descriptions[index]);
    }

    public void showTooltip(String text) {

        // The text is first laid out in the medium font, 50 narrower than the body. If it is
        // taller than body.height - 60 it is laid out again in the small font with a 40 margin;
        // e.g. a body height of 300 allows 240 units of text.
        label.release();
        label = TextLabel.obtainMedium();
        label.layoutCentered(text, window.body.x, window.body.y-5, window.body.width-50, Align.center, true);

        //fall back to the smaller font when the text is too tall
        if (label.getTextHeight() > window.body.height - 60) {

            label.release();
            label = TextLabel.obtainSmall();
            label.layoutCentered(text, window.body.x, window.body.y-5, window.body.width - 40, Align.center, true);
        }
    }

    @Override
    public void onDrawLabels() {
        window.onDrawLabels();
        label.draw(SharedAssets.fontBatch);
    }

    @Override
    public void onStop() {
        window.onStop();
    }

    @Override
    public void onDraw() {
        window.onDraw();
    }
}
