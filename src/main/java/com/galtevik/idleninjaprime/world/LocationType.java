/*
 * Lists the kinds of location and builds the state object that each kind runs.
 */
package com.galtevik.idleninjaprime.world;

import com.galtevik.idleninjaprime.intro.SceneManager;
import com.galtevik.idleninjaprime.mission.CommandPostMission;
import com.galtevik.idleninjaprime.mission.LevelStage;
import com.galtevik.idleninjaprime.mission.Mission;

public enum LocationType {
    blank, expanse, mission, post, challenge, cinematic, finalLocation;

    public GameState createState() {
        // expanse, mission and post get a new state on each call, cinematic returns the one
        // SceneManager.audio object every time, and blank, challenge and finalLocation return
        // null.
        switch (this) {
            case expanse:
                GameState stage = new LevelStage();
                return stage;
            case mission:
                Mission mission = new Mission();
                return mission;
            case post:
                CommandPostMission mission1 = new CommandPostMission();
                return mission1;
            case cinematic:
                return SceneManager.audio;
            default:
                return null;
        }
    }

    public boolean isSafeZone() {
        return this == expanse || this == post;
    }
}
