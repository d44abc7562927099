/*
 * Explains Rare Gems in five titled ScriptPlayer messages: start opens, three load calls add the
 * middle messages and startWithoutListener closes. isComplete calls complete() on a screen press
 * while completed is 1.
 */
package com.galtevik.idleninjaprime.tutorial2;

import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.progress.Mission;
import com.galtevik.idleninjaprime.battle3.ScriptPlayer;

public class RareGemsHint extends Mission {
    @Override public void onEnter() {
        goal = 1;
        ScriptPlayer.start(
                "Rare Gems",
                "You have found your first Rare Gem! Yahoo!");
        ScriptPlayer.load(
                "Rare Gems",
                "Each Skillstone can have 1 Rare Gem active at a time.\n\n" +
                "Rare Gems provide a Damage or Skill Speed boost for an entire Mastery - that is, for every Skillstone belonging to that Mastery.");
        // Adds the second and third middle messages. Each extra load call sits between start and
        // the closing startWithoutListener, and they are passed in the order written here.
        ScriptPlayer.load(
                "Rare Gems",
                "However, Rare Gems will always boost a Mastery different from its own Skilstone!");
        ScriptPlayer.load(
                "Rare Gems",
                "You can also see which Mastery a Rare Gem is boosted based on its color!");
        ScriptPlayer.startWithoutListener(
                "Rare Gems",
                "Rare Gems are extremely important to building an effective Loadout - take them into careful consideration!");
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
