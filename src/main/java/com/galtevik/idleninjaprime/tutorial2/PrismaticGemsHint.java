/*
 * Explains Prismatic Gems in three titled messages handed to ScriptPlayer through start, load and
 * startWithoutListener, in that order, with no portraits queued. isComplete calls complete() when
 * a screen press arrives while completed is 1.
 */
package com.galtevik.idleninjaprime.tutorial2;

import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.progress.Mission;
import com.galtevik.idleninjaprime.battle3.ScriptPlayer;

public class PrismaticGemsHint extends Mission {
    @Override public void onEnter() {
        // Sets goal to 1, but isComplete tests completed against the literal 1, not against goal.
        // Changing goal alone therefore does not change when complete() runs.
        goal = 1;
        ScriptPlayer.start(
                "Prismatic Gems",
                "You have found your first Prismatic Gem! Yahoo!");
        ScriptPlayer.load(
                "Prismatic Gems",
                "Each Skillstone can have *both* Prismatic Gems active at the same time!\n\n" +
                "Prismatic Gems provide a small, but multiplicative, bonus to either Damage or Skill Speed. They also give the Skillstone a sheen and make it sparkle! Beep-boop-wahoo!");
        ScriptPlayer.startWithoutListener(
                "Prismatic Gems",
                "Prismatic Gems are the most uncommon kind of Gem to find - it may take a very long time to find them all!");
    }

    @Override public boolean isComplete() {
        if (ScreenTouch.pressed && completed == 1) complete();
        return true;
    }
}
