package com.galtevik.idleninjaprime.effects.effects;

import com.galtevik.idleninjaprime.effects.ItemInstance;
import com.galtevik.idleninjaprime.effects.Transient;

/**
 * CoreDropEffect uses a charge and starts a core drop Transient for the item's amount.
 */
public class CoreDropEffect extends ItemInstance
{
   @Override
   public void onPickup()
   {
      // The charge is spent before the core drop Transient is created with amount.
      slot -= 1;
      level += 1;
      new Transient(this, cost, Transient.TransientKind.coreDrops, amount);
   }

}
