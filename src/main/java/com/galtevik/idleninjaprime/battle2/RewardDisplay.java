/*
 * Owns one RewardTracker per reward kind and routes each grant through it. The first grant of a
 * kind sets its unlock flag and fires a tutorial notification. Each grant then starts the tracker
 * from the amount held before the grant, adds the amount to Progress, and creates an ArcPickup
 * tied to that tracker. update and render forward to all three trackers, and nextFreeSlot gives
 * each newly started tracker its stacking position.
 */
package com.galtevik.idleninjaprime.battle2;

import com.galtevik.idleninjaprime.atlas.GameRegions;
import com.galtevik.idleninjaprime.chestreveal.NotificationType;
import com.galtevik.idleninjaprime.engine.SnappedSprite;
import com.galtevik.idleninjaprime.game.Progress;
import com.galtevik.idleninjaprime.progress.Unlocks;

public class RewardDisplay {
    public static RewardTracker plasmaTracker;
    public static RewardTracker creditsTracker;
    public static RewardTracker shardsTracker;

    public static void init() {
        plasmaTracker = new RewardTracker(GameRegions.plasma);
        creditsTracker = new RewardTracker(GameRegions.symbolCredits);
        shardsTracker = new RewardTracker(GameRegions.Shards);
    }

    public static void grantPlasma(SnappedSprite source, int amount) {
        if (!Unlocks.fusionUnlocked) {
            Unlocks.fusionUnlocked = true;
            NotificationType.tutorialSpecial.trigger("Plasma");
        }

        // start reads Progress.energy before addEnergy runs, so the tracker's target becomes the
        // old total plus amount.
        RewardDisplay.plasmaTracker.start(amount, Progress.energy);
        Progress.addEnergy(amount);
        new ArcPickup(source, plasmaTracker, amount);
    }

    public static void update() {
        RewardDisplay.plasmaTracker.update();
        RewardDisplay.creditsTracker.update();
        RewardDisplay.shardsTracker.update();
    }

    public static void grantCredits(SnappedSprite source, int amount) {
        if (!Unlocks.purposeUnlocked) {
            Unlocks.purposeUnlocked = true;
            NotificationType.tutorialSpecial.trigger("Credits");
        }

        // bonusTicks is cast to int, so the tracker's count and target work in int range.
        RewardDisplay.creditsTracker.start(amount, (int) Progress.bonusTicks);
        Progress.addBonusTicks(amount);
        new ArcPickup(source, creditsTracker, amount);
    }

    public static void render() {
        plasmaTracker.render();
        creditsTracker.render();
        shardsTracker.render();
    }

    public static void grantShards(SnappedSprite source, int amount) {
        if (!Unlocks.manualUnlocked) {
            Unlocks.manualUnlocked = true;
            NotificationType.tutorialSpecial.trigger("Shards");
        }

        // Same order as the other grants: record the old total, add the amount, then create the
        // pickup.
        RewardDisplay.shardsTracker.start(amount, (int) Progress.totalTicks);
        Progress.addTicks(amount);
        new ArcPickup(source, shardsTracker, amount);
    }


    /**
     * Returns the lowest index from 0 to 4 that no active tracker holds, or -1 if all five are
     * held. For example, if plasma holds 0 and credits holds 1, the result is 2.
     */
    public static int nextFreeSlot() {
        for (int i = 0; i < 5; i++) {
            if (!RewardDisplay.plasmaTracker.active || RewardDisplay.plasmaTracker.slot != i) {
                if (!RewardDisplay.creditsTracker.active || RewardDisplay.creditsTracker.slot != i) {
                    if (!RewardDisplay.shardsTracker.active || RewardDisplay.shardsTracker.slot != i) {
                        return i;
                    }
                }
            }
        }

        return -1;
    }
}
