/*
 * Puts the static switches held in Analytics back to a fixed state through one call to reset,
 * which writes each flag directly and returns nothing. The writes do not depend on each other, so
 * code reading the flags sees the new values as soon as reset returns.
 */
package com.galtevik.idleninjaprime.save2;

public class ResetFlags {
    /**
     * Every flag ends false except introPending. debugMode is set true and then false, so it ends false.
     */
    public static void reset() {
        Analytics.debugMode = true;
        Analytics.debugMode = false;
        Analytics.devMode = false;
        Analytics.cheatMode = false;
        Analytics.cheatsEnabled = false;
        Analytics.fastTimers = false;
        Analytics.disableOffline = false;
        Analytics.skipCatchUp = false;
        Analytics.skipWelcome = false;
        Analytics.readOnly = false;
        Analytics.resetPending = false;
        Analytics.optedOut = false;
        Analytics.enabled = false;
        Analytics.disabled = false;
        Analytics.suppressed = false;
        Analytics.restricted = false;
        Analytics.boostsDisabled = false;
        Analytics.introPending = true;
        Analytics.introDisabled = false;
        Analytics.introRunning = false;
        Analytics.importing = false;
        Analytics.trackingDisabled = false;
        Analytics.trackingEnabled = false;
        Analytics.tutorialDone = false;
        Analytics.useSavedSeed = false;
        Analytics.useDefaultBackdrop = false;
        Analytics.hideHud = false;
        Analytics.offline = false;
        Analytics.I = false;
        Analytics.refreshAncients = false;
        Analytics.freezeResearch = false;
        Analytics.initialized = false;
    }
}
