/*
 * Decides when a damaged enemy spawns an EnemyDropEffect, based on health lost since the last
 * drop. beginDrag sets the baseline to the enemy's current health and the threshold to four times
 * the world upgradeBoosts. updateDrag, called after each hit, compares the loss so far against
 * that threshold.
 */
package com.galtevik.idleninjaprime.attacks;

import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idleninjaprime.ai.Enemy;
import com.galtevik.idleninjaprime.ai.ScrollGrid;
import com.galtevik.idleninjaprime.core.BigNumber;
import com.galtevik.idleninjaprime.progress.Unlocks;
import com.galtevik.idleninjaprime.battle2.EnemyDropEffect;

public class DragTracker
{
   public static float elapsed;
   public static BigNumber startPos = new BigNumber();
   public static BigNumber endPos = new BigNumber();
   public static BigNumber currentPos = new BigNumber();
   public static boolean facingRight;

   public static void updateDrag()
   {
      // With upgradeBoosts 10 the threshold is 40; a baseline of 100 and current health 55 gives a
      // loss of 45, and 45 / 40 is above 1, so a drop follows if more than 0.5 has elapsed.
      currentPos.assign(endPos).subtract(ScrollGrid.lastCell.health);
      if (currentPos.divide(startPos).toDouble() > 1 && elapsed > 0.5f)
      {
         elapsed = 0;
         new EnemyDropEffect(ScrollGrid.lastCell, facingRight, true);
         // The baseline moves to the current health, so the next drop needs another full threshold
         // of damage.
         endPos.assign(ScrollGrid.lastCell.health);
         // Sides alternate per drop only after the lab is unlocked; before that facingRight stays
         // true, as beginDrag sets it.
         if (Unlocks.labUnlocked) facingRight = !facingRight;
      }
   }

   public static void beginDrag(Enemy enemy)
   {
      elapsed = 0;
      endPos.assign(enemy.health);
      startPos.assign(com.galtevik.idleninjaprime.world.GameState.upgradeBoosts).multiplyBy(4.0);
      facingRight = MathUtils.randomBoolean();
      if (!Unlocks.labUnlocked) facingRight = true;
   }
}
