/*
 * Runs a four-step tutorial mission that mixes timed steps and touch steps. Step 1 resets the
 * score to one and completes in update after six seconds. Step 2 resets currency, adds 100, plays
 * the recall dialog and waits for a tap in the upper-left HUD area, which starts the recall
 * sequence. Step 3 completes in update once that sequence reports off. Step 4 shows closing dialog
 * and, on a press, switches the grid to the scroll updater and applies cores. Step 3 has no dialog
 * or pointer.
 */
package com.galtevik.idleninjaprime.tutorial;

import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.game.NinjaSequence;
import com.galtevik.idleninjaprime.game.Progress;
import com.galtevik.idleninjaprime.ai.ScrollGrid;
import com.galtevik.idleninjaprime.core.BigNumber;
import com.galtevik.idleninjaprime.progress.Mission;
import com.galtevik.idleninjaprime.progress.MissionManager;
import com.galtevik.idleninjaprime.progress.Unlocks;
import com.galtevik.idleninjaprime.atlas.GameRegions;
import com.galtevik.idleninjaprime.battle3.DialogController;
import com.galtevik.idleninjaprime.battle3.SaiAnimator;
import com.galtevik.idleninjaprime.battle3.ScriptPlayer;
import com.galtevik.idleninjaprime.battle2.HudLayout;

public class NinjaRecallTutorial extends Mission {

  @Override
  public void openTutorial() {
    // Opening this tutorial hands off to MissionManager.startFirst.
    MissionManager.startFirst();
  }

  @Override
  public void onEnter() {
    goal = 4;
    if (completed == 1) {
      // The timer is reset here so update's six-second count starts from step entry.
      elapsed = 0f;
      Progress.setScore(BigNumber.ONE);
    } else if (completed == 2) {
      // The currency is reset before 100 is added.
      Progress.currency.reset();
      Progress.addCurrency(new BigNumber(100d));
      ScriptPlayer.pendingPortraits.add(GameRegions.Strength_Icon);
      ScriptPlayer.startAtY("", "Hmm. The Ninja's attacks are not very effective.\n\n" +
          "Aha! Our Power (   &   ) is too low!", 150f);
      ScriptPlayer.pendingPortraits.add(GameRegions.Powercore_Depleted);
      ScriptPlayer.pendingPortraits.add(GameRegions.Powercore_Activated);
      ScriptPlayer.pendingPortraits.add(GameRegions.Strength_Icon);
      // Three portraits are queued for the three gaps in this line: depleted core, activated core,
      // then power.
      ScriptPlayer.load("", "Recall the Ninja to turn our Depleted Cores\n(   &   ) into Activated Cores (   &   ).\n\n" +
          "This will raise our Power (   &   )!");
      ScriptPlayer.startWithListener("", "Tap in the Upper Left to Recall the Ninja!", listener);
    } else if (completed == 4) {
      ScriptPlayer.startAtY("", "Excellent! We should now be able to defeat these enemies!", 150f);
      ScriptPlayer.startFull("", "Defeat the Zone 1 Boss to unlock the next Skill slot!", listener, 150f);
    }
  }

  @Override
  public void onStart() {
    if (completed == 2) {
      // The grid uses the default updater from step 2 until step 4's press switches it to the
      // scroll updater.
      ScrollGrid.useDefaultUpdater();
      SaiAnimator.moveAndPlay(SaiAnimator.panicFrames,
          HudLayout.panel.x + 25, HudLayout.panel.y - 200f);
    }
  }

  @Override
  public void update() {
    if (completed == 1) {
      // step 1 advances on its own after a short delay
      elapsed += ScreenTouch.fixedDelta;
      // The timer adds fixedDelta on each update, so at a step of 1/60 s the count passes 6 after
      // roughly 360 updates.
      if (elapsed > 6f) {
        complete();
      }
    } else if (completed == 3) {
      // The sequence started by startIfIdle in step 2 ends this step; no touch is needed.
      if (NinjaSequence.phase == NinjaSequence.Phase.off) {
        complete();
      }
    }
  }

  @Override
  public String describe() {
    return "";
  }

  @Override
  public boolean isComplete() {
    if (ScreenTouch.pressed) {
      // The touch's x must be below panel.x + width/2 and its y above panel.y - height/2. For
      // example, with x 0 and width 200, a touch at x 90 passes and a touch at x 110 fails.
      if (completed == 2) {
        // only a tap in the upper-left recall area counts
        if (ScreenTouch.pressed &&
            ScreenTouch.anchorMinX < HudLayout.panel.x + HudLayout.panel.width / 2f &&
            ScreenTouch.anchorMinY > HudLayout.panel.y - HudLayout.panel.height / 2f) {
          // The cores unlock, the dialog closes and recall starts before complete() moves to step
          // 3.
          Unlocks.coresUnlocked = true;
          DialogController.closeWithEffect();
          NinjaSequence.startIfIdle();
          complete();
        }
      } else if (completed == 4) {
        ScrollGrid.useScrollUpdater();
        complete();
        // Cores are applied after complete() on the step 4 press.
        Unlocks.applyCores();
      }
    }
    // Returns true in every case; steps advance only through complete() here and in update.
    return true;
  }

}
