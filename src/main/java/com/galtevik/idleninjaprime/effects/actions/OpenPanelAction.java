/*
 * Item action singleton whose pickup creates an XpPickup at the inherited sharedSprite and keeps
 * no reference to it.
 */
package com.galtevik.idleninjaprime.effects.actions;

import com.galtevik.idleninjaprime.battle2.XpPickup;
import com.galtevik.idleninjaprime.effects.ItemDef;

public class OpenPanelAction extends ItemDef
{

   public static final OpenPanelAction INSTANCE = new OpenPanelAction();


   @Override
   public void onPickup()
   {
      new XpPickup( sharedSprite );
   }

}
