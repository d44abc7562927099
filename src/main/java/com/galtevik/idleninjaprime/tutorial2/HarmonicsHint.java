/*
 * Explains Harmonics in three titled messages given to ScriptPlayer through start, load and
 * startWithoutListener, in that order. No portraits are queued and the screen is not changed, and
 * isComplete reacts to a screen press.
 */
package com.galtevik.idleninjaprime.tutorial2;

import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.progress.Mission;
import com.galtevik.idleninjaprime.battle3.ScriptPlayer;

public class HarmonicsHint extends Mission {
    @Override
    public void onEnter() {
        goal = 1;
        ScriptPlayer.start(
                "Harmonics",
                "Each System has a special Harmonic, an underlying current of energy that alters the System in unique ways.");
        ScriptPlayer.load(
                "Harmonics",
                "Harmonics typically have two components.\n\n" +
                "First, a bonus to Damage or Skill Speed for a Way or Mastery.\n\n" +
                "Second, another unique effect, such as increased Movement Speed or Boss HP.");
        ScriptPlayer.startWithoutListener("Harmonics", "Make sure to always utilize Harmonics to your advantage!");
    }

    /**
     * Returns true whatever the state. complete() runs only when ScreenTouch.pressed is set and
     * completed equals 1.
     */
    @Override public boolean isComplete() {
        if (ScreenTouch.pressed && completed == 1) complete();
        return true;
    }
}
