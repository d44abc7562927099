package com.galtevik.idleninjaprime.effects.effects;

import com.galtevik.idleninjaprime.battle.BattleManager;
import com.galtevik.idleninjaprime.effects.ItemInstance;
import com.galtevik.idleninjaprime.effects.Transient;

/**
 * DamageMitigationEffect uses a charge, drains 1 from the battle, and when the duration is > 1
 * also starts a damage mitigation Transient for the item's amount.
 */
public class DamageMitigationEffect extends ItemInstance
{
   //-----------------------------------------------
	//! Methods
   //-----------------------------------------------

   @Override
   public void onPickup()
   {
      slot -= 1;
      level += 1;
      // The drain of 1 happens on every pickup, even when no Transient follows.
      BattleManager.drainHealth( 1.0 );

      // A duration of 1 gives only the drain; longer durations also start the mitigation
      // Transient.
      if ( duration > 1 )
      {
         new Transient( this, cost, Transient.TransientKind.damageMitigation, amount );
      }

   }



}
