/*
 * Picks a chest reward from SaveData.phase modulo 3: rewardLabel gives its text and icon, and
 * openChest grants it. Both switch on the same value, so the label shown matches the chest that
 * opens.
 */
package com.galtevik.idleninjaprime.world;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.galtevik.idleninjaprime.atlas.GameRegions;
import com.galtevik.idleninjaprime.chestreveal.NotificationType;
import com.galtevik.idleninjaprime.progress.SaveData;

public class ChestRewards {
    public static String rewardLabel(Array<TextureRegion> out) {
        // Phase 7 gives 1, so credits; phase 5 gives 2, so shards; multiples of 3, and negative
        // phases, whose remainders are never 1 or 2, fall to the skill gem. The icon is appended
        // to out, which is not cleared first.
        switch (SaveData.phase % 3) {
            case 1:
                out.add(GameRegions.symbolCredits);
                return "+100   &   ";
            case 2:
                out.add(GameRegions.Shards);
                return "+200   &   ";
            default:
                out.add(GameRegions.Generic_Skill_Gems);
                return "+1   &   \n(1 Random Skill Gem)";
        }
    }

    public static void openChest() {
        switch (SaveData.phase % 3) {
            case 1:
                // The first two array slots carry the credit and shard amounts shown in the label;
                // the gem chest takes an empty array.
                NotificationType.standardChest.trigger(new int[]{100, 0, 0});
                return;
            case 2:
                NotificationType.standardChest.trigger(new int[]{0, 200, 0});
                return;
            default:
                NotificationType.singleGemChest.trigger(new int[0]);
                return;
        }
    }
}
