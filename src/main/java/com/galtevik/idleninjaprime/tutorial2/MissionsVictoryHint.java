/*
 * Runs three titled Missions messages through ScriptPlayer: the victory text through start, the
 * hourly mission note through load and the Critical Mission reminder through startWithoutListener.
 * isComplete reacts to a screen press.
 */
package com.galtevik.idleninjaprime.tutorial2;

import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.progress.Mission;
import com.galtevik.idleninjaprime.battle3.ScriptPlayer;

public class MissionsVictoryHint extends Mission {
    @Override public void onEnter() {
        goal = 1;
        ScriptPlayer.start(
                "Victory!",
                "You completed the Critical Mission and earned a Skillstone! Yahoo!");
        ScriptPlayer.load(
                "Missions",
                "You can go on a new Mission every hour to earn rare resources.");
        ScriptPlayer.startWithoutListener(
                "Critical Missions",
                "Remember: the first Mission of each day is a Critical Mission, and will reward a Skillstone or Skill Gem!");
    }

    /**
     * Returns true on each call. complete() is called only when a screen press coincides with
     * completed equal to 1.
     */
    @Override public boolean isComplete() {
        if (ScreenTouch.pressed && completed == 1) complete();
        return true;
    }
}
