package com.galtevik.idleninjaprime.effects.effects;

import com.galtevik.idleninjaprime.effects.ItemInstance;
import com.galtevik.idleninjaprime.effects.Transient;

/**
 * DataDropEffect uses a charge and starts a data drop Transient for the item's amount.
 */
public class DataDropEffect extends ItemInstance
{
   //-----------------------------------------------
	//! Methods
   //-----------------------------------------------

   @Override
   public void onPickup()
   {
      // Takes one from slot and adds one to level, then starts a data drop Transient for amount.
      slot -= 1;
      level += 1;
      new Transient(this, cost, Transient.TransientKind.dataDrops, amount);
   }

}
