/*
 * Runs a three-message Common Gems hint. On entry it passes each title and text to ScriptPlayer:
 * the first through start, the middle one through load and the last through startWithoutListener.
 * isComplete then calls complete() once a screen press arrives while completed is 1.
 */
package com.galtevik.idleninjaprime.tutorial2;

import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.progress.Mission;
import com.galtevik.idleninjaprime.battle3.ScriptPlayer;

public class CommonGemsHint extends Mission {
    @Override public void onEnter() {
        goal = 1;
        ScriptPlayer.start(
                "Common Gems",
                "You have found your first Common Gem! Yahoo!");
        ScriptPlayer.load(
                "Common Gems",
                "Each Skillstone can have 1 Common Gem active at a time.\n\n" +
                "Common Gems typically provide substantial changes or enhancements to a skill, and should be selected carefully.");
        ScriptPlayer.startWithoutListener(
                "Common Gems",
                "Common Gems are, well, pretty common, and I'm sure you will collect them all in no time!");
    }

    /**
     * Returns true on every call whatever the state. complete() runs only when ScreenTouch.pressed
     * is set and completed equals 1.
     */
    @Override public boolean isComplete() {
        if (ScreenTouch.pressed && completed == 1) complete();
        return true;
    }
}
