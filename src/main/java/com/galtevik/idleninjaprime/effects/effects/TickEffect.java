package com.galtevik.idleninjaprime.effects.effects;

import com.galtevik.idleninjaprime.effects.ItemInstance;

/**
 * TickEffect only uses up a charge.
 */
public class TickEffect extends ItemInstance
{
   @Override
   public void onPickup()
   {
      // Only the two counters change here; no Transient or other effect starts.
      slot -= 1;
      level += 1;
   }
}
