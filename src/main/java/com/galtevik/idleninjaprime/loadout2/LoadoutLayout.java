/*
 * Builds the decorations for one spot on the combat wheel: a dial, a small label, a skill panel
 * and ten sprites that start as white pixels. layoutSlots copies the panel's backing into slot1
 * and picks which of the panel's gem sprites go into slot2 to slot5, based on which gem positions
 * equal 3. resetSlots then applies the ring alpha and scale from WheelView to slot1 to slot5 and
 * draws them. SkillSlot reaches these objects through WheelView.glows[index]. attach calls
 * layoutSlots, and drawSlot calls resetSlots, so each sprite draws as a white pixel until
 * layoutSlots has run.
 */
package com.galtevik.idleninjaprime.loadout2;

import com.galtevik.idleninjaprime.skill.ui.SkillPanel;
import com.galtevik.idleninjaprime.engine.SharedAssets;
import com.galtevik.idleninjaprime.engine.SnappedSprite;
import com.galtevik.idleninjaprime.engine.TextLabel;

public class LoadoutLayout {
    
    WheelDial skillAnimations;
    TextLabel resources;
    SkillPanel layoutIcons;
    
    public SnappedSprite slot1;
    public SnappedSprite slot2;
    public SnappedSprite slot3;
    public SnappedSprite slot4;
    public SnappedSprite slot5;
    public SnappedSprite slot6;
    public SnappedSprite slot7;
    public SnappedSprite slot8;
    public SnappedSprite slot9;
    public SnappedSprite slot10;

    public LoadoutLayout(){
        skillAnimations = new WheelDial();
        resources = TextLabel.obtainSmall();
        layoutIcons = new SkillPanel();
        
        slot1 = SnappedSprite.newWhitePixel();
        slot2 = SnappedSprite.newWhitePixel();
        slot3 = SnappedSprite.newWhitePixel();
        slot4 = SnappedSprite.newWhitePixel();
        slot5 = SnappedSprite.newWhitePixel();
        slot6 = SnappedSprite.newWhitePixel();
        slot7 = SnappedSprite.newWhitePixel();
        slot8 = SnappedSprite.newWhitePixel();
        slot9 = SnappedSprite.newWhitePixel();
        slot10 = SnappedSprite.newWhitePixel();

    }
    
    public void resetSlots(){
        // Slots that layoutSlots left parked at x 5000 are still styled and drawn here. They are
        // just placed where they are not seen.
        slot1.setAlpha(WheelView.ringAlpha);
        slot2.setAlpha(WheelView.ringAlpha);
        slot3.setAlpha(WheelView.ringAlpha);
        slot4.setAlpha(WheelView.ringAlpha);
        slot5.setAlpha(WheelView.ringAlpha);
        slot1.setScale(WheelView.ringScale);
        slot2.setScale(WheelView.ringScale);
        slot3.setScale(WheelView.ringScale);
        slot4.setScale(WheelView.ringScale);
        slot5.setScale(WheelView.ringScale);
        slot1.draw(SharedAssets.fontBatch);
        slot2.draw(SharedAssets.fontBatch);
        slot3.draw(SharedAssets.fontBatch);
        slot4.draw(SharedAssets.fontBatch);
        slot5.draw(SharedAssets.fontBatch);
    }
    
    //Position elements
    public void layoutSlots(float centerX, float top){
        //Adjust sprites
        slot1.set(layoutIcons.backing);
        slot1.setSize(slot1.getWidth(), slot1.getHeight());
        slot1.setOriginCenter();
        slot1.setPosition(centerX, top);
        // The branches below read indices 0 to 5, so the panel's gemTypes must hold at least six
        // entries.
        int[] gemTypes = layoutIcons.gemTypes;
        
        //Clean up previous layout
        slot2.setPosition(5000, 0);
        slot3.setPosition(5000, 0);
        slot4.setPosition(5000, 0);
        slot5.setPosition(5000, 0);
        
        // Worked example with centerX 100 and top 200: slot2 and slot3 both center at (82.5, 209),
        // and slot4 and slot5 both center at (82.5, 208.5), since top - (-8.5) is 208.5.
        float xOff = 17.5f;
        float xStraycat = -8.5f;
        float f = 70 - slot2.getWidth()/2;
        //Set once slot3 holds the gem from position 1
        boolean slot3Taken = false;
        // Positions 0 and 1 exclude each other. Position 0 wins and goes to slot2, and position 1
        // is placed, in slot3, only when position 0 does not match.
        if(gemTypes[0] == 3){
            slot2.set(layoutIcons.gemSprites[0]);
            slot2.setSize(slot2.getWidth(), slot2.getHeight());
            slot2.setOrigin(xOff, xStraycat);
            slot2.setCenter(centerX - xOff, top + 9);
        } else if(gemTypes[1] == 3){
            slot3.set(layoutIcons.gemSprites[1]);
            slot3.setSize(slot3.getWidth(), slot3.getHeight());
            slot3.setOrigin(xOff, xStraycat);
            slot3.setCenter(centerX - 8.5f - 9, top + 9);
            slot3Taken = true;
        }
        // Only one of positions 4 and 5 is placed, and position 4 wins. It goes to slot3 unless
        // slot3 already holds position 1, in which case it goes to slot2. If position 0 matched,
        // slot3 is still free, so position 4 goes there.
        if(gemTypes[4] == 3){
            if(slot3Taken){
                slot2.set(layoutIcons.gemSprites[4]);
                slot2.setSize(slot2.getWidth(), slot2.getHeight());
                slot2.setOrigin(xOff, xStraycat);
                slot2.setCenter(centerX - xOff, top + 9);
            } else {
                slot3.set(layoutIcons.gemSprites[4]);
                slot3.setSize(slot3.getWidth(), slot3.getHeight());
                slot3.setOrigin(xOff, xStraycat);
                slot3.setCenter(centerX - 8.5f - 9, top + 9);
            }
        } else if(gemTypes[5] == 3){
            if(slot3Taken){
                slot2.set(layoutIcons.gemSprites[5]);
                slot2.setSize(slot2.getWidth(), slot2.getHeight());
                slot2.setOrigin(xOff, xStraycat);
                slot2.setCenter(centerX - xOff, top + 9);
            } else {
                slot3.set(layoutIcons.gemSprites[5]);
                slot3.setSize(slot3.getWidth(), slot3.getHeight());
                slot3.setOrigin(xOff, xStraycat);
                slot3.setCenter(centerX - 8.5f - 9, top + 9);
            }
        }
        
        if(gemTypes[2] == 3){
            slot4.set(layoutIcons.gemSprites[2]);
            slot4.setSize(slot4.getWidth(), slot4.getHeight());
            slot4.setOrigin(xOff, xStraycat);
            slot4.setCenter(centerX - xOff, top - xStraycat);
        }
        // Positions 2 and 3 are checked independently, so both slot4 and slot5 can be filled in
        // one layout.
        if(gemTypes[3] == 3){
            slot5.set(layoutIcons.gemSprites[3]);
            slot5.setSize(slot5.getWidth(), slot5.getHeight());
            slot5.setOrigin(xOff, xStraycat);
            slot5.setCenter(centerX - xOff, top - xStraycat);
        }
        
        
        
    }
    
    
}
