/*
 * Item action singleton whose pickup starts a DataCollectEffect at the inherited sharedSprite,
 * passing false and the value from DropSpawner.buildRateText scaled by 5 times
 * Multipliers.traitFactorB.
 */
package com.galtevik.idleninjaprime.effects.actions;

import com.galtevik.idleninjaprime.battle2.DataCollectEffect;
import com.galtevik.idleninjaprime.effects.DropSpawner;
import com.galtevik.idleninjaprime.effects.ItemDef;
import com.galtevik.idleninjaprime.game.Multipliers;

public class ShowCostDialogFalseAction extends ItemDef
{
   public static final ShowCostDialogFalseAction INSTANCE = new ShowCostDialogFalseAction();


   @Override
   public void onPickup()
   {
      // The factor is read at each pickup, so with traitFactorB at 3 the rate value is multiplied
      // by 15.
      new DataCollectEffect(
         sharedSprite,
         DropSpawner.buildRateText().multiplyBy( 5.0 * Multipliers.traitFactorB ),
         false
      );
   }
}
