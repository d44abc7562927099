/*
 * Switches to the skill fusion screen, then explains fusing duplicate gems in three titled
 * ScriptPlayer messages. isComplete calls complete() on a screen press while completed is 1.
 */
package com.galtevik.idleninjaprime.tutorial2;

import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.progress.Mission;
import com.galtevik.idleninjaprime.battle3.ScriptPlayer;
import com.galtevik.idleninjaprime.screendim.ScreenManager;

public class FusionHint extends Mission {
    @Override
    public void onEnter() {
        // Sets goal to 1, but isComplete compares completed to the literal 1 rather than to goal.
        goal = 1;
        // Runs before any ScriptPlayer call, so the screen change happens first on entry.
        ScreenManager.show(ScreenManager.Screen.skillFusion);
        ScriptPlayer.start(
                "Fusion",
                "You have found a duplicate Skill Gem!");
        ScriptPlayer.load(
                "Fusion",
                "Having more than 1 of a Skill Gem is not useful - but you can Fuse the extra Gems into existing Gems to boost their Damage!");
        ScriptPlayer.startWithoutListener(
                "Fusion",
                "Tap any duplicate Gems to Fuse them.\n\n" +
                "When you do, it will increase the Damage of a random Skillstone by +1%.\n\n" +
                "Fusing a Skill Gem also results in Shards, which can be used to craft new Skill Gems!");
    }

    @Override public boolean isComplete() {
        if (ScreenTouch.pressed && completed == 1) complete();
        return true;
    }
}
