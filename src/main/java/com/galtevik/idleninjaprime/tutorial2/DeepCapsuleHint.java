/*
 * Runs the Deep Capsule hint as three titled messages handed to ScriptPlayer in the order start,
 * load, startWithoutListener. Capsule portraits are queued first, and isComplete calls complete()
 * after a screen press while completed is 1.
 */
package com.galtevik.idleninjaprime.tutorial2;

import com.galtevik.idleninjaprime.atlas.GameRegions;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.progress.Mission;
import com.galtevik.idleninjaprime.battle3.ScriptPlayer;

public class DeepCapsuleHint extends Mission {

    @Override public void onEnter() {
        goal = 1;
        // Adds six portrait entries, one per '&' in the opening text. The later messages contain
        // no '&', and no entries are added for them.
        for (int i = 0; i < 6; i++) ScriptPlayer.pendingPortraits.add(GameRegions.deep_core_capsule);
        ScriptPlayer.start(
                "Deep Capsule",
                "&   &   &\n\n" +
                "You have found a Deep Capsule!\n\n" +
                "&   &   &");
        ScriptPlayer.load(
                "Deep Capsule",
                "Deep Capsules are used in the Deep Core to unlock powerful, unique of bonuses!");
        ScriptPlayer.startWithoutListener(
                "Deep Capsule",
                "The Deep Core is still under construction, but is coming soon!");
    }

    @Override public boolean isComplete() {
        if (ScreenTouch.pressed && completed == 1) complete();
        return true;
    }
}
