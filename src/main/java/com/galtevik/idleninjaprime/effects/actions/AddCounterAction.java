/*
 * Item action singleton whose pickup bumps shared counters. It adds one to the ancient level sum
 * and one or two to the daily mission count, refills DropMitigationEffect to its maximum, and
 * grants one credit shown at the inherited sharedSprite.
 */
package com.galtevik.idleninjaprime.effects.actions;

import com.galtevik.idleninjaprime.ancient.AncientRegistry;
import com.galtevik.idleninjaprime.battle2.RewardDisplay;
import com.galtevik.idleninjaprime.effects.ChargeEffect;
import com.galtevik.idleninjaprime.effects.ItemDef;
import com.galtevik.idleninjaprime.game.DailyCounters;
import com.galtevik.idleninjaprime.skilltree.effects.DropMitigationEffect;

public class AddCounterAction extends ItemDef
{
   public static final AddCounterAction INSTANCE = new AddCounterAction();

   //-----------------------------------------------
   //! Methods
   //-----------------------------------------------

   @Override
   public void onPickup()
   {
      // When lastIndex is 1 this adds an extra increment, so together with the one below a pickup
      // raises missionCount by 2 instead of 1.
      if ( ChargeEffect.lastIndex == 1 )
      {
         DailyCounters.missionCount += 1;
      }

      AncientRegistry.ancientLevelSum += 1;

      DailyCounters.missionCount += 1;
      DropMitigationEffect.INSTANCE.resetToMax();

      RewardDisplay.grantCredits( sharedSprite, 1 );
   }
}
