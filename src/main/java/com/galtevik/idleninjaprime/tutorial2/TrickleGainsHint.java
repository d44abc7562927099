/*
 * Explains Trickle Gains in four titled ScriptPlayer messages: one start, two load calls and a
 * closing startWithoutListener. Two portraits are queued just before the first load, describe adds
 * a topic suffix, and isComplete waits for a screen press.
 */
package com.galtevik.idleninjaprime.tutorial2;

import com.galtevik.idleninjaprime.atlas.GameRegions;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.progress.Mission;
import com.galtevik.idleninjaprime.battle3.ScriptPlayer;

public class TrickleGainsHint extends Mission {
    @Override public void onEnter() {
        goal = 1;
        ScriptPlayer.start(
                "Trickle Gains",
                "Do you know about Trickle Gains? No? Let me explain!");
        // Adds these two entries after start and before the load whose text contains two '&'
        // marks, one entry per mark, in the order Powercore_Depleted then Data_Raw.
        ScriptPlayer.pendingPortraits.add(GameRegions.Powercore_Depleted);
        ScriptPlayer.pendingPortraits.add(GameRegions.Data_Raw);
        ScriptPlayer.load(
                "Trickle Gains",
                "Even when the Ninja is not fighting, the Ship harvests a small" +
                " of   &   and   &   .\n\n" +
                "These resources are delivered every minute, and provide you with a small, constant trickle of resources");
        ScriptPlayer.load(
                "Trickle Gains",
                "The amount of resources delivered are the same amount of resources you would gain if the game was closed, and are based on how far in the Expanse you have progressed.");
        ScriptPlayer.startWithoutListener(
                "Trickle Gains", "There! Now you know! Beep-boop!");
    }
    /**
     * Returns Mission.describe() with " to learn about Trickle Gains!" appended.
     */
    @Override public String describe() {
        return super.describe() + " to learn about Trickle Gains!";
    }
    /**
     * Returns true whatever the state. complete() is called only when a press arrives while
     * completed is 1.
     */
    @Override public boolean isComplete() {
        if (ScreenTouch.pressed && completed == 1) complete();
        return true;
    }
}
