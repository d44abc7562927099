/*
 * Runs the Epic Gems hint through ScriptPlayer: start takes the first message, load the middle one
 * and startWithoutListener the last. No portraits are queued.
 */
package com.galtevik.idleninjaprime.tutorial2;

import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.progress.Mission;
import com.galtevik.idleninjaprime.battle3.ScriptPlayer;

public class EpicGemsHint extends Mission {
    @Override public void onEnter() {
        goal = 1;
        ScriptPlayer.start(
                "Epic Gems",
                "You have found your first Epic Gem! Yahoo!");
        ScriptPlayer.load(
                "Epic Gems",
                "Each Skillstone can have *both* Epic Gems active at the same time!\n\n" +
                "Epic Gems typically provide substantial changes or enhancements to a skill, much like Common Gems.");
        ScriptPlayer.startWithoutListener(
                "Epic Gems",
                "Epic Gems are very hard to find - take advantage of the ones you manages to snag!");
    }

    /**
     * Returns true on each call whatever the state. Its only effect is calling complete() when
     * ScreenTouch.pressed is set and completed equals 1.
     */
    @Override public boolean isComplete() {
        if (ScreenTouch.pressed && completed == 1) complete();
        return true;
    }
}
