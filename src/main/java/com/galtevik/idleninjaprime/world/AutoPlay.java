/*
 * Starts automatic travel when the game is idle enough to allow it. Each try method first checks
 * that no travel is in progress and the ninja sequence is off, then starts travel and sets
 * GameMain.busy. The skill path also needs the current state to have a bonus and travels one step
 * past the current location. The mission path needs the mission phase to be missionReady, and the
 * idle path travels back to the current location.
 */
package com.galtevik.idleninjaprime.world;

import com.galtevik.idleninjaprime.game.GameMain;
import com.galtevik.idleninjaprime.game.NinjaSequence;

public class AutoPlay {

    public static boolean canAutoStart() {
        return (!TravelController.traveling) && (NinjaSequence.phase == NinjaSequence.Phase.off)
                && (GameState.currentState.hasBonus());
    }

    public static boolean tryAutoSkill() {
        boolean result = true;
        if (!canAutoStart()) {
            // A failed check returns false and leaves GameMain.busy unchanged.
            result = false;
        } else {
            TravelController.startTravel(Location.loadCurrent().advance());
            GameMain.busy = true;
        }
        return result;
    }

    public static boolean canAutoMission() {
        return (!TravelController.traveling) && (NinjaSequence.phase == NinjaSequence.Phase.off)
                && (MissionState.phase == MissionState.MissionPhase.missionReady);
    }

    public static boolean tryAutoMission() {
        boolean result = true;
        if (!canAutoMission()) {
            result = false;
        } else {
            TravelController.startTravel(Location.missionLocation());
            GameMain.busy = true;
        }
        return result;
    }

    public static boolean canAutoIdle() {
        return (!TravelController.traveling) && (NinjaSequence.phase == NinjaSequence.Phase.off);
    }

    public static void autoIdle() {
        if (canAutoIdle()) {
            TravelController.startTravel(Location.loadCurrent());
            GameMain.busy = true;
        }
    }
}
