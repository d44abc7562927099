/*
 * Runs the Shards hint. Shards portraits are queued on ScriptPlayer before the opening message,
 * passed to start, and before the closing one, passed to startWithoutListener. isComplete watches
 * for a screen press.
 */
package com.galtevik.idleninjaprime.tutorial2;

import com.galtevik.idleninjaprime.atlas.GameRegions;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.progress.Mission;
import com.galtevik.idleninjaprime.battle3.ScriptPlayer;

public class ShardsHint extends Mission {

    @Override public void onEnter() {
        goal = 1;
        // Adds six entries, the count of '&' marks in the opening text.
        for (int i = 0; i < 6; i++) ScriptPlayer.pendingPortraits.add(GameRegions.Shards);
        ScriptPlayer.start(
                "Shards",
                "&   &   &\n\n" +
                "You have found some Shards!\n\n" +
                "&   &   &");
        // Adds one entry for the single '&' in the closing text.
        ScriptPlayer.pendingPortraits.add(GameRegions.Shards);
        ScriptPlayer.startWithoutListener(
                "Shards",
                "Save up enough Shards (  &   ) to craft new Skill Gems!");
    }

    @Override public boolean isComplete() {
        if (ScreenTouch.pressed && completed == 1) complete();
        return true;
    }
}
