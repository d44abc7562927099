package com.galtevik.idleninjaprime.effects.effects;

import com.galtevik.idleninjaprime.effects.ItemInstance;
import com.galtevik.idleninjaprime.effects.Transient;

/**
 * TimePassageEffect uses a charge and starts a time passage Transient for the item's amount.
 */
public class TimePassageEffect extends ItemInstance
{
   //-----------------------------------------------
	//! Methods
   //-----------------------------------------------

   @Override
   public void onPickup()
   {
      // Takes one from slot and adds one to level, then starts a time passage Transient for
      // amount.
      slot -= 1;
      level += 1;
      new Transient(this, cost, Transient.TransientKind.timePassage, amount);
   }



}
