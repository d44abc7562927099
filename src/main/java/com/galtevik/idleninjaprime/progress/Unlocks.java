/*
 * Unlocks derives feature flags from mission progress. refresh copies MissionManager.index, then
 * sets each flag by whether that index lies strictly beyond the named mission's list position.
 * applyCores also sets the drop spawner's crit and dodge chances and its strategy by the same
 * rule. reset clears every flag and zeroes both chances, leaving the strategy and missionIndex
 * untouched.
 */
package com.galtevik.idleninjaprime.progress;

import com.galtevik.idleninjaprime.effects.DropSpawner;
import com.galtevik.idleninjaprime.battle2.GameScreen;

public class Unlocks {
  public static boolean bridgeUnlocked;
  public static boolean missionsUnlocked;
  public static boolean labUnlocked;
  public static boolean bayUnlocked;
  public static boolean skill4Unlocked;
  public static boolean fusionUnlocked;
  public static boolean manualUnlocked;
  public static boolean purposeUnlocked;
  public static boolean gemAdsUnlocked;
  public static boolean allAdsUnlocked;
  public static boolean shopUnlocked;
  public static boolean coreUnlocked;
  public static boolean skillsUnlocked;
  public static boolean levelsUnlocked;
  public static boolean loadoutsUnlocked;
  public static boolean bestiaryUnlocked;
  public static boolean itemsUnlocked;
  public static boolean coresUnlocked;
  public static boolean skill5Unlocked;
  public static boolean trickleUnlocked;

  public static int missionIndex;

  public static void reset() {
    bridgeUnlocked = false;
    missionsUnlocked = false;
    labUnlocked = false;
    bayUnlocked = false;
    skill4Unlocked = false;
    fusionUnlocked = false;
    coresUnlocked = false;
    manualUnlocked = false;
    purposeUnlocked = false;
    gemAdsUnlocked = false;
    allAdsUnlocked = false;
    shopUnlocked = false;
    coreUnlocked = false;
    levelsUnlocked = false;
    loadoutsUnlocked = false;
    bestiaryUnlocked = false;
    itemsUnlocked = false;
    skillsUnlocked = false;
    skill5Unlocked = false;
    trickleUnlocked = false;
    DropSpawner.dodgeChance = 0;
    DropSpawner.critChance = 0;
  }
  public static boolean isPast(String missionName) {
    // Strictly greater, so the mission itself does not count as passed. Names absent from the
    // list, such as "UnlockBestiary", give 999 and stay false below that index.
    return missionIndex > MissionManager.indexOf(missionName);
  }
  public static void applyCores() {
    // Copied here as well so applyCores gives correct results when called on its own.
    missionIndex = MissionManager.index;
    if (Unlocks.isPast("Cores")) {
      coresUnlocked = true;
      DropSpawner.critChance = .2f;
      DropSpawner.dodgeChance = .2f;
      // The later mission is checked first. At index 10, "Cores" (1) and "Lab" (7) are passed but
      // "Levels" (16) is not, so the default strategy is used with both chances at 0.2.
      if (Unlocks.isPast("Levels"))
        DropSpawner.spawnStrategy = DropSpawner.waveStrategy;
      else if (Unlocks.isPast("Lab"))
        DropSpawner.spawnStrategy = DropSpawner.defaultStrategy;
      else {
        // Between "Cores" and "Lab", crit stays at 0.2 but dodge is cleared.
        DropSpawner.dodgeChance = 0;
        DropSpawner.spawnStrategy = DropSpawner.cycleStrategy;
      }
    } else {
      coresUnlocked = false;
      DropSpawner.critChance = 0;
      DropSpawner.dodgeChance = 0;
      // The no-op callback, so nothing spawns before cores unlock.
      DropSpawner.spawnStrategy = Callback.NONE;
    }
  }
  public static void refresh() {
    missionIndex = MissionManager.index;
    applyCores();
    if (isPast("UnlockGemAds"))
      gemAdsUnlocked = true;
    else
      gemAdsUnlocked = false;
    if (isPast("UnlockAllAds"))
      allAdsUnlocked = true;
    else
      allAdsUnlocked = false;
    if (isPast("UnlockBestiary"))
      bestiaryUnlocked = true;
    else
      bestiaryUnlocked = false;
    if (isPast("Levels"))
      levelsUnlocked = true;
    else
      levelsUnlocked = false;
    if (isPast("Loadouts"))
      loadoutsUnlocked = true;
    else
      loadoutsUnlocked = false;
    if (isPast("Core"))
      coreUnlocked = true;
    else
      coreUnlocked = false;
    if (isPast("Shop"))
      shopUnlocked = true;
    else
      shopUnlocked = false;
    if (isPast("UnlockItems"))
      itemsUnlocked = true;
    else
      itemsUnlocked = false;
    if (isPast("Lab"))
      labUnlocked = true;
    else
      labUnlocked = false;
    if (isPast("Bay"))
      bayUnlocked = true;
    else
      bayUnlocked = false;
    if (isPast("Bridge"))
      bridgeUnlocked = true;
    else
      bridgeUnlocked = false;
    if (isPast("Missions"))
      missionsUnlocked = true;
    else
      missionsUnlocked = false;
    // Also tints the first game-screen item white when unlocked and black otherwise, so that item
    // must exist when refresh runs.
    if (isPast("Skills")) {
      skillsUnlocked = true;
      GameScreen.items.get(0).sprite.setColor(com.badlogic.gdx.graphics.Color.WHITE);
    } else {
      skillsUnlocked = false;
      GameScreen.items.get(0).sprite.setColor(com.badlogic.gdx.graphics.Color.BLACK);
    }
  }
}
