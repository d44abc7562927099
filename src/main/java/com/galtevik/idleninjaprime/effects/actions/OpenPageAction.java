/*
 * Item action singleton whose pickup creates a CasterStrikeEffect at the inherited sharedSprite
 * and keeps no reference to it.
 */
package com.galtevik.idleninjaprime.effects.actions;

import com.galtevik.idleninjaprime.battle2.CasterStrikeEffect;
import com.galtevik.idleninjaprime.effects.ItemDef;

public class OpenPageAction extends ItemDef
{
   public static final OpenPageAction INSTANCE = new OpenPageAction();


   @Override
   public void onPickup()
   {
      new CasterStrikeEffect( sharedSprite );
   }

}
