/*
 * Runs the XP Pickup hint: six XP portraits are queued, then the opening text goes to start and
 * the closing one to startWithoutListener. isComplete reacts to a screen press.
 */
package com.galtevik.idleninjaprime.tutorial2;

import com.galtevik.idleninjaprime.atlas.GameRegions;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.progress.Mission;
import com.galtevik.idleninjaprime.battle3.ScriptPlayer;

public class XpPickupsHint extends Mission {

    @Override public void onEnter() {
        goal = 1;
        // Adds six entries, one per '&' in the opening text. The closing text has no '&' and gets
        // no entry.
        for (int i = 0; i < 6; i++) ScriptPlayer.pendingPortraits.add(GameRegions.XP);
        ScriptPlayer.start(
                "Xp Pickups",
                "&   &   &\n\n" +
                "You have found an XP Pickup!\n\n" +
                "&   &   &");
        ScriptPlayer.startWithoutListener(
                "Xp Pickups",
                "Each XP Pickup you collect will give you 60 seconds worth of XP! Wahoo!");
    }

    /**
     * Returns true on each call. complete() runs only when ScreenTouch.pressed is set and
     * completed equals 1.
     */
    @Override public boolean isComplete() {
        if (ScreenTouch.pressed && completed == 1) complete();
        return true;
    }
}
