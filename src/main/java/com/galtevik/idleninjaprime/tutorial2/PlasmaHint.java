/*
 * Runs the Plasma hint. Plasma portraits are queued on ScriptPlayer before each of two titled
 * messages, the first passed to start and the last to startWithoutListener. isComplete waits for a
 * screen press.
 */
package com.galtevik.idleninjaprime.tutorial2;

import com.galtevik.idleninjaprime.atlas.GameRegions;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.progress.Mission;
import com.galtevik.idleninjaprime.battle3.ScriptPlayer;

public class PlasmaHint extends Mission {

    @Override public void onEnter() {
        goal = 1;
        // Adds six entries, equal to the count of '&' marks in the opening text.
        for (int i = 0; i < 6; i++) ScriptPlayer.pendingPortraits.add(GameRegions.plasma);
        ScriptPlayer.start(
                "Plasma",
                "&   &   &\n\n" +
                "You have found some Plasma!\n\n" +
                "&   &   &");
        // Adds a single entry before the closing message, whose text holds one '&'.
        ScriptPlayer.pendingPortraits.add(GameRegions.plasma);
        ScriptPlayer.startWithoutListener(
                "Plasma",
                "You've almost unlocked the Research Lab, where you will be able to use Plasma" +
                " ( &   ) to Accelerate Research!");
    }

    @Override public boolean isComplete() {
        if (ScreenTouch.pressed && completed == 1) complete();
        return true;
    }
}
