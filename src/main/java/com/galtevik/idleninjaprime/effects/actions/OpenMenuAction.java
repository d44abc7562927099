/*
 * Item action singleton whose pickup creates a CoinPickup at the inherited sharedSprite and keeps
 * no reference to it.
 */
package com.galtevik.idleninjaprime.effects.actions;

import com.galtevik.idleninjaprime.battle2.CoinPickup;
import com.galtevik.idleninjaprime.effects.ItemDef;

public class OpenMenuAction extends ItemDef
{
   public static final OpenMenuAction INSTANCE = new OpenMenuAction();


   @Override
   public void onPickup()
   {
      new CoinPickup( sharedSprite );
   }
}
