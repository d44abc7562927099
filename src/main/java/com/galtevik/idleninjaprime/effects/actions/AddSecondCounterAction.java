/*
 * Item action singleton whose pickup adds one to the ancient level sum and one or two to the daily
 * purchase count, then grants one plasma shown at the inherited sharedSprite.
 */
package com.galtevik.idleninjaprime.effects.actions;

import com.galtevik.idleninjaprime.ancient.AncientRegistry;
import com.galtevik.idleninjaprime.battle2.RewardDisplay;
import com.galtevik.idleninjaprime.effects.ChargeEffect;
import com.galtevik.idleninjaprime.effects.ItemDef;
import com.galtevik.idleninjaprime.game.DailyCounters;

public class AddSecondCounterAction extends ItemDef
{
   public static final AddSecondCounterAction INSTANCE = new AddSecondCounterAction();


   @Override
   public void onPickup()
   {
      // With lastIndex at 1 this extra increment plus the one below raises purchaseCount by 2 per
      // pickup.
      if ( ChargeEffect.lastIndex == 1 )
      {
         DailyCounters.purchaseCount += 1;
      }

      AncientRegistry.ancientLevelSum += 1;
      DailyCounters.purchaseCount += 1;

      RewardDisplay.grantPlasma( sharedSprite, 1 );
   }
}
