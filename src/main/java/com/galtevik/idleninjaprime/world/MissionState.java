/*
 * Runs the mission cycle as a small state machine held in static fields. In tick, a charging timer
 * counts down until the mission is ready; refresh switches to in-mission when the player is at the
 * mission location and back to charging once they leave; completeMission pays out and restarts the
 * timer. missionSeed gets a fresh random value when charging begins and is stepped from itself on
 * completion, and rollMission derives the mission's difficulty and galaxy from it. save writes all
 * of this as one @-joined record.
 */
package com.galtevik.idleninjaprime.world;

import com.galtevik.idleninjaprime.bridge.GalaxyLayout;
import com.galtevik.idleninjaprime.chestreveal.NotificationType;
import com.galtevik.idleninjaprime.core.BigNumber;
import com.galtevik.idleninjaprime.effect.ChestDrop;
import com.galtevik.idleninjaprime.game.DailyCounters;
import com.galtevik.idleninjaprime.game.SaveWriter;
import com.galtevik.idleninjaprime.progress.MissionManager;
import com.galtevik.idleninjaprime.progress.Pacing;
import com.galtevik.idleninjaprime.progress.SaveData;
import com.galtevik.idleninjaprime.progress.Slot;
import com.galtevik.idleninjaprime.progress.Unlocks;
import com.galtevik.idleninjaprime.save2.CloudSave;

import java.util.Random;

public class MissionState {
    public static long missionSeed;
    public static double missionTimer;
    public static double missionDuration;
    public static BigNumber missionRewards = new BigNumber();
    public static MissionPhase phase;
    public static int completedMissions = 0;
    public static int totalMissions = 0;
    public static int missionsDone = 0;
    public static int difficulty = 0;
    public static int[] rewardCounts = new int[3];
    public static int missionIndex;

    public static void refresh() {
        if (GameState.locationType != LocationType.mission) {
            // Leaving an unfinished mission restarts the full 3600 timer here; a finished mission
            // already had its timer set by completeMission.
            if (phase == MissionPhase.inMissionIncomplete
                    || phase == MissionPhase.inMissionComplete) {
                if (phase == MissionPhase.inMissionIncomplete) {
                    missionTimer = 3600;
                }
                SaveData.rank = 0;
                phase = MissionPhase.missionCharging;
                missionSeed = new Random().nextLong();
            }
        } else if (GameState.locationType == LocationType.mission
                && phase == MissionPhase.missionReady) {
            // Only a ready mission switches to in-mission on arrival; a charging one stays
            // charging.
            phase = MissionPhase.inMissionIncomplete;
        }
    }

    public static void tick(double delta) {
        if (phase == MissionPhase.missionCharging) {
            // delta and the 3600 start value share units. The switch to ready makes the
            // notification fire once per countdown.
            missionTimer -= delta;
            if (missionTimer <= 0) {
                NotificationType.mission.trigger(new int[]{missionsDone});
                phase = MissionPhase.missionReady;
            }
        }
    }

    public static void startTravel() {
        NotificationType.travelToExpanse.trigger(new int[0]);
        // completeMission ignores repeat calls, so travelling out twice does not pay out twice. At
        // most one tutorial notification fires per call: skill 5 first, and mission 1 on a later
        // call.
        completeMission();
        if (!Unlocks.skill5Unlocked) {
        	Unlocks.skill5Unlocked = true;
            NotificationType.tutorialSpecial.trigger("Critical Reminder", new int[0]);
        } else if (!MissionManager.isUnlocked(1)) {
            MissionManager.unlock(1);
            NotificationType.tutorialSpecial.trigger("Mission Reminder", new int[0]);
        }
    }

    public static void completeMission() {
        if (phase != MissionPhase.inMissionComplete) {
            phase = MissionPhase.inMissionComplete;
            // Stepping from the old value means the same saved seed always leads to the same next
            // seed.
            missionSeed = new Random(missionSeed).nextLong();
            // the first mission gives a fixed chest, later ones roll rewards
            if (missionsDone == 0)
            {
            	completedMissions++;
            	ChestDrop.spareChest.setup(0, 0, 0, false, true);
                missionIndex=DailyCounters.cachedVersion;
                CloudSave.checkCloudUpload();
            }
            else 
            {
            	grantRewards();
            }
            missionTimer = 3600;
            missionsDone++;
            totalMissions++;
        }
    }

    public static int[] computeRewards() {
        int recycler = 0;
        int armor = 0;
        int weapon = 0;
        // With completedMissions 1 and missionsDone 2 the index is 3, giving 15 weapon and 15
        // armor; indices 0, 2 and 4 give 5 weapon and 5 recycler.
        int randomItem = (completedMissions + missionsDone) % 6;
        switch (randomItem) {
            case 1:
                armor = 50;
                break;
            case 3:
                armor = 15;
                weapon = 15;
                break;
            case 5:
                armor = 15;
                recycler = 15;
                break;
            default:
                recycler = 5;
                weapon = 5;
        }
        // The result is the shared rewardCounts array in weapon, recycler, armor order,
        // overwritten on each call; grantRewards passes it to the chest in that order.
        rewardCounts[0] = weapon;
        rewardCounts[1] = recycler;
        rewardCounts[2] = armor;
        return rewardCounts;
    }

    public static void rollMission() {
        Random random = new Random(missionSeed);
        // The same missionSeed gives the same roll: difficulty is 1 to 3, and galaxyIndex is 1 to
        // 6, redrawn until it differs from the galaxy mapped from SaveData.phase.
        difficulty = random.nextInt(3) + 1;
        GalaxyLayout.galaxyIndex = random.nextInt(6) + 1;
        while (GalaxyLayout.galaxyIndex == GalaxyLayout
                .mapSlot(SaveData.phase)) {
            GalaxyLayout.galaxyIndex = random.nextInt(6) + 1;
        }
        GalaxyLayout.sideA = random.nextBoolean();
    }

    public static void resetTimer() {
        SaveData.rank = 0;
        missionDuration = computeLevel();
        missionRewards.setValue(-1e99D);
    }

    public static double computeLevel() {
        // With phase 3, slot 1, planet 7, system 1 and ratio 0.4, the arguments are 26, 5 and 0.4;
        // the ratio is clamped to 0 to 1 and the last argument is capped at 5.
        return Pacing.timeWithRate(SaveData.phase + Slot.slot
                * 23, Math.min(5, SaveData.planet), Math.min(SaveData.system
                - 1 + com.badlogic.gdx.math.MathUtils.clamp(SaveData.ratio, 0f, 1f), 5));
    }

    public static void save() {
        // Fields are joined by @ in a fixed order, with totalMissions last; phase must be
        // non-null, since name() is called on it.
        String text = "" + missionSeed;
        text += "@" + missionIndex;
        text += "@" + missionTimer;
        text += "@" + phase.name();
        text += "@" + completedMissions;
        text += "@" + missionsDone;
        text += "@" + GameState.currentState.credits;
        text += "@" + missionRewards;
        SaveWriter.appendEntry("mission", text + "@" + totalMissions);
    }

    private static void grantRewards() {
    	computeRewards();
        ChestDrop.spareChest.setup(rewardCounts[0], rewardCounts[1],
                rewardCounts[2], false, false);
    }

    public enum MissionPhase {
        inMissionIncomplete, inMissionComplete, missionCharging, missionReady
    }

}
