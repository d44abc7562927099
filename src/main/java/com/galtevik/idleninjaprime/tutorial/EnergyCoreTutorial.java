/*
 * Runs a three-step tutorial mission that unlocks the Energy Core. Step 1 waits for a tap on the
 * ship item, sets the core unlock and opens the ship menu. Step 2 waits for a tap on bridge button
 * 3 and opens the core screen. Step 3 plays a series of explanation lines and ends on the next
 * press. onEnter plays each step's dialog, onStart points the guide at the target, and isComplete
 * advances, all branching on the inherited completed value.
 */
package com.galtevik.idleninjaprime.tutorial;

import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.progress.Mission;
import com.galtevik.idleninjaprime.progress.Unlocks;
import com.galtevik.idleninjaprime.atlas.GameRegions;
import com.galtevik.idleninjaprime.battle3.SaiAnimator;
import com.galtevik.idleninjaprime.battle3.ScriptPlayer;
import com.galtevik.idleninjaprime.battle2.GameScreen;
import com.galtevik.idleninjaprime.screendim.ScreenManager;
import com.galtevik.idleninjaprime.screendim.BridgeMenuScreen;

public class EnergyCoreTutorial extends Mission {

  @Override
  public void onEnter() {
    goal = 3;
    if (completed == 1) {
      ScriptPlayer.start("", "It's time to show you the Energy Core!");
      // The listener is attached only to the step's last line.
      ScriptPlayer.startWithListener("", "Tap the Ship to open up the Ship Menu", listener);
      SaiAnimator.playFrames(SaiAnimator.congratulateFrames);
    } else if (completed == 2) {
      ScriptPlayer.start("", "");
      ScriptPlayer.startWithListener("", "Tap the Energy Core icon", listener);
    } else if (completed == 3) {
      // One portrait is queued for each "   &   " gap in the next line: one gap here and one
      // portrait.
      ScriptPlayer.pendingPortraits.add(GameRegions.Dark_Energy_Capsule);
      ScriptPlayer.start("", "Here, you can spend your Dark Energy Capsules (   &   ) to obtain powerful bonuses!");
      ScriptPlayer.load("", "There are 3 Energy Trees, one for each Way.");
      ScriptPlayer.load("", "The Nodes in the Tree come in 2 types: Passive Nodes and Augmentation Nodes.");
      ScriptPlayer.load("", "Passive Nodes provide various bonuses that are always active!");
      ScriptPlayer.load("", "Augmentation Nodes provide game-changing bonuses that vary dramatically!");
      ScriptPlayer.load("", "In order to Activate a Node, you must have fully Activated any Parent Nodes leading up to it.");
      ScriptPlayer.pendingPortraits.add(GameRegions.Dark_Energy_Capsule);
      // A single gap in this line, matched by the single portrait queued just before it.
      ScriptPlayer.load("", "It takes 4   &   to fully Activate any Node.\n\n" +
          "Passives Nodes can be invested in 1 point at a time, " +
          "but Augmentation Nodes require a single investment of 4 points.");
      ScriptPlayer.pendingPortraits.add(GameRegions.Reboot_Token);
      // Reboot_Token is queued for this line's one gap; the capsule portrait is queued again for
      // the final line.
      ScriptPlayer.load("", "It is possible to reset all invested points by using a Reboot Key (   &   ), " +
          "which are sometimes rewarded or can be bought with Credits.");
      ScriptPlayer.pendingPortraits.add(GameRegions.Dark_Energy_Capsule);
      ScriptPlayer.startWithListener("", "When you are ready, invest your   &   into one of the starting Augmentation Nodes!", listener);
    }
  }

  @Override
  public void onStart() {
    if (completed == 1) {
      // The guide sits 150 units right of the ship item, the same item step 1 hit-tests.
      SaiAnimator.moveAndPlay(SaiAnimator.pointLeftFrames,
          150 + GameScreen.items.get(1).x, GameScreen.items.get(1).y);
    } else if (completed == 2) {
      // Bridge button index 3 must match the hit test in isComplete's step 2.
      SaiAnimator.moveAndPlay(SaiAnimator.pointLeftFrames,
          150 + BridgeMenuScreen.bridgeButtons.get(3).sprite.x, BridgeMenuScreen.bridgeButtons.get(3).sprite.y);
    }
  }

  @Override
  public String describe() {
    return super.describe() + " to unlock the Energy Core!";
  }

  @Override
  public boolean isComplete() {
    // Every step needs a press; step 3 completes on any press at all, with no hit test.
    if (ScreenTouch.pressed) {
      if (completed == 1) {
        if (GameScreen.items.get(1).sprite.isTouchInside()) {
          Unlocks.coreUnlocked = true;
          ScreenManager.show(ScreenManager.Screen.shipMenu);
          complete();
        }
      } else if (completed == 2) {
        if (BridgeMenuScreen.bridgeButtons.get(3).sprite.isHovered()) {
          // Step 2 opens the core screen on the same tap that completes it.
          ScreenManager.show(ScreenManager.Screen.coreJutsu);
          complete();
        }
      } else if (completed == 3) {
        complete();
      }
    }
    // Returns true in every case; progress comes only from complete().
    return true;
  }

}
