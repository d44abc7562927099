/*
 * Runs a three-step tutorial mission that unlocks the Supercharge Bay. Step 1 waits for a tap on
 * the ship item, sets the bay unlock and opens the ship menu. Step 2 waits for a tap on bridge
 * button 2 and opens the bay screen. Step 3 plays the explanation lines, restores the scroll
 * updater and completes on any press. onEnter plays the dialog, onStart places the guide
 * animation, and isComplete advances, each branching on the inherited completed value.
 */
package com.galtevik.idleninjaprime.tutorial;

import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.ai.ScrollGrid;
import com.galtevik.idleninjaprime.progress.Mission;
import com.galtevik.idleninjaprime.progress.Unlocks;
import com.galtevik.idleninjaprime.atlas.GameRegions;
import com.galtevik.idleninjaprime.battle3.SaiAnimator;
import com.galtevik.idleninjaprime.battle3.ScriptPlayer;
import com.galtevik.idleninjaprime.battle2.GameScreen;
import com.galtevik.idleninjaprime.screendim.ScreenManager;
import com.galtevik.idleninjaprime.screendim.BridgeMenuScreen;

public class SuperchargeBayTutorial extends Mission {

  @Override
  public void onEnter() {
    goal = 3;
    if (completed == 1) {
      ScriptPlayer.start("", "You've unlocked the Supercharge Bay!");
      ScriptPlayer.startWithListener("", "Tap the Ship to open up the Ship Menu", listener);
      SaiAnimator.playFrames(SaiAnimator.congratulateFrames);
    } else if (completed == 2) {
      ScriptPlayer.start("", "");
      // Only this last line of the step takes the listener, with a y offset of 250.
      ScriptPlayer.startFull("", "Tap the Capsule Icon to open up the Supercharge Bay Interface", listener, 250f);
    } else if (completed == 3) {
      // One portrait is queued for the single gap in the next line.
      ScriptPlayer.pendingPortraits.add(GameRegions.Powercore_Activated);
      ScriptPlayer.start("", "At the Bay you can Spend your Cores (   &   ) to Supercharge your weapon!");
      // Two portraits are queued for this line's two gaps, depleted core first and data second.
      ScriptPlayer.pendingPortraits.add(GameRegions.Powercore_Depleted);
      ScriptPlayer.pendingPortraits.add(GameRegions.Data_Refined);
      ScriptPlayer.load("", "Supercharging will increase the value of " +
          "Depleted Cores (   &   ) you find!\n\n" +
          "It will also decrease the Data (   &   ) cost of your Research Projects!");
      ScriptPlayer.load("", "Take caution: Supercharging comes at a cost!");
      // This line has two gaps and takes the activated core and then the depleted core portraits.
      ScriptPlayer.pendingPortraits.add(GameRegions.Powercore_Activated);
      ScriptPlayer.pendingPortraits.add(GameRegions.Powercore_Depleted);
      ScriptPlayer.load("", "In addition to consuming between 20% and 70% of your   &    , Supercharging will temporarily reduce the value of   &   you find during a period called Recalibration.");
      ScriptPlayer.load("", "This penalty slowly reduces until the period of Recalibration is complete.");
      // The listener goes on the closing line of the explanation.
      ScriptPlayer.startWithListener("", "You now know the basic of Supercharging! Use it often to your advantage!", listener);
      SaiAnimator.playAtTarget(SaiAnimator.idleCycleFrames);
    }
  }

  @Override
  public void onStart() {
    if (completed == 1) {
      // The left-pointing guide is placed 150 units right of the ship item, the item step 1
      // hit-tests.
      SaiAnimator.moveAndPlay(SaiAnimator.pointLeftFrames,
          150 + GameScreen.items.get(1).x, GameScreen.items.get(1).y);
    } else if (completed == 2) {
      // The right-pointing guide is placed 150 units left of bridge button 2, the button step 2
      // hit-tests.
      SaiAnimator.moveAndPlay(SaiAnimator.pointRightFrames,
          BridgeMenuScreen.bridgeButtons.get(2).sprite.x - 150, BridgeMenuScreen.bridgeButtons.get(2).sprite.y);
    } else if (completed == 3) {
      // For step 3 both onEnter and onStart play at the target, with the idle cycle and
      // congratulate frames respectively.
      SaiAnimator.playAtTarget(SaiAnimator.congratulateFrames);
    }
  }

  @Override
  public String describe() {
    return super.describe() + " to unlock the Supercharge Bay!";
  }

  @Override
  public boolean isComplete() {
    // Every step needs a press; step 3 accepts a press anywhere.
    if (ScreenTouch.pressed) {
      if (completed == 1) {
        if (GameScreen.items.get(1).sprite.isTouchInside()) {
          Unlocks.bayUnlocked = true;
          ScreenManager.show(ScreenManager.Screen.shipMenu);
          complete();
        }
      } else if (completed == 2) {
        if (BridgeMenuScreen.bridgeButtons.get(2).sprite.isHovered()) {
          ScreenManager.show(ScreenManager.Screen.bay);
          complete();
        }
      } else if (completed == 3) {
        // The scroll updater is restored before complete() on step 3.
        ScrollGrid.useScrollUpdater();
        complete();
      }
    }
    // Returns true in every case; progress comes only from complete().
    return true;
  }

}
