/*
 * Keeps a static kill count; reset zeroes it and recreates RunState's snapshots, and save writes
 * it with a trailing '@' under "stats".
 */
package com.galtevik.idleninjaprime.analytics;

import com.galtevik.idleninjaprime.game.SaveWriter;

public class RunStats {
    public static int kills;

    public static void reset() {
        RunStats.kills = 0;
        RunState.reset();
    }

    public static void save() {
        String killsStr = RunStats.kills + "@";
        SaveWriter.appendEntry("stats", killsStr);
    }
}
