/*
 * Runs a three-step tutorial mission, choosing the step from the inherited completed value.
 * onEnter sets the goal and plays that step's dialog, onStart moves the guide animation to point
 * at the step's target, and isComplete watches input and calls complete(). Step 1 waits for a tap
 * on the ship item and unlocks the bridge, step 2 waits for a tap on the first bridge menu button,
 * and step 3 waits for a press on the mission button. All three methods branch on the same
 * completed values, so their step numbers must stay aligned.
 */
package com.galtevik.idleninjaprime.tutorial;

import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.bridge.MissionButton;
import com.galtevik.idleninjaprime.world.AutoPlay;
import com.galtevik.idleninjaprime.progress.Mission;
import com.galtevik.idleninjaprime.progress.Unlocks;
import com.galtevik.idleninjaprime.battle3.DialogController;
import com.galtevik.idleninjaprime.battle3.SaiAnimator;
import com.galtevik.idleninjaprime.battle3.ScriptPlayer;
import com.galtevik.idleninjaprime.battle2.GameScreen;
import com.galtevik.idleninjaprime.screendim.ScreenManager;
import com.galtevik.idleninjaprime.screendim.BridgeMenuScreen;

public class BridgeTutorial extends Mission {

  @Override
  public void onEnter() {
    // The goal of 3 matches the three completed values handled below; any other value plays no
    // dialog.
    goal = 3;
    if (completed == 1) {
      ScreenManager.close();
      ScriptPlayer.startAtY("", "Yahoo! You destroyed the Dark Machine and Reclaimed this Planet!", 0);
      // Only the last dialog line of each step gets the mission's listener, here with a y offset
      // of -200.
      ScriptPlayer.startFull("", "You're ready to go to the next Planet!\n\nTap the Ship to open the Ship Menu.", listener, -200f);
      SaiAnimator.playFrames(SaiAnimator.congratulateFrames);
    } else if (completed == 2) {
      ScriptPlayer.start("", "");
      ScriptPlayer.startFull("", "Tap the System to open up the Expanse Interface", listener, 150f);
    } else if (completed == 3) {
      ScriptPlayer.start("", "There are 5 Planets in each System to be reclaimed!");
      ScriptPlayer.startFull("", "Tap Advance to move to the second Planet in this System!", listener, 250f);
      SaiAnimator.playAtTarget(SaiAnimator.idleCycleFrames);
    }
  }

  @Override
  public void onStart() {
    if (completed == 1) {
      // The left-pointing guide is placed 125 units right of item 1, the same item that isComplete
      // hit-tests in step 1.
      SaiAnimator.moveAndPlay(SaiAnimator.pointLeftFrames,
          GameScreen.items.get(1).x + 125, GameScreen.items.get(1).y);
    } else if (completed == 2) {
      SaiAnimator.moveAndPlay(SaiAnimator.pointLeftFrames,
          BridgeMenuScreen.bridgeButtons.get(0).sprite.x + 125, BridgeMenuScreen.bridgeButtons.get(0).sprite.y);
    } else if (completed == 3) {
      // Step 3 points down from 125 units along y from the mission button frame, the button that
      // isComplete waits on.
      SaiAnimator.moveAndPlay(SaiAnimator.pointDownFrames,
          MissionButton.button.frame.x, MissionButton.button.frame.y + 125);
    }
  }

  @Override
  public String describe() {
    return super.describe() + " to unlock the Bridge!";
  }

  @Override
  public boolean isComplete() {
    // Runs on every call, not only on a tap. Step 3 keeps the mission button hidden and completes,
    // travelling, on a press on the Advance button.
    if (completed == 3) {
      MissionButton.button.frame.setAlpha(0f);
      if (ScreenTouch.pressed && MissionButton.button.frame.isHovered()) {
        // The auto skill is tried before complete(), and the dialog is closed after it.
        AutoPlay.tryAutoSkill();
        complete();
        DialogController.closeWithEffect();
      }
    }
    if (ScreenTouch.pressed) {
      if (completed == 1) {
        if (GameScreen.items.get(1).sprite.isTouchInside()) {
          // The unlock flag, the ship menu and complete() all happen on the same tap.
          Unlocks.bridgeUnlocked = true;
          ScreenManager.show(ScreenManager.Screen.shipMenu);
          complete();
        }
      } else if (completed == 2) {
        // Button index 0 here must match the button the guide points at in onStart.
        if (BridgeMenuScreen.bridgeButtons.get(0).sprite.isHovered()) {
          ScreenManager.show(ScreenManager.Screen.bridgeExpanse);
          complete();
        }
      }
    }
    // Returns true in every case; steps advance only through complete().
    return true;
  }
}
