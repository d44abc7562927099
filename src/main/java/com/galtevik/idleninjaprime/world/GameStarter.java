/*
 * Starts play in the current state: marks the game initialized, runs onLevelStart and the selected
 * mission's trigger check, clears started, then checks the camera glide.
 */
package com.galtevik.idleninjaprime.world;

import com.galtevik.idleninjaprime.atlas.CameraController;
import com.galtevik.idleninjaprime.progress.MissionManager;

public class GameStarter {

    public static boolean started;

    public static void startGame() {
        GameState.initialized = true;
        GameState.currentState.onLevelStart();
        MissionManager.selected.checkTrigger();
        started = false;
        CameraController.checkGlide();
    }
}
