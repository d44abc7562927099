/*
 * Item action singleton whose pickup creates a GoldPickup at the inherited sharedSprite and keeps
 * no reference to it.
 */
package com.galtevik.idleninjaprime.effects.actions;

import com.galtevik.idleninjaprime.battle2.GoldPickup;
import com.galtevik.idleninjaprime.effects.ItemDef;

public class OpenNinjaAction extends ItemDef
{
   /**
    * The one shared instance, so all pickups through it use the same sharedSprite.
    */
   public static final OpenNinjaAction INSTANCE = new OpenNinjaAction();


   //-----------------------------------------------
   //! Methods
   //-----------------------------------------------

   @Override
   public void onPickup()
   {
      new GoldPickup( sharedSprite );
   }
}
