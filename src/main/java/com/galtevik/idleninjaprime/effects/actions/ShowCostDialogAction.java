/*
 * Item action singleton whose pickup starts a DataCollectEffect at the inherited sharedSprite,
 * passing true and the value from DropSpawner.buildCountText scaled by 5 times
 * Multipliers.coreFactorB.
 */
package com.galtevik.idleninjaprime.effects.actions;

import com.galtevik.idleninjaprime.battle2.DataCollectEffect;
import com.galtevik.idleninjaprime.effects.DropSpawner;
import com.galtevik.idleninjaprime.effects.ItemDef;
import com.galtevik.idleninjaprime.game.Multipliers;

public class ShowCostDialogAction extends ItemDef
{
   public static final ShowCostDialogAction INSTANCE = new ShowCostDialogAction();


   @Override
   public void onPickup()
   {
      // The scale is computed at pickup time, so with coreFactorB at 2 the value is multiplied by
      // 10.
      new DataCollectEffect(
         sharedSprite,
         DropSpawner.buildCountText().multiplyBy( 5.0 * Multipliers.coreFactorB ),
         true
      );
   }

}
