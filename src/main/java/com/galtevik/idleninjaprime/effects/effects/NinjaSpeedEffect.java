package com.galtevik.idleninjaprime.effects.effects;

import com.galtevik.idleninjaprime.effects.ItemInstance;
import com.galtevik.idleninjaprime.effects.Transient;

/**
 * NinjaSpeedEffect uses a charge and starts a ninja speed Transient for the item's amount.
 */
public class NinjaSpeedEffect extends ItemInstance
{
   @Override
   public void onPickup()
   {
      // Charge and level change first, then a ninja speed Transient starts for amount.
      slot -= 1;
      level += 1;
      new Transient( this, cost, Transient.TransientKind.ninjaSpeed, amount );
   }


}
