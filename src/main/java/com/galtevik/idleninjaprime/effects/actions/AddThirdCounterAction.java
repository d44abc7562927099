/*
 * Item action singleton whose pickup adds one to the ancient level sum and one or two to the daily
 * run count, then grants one shard shown at the inherited sharedSprite.
 */
package com.galtevik.idleninjaprime.effects.actions;

import com.galtevik.idleninjaprime.ancient.AncientRegistry;
import com.galtevik.idleninjaprime.battle2.RewardDisplay;
import com.galtevik.idleninjaprime.effects.ChargeEffect;
import com.galtevik.idleninjaprime.effects.ItemDef;
import com.galtevik.idleninjaprime.game.DailyCounters;

public class AddThirdCounterAction extends ItemDef
{
   public static final AddThirdCounterAction INSTANCE = new AddThirdCounterAction();


   @Override
   public void onPickup()
   {
      // With lastIndex at 1 this extra increment plus the one below raises runCount by 2 per
      // pickup.
      if ( ChargeEffect.lastIndex == 1 )
      {
         DailyCounters.runCount += 1;
      }

      AncientRegistry.ancientLevelSum += 1;
      DailyCounters.runCount += 1;

      RewardDisplay.grantShards( sharedSprite, 1 );
   }
}
