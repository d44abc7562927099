/*
 * Toggles fast-forward from a screen press. checkToggle acts only on desktop, for a press whose
 * anchor is left of x -250 but more than 150 units inside the left view edge and below y -150.
 * Each toggle flips GameListener.fastForwarding and resets the Recalibration timer.
 */
package com.galtevik.idleninjaprime.save2;

import com.galtevik.idleninjaprime.billing.StoreRegistry;
import com.galtevik.idleninjaprime.core.GameListener;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.bay.Recalibration;

public class ModeSwitch {
    static int count = 0;
    static int step = 0;
    static int phase = 0;
    static int frames = 0;
    public static float level = 0.0F;
    static boolean active = false;

    public static void onEnter() {
    }

    public static void onExit() {
    }

    public static void onPause() {
    }

    public static void onResume() {
    }

    public static void checkToggle() {
        // Desktop only: a press inside the marked screen region toggles fast-forward.
        if(StoreRegistry.isDesktop() && ScreenTouch.pressed && ScreenTouch.anchorMinX < -250.0F && ScreenTouch.anchorMinX > -ScreenTouch.halfViewWidth + 150.0F && ScreenTouch.anchorMinY < -150.0F) {
            GameListener.fastForwarding = !GameListener.fastForwarding;
            Recalibration.resetTimer();
        }

    }
}
