/*
 * Drives the single action button for the slot held in SkillScreen.selectedSkill. refresh picks
 * what the button shows: Craft with a shard cost for an empty slot, Deactivate for an upgraded
 * gem, Activate otherwise; when slot 8 is selected it disables the panel instead. craft runs every
 * frame and acts only on a click. It changes the SkillState slot, then calls
 * SkillScreen.refreshPanels and LoadoutManager.activate so the grid, the counter and the loadout
 * follow. layoutContents and update draw the box and button only while the panel is enabled, and
 * draw releases them.
 */
package com.galtevik.idleninjaprime.ui.skilltree;

import com.galtevik.idleninjaprime.effect.EffectType;
import com.galtevik.idleninjaprime.engine.SnappedSprite;
import com.galtevik.idleninjaprime.engine.TextLabel;
import com.galtevik.idleninjaprime.game.Progress;
import com.galtevik.idleninjaprime.atlas.ButtonWithLabel;
import com.galtevik.idleninjaprime.atlas.GameRegions;
import com.galtevik.idleninjaprime.atlas.NinePatchBox;
import com.galtevik.idleninjaprime.atlas.NinePatchBox.PatchStyle;
import com.galtevik.idleninjaprime.battle3.DialogController;
import com.galtevik.idleninjaprime.gemroll.GemRoller;
import com.galtevik.idleninjaprime.loadout.LoadoutManager;

class ShardCraftPanel {

    //window
    NinePatchBox background;
    ButtonWithLabel window;
    /**
     * False only while slot 8 is selected; it gates craft, update and layoutContents, so the panel
     * neither reacts nor draws.
     */
    boolean enabled;

    public ShardCraftPanel(float supportX, float supportY) {
        float posX = supportX;
        // The panel is centred 125 below the given point, and the 325x175 button shares the
        // 400x250 box's position.
        float posY = supportY-125;
        background = new NinePatchBox(posX, posY, 400, 250, PatchStyle.orangeSmall);
        //action
        window = new ButtonWithLabel(posX, posY, 325, 175, TextLabel.obtainMedium(), TextLabel.obtainSmall());
        window.button.changeStyle(PatchStyle.redGoldBorder2);
        //init
        enabled = true;
    }

    /**
     * Shard cost per slot, paired by category: 0-1 cost 200, 2-3 cost 1000, 4-5 cost 500 and 6-7
     * cost 10000; any other index, including 8, falls through to 10000.
     */
    private int costFor(int gemSlot) {

        switch(gemSlot) {
            case 0:
            case 1:
                return 200;
            case 2:
            case 3:
                return 1000;
            case 4:
            case 5:
                return 500;
            case 6:
            case 7:
                return 10000;

        }

        return 10000;
    }

    public void refresh() {

        int activeIndex = SkillScreen.selectedSkill;

        //no actions
        if (activeIndex==8) {
            // Slot 8 is the centre skillstone frame, which has no craft action.
            enabled = false;
            return;
        }

        // Set back to true for every other slot, because an earlier selection of 8 leaves it
        // false.
        enabled = true;
        //skill not set
        if (!SkillScreen.game.isGemSet(activeIndex)) {
            // The button colour reads affordability from Progress.totalTicks; e.g. slot 2 costs
            // 1000, so a count of 999 gives the grey style and 1000 the gold-bordered one.
            int cost = costFor(activeIndex);

            //can afford, vs needs shards
            if (Progress.totalTicks >= cost)
                window.button.applyStyle(PatchStyle.redGoldBorder2);
            else
                window.button.applyStyle(PatchStyle.buttonGrey);

            window.drawTitleAndLabel("Craft", cost + "   &   ", GameRegions.Shards);
            return;
        }

        //assume gem set

        //maxed out
        if (SkillScreen.game.hasUpgrade(activeIndex)) {
            //swap to clear
            window.button.applyStyle(PatchStyle.buttonRed);
            window.drawLabel("Deactivate");
            return;
        }

        //can activate
        window.button.applyStyle(PatchStyle.redGoldBorder2);
        window.drawLabel("Activate");


    }

    public void craft() {

        // reset runs before the click test on every frame, so clicked reflects this frame's input.
        window.reset();
        if (!window.button.clicked)
            return;

        if (!enabled)
            return;

        int activeIndex = SkillScreen.selectedSkill;

        //skill set, so activate or deactivate
        if (SkillScreen.game.isGemSet(activeIndex)) {
            //deactivateGem
            if (SkillScreen.game.hasUpgrade(activeIndex)) {
                // An upgraded gem goes back to the ready, not-upgraded state, so the next click on
                // the same slot activates it again.
                SkillScreen.game.setGemReady(activeIndex);
            } else {
                //activate
                SkillScreen.game.maxGem(activeIndex);
                //flash icon
                SnappedSprite activeGem = SkillScreen.skillGrid.skillIcons.get(activeIndex);
                activeGem.setColor(com.badlogic.gdx.graphics.Color.WHITE);
                float posX = activeGem.getCenterX();
                float posY = activeGem.getCenterY();
                // Three bursts on the icon's texture, identical except for a fourth parameter of
                // 0.2, 0.4 and 0.6.
                EffectType.menuBurst.buildWithTexture(activeGem, new float[]{posX, posY, 130, 0.2f, 6});
                EffectType.menuBurst.buildWithTexture(activeGem, new float[]{posX, posY, 130, 0.4f, 6});
                EffectType.menuBurst.buildWithTexture(activeGem, new float[]{posX, posY, 130, 0.6f, 6});
            }
            // The panels refresh before the loadout is re-activated from the changed SkillState.
            SkillScreen.refreshPanels();
            LoadoutManager.activate(SkillScreen.game);
            return;
        }

        //skill not set, test and craft
        int cost = costFor(activeIndex);
        //can afford, so deduct shards and assign
        if (Progress.getPlayTime() >= cost) {

            // Crafting counts a roll, subtracts the cost through addTicks(-cost), then runs
            // upgradeGem followed by maxGem, so a newly crafted gem is left active rather than
            // ready; e.g. slot 4 removes 500.
            GemRoller.rollCount++;
            Progress.addTicks(-cost);
            SkillScreen.game.upgradeGem(activeIndex);
            SkillScreen.game.maxGem(activeIndex);
            SkillScreen.refreshPanels();
            LoadoutManager.activate(SkillScreen.game);

            //count crafts per category
            switch (activeIndex) {
                // The per-category craft counters use the same slot pairs as costFor; an index
                // outside 0-7 matches no case and counts nothing.
                case 0:
                case 1:
                    GemRoller.commonStreak++;
                    break;
                case 2:
                case 3:
                    GemRoller.epicStreak++;
                    break;
                case 4:
                case 5:
                    GemRoller.rareStreak++;
                    break;
                case 6:
                case 7:
                    GemRoller.fusionStreak++;
                    break;
            }

            return;
        }
        //not enough shards
        DialogController.queueText("Cannot Comply", "You do not have enough Shards!\n\nObtain Shards from Infusing duplicate Skill Gems, as rare drops, and from Reward Chests!");
    }

    /**
     * Called from SkillScreen.onClose. Releases the backing box and the button.
     */
    public void draw() {

        background.dispose();
        window.dispose();
    }

    /**
     * update renders the button, and layoutContents draws the box and updates the button;
     * SkillScreen calls layoutContents in onUpdate and update in onDraw.
     */
    public void update() {

        if (!enabled)
            return;
        window.render();
    }
    public void layoutContents() {

        if (!enabled)
            return;
        background.draw();
        window.update();
    }

}
