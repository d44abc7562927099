/*
 * Runs the Credits hint. onEnter queues Credits symbol portraits on ScriptPlayer before each of
 * two titled messages, the first passed to start and the last to startWithoutListener. isComplete
 * watches for a screen press.
 */
package com.galtevik.idleninjaprime.tutorial2;

import com.galtevik.idleninjaprime.atlas.GameRegions;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.progress.Mission;
import com.galtevik.idleninjaprime.battle3.ScriptPlayer;

public class CreditsHint extends Mission {

    @Override public void onEnter() {
        goal = 1;
        // Adds six entries, the same count as the six '&' marks in the text passed to start just
        // below.
        for (int i = 0; i < 6; i++) ScriptPlayer.pendingPortraits.add(GameRegions.symbolCredits);
        ScriptPlayer.start(
                "Credits",
                "&   &   &\n\n" +
                "You have found some Credits!\n\n" +
                "&   &   &");
        // Adds one more entry, matching the single '&' in the closing message.
        ScriptPlayer.pendingPortraits.add(GameRegions.symbolCredits);
        ScriptPlayer.startWithoutListener(
                "Credits",
                "Once you unlock the Space Market, you will be able to spend your Credits" +
                " ( &   ) to purchase various items!");
    }

    @Override public boolean isComplete() {
        if (ScreenTouch.pressed && completed == 1) complete();
        return true;
    }
}
