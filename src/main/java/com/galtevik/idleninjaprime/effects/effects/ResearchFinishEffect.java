package com.galtevik.idleninjaprime.effects.effects;

import com.badlogic.gdx.utils.Array;
import com.galtevik.idleninjaprime.effects.ItemInstance;
import com.galtevik.idleninjaprime.research.ResearchInstance;
import com.galtevik.idleninjaprime.research.ResearchManager;

/**
 * ResearchFinishEffect advances every slot that is currently researching by the item's amount in hours.
 * A charge is only used when at least one slot is researching.
 */
public class ResearchFinishEffect extends ItemInstance
{

   //-----------------------------------------------
	//! Methods
   //-----------------------------------------------

   @Override
   public void onPickup()
   {
      // Collect every slot that is currently researching.
      Array<ResearchInstance> advancers;
      // Slots are collected first so a charge is spent only when something can advance.
      advancers = new Array<ResearchInstance>();

		int slotMaxY = ResearchManager.slots.length;
      for ( int i = 0; i < slotMaxY; i++ )
      {
			// Empty slots are null and are skipped; slots in any other status are left alone.
			if ( ResearchManager.slots[ i ] != null
				&& ResearchManager.slots[ i ].status == ResearchManager.Status.researching )
         {
            // Add us.
            advancers.add( ResearchManager.slots[ i ] );
         }
      }

      // Was there anything in the list to advance?
      if ( advancers.size != 0 )
      {
         // Use a charge.
         slot -= 1;
         level += 1;

			// Each slot advances by amount hours in seconds, multiplied as a long; amount 2 gives
			// 2 * 3600 = 7200.
			int itemCount = advancers.size;
			for ( int i = 0; i < itemCount; i++ )
         {
            ResearchInstance researcher;
            researcher = advancers.get( i );

            // Advance by the amount in hours.
            researcher.advance( ( long ) amount * 3600L );
         }


      }

   }

}
