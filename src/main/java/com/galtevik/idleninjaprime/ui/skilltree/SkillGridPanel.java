/*
 * Lays out the eight gem slots as four labelled pairs around a central skill panel, tracks which
 * one is selected, and draws them. Slot i keeps its icon at skillIcons[i] and its frame at
 * skillFrames[i], and the centre frame is at index 8. Selecting a slot writes
 * SkillScreen.selectedSkill and drives the shared skillstone panel, connector beam and craft panel
 * through SkillScreen's statics, so those must exist before this panel is built. refreshSkills
 * recolours the slots from SkillState, checkSelection maps a touch to a slot, and animate pulses
 * the markers on new gems.
 */
package com.galtevik.idleninjaprime.ui.skilltree;

import com.badlogic.gdx.utils.Array;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.engine.SharedAssets;
import com.galtevik.idleninjaprime.engine.SnappedSprite;
import com.galtevik.idleninjaprime.engine.FontManager.FontSize;
import com.galtevik.idleninjaprime.game.GameMain;
import com.galtevik.idleninjaprime.atlas.HeaderedPanel;
import com.galtevik.idleninjaprime.atlas.LabelledPanel;
import com.galtevik.idleninjaprime.atlas.Lifecycle;
import com.galtevik.idleninjaprime.atlas.NinePatchBox;
import com.galtevik.idleninjaprime.atlas.NinePatchBox.PatchStyle;
import com.galtevik.idleninjaprime.gemroll.SkillState;
import com.galtevik.idleninjaprime.skill.ui.SkillPanel;
import com.galtevik.idleninjaprime.ui.skill.NoticeBubble;

public class SkillGridPanel implements Lifecycle {

    //config
    float pulseTime = 0;

    //resources
    SkillState game;

    //window
    HeaderedPanel window;
    NinePatchBox selectionFrame;
    Array<SnappedSprite> skillIcons;
    public Array<NinePatchBox> skillFrames;
    Array<LabelledPanel> headers;
    Array<SnappedSprite> lockIcons;
    /**
     * One marker per slot, non-null only while that gem's level is 1; selectSkill frees it and
     * raises the level to 2.
     */
    NoticeBubble[] skillEffects = new NoticeBubble[8];

    //drawable
    SkillPanel craftPanel;

    public SkillGridPanel(SkillState skillMastery, float posX, float posY) {
        game = skillMastery;
        //init
        window = new HeaderedPanel(posX, posY, 1712, 340, FontSize.H3);

        window.label.tint(GameMain.clearColor);
        selectionFrame = new NinePatchBox(0, 0, 190, 190, PatchStyle.selectedGreen);
        // Capacity 8 covers the eight slots; skillFrames also takes the centre frame as a ninth
        // entry.
        skillIcons = new Array<SnappedSprite>(true, 8);
        skillFrames = new Array<NinePatchBox>(true, 8);
        headers = new Array<LabelledPanel>(true, 8);
        lockIcons = new Array<SnappedSprite>(true, 8);
        //action
        window.showTitle(game.name);
        //mechanism
        float sideMargin = 10;
        float posX2 = window.body.x;
        float posY2 = window.body.y-sideMargin;
        float categorySpace = -15;
        // Subtracting the negative categorySpace raises positions: with posY2 = body.y - 10, the
        // categories sit at body.y + 5 and the centre panel at body.y - 5.
        craftPanel = new SkillPanel(game, posX2, posY2-categorySpace-sideMargin, 132);
        craftPanel.backing.setRegion(game.mastery.skillBackingB);
        // Calls go in index order, not screen order, because addSkill appends: left to right the
        // pairs appear as Common, Rare, Epic, Prismatic, yet slots 0-7 must land at list positions
        // 0-7.
        addCategory("Common", 0, 1, posX2-670, posY2-categorySpace);
        addCategory("Epic", 2, 3, posX2+320, posY2-categorySpace);
        addCategory("Rare", 4, 5, posX2-320, posY2-categorySpace);
        addCategory("Prismatic", 6, 7, posX2+670, posY2-categorySpace);

        // Added after all eight slot frames so that it lands at index 8. selectDefault,
        // checkSelection and onDraw rely on that index.
        skillFrames.add(new NinePatchBox(craftPanel.posX, craftPanel.posY, 220, 220, PatchStyle.skillBlue));

        refreshSkills();
        selectDefault();
    }

    private void addSkill(int index, float posX, float posY) {

        // The icon region comes from SkillState for this slot and is scaled 4x.
        SnappedSprite skillIcon = SnappedSprite.obtainFromRegion(game.getSkillGem(index));
        skillIcon.scaleSize(4);
        skillIcon.setPosition(posX, posY);
        skillIcons.add(skillIcon);

        // The frame shares the icon's position; below it, a level of 1 marks a gem not yet viewed
        // and gives it a notice bubble, and any other level leaves the entry null.
        skillFrames.add(new NinePatchBox(posX, posY, 160, 160, PatchStyle.skillOff));


        //show unseen skill
        if (game.gemLevels[index] == 1)
            skillEffects[index] = new NoticeBubble(posX, posY);
        else
            skillEffects[index] = null;


    }

    private void addCategory(String title, int indA, int indB, float posX, float posY) {

        // The header sits 75 above the pair's centre, and the two slots sit 85 to either side of
        // it and 60 below it.
        headers.add(new LabelledPanel(title, posX, posY+75, 100, 90, PatchStyle.orangeHeader, FontSize.S));

        addSkill(indA, posX-85, posY-60);
        addSkill(indB, posX+85, posY-60);
    }

    private void selectDefault() {

        // Index 8 stands for the centre skillstone: ShardCraftPanel.refresh disables itself for
        // it, and show() sets the skillstone panel's open flag.
        SkillScreen.selectedSkill = 8;
        // A 250-unit highlight around the 220-unit centre frame leaves 15 on each side, as 190
        // does around the 160-unit slot frames in selectSkill.
        selectionFrame.layout(skillFrames.get(8).x, skillFrames.get(8).y, 250, 250);
        SkillScreen.skillstonePanel.show();
        SkillScreen.backdrop5.drawDownLink(skillFrames.get(8), SkillScreen.skillstonePanel.window.body);
        SkillScreen.craftPanel.refresh();
    }

    public void refreshSkills() {

        // After the centre panel refreshes, each slot takes one of three looks: set and upgraded
        // is blue, set but not upgraded is grey, and unset is skillOff with a gray-tinted icon.
        craftPanel.refresh();
        craftPanel.backing.setRegion(game.mastery.skillBackingB);

        for (int i = 0; i < 8; i++) {

            if (game.isGemSet(i)) {

                if (game.hasUpgrade(i))
                    skillFrames.get(i).changeStyle(PatchStyle.skillBlue);
                else
                    skillFrames.get(i).changeStyle(PatchStyle.skillGrey);

                skillIcons.get(i).setColor(com.badlogic.gdx.graphics.Color.WHITE);

            } else {

                skillIcons.get(i).setColor(com.badlogic.gdx.graphics.Color.GRAY);
                skillFrames.get(i).changeStyle(PatchStyle.skillOff);
            }
        }
    }

    public void selectSkill(int index) {

        SkillScreen.selectedSkill = index;
        selectionFrame.layout(skillFrames.get(index).x, skillFrames.get(index).y, 190, 190);
        SkillScreen.skillstonePanel.showSkill(index);
        // Here the beam starts from the selection highlight, whereas selectDefault starts it from
        // the centre frame itself.
        SkillScreen.backdrop5.drawDownLink(selectionFrame, SkillScreen.skillstonePanel.window.body);
        SkillScreen.craftPanel.refresh();

        // Because of the level check, only the first view of a new gem clears its marker and
        // promotes the level to 2, so the marker does not come back when the grid is rebuilt.
        if (skillEffects[index] != null && game.gemLevels[index] == 1) {

            skillEffects[index].image.freeToPool();
            skillEffects[index] = null;
            game.gemLevels[index] = 2;
        }
    }

    /**
     * Acts only on a press. The centre frame is tested first and resets to the default selection;
     * otherwise the first hovered slot from 0 to 7 is selected, and a press outside every frame
     * changes nothing.
     */
    public void checkSelection() {

        //selection
        if (ScreenTouch.pressed) {

            //deselect
            if (skillFrames.get(8).isHovered()) {
                selectDefault();
                return;
            }

            //find selection
            int selection = -1;

            for (int i = 0; i < 8; i++) {

                if (skillFrames.get(i).isHovered()) {
                    selection = i;
                    break;
                }
            }

            if (selection < 0)
                return;

            selectSkill(selection);

        }
    }

    public void animate() {

        // pulseTime builds up from frameDelta without a reset and is shared by all markers, so
        // they pulse in phase; the centre panel advances on fixedDelta instead.
        craftPanel.update(ScreenTouch.fixedDelta);

        pulseTime += ScreenTouch.frameDelta;
        for (int i = 0; i < 8; i++) {
            if (skillEffects[i] != null)
                skillEffects[i].animate(pulseTime);
        }
    }

    @Override
    public void onDrawLabels() {
        window.onDrawLabels();
        for (int i = 0; i < headers.size; i++)
            headers.get(i).drawLabel();
    }

    @Override
    public void onStop() {
        window.onStop();
        craftPanel.release2();
        selectionFrame.dispose();
        for (int i = 0; i < headers.size; i++)
            headers.get(i).dispose();
        // Slots 0-7 release their frame, pooled icon and any remaining marker; the centre frame at
        // index 8 has no icon and is disposed separately.
        for (int i = 0; i < 8; i++) {
            skillFrames.get(i).dispose();
            skillIcons.get(i).freeToPool();
            if (skillEffects[i] != null)
                skillEffects[i].image.freeToPool();
        }
        skillFrames.get(8).dispose();
        skillIcons.clear();
        lockIcons.clear();
    }

    @Override
    public void onDraw() {
        window.onDraw();
        SkillScreen.backdrop5.draw();
        // The draw order sets the layering: the selection highlight goes under the slot frames and
        // icons, and the markers are drawn last so they sit on top.
        selectionFrame.draw();
        for (int i = 0; i < 8; i++) {
            skillFrames.get(i).draw();
            skillIcons.get(i).draw(SharedAssets.fontBatch);
        }
        skillFrames.get(8).draw();
        craftPanel.drawGems();
        for (int  i = 0; i < headers.size; i++)
            headers.get(i).updateBackground();
        for (int i = 0; i < 8; i++)
            if (skillEffects[i] != null)
                skillEffects[i].image.draw(SharedAssets.fontBatch);

    }
}
