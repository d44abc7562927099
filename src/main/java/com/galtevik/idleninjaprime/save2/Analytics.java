package com.galtevik.idleninjaprime.save2;

/**
 * The game's static debug and test switches. ResetFlags.reset sets them at every launch: all off
 * except introPending, so that a new game shows the intro (which also enables saving).
 */
public class Analytics {
    /** Debug overrides: no drops, any slot fires, fixed energy, flat time multiplier. */
    public static boolean debugMode;
    /** Always start a new game, even when a save exists. */
    public static boolean devMode;
    /** Shows the cheat screen on the bridge menu. */
    public static boolean cheatMode;
    /** Written into the save to mark a game played with cheats. */
    public static boolean cheatsEnabled;
    /** Shortened timers in Pacing. */
    public static boolean fastTimers;
    /** Applies offline time even for short absences. */
    public static boolean disableOffline;
    /** Skip the offline catch-up after a load. */
    public static boolean skipCatchUp;
    public static boolean skipWelcome;
    /** Block saving. */
    public static boolean readOnly;
    public static boolean resetPending;
    /** No drops and no kill rewards. */
    public static boolean optedOut;
    /** Bare effect timelines, and casters ticked through their behaviour. */
    public static boolean enabled;
    /** No ancient bonus and no touch damage. */
    public static boolean disabled;
    /** Desktop only: no ancient bonus. */
    public static boolean suppressed;
    /** Desktop only: skill and system bonuses are not applied. */
    public static boolean restricted;
    /** No supercharge boosts. */
    public static boolean boostsDisabled;
    /** The intro still has to play this launch; SceneManager.stop clears it. */
    public static boolean introPending;
    /** SceneManager.start does nothing. */
    public static boolean introDisabled;
    public static boolean introRunning;
    /** Set while the intro's end re-imports the save. */
    public static boolean importing;
    /** Every stage counts as finished. */
    public static boolean trackingDisabled;
    /** Desktop only: the stage skill view is not refreshed. */
    public static boolean trackingEnabled;
    /** Lifts the eased first level of slot 0. */
    public static boolean tutorialDone;
    /** Waves use the saved clock as seed. */
    public static boolean useSavedSeed;
    public static boolean useDefaultBackdrop;
    public static boolean hideHud;
    /** The hero is refilled instead of dying. */
    public static boolean offline;
    /** No ad offer and no offerwall payouts. */
    public static boolean I;
    /** Desktop only: refresh the ancients after loading. */
    public static boolean refreshAncients;
    public static boolean freezeResearch;
    /** Set once the first load of this launch has finished. */
    public static boolean initialized;

    /**
     * Called once after SaveLoader.load at the end of loading.
     */
    public static void onLoaded() {
        initialized = true;
    }
}
