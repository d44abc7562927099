package com.galtevik.idleninjaprime.game;

/**
 * Pair of flags together with a snapshot of their previous values.
 */
public class FlagSnapshot {
    /**
     * Only saveFlags() moves these into savedFlagOne and savedFlagTwo and clears them.
     */
    public static boolean flagOne = false;
    public static boolean flagTwo = false;
    public static boolean savedFlagOne = false;
    public static boolean savedFlagTwo = false;

    /** Clears the flags and their snapshots. */
    public static void resetFlags() {
        flagOne = false;
        flagTwo = false;
        saveFlags();
    }

    /** Copies the current flags into the snapshot and clears them. */
    public static void saveFlags() {
        savedFlagOne = flagOne;
        savedFlagTwo = flagTwo;
        flagOne = false;
        flagTwo = false;
    }
}
