/*
 * Builds and runs the five-slot skill loadout column beside the skill lists. The constructor lays
 * out a stack of SkillPanels, three backdrops, a cost label and two icons around a centre point.
 * The skill for each slot lives in the static ninjaTypes array, which is filled once from
 * LoadoutManager and then changed in place. swapSlot and applyLoadout change that array and the
 * panels together. Each then calls updateLayout to recompute the multiplier text. draw and
 * drawLabels are separate passes so that sprites and text can be drawn at different times, and
 * hide gives everything back to its pools.
 */
package com.galtevik.idleninjaprime.ui.skill;

import com.galtevik.idleninjaprime.core.NumberFormat;
import com.galtevik.idleninjaprime.atlas.DragController;
import com.galtevik.idleninjaprime.atlas.GameRegions;
import com.galtevik.idleninjaprime.atlas.NinePatchBox;
import com.galtevik.idleninjaprime.screendim.ScreenManager;
import com.galtevik.idleninjaprime.engine.SharedAssets;
import com.galtevik.idleninjaprime.engine.SnappedSprite;
import com.galtevik.idleninjaprime.engine.TextLabel;
import com.galtevik.idleninjaprime.game.Multipliers;
import com.galtevik.idleninjaprime.game.NinjaSequence;
import com.galtevik.idleninjaprime.gemroll.SkillState;
import com.galtevik.idleninjaprime.loadout.Loadout;
import com.galtevik.idleninjaprime.loadout.LoadoutManager;
import com.galtevik.idleninjaprime.loadout2.LoadoutScreen;
import com.galtevik.idleninjaprime.loadout2.LoadoutSlot;
import com.galtevik.idleninjaprime.skill.ui.SkillPanel;
import com.galtevik.idleninjaprime.upgrade.bonus.XpManager;

public class LoadoutPanel implements DragController.Draggable {

    /**
     * Static, so it is shared by every LoadoutPanel and outlives any single panel. It holds the
     * skill in each of the five slots, top index 2 above centre down to bottom, and is read by
     * copy, updateLayout and swapSlot.
     */
    public static SkillState[] ninjaTypes = null;

    float centerX, centerY;

    public SkillPanel[] slots;
    public NinePatchBox slotBackdrop;
    public NinePatchBox hintBackdrop;
    public TextLabel hintLabel;
    public NinePatchBox nameBackdrop;
    public SnappedSprite faceIcon;
    public SnappedSprite strengthIcon;
    public TextLabel costLabel;

    public LoadoutPanel(float centerX, float centerY) {
        this(centerX, centerY, "Drag + Drop\nto add");
    }

    public LoadoutPanel(float centerX, float centerY, String hintText) {
        // Only the first construction seeds the slots, from LoadoutManager entries 1 to 5. Later
        // panels keep whatever swapSlot or applyLoadout left in the array.
        if (ninjaTypes == null) {
            ninjaTypes = new SkillState[5];
            for (int i = 0; i < 5; i += 1) {
                ninjaTypes[i]=(LoadoutManager.entries.get(i+1).behavior.skill);
            }
        }
        final float spriteSize = 132;
        final float sectionHeight = 45;
        final float pageTitleHeight = 20;
        final float verticalGap = 27;
        // With the values above this is (132 + 27) * 4 + 132 + 45 + 20 = 833. It is the height of
        // the five stacked slots plus the section and title strips.
        final float totalHeight = (spriteSize + verticalGap) * 4 + spriteSize + sectionHeight + pageTitleHeight;
        // Places the hint box below the slot backdrop. With totalHeight 833 the result is centerY
        // - 416.5 - 67 = centerY - 483.5.
        final float bottomY = centerY - (totalHeight / 2) - 67;
        this.centerX = centerX;
        this.centerY = centerY;
        slots = new SkillPanel[5];
        for (int i = 0; i < 5; i++) {
            // Slots are spaced 159 apart around the centre, so slot 0 sits at centerY - 318 and
            // slot 4 at centerY + 318.
            slots[i] = new SkillPanel(ninjaTypes[i], centerX, centerY + ((i - 2) * (spriteSize + verticalGap)), spriteSize, ninjaTypes[i].gemLevels);
        }//end for
        // The backdrop is 132 + 45 + 20 = 197 wide and is shifted down by half the title height.
        slotBackdrop = new NinePatchBox(
                centerX,
                centerY - (pageTitleHeight / 2),
                spriteSize + sectionHeight + 20,
                totalHeight,
                NinePatchBox.PatchStyle.whiteNew);
        hintBackdrop = new NinePatchBox(centerX, bottomY,
                260,
                spriteSize - 32, NinePatchBox.PatchStyle.whiteNew);
        hintLabel = TextLabel.obtainSmall();
        hintLabel.layoutText(hintText, centerX, bottomY);
        // The cost box sits 30 above the top of the slot backdrop, at centerY + 416.5 + 30.
        nameBackdrop = new NinePatchBox(centerX, centerY + (totalHeight / 2) + 30,
                250,
                spriteSize - 62, NinePatchBox.PatchStyle.whiteNew);

        faceIcon = SnappedSprite.obtainFromRegion(GameRegions.Ninja_Face2);
        faceIcon.setRegion(GameRegions.Ninja_Face2);
        strengthIcon = SnappedSprite.obtainFromRegion(GameRegions.Strength_Icon);
        strengthIcon.setRegion(GameRegions.Strength_Icon);
        faceIcon.setScale(3.0f);
        strengthIcon.setScale(3.0f);
        faceIcon.setOriginCenter();
        strengthIcon.setOriginCenter();
        costLabel = TextLabel.obtainSmall();
        updateLayout();
    }

    /**
     * Re-lays out whichever screen is currently showing a loadout. On the loadout screen that is
     * the hint and its slots, and on the skills page it is the page's panel. For any other screen,
     * or when no screen is active, nothing happens.
     */
    public static void refreshSkillScreen() {
        if (ScreenManager.active) {
            if (ScreenManager.current.background == ScreenManager.Screen.ninjaLoadout) {
                LoadoutScreen.hint.updateLayout();
                LoadoutScreen.refreshSlots();
            } else if (ScreenManager.current.background == ScreenManager.Screen.ninjaSkills) {
                SkillsPage.loadoutPanel.updateLayout();
            }
        }
    }

    /**
     * Backdrops go first so the slot gems and the two icons are drawn over them. Text is left to
     * drawLabels.
     */
    public void draw() {
        nameBackdrop.draw();
        slotBackdrop.draw();
        hintBackdrop.draw();
        for (int i = 0; i < 5; i++) {
            slots[i].drawGems();
        }
        strengthIcon.draw(SharedAssets.fontBatch);
        faceIcon.draw(SharedAssets.fontBatch);
    }

    /**
     * Each slot's old panel is released before its replacement is built, and the new panel takes
     * its level from the loadout. 159 and 132 match the constructor's spriteSize + verticalGap and
     * spriteSize, so the slots keep the same positions.
     */
    public void applyLoadout(Loadout loadout) {
        for (int i = 0; i < 5; i++) {
            ninjaTypes[i] = loadout.skills[i];
            slots[i].release2();
            slots[i] = new SkillPanel(ninjaTypes[i], centerX, centerY + ((i - 2) * 159), 132, loadout.levels[i]);
         }//end for
        updateLayout();
    }

    /**
     * Puts newType into slot index and refreshes the dependent state. Choosing the skill the slot
     * already holds returns at once and skips the layout, XP and menu updates below.
     */
    public void swapSlot(SkillState newType, int index) {

        SkillState oldType = ninjaTypes[index];

        if (oldType == newType) {
            return;
        }

        // If the skill is already in another slot, the two slots trade places.
        int i;
        // If a match is found, i stops at that slot. The match is never index itself, because
        // oldType differs from newType.
        for (i = 0; i < 5; i++) {
            if (ninjaTypes[i] == newType) {
                ninjaTypes[index] = newType;
                ninjaTypes[i] = oldType;
                slots[index].skill = newType;
                slots[i].skill = oldType;
                slots[index].refresh();
                slots[i].refresh();
                break;
            }
        }

        // i reaches 5 only when no slot held newType, so the old skill simply leaves the loadout.
        if (i == 5) {
            ninjaTypes[index] = newType;
            slots[index].skill = newType;
            slots[index].refresh();
        }
        updateLayout();
        // The XP rates and the sequence menu both depend on the loadout, so they are recomputed
        // after every real change.
        XpManager.updateXpRates();
        NinjaSequence.reloadMenu();
    }

    public void drawLabels() {
        hintLabel.draw(SharedAssets.fontBatch);
        costLabel.draw(SharedAssets.fontBatch);
    }

    @Override
    public void dragTo(float x, float y) {
    }

    @Override
    public void cancelDrag() {
    }

    @Override
    public DragController.Draggable copy() {
        Loadout newLoadout = new Loadout();
        for (int i = 0; i < 5; i++) {
            newLoadout.setSkill(i, ninjaTypes[i]);
        }
        return new LoadoutSlot(newLoadout, slotBackdrop.x, slotBackdrop.y);
    }

    @Override
    public boolean isLocked() {
        return slotBackdrop.isHovered();
    }

    @Override
    public void release() {
    }

    /**
     * The cost text is the loadout multiplier in compact form, centred in the name box. The face
     * and strength icons are then placed 30 beyond the left and right edges of that text, so this
     * must run after every text change.
     */
    public void updateLayout() {
        costLabel.layoutText(NumberFormat.formatBigCompact(Multipliers.loadoutMultiplier(ninjaTypes)), nameBackdrop.x, nameBackdrop.y);
        faceIcon.setPosition(nameBackdrop.x - costLabel.getTextWidth() / 2 - 30, nameBackdrop.y);
        strengthIcon.setPosition(nameBackdrop.x + costLabel.getTextWidth() / 2 + 30, nameBackdrop.y);
    }

    /**
     * Returns every sprite, label, box and slot panel to its pool. The static ninjaTypes array is
     * kept, so the next panel shows the same skills.
     */
    public void hide() {
        slotBackdrop.dispose();
        hintBackdrop.dispose();
        nameBackdrop.dispose();
        strengthIcon.freeToPool();
        faceIcon.freeToPool();
        hintLabel.release();
        costLabel.release();
        for (int i = 0; i < 5; i++) {
            slots[i].release2();
        }
    }
}//end class
