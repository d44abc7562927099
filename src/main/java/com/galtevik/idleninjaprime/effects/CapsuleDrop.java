/*
 * Floating capsule pickup built on FloatingDrop. The constructor picks one of three capsule sprite
 * pairs from the last decimal digit of the item type and lays the item's own region over it. It
 * then runs one update(0), so position and fade-in alpha are set before the first draw. Collecting
 * the capsule raises DailyCounters.battleCount, starts an ItemCollectEffect and removes the
 * capsule from EffectManager.popups.
 */
package com.galtevik.idleninjaprime.effects;

import com.galtevik.idleninjaprime.effect.EffectManager;
import com.galtevik.idleninjaprime.engine.SnappedSprite;
import com.galtevik.idleninjaprime.game.DailyCounters;
import com.galtevik.idleninjaprime.atlas.GameRegions;
import com.galtevik.idleninjaprime.battle2.ItemCollectEffect;

public class CapsuleDrop extends FloatingDrop {
    
    public CapsuleDrop(ItemDef itemDef) {
        super(itemDef);

        // t is the last decimal digit of the type, which ItemLoader sets from the duration column;
        // for example, type 42 gives 2 and the second capsule, and any digit other than 1 or 2
        // uses the third capsule.
        int t = itemDef.type - (int) Math.floor(itemDef.type / 10) * 10;
        if (t == 1) {
            this.baseSprite = SnappedSprite.obtainFromRegion(GameRegions.Item_Capsule_1);
            this.shadowSprite = SnappedSprite.obtainFromRegion(GameRegions.Item_Capsule_1_Shadow);
        } else if (t == 2) {
            this.baseSprite = SnappedSprite.obtainFromRegion(GameRegions.Item_Capsule_2);
            this.shadowSprite = SnappedSprite.obtainFromRegion(GameRegions.Item_Capsule_2_Shadow);
        } else {
            this.baseSprite = SnappedSprite.obtainFromRegion(GameRegions.Item_Capsule_3);
            this.shadowSprite = SnappedSprite.obtainFromRegion(GameRegions.Item_Capsule_3_Shadow);
        }
        this.baseSprite.scaleSize(6);
        this.shadowSprite.scaleSize(6);

        this.glowSprite = SnappedSprite.obtainFromRegion(itemDef.sprite);
        this.glowSprite.scaleSize(6);

        this.update(0);
    }

    @Override
    public void onCollected() {
        // A stack of 1 counts twice; battleCount feeds updateHazardChance, where each added count
        // halves the capsule spawn chance.
        if(this.stack == 1) {
            DailyCounters.battleCount += 1;
        }
        DailyCounters.battleCount += 1;

        new ItemCollectEffect(this);
        EffectManager.popups.removeValue(this, true);
    }

    @Override
    public void setPosition(float x, float y) {
        this.baseSprite.setPosition(x, y);
        // The shadow sits 14 units right of and 14 units below the capsule.
        this.shadowSprite.setPosition(x + 14, y - 14);
        this.glowSprite.setPosition(x, y);
    }

}
