/*
 * Runs the advanced supercharging hint as two titled messages: the question goes through start and
 * the follow-up through startWithoutListener. One depleted powercore portrait is queued first, and
 * isComplete reacts to a screen press.
 */
package com.galtevik.idleninjaprime.tutorial2;

import com.galtevik.idleninjaprime.atlas.GameRegions;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.progress.Mission;
import com.galtevik.idleninjaprime.battle3.ScriptPlayer;

public class SuperchargeAdvancedHint extends Mission {

    @Override public void onEnter() {
        goal = 1;
        // Queues only one portrait entry, and it is added before start.
        ScriptPlayer.pendingPortraits.add(GameRegions.Powercore_Depleted);
        ScriptPlayer.start(
                "Advanced Supercharging",
                "Are you sure that you want to Supercharge Now?\n\n" +
                "Did you know that you can keep gaining Cores, and then Supercharge for a +2 Protocol instead?");
        ScriptPlayer.startWithoutListener(
                "Advanced Supercharging",
                "If you do, you gain +2 Protocols levels, but only have to go through a single Recalibration Process! Yahoo!");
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
