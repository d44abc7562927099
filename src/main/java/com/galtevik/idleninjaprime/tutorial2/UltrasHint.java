/*
 * Runs two titled Ultras messages, one through start and one through startWithoutListener, with no
 * portraits. isComplete calls complete() once a screen press arrives while completed is 1.
 */
package com.galtevik.idleninjaprime.tutorial2;

import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.progress.Mission;
import com.galtevik.idleninjaprime.battle3.ScriptPlayer;

public class UltrasHint extends Mission {
    @Override public void onEnter() {
        goal = 1;
        ScriptPlayer.start("Ultras", "You've encountered (and defeated) an Ultra enemy!");
        ScriptPlayer.startWithoutListener(
                "Ultras",
                "Ultras are extremely tough enemies, being infused with Energy from a Space Beacon." +
                " They have incredible health, damage, and speed.\n\n" +
                "Battle them with caution!");
    }

    /**
     * Returns true on each call, whether or not complete() ran.
     */
    @Override public boolean isComplete() {
        if (ScreenTouch.pressed && completed == 1) complete();
        return true;
    }
}
