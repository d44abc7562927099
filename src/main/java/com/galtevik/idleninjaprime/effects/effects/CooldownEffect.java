package com.galtevik.idleninjaprime.effects.effects;

import com.galtevik.idleninjaprime.effects.ItemInstance;
import com.galtevik.idleninjaprime.effects.Transient;

/**
 * CooldownEffect uses a charge and starts a cooldown Transient for the item's amount.
 */
public class CooldownEffect extends ItemInstance
{
   //-----------------------------------------------
	//! Methods
   //-----------------------------------------------

   @Override
   public void onPickup()
   {
      // One charge is spent and level grows by one before the cooldown Transient starts.
      slot -= 1;
      level += 1;
      new Transient(this, cost, Transient.TransientKind.cooldown, amount);
   }

}
