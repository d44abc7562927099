/*
 * Explains Overkill Shields in four titled ScriptPlayer messages: one start, two load calls and a
 * closing startWithoutListener. It also extends the Mission description with a topic suffix, and
 * isComplete waits for a screen press.
 */
package com.galtevik.idleninjaprime.tutorial2;

import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.progress.Mission;
import com.galtevik.idleninjaprime.battle3.ScriptPlayer;

public class OverkillShieldsHint extends Mission {
    @Override public void onEnter() {
        goal = 1;
        ScriptPlayer.start(
                "Overkill Shields",
                "Do you know about Overkill Shields? No? Let me explain!");
        ScriptPlayer.load(
                "Overkill Shields",
                "When the Ninja or a Skill deals more damage to an enemy than the enemies" +
                " maximum health, there is a chance for the Ninja to recover +1% Shields!");
        // Adds the second middle message. Middle messages go in as successive load calls between
        // start and startWithoutListener, in the order written.
        ScriptPlayer.load(
                "Overkill Shields",
                "The odds of getting an Overkill Shield increase the more Bosses of a planet that you defeat.");
        ScriptPlayer.startWithoutListener(
                "Overkill Shields", "There! Now you know! Beep-boop!");
    }
    /**
     * Appends the topic suffix to whatever Mission.describe() returns, so a base text X becomes X
     * followed by " to learn about Overkill Shields!".
     */
    @Override public String describe() {
        return super.describe() + " to learn about Overkill Shields!";
    }
    @Override public boolean isComplete() {
        if (ScreenTouch.pressed && completed == 1) complete();
        return true;
    }
}
