/*
 * Runs a periodic reward offer. update adds up time and, once enough has passed, triggers the
 * ad-offer notification. prepareReward then picks the next unclaimed reward type and opens a
 * dialog whose button callbacks claim it through a video, the shop cipher or a store purchase.
 * Reward types are the bit flags 1, 2, 4 and 8, recorded in claimedRewards, and giveReward turns
 * pendingReward into a chest notification. A separate path compares creditsDeserved with
 * creditsGiven, shows any shortfall and adds it as bonus ticks. giveVideoPending and both credit
 * counters persist in the "reward" preferences, so a reward owed before a restart is delivered
 * later by update or tryClaim.
 */
package com.galtevik.idleninjaprime.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.galtevik.idleninjaprime.atlas.GameRegions;
import com.galtevik.idleninjaprime.atlas.ResultCallback;
import com.galtevik.idleninjaprime.battle3.DialogController;
import com.galtevik.idleninjaprime.billing.BillingManager;
import com.galtevik.idleninjaprime.billing.StoreBackend;
import com.galtevik.idleninjaprime.billing.StoreRegistry;
import com.galtevik.idleninjaprime.chestreveal.NotificationQueue;
import com.galtevik.idleninjaprime.chestreveal.NotificationType;
import com.galtevik.idleninjaprime.core.BigNumber;
import com.galtevik.idleninjaprime.core.NumberFormat;
import com.galtevik.idleninjaprime.engine.SharedAssets;
import com.galtevik.idleninjaprime.progress.Unlocks;
import com.galtevik.idleninjaprime.save2.Analytics;
import com.galtevik.idleninjaprime.screendim.ScreenManager;
import com.galtevik.idleninjaprime.shop.ShopScreen;
import com.galtevik.idleninjaprime.ui.OptionsStore;

public class DarkShogunReward
{
    /**
     * Flag chosen by prepareReward (1 gem, 2 credits, 4 shards, 8 plasma), or -1 once all are
     * claimed; markClaimed and giveReward read it later, so it must be set before either callback
     * runs.
     */
    public static int pendingReward;
    public static BigNumber pendingCredits;
    public static BigNumber rewardCredits;

    // bit flags of the reward types already handed out
    public static int claimedRewards;
    /**
     * Set just before giveReward and cleared inside it; because save persists it, a reward still
     * owed after a restart is handed out on the next update or tryClaim.
     */
    public static boolean giveVideoPending = false;
    public static boolean rewardReady = false;

    /**
     * Counter toward the next offer; update triggers the offer at 600 or more. resetState starts
     * it at 3600, so the first offer can come as soon as elapsedSeconds reaches 60.
     */
    public static int secondsUntilOffer = 0;
    public static int elapsedSeconds = 0;
    public static int rewardsGiven = 0;

    /**
     * Offerwall credit totals; acknowledgeCredits shows the difference and then sets creditsGiven
     * equal to creditsDeserved, so each credit is shown once.
     */
    public static int creditsDeserved = 0;
    public static int creditsGiven = 0;

    public static void resetState()
    {
        pendingCredits = new BigNumber(0.0);
        rewardCredits = new BigNumber(0.0);
        rewardsGiven = 0;
        secondsUntilOffer = 60 * 60;
        elapsedSeconds = 0;
        creditsDeserved = 0;
        creditsGiven = 0;
        claimedRewards = 0;
        giveVideoPending = false;
        rewardReady = false;
    }

    /**
     * Does nothing while Analytics.I is set. Otherwise it first delivers any owed reward, then
     * either acknowledges outstanding credits or advances the offer timers, so timers stand still
     * while credits are owed.
     */
    public static void update(float delta)
    {
        if (!Analytics.I)
        {
            if (giveVideoPending)
            {
                giveReward();
            }
            // Requires a positive creditsDeserved and a non-negative creditsGiven: deserved 50
            // with given 30 calls acknowledgeCredits, while deserved 0 never does.
            if (creditsDeserved != creditsGiven && (creditsGiven >= 0 && creditsDeserved > 0))
            {
                acknowledgeCredits();
            }
            else if (!NotificationType.adOffer.active && DailyCounters.eventCount < 4)
            {
                secondsUntilOffer += delta;
                elapsedSeconds += delta;
                if (elapsedSeconds >= 60)
                {
                    // The offer also needs all ads unlocked, a non-negative adOffersOn setting,
                    // and either a purchasable Boost or the second shop slot, the same test
                    // prepareReward uses before opening its dialog.
                    if (secondsUntilOffer >= 60 * 10 && Unlocks.allAdsUnlocked && OptionsStore.adOffersOn >= 0)
                    {
                        if (StoreRegistry.backend.isProductAvailable("Boost") || BillingManager.isSecondShopSlotUnlocked())
                        {
                            // Resetting to 0 restarts the 600-second wait before the next offer.
                            secondsUntilOffer = 0;
                            NotificationType.adOffer.trigger();
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * Same delivery step as update, but reports whether a reward was handed out.
     */
    public static boolean tryClaim()
    {
        if (!Analytics.I)
        {
            if (giveVideoPending)
            {
                giveReward();
                return true;
            }
        }

        return false;
    }

    /**
     * Adds offline time to the offer counter, so time away counts toward the 600-second threshold,
     * and clears the session counters.
     */
    public static void applyOfflineTime()
    {
        elapsedSeconds = 0;
        rewardsGiven = 0;
        secondsUntilOffer += OfflineProgress.elapsedSeconds;
    }

    public static void prepareReward()
    {
        pendingReward = pickRewardType();
        // Once every type has been claimed, the offer notification is dismissed and no
        // dialog opens.
        if (pendingReward == -1)
        {
            NotificationQueue.dismiss(NotificationType.adOffer);
            return;
        }

        // The dialog opens only if a purchase or cipher path exists; otherwise nothing is shown
        // and the offer notification stays.
        if (StoreRegistry.backend.isProductAvailable("Boost") || BillingManager.isSecondShopSlotUnlocked())
        {

            ResultCallback firstOptionCallback = new ResultCallback()
            {
                @Override
                public void onDone()
                {
                    // hoverIndex tells which dialog button was pressed: 0 is the first button, 1
                    // the second.
                    if (DialogController.hoverIndex == 0)
                    {
                        // When Boost is purchasable, the first button claims the reward and calls
                        // the store backend's onFailure with "Boost" instead of awarding directly;
                        // otherwise it awards directly only if the second slot is unlocked.
                        boolean payWithAd = !StoreRegistry.backend.isProductAvailable("Boost");
                        if (!payWithAd)
                        {
                            markClaimed();
                            StoreRegistry.backend.onFailure("Boost");
                        }
                        else if (BillingManager.isSecondShopSlotUnlocked())
                        {
                            markClaimed();
                            giveVideoPending = true;
                            giveReward();
                        }
                    }
                    else if (DialogController.hoverIndex == 1)
                    {
                        if (BillingManager.isSecondShopSlotUnlocked())
                        {
                            markClaimed();
                            giveVideoPending = true;
                            giveReward();
                        }
                        else
                        {
                            ScreenManager.show(ScreenManager.Screen.shopBundles);
                            // Without the second slot, the second button opens the bundle shop on
                            // card 0 if the first slot is unlocked, else on card 1.
                            int slotIndex = BillingManager.shopSlotsUnlocked[0] ? 0 : 1;
                            ShopScreen.topPanel.select(ShopScreen.topPanel.cards.get(slotIndex));
                        }
                    }

                }
            };
            // Used only in the cipher-only dialog, where button 0 claims and awards the reward.
            ResultCallback secondOptionCallback = new ResultCallback()
            {
                @Override
                public void onDone()
                {
                    if (DialogController.hoverIndex == 0)
                    {
                        markClaimed();
                        giveVideoPending = true;
                        giveReward();
                    }
                }
            };

            Array<TextureRegion> images = new Array<>(true, 4);
            // s becomes the dialog title and s2 the body; the reward line is appended to the intro
            // text below.
            String s = "";
            String s2 = "";
            if (!BillingManager.isSecondShopSlotUnlocked())
            {
                s2 = "We've intercepted a message from the Dark Shogun!  Decode the message (watch a video), to earn the reward?\n\n";
            }
            else
            {
                s2 = "We've intercepted a message from the Dark Shogun!  Use the Cipher now!\n\n";
            }

            // The amounts shown match those giveReward hands out: 10 credits, 20 shards, 30
            // plasma.
            if (pendingReward == 1)
            {
                images.add(GameRegions.Generic_Skill_Gems);
                s2 += "+1   &   \n(1 Random Skill Gem)";
                s = "Vital Dark Shogun Intel";
            }
            else if (pendingReward == 2)
            {
                images.add(GameRegions.symbolCredits);
                s2 += "+10   &   ";
                s = "Valuable Dark Shogun Intel";
            }
            else if (pendingReward == 4)
            {
                images.add(GameRegions.Shards);
                s2 += "+20   &   ";
                s = "Shiny Dark Shogun Intel";
            }
            else if (pendingReward == 8)
            {
                images.add(GameRegions.plasma);
                s2 += "+30   &   ";
                s = "Unstable Dark Shogun Intel";
            }

            // Without the second slot the dialog has Decode and Cipher buttons. With it and
            // allowCipherDecode > 0 Decode is marked optional. Otherwise only Cipher is offered, and it
            // is handled by secondOptionCallback.
            if (!BillingManager.isSecondShopSlotUnlocked())
            {
                DialogController.initMessages(firstOptionCallback, "Decode", "Cipher");
                DialogController.showTextWithCallback(s, s2, images, firstOptionCallback);
            }
            else if (OptionsStore.allowCipherDecode > 0)
            {
                DialogController.initMessages(firstOptionCallback, "Decode\n(optional)", "Cipher");
                DialogController.showTextWithCallback(s, s2, images, firstOptionCallback);
            }
            else
            {
                DialogController.initMessages(firstOptionCallback, "Cipher");
                DialogController.showTextWithCallback(s, s2, images, secondOptionCallback);
            }
        }
    }

    /**
     * Dismisses the offer, counts a daily event (update stops offering at 4), and ORs the flag
     * into claimedRewards so pickRewardType skips it next time.
     */
    public static void markClaimed()
    {
        NotificationQueue.dismiss(NotificationType.adOffer);
        DailyCounters.eventCount += 1;
        rewardsGiven += 1;
        claimedRewards |= pendingReward;
    }

    /**
     * Clears the pending flag before triggering, so a save made afterwards never re-delivers. A
     * pendingReward outside 1, 2, 4 and 8 triggers no chest but still saves.
     */
    public static void giveReward()
    {
        giveVideoPending = false;
        if (pendingReward == 1)
        {
            NotificationType.singleGemChest.trigger();
        }
        else if (pendingReward == 2)
        {
            NotificationType.standardChest.trigger(10, 0, 0);
        }
        else if (pendingReward == 4)
        {
            NotificationType.standardChest.trigger(0, 20, 0);
        }
        else if (pendingReward == 8)
        {
            NotificationType.standardChest.trigger(0, 0, 30);
        }
        save();
    }

    /**
     * Restores only the three persisted fields; all other state keeps whatever resetState set.
     */
    public static void load()
    {
        Preferences p = Gdx.app.getPreferences("reward");
        giveVideoPending = p.getBoolean("giveVideo", false);
        creditsDeserved = p.getInteger("creditsDeserved", 0);
        creditsGiven = p.getInteger("creditsGiven", 0);
    }

    public static void save()
    {
        Preferences p = Gdx.app.getPreferences("reward");
        p.putBoolean("giveVideo", giveVideoPending);
        p.putInteger("creditsDeserved", creditsDeserved);
        p.putInteger("creditsGiven", creditsGiven);
        // Writes the preferences to storage, so the cleared or set giveVideo flag survives a
        // restart.
        p.flush();
    }


    /**
     * After the splash screen, dismisses the offer notification when the second shop slot is
     * locked; otherwise it leaves the notification in place.
     */
    public static void showPendingOffer()
    {
        if (SharedAssets.splashDone)
        {
            if(!BillingManager.isSecondShopSlotUnlocked())
            {
                NotificationQueue.dismiss(NotificationType.adOffer);
            }
        }
    }

    public static void showOfferwallStatus()
    {
        // The total shown is creditsDeserved, the largest value recorded as owed.
        DialogController.showTextWithSpeaker("Offerwall Status",
                "Credits found linked to your IronSource Offerwall account:\n" + NumberFormat.formatNumber((double) creditsDeserved) +
                "\n\nThe records indicate that this Runite has been received in full.\n\nPlease check the 'Missing Runite?' link found within the " +
                        "Offerwall. If this number is less than what is reported there: please contact IronSource for support.\n\n"+
                        "If the numbers match, and the number is less than what you actually received in-game: please contact support@studio.example for support.\n\nThank you! :-]");
    }

    /**
     * Waits while another dialog is open or on the desktop backend, leaving the difference for a
     * later update.
     */
    private static void acknowledgeCredits()
    {
        if (!DialogController.active && StoreRegistry.backend.type != StoreBackend.StoreType.desktop
                && creditsDeserved != creditsGiven)
        {
            // If given exceeds deserved, deserved is raised to match without a dialog, which ends
            // the mismatch that update checks for.
            if (creditsGiven > creditsDeserved)
            {
                creditsDeserved = creditsGiven;
            }
            else
            {
                // Example: deserved 120, given 100 gives newlyEarned 20; given becomes 120, the
                // dialog shows 20, 20 bonus ticks are added and the totals are saved.
                final int newlyEarned = creditsDeserved - creditsGiven;
                creditsGiven = creditsDeserved;
                final Array<TextureRegion> images = new Array<>(true, 8);
                images.add(GameRegions.symbolCredits);
                DialogController.showTextWithPortraits("Credits Acquired!",
                        "As a result of completing Offers, you have earned:\n\n" + NumberFormat.formatWithCommas(newlyEarned) + "   &\n\nYahoo! :-D", images);
                Progress.addBonusTicks(newlyEarned);
                save();
            }
        }
    }

    // Returns the next unclaimed reward type, or -1 when none is left.
    private static int pickRewardType()
    {
        if (claimedRewards == 0)
        {
            return 1;
        }
        else
        {
            Array<Integer> eligible = new Array<>(false, 5);
            if ((claimedRewards & 2) == 0)
            {
                eligible.add(2);
            }
            else if ((claimedRewards & 4) == 0)
            {
                eligible.add(4);
            }
            else if ((claimedRewards & 8) == 0)
            {
                eligible.add(8);
            }
            if (eligible.size == 0)
            {
                return -1;
            }
            return eligible.random();
        }
    }
}
