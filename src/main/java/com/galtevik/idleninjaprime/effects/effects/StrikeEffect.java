package com.galtevik.idleninjaprime.effects.effects;

import com.galtevik.idleninjaprime.effects.ItemInstance;
import com.galtevik.idleninjaprime.effects.Transient;

/**
 * StrikeEffect uses a charge and starts a strike Transient for the item's amount.
 */
public class StrikeEffect extends ItemInstance
{
   @Override
   public void onPickup()
   {
      // Charge and level change first, then a strike Transient starts for amount.
      slot -= 1;
      level += 1;
      new Transient( this, cost, Transient.TransientKind.strike, amount );
   }


}
