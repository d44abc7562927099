package com.galtevik.idleninjaprime.effects.effects;

import com.galtevik.idleninjaprime.effects.ItemInstance;
import com.galtevik.idleninjaprime.effects.Transient;

/**
 * DamageEffect uses a charge and starts a damage Transient for the item's amount.
 */
public class DamageEffect extends ItemInstance
{
   @Override
   public void onPickup()
   {
      // Spends a charge and bumps level, then starts a damage Transient for amount.
      slot -= 1;
      level += 1;
      new Transient(this, cost, Transient.TransientKind.damage, amount);
   }

}
