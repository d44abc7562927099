/*
 * Each Mission is one tutorial step with a name, a trigger position (zone, planet, stage) and a
 * goal count, and MissionManager keeps the steps in order. checkTrigger opens the tutorial
 * notification once play has reached that position in a safe zone. complete counts finished rounds
 * in a static counter and, past the goal, calls advance, which hands control to
 * MissionManager.advance. The listener turns callback results into the onStart, onPause and
 * onFinish hooks, which subclasses override along with onEnter, update and isComplete.
 */
package com.galtevik.idleninjaprime.progress;

import com.galtevik.idleninjaprime.world.GameState;
import com.galtevik.idleninjaprime.chestreveal.NotificationType;
import com.galtevik.idleninjaprime.atlas.ResultCallback;

public class Mission {
  /**
   * Static, so it is shared by every mission; MissionManager.start resets it to 1 and complete
   * increments it.
   */
  public static int completed;
  public static float elapsed;
  public int zone;
  public int planet;
  public int stage;
  public int goal;
  public String name = "";
  public enum Category {
    mainline, sideline, optional
  }
  Category category;
  boolean visible = true;
  boolean hidden;
  /**
   * Result 0 maps to onStart and 1 to onPause; any other long result is ignored.
   */
  public ResultCallback listener = new ResultCallback() {
      @Override
      public void onDone() {
        onFinish();
      }
      @Override
      public void onLongResult(long result) {
        if (result == 0)
          onStart();
        else if (result == 1)
          onPause();
      }
  };
  public void checkTrigger() {
    // Triggers wait while another mission is active and outside safe zones.
    if (MissionManager.active || !GameState.locationType.isSafeZone())
      return;
    // Compares positions in order: view index against zone, then subLevel against planet, then
    // SaveData.system against stage. With zone 0, planet 1, stage 2, a state of index 0, subLevel
    // 1 and system 2 triggers, but system 1 does not.
    if (GameState.gameView.index > zone || GameState.gameView.index == zone
        && (GameState.subLevel > planet || GameState.subLevel == planet
        && SaveData.system >= stage)) {
      openTutorial();
    }
  }
  public void openTutorial() {
    NotificationType.tutorial.trigger(new int[0]);
  }

public void onEnter() {
  }
  public void onPause() {
  }
  public void onStart() {
  }
  public void onFinish() {
  }
  public void complete() {
    Mission.elapsed = 0;
    completed++;
    // With the default goal of 0, start sets completed to 1 and the first complete raises it to 2,
    // which is greater than 0, so the mission advances at once.
    if (completed > goal)
      advance();
    else
      onEnter();
  }
  public void advance() {
    MissionManager.advance(this);
  }
  public void update() {
  }
public String describe() {
  // Zones above 500 fall through to an empty string, which makes Tip hide the panel. For a
  // matching phase and planet with stage 3, this gives "Defeat the Zone 3 Boss".
  if (this.zone <= 500) {
    return this.zone == SaveData.phase ?
        this.planet == SaveData.planet ?
          this.stage == 0 ?
            "Reach Zone 1" :
            this.stage < 5 ?
              "Defeat the Zone " + this.stage + " Boss" :
              "Destroy the Dark Machine at the end of this Planet" :
         "Reach Planet " + (this.planet + 1) :
      "Reach System " + (this.zone + 1);
  }
  return "";
}
/**
 * Sets visible and clears hidden again, and returns this so MissionManager.init can chain it
 * straight into add.
 */
public Mission configure(String text, Category category, int zone, int planet, int stage) {
	hidden = false;
    this.name = text;
    this.category = category;
    this.zone = zone;
	this.planet = planet;
	this.stage = stage;
	visible = true;
	return this;
}

public boolean isComplete() {
	return false;
}
}
