/*
 * Shows the skills tab: three WayPanels, each holding two MasteryCards of three skills, with a
 * LoadoutPanel to the right. Touch handling starts a drag from any started skill or loadout slot.
 * A tap opens the skill's in-depth screen, and a drop onto a loadout slot calls swapSlot. Static
 * fields let LoadoutPanel and MasteryCard reach the current page's panel and its notice array.
 * onUpdate draws the sprites and onDraw then draws the text and notice bubbles over them. onClose
 * releases all of them.
 */
package com.galtevik.idleninjaprime.ui.skill;

import com.galtevik.idleninjaprime.atlas.DragController;
import com.galtevik.idleninjaprime.atlas.GameRegions;
import com.galtevik.idleninjaprime.atlas.NinePatchBox;
import com.galtevik.idleninjaprime.screendim.HelpContent;
import com.galtevik.idleninjaprime.screendim.MenuTabs;
import com.galtevik.idleninjaprime.screendim.ScreenManager;
import com.galtevik.idleninjaprime.screendim.TabScreen;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.engine.SharedAssets;
import com.galtevik.idleninjaprime.engine.SnappedSprite;
import com.galtevik.idleninjaprime.progress.MissionManager;
import com.galtevik.idleninjaprime.gemroll.NinjaWay;
import com.galtevik.idleninjaprime.loadout2.WheelView;
import com.galtevik.idleninjaprime.skill.ui.SkillPanel;
import com.galtevik.idleninjaprime.ui.skilltree.SkillScreen;

public class SkillsPage extends TabScreen implements DragController.DragListener {

    public static WayPanel[] skillCards;
    public static LoadoutPanel loadoutPanel;
    /**
     * 18 slots, one for each skill card: 3 ways × 2 masteries × 3 skills. WayPanel gives each
     * mastery a block of three.
     */
    public static NoticeBubble[] notices;
    SnappedSprite grillIcon;
    public float time;

    public SkillsPage() {
        background = ScreenManager.Screen.ninjaSkills;
        setBackdropOffset(GameRegions.SkillInfoBackdrop, 1536.0f, -108.0f);
        MenuTabs.setupSkillTabs(this, 0);
        WheelView.active = false;
        // Must exist before the WayPanels below, because each MasteryCard writes into it while it
        // is being built.
        notices = new NoticeBubble[18];
        skillCards = new WayPanel[3];
        for (int i = 0; i < 3; i++) {
            // The ways are stacked 280 apart: way 0 at top + 258, way 1 at top - 22 and way 2 at
            // top - 302.
            skillCards[i] = new WayPanel(NinjaWay.ALL_WAYS[i], centerX, top + ((1 - i) * 280) - 22, i);
        }
        // The loadout column sits 155 to the right of the page's right edge, centred vertically on
        // 0.
        loadoutPanel = new LoadoutPanel(centerX + (width / 2) + 155, 0);
        grillIcon = SnappedSprite.obtainFromRegion(GameRegions.SkillGrill);
        grillIcon.scaleSize(4.0f);
        grillIcon.setPosition(centerX, top - 28.0f);
        time = 0;
    }

    @Override
    public void onEnter() {
        // Advances every skill card in both masteries of each way by the fixed step. The page
        // clock advances by the frame delta instead, and that clock drives the notice bubbles.
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                skillCards[i].mastery1Card.skillCards[j].update(ScreenTouch.fixedDelta);
                skillCards[i].mastery2Card.skillCards[j].update(ScreenTouch.fixedDelta);
            }
        }
        time += ScreenTouch.frameDelta;
        for (int i = 0; i < 18; i++) {
            if (notices[i] != null) {
                notices[i].animate(time);
            }
        }

    }

    public void openSelectedSkill() {

        // Looks only at the middle card of the second mastery of the middle way, and starts a drag
        // from it if its skill has started.
        if (ScreenTouch.pressed) {
            if (skillCards[1].mastery2Card.skillCards[1].backing.isTouchInside()) {
                if (skillCards[1].mastery2Card.skillCards[1].skill.hasStarted()) {
                    DragController.begin(this, skillCards[1].mastery2Card.skillCards[1]);
                    return;
                }
            }
        }

    }

    /**
     * Ignored while the current mission is named "Skills". Otherwise the tapped source is treated
     * as a SkillPanel, which every drag started on this page is.
     */
    @Override
    public void onTap(DragController.Draggable source) {
        if (MissionManager.current.name.equals("Skills")) {
            return;
        }
        SkillScreen.game = ((SkillPanel) source).skill;
        ScreenManager.show(ScreenManager.Screen.skillInDepth);
    }

    @Override
    public void onDragStart(DragController.Draggable source) {
    }

    /**
     * Drops the dragged skill into the first loadout slot under the touch. A drop anywhere else
     * changes nothing.
     */
    @Override
    public void onDragEnd(DragController.Draggable source) {
        for (int i = 0; i < 5; i++) {
            if (loadoutPanel.slots[i].backing.isTouchInside()) {
                loadoutPanel.swapSlot(((SkillPanel) source).skill, i);
                break;
            }
        }
    }

    @Override
    public void closeOverlay() {
        DragController.cancelDrag();
    }

    /**
     * Handles the help button first, within 60 of the touch. Next it handles touches in the tab
     * strip above the page: a tab within half its width + 10 of the touch opens its topic. With
     * singleTab, a tab index past the topic list, or no tab under the touch, the screen closes
     * instead.
     */
    @Override
    public boolean consumesTouch() {
        if (ScreenTouch.pressed) {
            if (helpButton.isTouchNear(60)) {
                HelpContent.showHelp(background);
                return true;
            }
            if (ScreenTouch.anchorMinY > top + heightValue / 2) {
                int i;
                int numTabs = tabs.size;
                for (i = 0; i < numTabs; i++) {
                    NinePatchBox tab = tabs.get(i).background;
                    if (ScreenTouch.anchorMinX >= tab.x - (tab.width + 10) / 2
                            && ScreenTouch.anchorMinX <= tab.x + (tab.width + 10) / 2) {
                        if (singleTab || i >= MenuTabs.topics.size) {
                            ScreenManager.close();
                        } else {
                            ScreenManager.show(MenuTabs.topics.get(i));
                        }
                        break;
                    }
                }
                if (i == numTabs) {
                    ScreenManager.close();
                }
                return true;
            }
            // Closes on touches in the top-right corner of the panel, left of the page, or more
            // than 250 past its right edge. That margin leaves room for the loadout column.
            if ((ScreenTouch.anchorMinX > (centerX + (width / 2) - 120) && ScreenTouch.anchorMinY > ((top + ((heightValue / 2) - 80))))
                    || ScreenTouch.anchorMinX < (centerX - (width / 2)) || ScreenTouch.anchorMinX > (centerX + (width / 2) + 250)) {
                ScreenManager.close();
            }
        }
        // Falls through to isOpaque, which may still start a drag or open a skill for this touch.
        return isOpaque();
    }//end consumes

    @Override
    public void onUpdate() {
        grillIcon.draw(SharedAssets.fontBatch);
        for (int i = 0; i < 3; i++) {
            skillCards[i].draw();
        }
        loadoutPanel.draw();
    }

    /**
     * On a press, checks the 18 skill cards and then the five loadout slots, and acts on the first
     * one under the touch. A started skill or a slot begins a drag, and an unstarted skill opens
     * its in-depth screen directly. The result is true either way, so the page always takes the
     * touch.
     */
    @Override
    public boolean isOpaque() {
        if (ScreenTouch.pressed) {
            for (int i = 0; i < 3; i++) {
                for (int j = 0; j < 3; j++) {
                    if (skillCards[i].mastery1Card.skillCards[j].backing.isTouchInside()) {
                        if (skillCards[i].mastery1Card.skillCards[j].skill.hasStarted()) {
                            DragController.begin(this, skillCards[i].mastery1Card.skillCards[j]);
                            return true;
                        } else {
                            SkillScreen.game = skillCards[i].mastery1Card.skillCards[j].skill;
                            ScreenManager.show(ScreenManager.Screen.skillInDepth);
                            return true;
                        }
                    }
                    if (skillCards[i].mastery2Card.skillCards[j].backing.isTouchInside()) {
                        if (skillCards[i].mastery2Card.skillCards[j].skill.hasStarted()) {
                            DragController.begin(this, skillCards[i].mastery2Card.skillCards[j]);
                            return true;
                        } else {
                            SkillScreen.game = skillCards[i].mastery2Card.skillCards[j].skill;
                            ScreenManager.show(ScreenManager.Screen.skillInDepth);
                            return true;
                        }
                    }
                }
            }
            for (int i = 0; i < 5; i++) {
                if (loadoutPanel.slots[i].backing.isTouchInside()) {
                    DragController.begin(this, loadoutPanel.slots[i]);
                    return true;
                }
            }
        }
        return true;
    }

    @Override
    public void onDraw() {
        for (int i = 0; i < 3; i++) {
            skillCards[i].drawDetails();
        }
        loadoutPanel.drawLabels();
        // Bubbles are drawn after all labels, so they appear above the text.
        for (int i = 0; i < 18; i++) {
            if (notices[i] != null) {
                notices[i].image.draw(SharedAssets.fontBatch);
            }
        }
    }

    @Override
    public void onClose() {
        grillIcon.freeToPool();
        for (int i = 0; i < 3; i++) {
            skillCards[i].hide();
        }
        loadoutPanel.hide();
        for (int i = 0; i < 18; i++) {
            if (notices[i] != null) {
                notices[i].image.freeToPool();
            }
        }

    }

}//end class
