/*
 * Moves the player between locations in two stages: startTravel records origin and destination and
 * starts the travel animation, then onArrive or updateTravel enters the destination through
 * LevelLoader.enterLocation. The path depends on the two location types. Trips to or from a
 * mission use space travel and finish in onArrive; level changes between expanse and post play the
 * bridge flight; moves within one level are entered directly in updateTravel. All these calls
 * share origin, destination and traveling, so startTravel must run before onArrive for a normal
 * trip.
 */
package com.galtevik.idleninjaprime.world;

import com.galtevik.idleninjaprime.atlas.SlowMotionShader;
import com.galtevik.idleninjaprime.bridge.ExpanseBridge;
import com.galtevik.idleninjaprime.bridge.RaiderFlight;
import com.galtevik.idleninjaprime.world.systems.SystemRegistry;
import com.galtevik.idleninjaprime.game.GameMain;
import com.galtevik.idleninjaprime.game.NinjaSequence;
import com.galtevik.idleninjaprime.levelgen.WaveState;
import com.galtevik.idleninjaprime.runcomplete.RunCompleteScreen;
import com.galtevik.idleninjaprime.runcomplete.SpaceTravel;
import com.galtevik.idleninjaprime.screendim.ScreenManager;

public class TravelController {
    public static boolean traveling = false;
    public static Location origin;
    public static Location destination;

    public static void cancelTravel() {
        traveling = false;
    }

    public static void startTravel(Location target) {
        origin = GameState.location;
        destination = target;
        traveling = true;
        // While missionsDone is 0, the mission is labelled Critical Mission.
        if (isDestinationMission()) {
            SpaceTravel.startForward(MissionState.missionsDone == 0 ? "Critical Mission": "Mission");
        } else if (isOriginMission()) {
            // System names repeat every 23 levels, so level 25 shows system entry 2.
            SpaceTravel.startReverse(SystemRegistry.systems.get(destination.level % 23).label + " System");
        } else if (isCrossLocation()) {
            // Any other pair, such as a move to the same level and sub-level, only sets traveling
            // and plays no animation here.
            ExpanseBridge.startTravel();
            // A level change flies the raider offscreen; a sub-level change within one level
            // brings it back.
            if (isDifferentSector()) {
            	NinjaSequence.startSlowdown();
                RaiderFlight.INSTANCE.beginTravelOffscreen();
            } else {
            	NinjaSequence.startSlowdown();
                RaiderFlight.INSTANCE.beginReturn();
            }
            SlowMotionShader.slowLimit=1;
            NinjaSequence.vanishTime=1f;
        }
    }

    public static void startTravelImmediate(Location target) {
        traveling = true;
        // The blank origin makes updateTravel take its arrival branch at once.
        origin = Location.BLANK_LOCATION;
        destination = target;
        updateTravel();
        NinjaSequence.startNewRun();
    }

    public static void updateTravel() {
    	NinjaSequence.phase=NinjaSequence.Phase.waiting;
    	GameMain.skipFrame=true;
    	// MathUtils.random(int, int) includes both ends, so pendingCount is 2 to 8.
    	WaveState.pendingCount=com.badlogic.gdx.math.MathUtils.random(2, 8);
    	GameMain.backdropA.setAlpha(1f);
    	if(canTravel()) {GameMain.backdropB.setAlpha(1f);}
        // With no trip in progress, the game either opens the run-complete screen or starts a new
        // run.
        if (!traveling) {
            if (RunCompleteScreen.canAccelerate()) {
                RunCompleteScreen.start();
            } else {
                NinjaSequence.startNewRun();
            }
        } else if (origin == Location.BLANK_LOCATION) {
            arriveAtDestination();
        } else if (!isMissionInvolved() && isCrossLocation()) {
            if (isDifferentSector()) {
                SpaceTravel.startForward(
                        SystemRegistry.systems.get(destination.level % 23).label
                                + " System");
            } else {
                destination.save();
                arriveAtDestination();
                ExpanseBridge.reload();
            }
        }
    }

    public static boolean canTravel() {
        return false;
    }

    public static void markDirty() {
        GameMain.skipFrame = true;
    }

    private static boolean isCrossLocation() {
        // Both ends must be expanse or post, on different levels or sub-levels. Level 2 sub-level 1
        // to level 3 sub-level 1 returns true.
        return (origin.type == LocationType.expanse
                || origin.type == LocationType.post)
                && (destination.type == LocationType.expanse
                || destination.type == LocationType.post)
                && (origin.level != destination.level
                || origin.subLevel != destination.subLevel);
    }

    public static void onArrive() {
        // Mission trips never call destination.save(), so the saved expanse or post position stays
        // as it was.
        if (isMissionInvolved()) {
            MissionState.resetTimer();
            arriveAtDestination();
            ScreenManager.close();
            if (isDestinationMission()) {
                ScreenManager.show(ScreenManager.Screen.bridgeMission);
                RaiderFlight.INSTANCE.spawnFromLeft();
            } else {
                ScreenManager.show(ScreenManager.Screen.bridgeExpanse);
                RaiderFlight.INSTANCE.spawnFromRight();
            }
        } else if (isCrossLocation() && isDifferentSector()) {
            destination.save();
            arriveAtDestination();
            ExpanseBridge.reload();
            RaiderFlight.INSTANCE.spawnAtCenter();
        }
    }

    private static void arriveAtDestination() {
        LevelLoader.enterLocation(destination);
        NinjaSequence.startNewRun();
    }

    private static boolean isMissionInvolved() {
        return origin.type == LocationType.mission
                || destination.type == LocationType.mission;
    }

    private static boolean isDestinationMission() {
        return destination.type == LocationType.mission;
    }

    private static boolean isOriginMission() {
        return origin.type == LocationType.mission;
    }

    private static boolean isDifferentSector() {
        // Compares levels, not sectors: level 4 to level 5 is true, and sub-level 1 to sub-level 2
        // of level 4 is false.
        return origin.level != destination.level;
    }
}
