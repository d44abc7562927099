/*
 * A static controller steps through the ordered mission list that init builds. That list ends with
 * a blank sentinel placed at 9999. current is the running mission; selected is the list mission
 * that Tip describes and SaveData stores by name. start activates current, optionally replacing it
 * with a hint mission made by name. advance then moves selected to the next list entry, or returns
 * to selected after a hint, re-checks its trigger and refreshes the tip. load restores the
 * position from a saved name, and Unlocks reads index to derive its flags.
 */
package com.galtevik.idleninjaprime.progress;

import com.badlogic.gdx.utils.Array;
import com.galtevik.idleninjaprime.effect.EffectManager;
import com.galtevik.idleninjaprime.progress.Mission.Category;
import com.galtevik.idleninjaprime.tutorial2.CommonGemsHint;
import com.galtevik.idleninjaprime.tutorial2.CreditsHint;
import com.galtevik.idleninjaprime.tutorial2.DeepCapsuleHint;
import com.galtevik.idleninjaprime.tutorial2.EpicGemsHint;
import com.galtevik.idleninjaprime.tutorial2.FusionHint;
import com.galtevik.idleninjaprime.tutorial2.HarmonicsHint;
import com.galtevik.idleninjaprime.tutorial2.MissionCompleteHint;
import com.galtevik.idleninjaprime.tutorial2.MissionsVictoryHint;
import com.galtevik.idleninjaprime.tutorial2.OverkillShieldsHint;
import com.galtevik.idleninjaprime.tutorial2.PlasmaHint;
import com.galtevik.idleninjaprime.tutorial2.PrismaticGemsHint;
import com.galtevik.idleninjaprime.tutorial2.RareGemsHint;
import com.galtevik.idleninjaprime.tutorial2.RecalibrationTokenHint;
import com.galtevik.idleninjaprime.tutorial2.ShardsHint;
import com.galtevik.idleninjaprime.tutorial2.SuperchargeAdvancedHint;
import com.galtevik.idleninjaprime.tutorial2.TrickleGainsHint;
import com.galtevik.idleninjaprime.tutorial2.UltrasHint;
import com.galtevik.idleninjaprime.tutorial2.XpPickupsHint;
import com.galtevik.idleninjaprime.tutorial.BridgeTutorial;
import com.galtevik.idleninjaprime.tutorial.CommandPostStep;
import com.galtevik.idleninjaprime.tutorial.EmptyTutorial;
import com.galtevik.idleninjaprime.tutorial.EnergyCoreTutorial;
import com.galtevik.idleninjaprime.tutorial.KunaiTutorialStep;
import com.galtevik.idleninjaprime.tutorial.LabUnlockStep;
import com.galtevik.idleninjaprime.tutorial.LevelsUnlockStep;
import com.galtevik.idleninjaprime.tutorial.LoadoutsUnlockStep;
import com.galtevik.idleninjaprime.tutorial.MissionUnlockStep;
import com.galtevik.idleninjaprime.tutorial.NinjaRecallTutorial;
import com.galtevik.idleninjaprime.tutorial.NovaBurstTutorialStep;
import com.galtevik.idleninjaprime.tutorial.RobofishTutorialStep;
import com.galtevik.idleninjaprime.tutorial.SkillsInterfaceTutorialStep;
import com.galtevik.idleninjaprime.tutorial.SpaceMarketTutorialStep;
import com.galtevik.idleninjaprime.tutorial.SuperchargeBayTutorial;
import com.galtevik.idleninjaprime.tutorial.ThirdSkillSlotStep;
import com.galtevik.idleninjaprime.tutorial.UnlockFlagTutorialStep;
import com.galtevik.idleninjaprime.battle3.DialogController;
import com.galtevik.idleninjaprime.battle3.SaiAnimator;
import com.galtevik.idleninjaprime.battle3.ScriptPlayer;

public class MissionManager {
  /**
   * Position of the selected list mission; advance increments it, and Unlocks compares it against
   * list positions.
   */
  public static int index;
  public static Array<Mission> missions;
  public static Mission current;
  public static Mission selected;
  public static int state;
  public static boolean active;
  public static Mission blank;
  public static long unlockedMask;

  /**
   * A non-empty name swaps in a hint mission from create. Otherwise the current list mission is
   * entered. completed is reset to 1 so goal counting starts fresh before onEnter runs.
   */
  public static void start(String startedText) {
    state = 1;
    active = true;
    EffectManager.tickPopups();
    if (!startedText.equals(""))
      MissionManager.current = create(startedText);
    Mission.completed = 1;
    MissionManager.current.onEnter();
  }

  public static void startFirst() {
    start("");
  }

  /**
   * Mission.complete reaches this after the goal is met. The active flag is cleared first so the
   * next checkTrigger is not blocked.
   */
  public static void advance(Mission prev) {
    DialogController.closeWithEffect();
    MissionManager.active = false;
    // List missions are found by identity and the next entry becomes current and selected. Hints
    // created with visible false instead fall back to selected, so a hint interrupts without
    // losing the player's place.
    if (prev.visible) {
      for (int j = 0, n = MissionManager.missions.size; j < n; j++)
        if (MissionManager.missions.get(j) == prev) {
          MissionManager.current = MissionManager.missions.get(j + 1);
          MissionManager.selected = MissionManager.current;
          MissionManager.index++;
          break;
        }
    } else MissionManager.current = MissionManager.selected;
    // Checking at once means a next mission whose position is already reached opens immediately,
    // rather than waiting for a later trigger check.
    MissionManager.current.checkTrigger();
    Tip.showCurrent();
  }

  public static void update() {
	if (active) {
		MissionManager.current.update();
	}
  }

  public static void unlock(int j) {
	// Sets bit j of the mask; for example j = 3 ORs in the value 8.
	MissionManager.unlockedMask = (1 << j) | MissionManager.unlockedMask;
  }

  public static void load(String currentText2) {
	MissionManager.active = false;
	// Looks up the mission by its saved name and makes it both current and selected, with the
	// timer cleared and nothing active.
	MissionManager.index = indexOf(currentText2);
	MissionManager.current = MissionManager.missions.get(index);
	Mission.elapsed = 0;
	selected = current;
  }

  /**
   * The first name match in list order wins. A name that is not in the list yields 999, so
   * Unlocks.isPast treats it as not passed for any smaller index.
   */
  public static int indexOf(String name) {
    for (int j = 0, n = MissionManager.missions.size; j < n; j++)
      if (MissionManager.missions.get(j).name.equals(name))
        return j;
    return 999;
  }
  public static boolean isUnlocked(int j) {
	  // Isolates bit j and shifts it down to 0 or 1; with mask 8 and j = 3, (8 & 8) >> 3 is 1, so
	  // the result is true.
	  return (((1 << j) & unlockedMask) >> j) == 1;
  }
  public static boolean tryUpdate() {
	    // Runs only while a mission is active, its script has finished and no dialog reveal is
	    // under way. The isComplete result is discarded, and true reports only that the check ran.
	    if (MissionManager.active && ScriptPlayer.isFinished()
	        && !DialogController.revealing) {
	      MissionManager.current.isComplete();
	      return true;
	    }
	    return false;
  }

  /**
   * Maps a hint's display name to its hint class. The result is marked not visible so that advance
   * returns to selected afterwards.
   */
  private static Mission create(String startedText) {
    Mission mission = null;
    if (startedText.equals("Credits"))
      mission = new CreditsHint();
    else if (startedText.equals("Shards"))
      mission = new ShardsHint();
    else if (startedText.equals("Plasma"))
      mission = new PlasmaHint();
    else if (startedText.equals("Recalibration"))
      mission = new RecalibrationTokenHint();
    else if (startedText.equals("Critical Reminder"))
      mission = new MissionsVictoryHint();
    else if (startedText.equals("Deep Capsule"))
      mission = new DeepCapsuleHint();
    else if (startedText.equals("Mission Reminder"))
      mission = new MissionCompleteHint();
    else if (startedText.equals("Ultras"))
      mission = new UltrasHint();
    else if (startedText.equals("Harmonics"))
      mission = new HarmonicsHint();
    else if (startedText.equals("Fusion"))
      mission = new FusionHint();
    else if (startedText.equals("First Common"))
      mission = new CommonGemsHint();
    else if (startedText.equals("First Rare"))
      mission = new RareGemsHint();
    else if (startedText.equals("First Epic"))
      mission = new EpicGemsHint();
    else if (startedText.equals("First Prismatic"))
      mission = new PrismaticGemsHint();
    else if (startedText.equals("Advanced Supercharging"))
      mission = new SuperchargeAdvancedHint();
    else if (startedText.equals("Xp Pickups"))
      mission = new XpPickupsHint();
    mission.visible = false;
    return mission;
  }

  /**
   * List order defines progression, because index, advance and Unlocks.isPast all work by
   * position. For example, "Cores" is entry 1 and "Lab" is entry 7.
   */
  public static void init() {
    SaiAnimator.loadAnimations();
    active = false;
    index = 0;
    missions = new Array<Mission>(true, 32);
    missions.add(new KunaiTutorialStep().configure("Purpose", Category.mainline,
            0, 0, 0));
    missions.add(new NinjaRecallTutorial().configure("Cores",
            Category.mainline, 0, 0, 0));
    missions.add(new ThirdSkillSlotStep().configure("Manual",
            Category.mainline, 0, 0, 1));
    missions.add(new RobofishTutorialStep().configure("Skill4",
            Category.mainline, 0, 0, 2));
    missions.add(new NovaBurstTutorialStep().configure("Skill5",
            Category.mainline, 0, 0, 3));
    missions.add(new SkillsInterfaceTutorialStep().configure("Skills",
            Category.mainline, 0, 0, 4));
    missions.add(new BridgeTutorial().configure("Bridge", Category.mainline, 0,
            0, 5));
    missions.add(new LabUnlockStep().configure("Lab", Category.mainline, 0, 1,
            1));
    missions.add(new MissionUnlockStep().configure("Missions",
            Category.mainline, 0, 1, 2));

    // An all-zero position satisfies checkTrigger for any non-negative view index, sub-level and
    // system, so these steps fire as soon as they become current in a safe zone.
    missions.add(new UnlockFlagTutorialStep().configure("UnlockItems",
            Category.mainline, 0, 0, 0));
    missions.add(new SpaceMarketTutorialStep().configure("Shop",
            Category.mainline, 0, 2, 3));
    missions.add(new UnlockFlagTutorialStep().configure("UnlockGemAds",
            Category.mainline, 0, 0, 0));
    missions.add(new UnlockFlagTutorialStep().configure("UnlockAllAds",
            Category.mainline, 0, 0, 0));

    missions.add(new SuperchargeBayTutorial().configure("Bay",
            Category.mainline, 0, 3, 0));
    missions.add(new CommandPostStep().configure("CommandPost",
            Category.mainline, 0, 4, 0));
    missions.add(new LoadoutsUnlockStep().configure("Loadouts",
            Category.mainline, 0, 4, 2));

    missions.add(new LevelsUnlockStep().configure("Levels",
            Category.mainline, 1, 1, 0));
    missions.add(new EnergyCoreTutorial().configure("Core",
            Category.mainline, 1, 3, 0));
    missions.add(new OverkillShieldsHint().configure("OKS",
            Category.mainline, 2, 1, 0));
    missions.add(new TrickleGainsHint().configure("Trickle Gains",
            Category.mainline, 2, 3, 0));

    // At 9999 the trigger needs a view index of at least 9999, and describe returns "" because the
    // zone exceeds 500. As the last entry, it also gives the final real mission a successor for
    // advance.
    blank = new EmptyTutorial().configure("Blank",
            Category.mainline, 9999, 9999, 9999);
    missions.add(blank);
  }
}
