/*
 * Holds one skill's progress and its eight gem slots. Each slot has a level from 0 to 3 plus a
 * tier that counts higher steps. setGem unpacks a stored number into both, and getGemLabel
 * recombines them for display. The mastery fields supply gem icons, and damage combines the
 * percent bonus with multiplier.
 */
package com.galtevik.idleninjaprime.gemroll;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class SkillState {

    public String      name,
                       description;
    public String[]    names         = new String[8],
                       descriptions  = new String[8];
    public int         state         = 0,
                       bonus         = 0;
    public NinjaWay    way;
    public Mastery     mastery,
                       masteryA,
                       masteryB;
    //             state:    0 = not started   1 = pending   2 = finished
    public float       progress, timer;
    public boolean     unlocked, enabled;
    public int[]       gemLevels     = new int[8],
                       gemTiers      = new int[8];
    public int         index, level;
    public TextureRegion           icon;
    public double      elapsed = 0,
                       multiplier,
                       bonusMultiplier,
                       cooldown;
    
    // Methods
    public TextureRegion getSkillGem(int index) {
        // Slots 4 and 5 take icons from masteryA and masteryB at their own index; every other slot
        // uses mastery.
        if( index >= 4 && index < 6 ) {
            return (index == 4) ? masteryA.skillGems[4] : masteryB.skillGems[5];
        }
        return mastery.skillGems[index];
    }

    public void setGem( int index, int level ) {
        // The low two bits give the level and the rest the tier: 13 gives level 1 and tier 3,
        // which getGemLabel shows as 1 + 3 * 4 = 13.
        gemLevels[index] = level & 0x03;
        gemTiers[index] = level >> 2;
    }

    public boolean isPending() {
        return state == 1;
    }

    public boolean hasSingleGem() {
        return gemLevels[0] == 1 || gemLevels[1] == 1 || gemLevels[2] == 1 || gemLevels[3] == 1
                || gemLevels[4] == 1 || gemLevels[5] == 1 || gemLevels[6] == 1 || gemLevels[7] == 1;
    }

    public boolean hasBonusGem() {
        return hasUpgrade(6) || hasUpgrade(7);
    }

    public boolean isGemSet( int index ) {
        return gemLevels[index] > 0;
    }

    public void setPending() {
        state = 1;
    }

    public boolean hasUpgrade( int index ) {
        return gemLevels[index] == 3;
    }

    public String getGemLabel( int index ) {
        return "" + (gemLevels[index] + (gemTiers[index] * 4));
    }

    public void setFinished() {
        state = 2;
    }

    public double getDamage() {
        return getBonusFactor() * multiplier;
    }

    public TextureRegion getCornerGem( int index ) {
        // Index 0 maps to corner 0, 1 to corner 3, 2 and 3 to corner 2, 4 to masteryA's corner 1,
        // and any larger index to masteryB's corner 1.
        if( index == 0 ) {
            return mastery.cornerGems[0];
        }
        if( index == 1 ) {
            return mastery.cornerGems[3];
        }
        if( index < 4 ) {
            return mastery.cornerGems[2];
        }
        return (index == 4) ? masteryA.cornerGems[1] : masteryB.cornerGems[1];
    }

    public void setGemReady( int index ) {
        gemLevels[index] = 2;
    }

    public void upgradeGem(int slotIndex) {
        // An empty slot becomes level 1; a slot that is already set keeps its level and gains a
        // tier.
        if( !isGemSet(slotIndex)) {
            gemLevels[slotIndex] = 1;
        } else {
            gemTiers[slotIndex]++;
        }
    }

    public void maxGem(int slotIndex) {
        if( isGemSet(slotIndex)) {
            gemLevels[slotIndex] = 3;
            // Slots 0 and 1, and slots 4 and 5, form pairs. Maxing one slot drops a partner
            // already at 3 back to 2, so only the newest of the pair stays at 3.
            if( slotIndex == 1 ) {
                if( hasUpgrade(0)) {
                    setGemReady(0);
                }
            } else if( slotIndex == 0 ) {
                if( hasUpgrade(1)) {
                    setGemReady(1);
                }
            } else if( slotIndex == 4 ) {
                if( hasUpgrade(5)) {
                    setGemReady(5);
                }
            } else if( slotIndex == 5 ) {
                if( hasUpgrade(4)) {
                    setGemReady(4);
                }
            }
        }
    }

    public boolean hasStarted() {
        return state > 0;
    }

    public void applyMultipliers() {
        // Each multiplier is set only when its slot is set; otherwise it keeps whatever value it
        // held.
        if( isGemSet(6)) {
            multiplier = 1.05;
        }
        if( isGemSet(7)) {
            bonusMultiplier = 1.05;
        }
    }

    public double getBonusFactor() {
        // bonus is a percent, and the factor never drops below 1: bonus 25 gives 1.25, while bonus
        // -10 gives 1.0.
        return Math.max( 1.0, (bonus * 0.01) + 1.0 );
    }


}
