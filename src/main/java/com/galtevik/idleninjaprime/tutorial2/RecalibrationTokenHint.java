/*
 * Runs the Recalibration Token hint. Token portraits are queued on ScriptPlayer before each of two
 * titled messages, the opening one passed to start and the closing one to startWithoutListener.
 * isComplete reacts to a screen press.
 */
package com.galtevik.idleninjaprime.tutorial2;

import com.galtevik.idleninjaprime.atlas.GameRegions;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.progress.Mission;
import com.galtevik.idleninjaprime.battle3.ScriptPlayer;

public class RecalibrationTokenHint extends Mission {

    @Override public void onEnter() {
        goal = 1;
        // Adds six entries, one for each of the six '&' marks in the opening text.
        for (int i = 0; i < 6; i++) ScriptPlayer.pendingPortraits.add(GameRegions.Recalibration_Token_1);
        ScriptPlayer.start(
                "Recalibration Token",
                "&   &   &\n\n" +
                "You have found a Recalibration Token!\n\n" +
                "&   &   &");
        // Adds one entry, matching the single '&' inside the closing text.
        ScriptPlayer.pendingPortraits.add(GameRegions.Recalibration_Token_1);
        ScriptPlayer.startWithoutListener(
                "Recalibration Token",
                "Whenever you collect a Recalibration Token(   &  " +
                " ) it will instantly advance your Recalibration by +1%!");
    }

    /**
     * Returns true whatever the state. complete() is called only on a press while completed is 1.
     */
    @Override public boolean isComplete() {
        if (ScreenTouch.pressed && completed == 1) complete();
        return true;
    }
}
