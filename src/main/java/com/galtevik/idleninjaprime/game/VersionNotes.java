/*
 * Shows one-time dialogs and grants keyed by save version. showNotes handles versions 1 to 5 with
 * a dialog each, and version 2 also queues fifteen standard chests, a multi-gem chest and an item
 * chest. addChanges queues numbered change notifications by version thresholds inside its outer
 * guard. Each check is a separate if, so callers pass the saved version and get every entry newer
 * than it.
 */
package com.galtevik.idleninjaprime.game;

import com.galtevik.idleninjaprime.battle3.DialogController;
import com.galtevik.idleninjaprime.chestreveal.NotificationType;

public class VersionNotes
{
    public static void showNotes(int version)
    {
        if (version == 1)
        {
            DialogController.showTextWithSpeaker("v0.9.0",
                    "Wowza!  Tumultuous week for the balance of the game!\n\nWith this update, a TON of balance changes have taken place!\n\nThings " +
                            "should hopefully be back to a somewhat smooth " +
                            "experience, with a few minor and a few major changes!\n\nI expect some more fine tuning to occur over the next week! " +
                            "Thanks! :-)");
        }
        if (version == 2)
        {
            DialogController.showTextWithSpeaker("Thanks!", "Thanks a ton for participating in the Closed Alpha/Beta!\n\nYou will find a small " +
                    "token of my appreciation in the chests below!\n\nAlso, please don't hesitate to send me more feedback at any time! :-)");

            // Five passes, each queuing three chests of 20 credits, 20 shards and 20 plasma, the
            // same argument order giveReward uses, for fifteen chests in all.
            for (int i = 0; i < 5; i++)
            {
                NotificationType.standardChest.trigger(20, 0, 0);
                NotificationType.standardChest.trigger(0, 20, 0);
                NotificationType.standardChest.trigger(0, 0, 20);
            }
            NotificationType.multiGemChest.trigger(5);
            NotificationType.itemChest.trigger(43);
        }
        if (version == 3)
        {
            DialogController.showTextWithSpeaker("v0.9.9", "Balance Changes have been made!\n\nAs a result, your Cores, Data, Bay, and Research " +
                    "may have been adjusted to compensate, and hopefully keep you from being overpowered or underpowered!\n\nStill, it might " +
                    "take 1 or 2 planets for things to settle in.\n\nWahoo! Thanks! :-D");
        }
        if (version == 4)
        {
            DialogController.showTextWithSpeaker("v0.9.15", "Wowza! Tons of Balance Changes have been made! Things will likely be a bit faster " +
                    "progressing now - yahoo!\n\nAs a result of the changes, your Cores and Data have been adjusted to compensate.\n\nBugs or " +
                    "oddities may be present - please let me know of anything that you find!\n\nWahoo! Thanks! :-D\n-Brightmill");
        }
        if (version == 5)
        {
            DialogController.showTextWithSpeaker("v0.9.17", "Some graphical bugs have been fixed - but the game performance is now a tad " +
                    "worse! :-O\n\nHowever, a new High Performance option has been added!\n\nI recommend trying it out if you notice your phone " +
                    "getting hot :-)");
        }
    }

    public static void addChanges(int version)
    {
        if(version >= 20)
        {
            if (version < 20)
            {
                NotificationType.changes.trigger(1);
            }
            // The thresholds are checked independently: version 22 queues entries 2, 3, 4 and 5;
            // version 26 queues only 5; version 27 or above queues none.
            if (version < 23)
            {
                NotificationType.changes.trigger(2);
            }
            if (version < 24)
            {
                NotificationType.changes.trigger(3);
            }
            if (version < 26)
            {
                NotificationType.changes.trigger(4);
            }
            if (version < 27)
            {
                NotificationType.changes.trigger(5);
            }
        }
    }
}
