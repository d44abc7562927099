/*
 * Passes a single readable Missions message through startWithoutListener, after a start call that
 * gets an empty title and text. isComplete calls complete() on a screen press while completed is
 * 1.
 */
package com.galtevik.idleninjaprime.tutorial2;

import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.progress.Mission;
import com.galtevik.idleninjaprime.battle3.ScriptPlayer;

public class MissionCompleteHint extends Mission {

    @Override public void onEnter() {
        goal = 1;
        ScriptPlayer.start("", "");
        ScriptPlayer.startWithoutListener(
                "Missions",
                "Congratulations on beating another mission!\n\n" +
                "Remember that the *first* Mission each day is a Critical Mission, and will reward you with a Skill Gem! :-D");
    }

    @Override public boolean isComplete() {
        if (ScreenTouch.pressed && completed == 1) complete();
        return true;
    }
}
