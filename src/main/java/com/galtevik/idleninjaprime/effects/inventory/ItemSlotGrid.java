/*
 * Builds the pack screen grid of item capsules in ten columns of three: columns 0 to 4 above the
 * centre line and 5 to 9 below. Each column gets a background frame, three ItemCapsules placed by
 * their item's duration, and a connector sprite. Touch handling selects a capsule and starts a
 * drag through DragController with PackManager as listener. Selecting a capsule pushes its item to
 * the screen's packGrid and links the selection frame to it through the screen's backdrop2. The
 * Lifecycle methods draw frames and capsules, draw the tooltips, and release the frames,
 * connectors and background.
 */
package com.galtevik.idleninjaprime.effects.inventory;

import com.badlogic.gdx.utils.Array;
import com.galtevik.idleninjaprime.atlas.DragController;
import com.galtevik.idleninjaprime.atlas.GameRegions;
import com.galtevik.idleninjaprime.atlas.Lifecycle;
import com.galtevik.idleninjaprime.atlas.NinePatchBox;
import com.galtevik.idleninjaprime.effects.ItemInstance;
import com.galtevik.idleninjaprime.effects.ItemLoadout;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.engine.SnappedSprite;

/**
 * ItemSlotGrid lays out every loadout item in two rows of five columns, three slots per column.
 */
public class ItemSlotGrid implements Lifecycle
{
   /**
    * The owning screen; its packGrid and backdrop2 are used on every selection, including the one
    * made at the end of the constructor.
    */
   PackScreen connectorSlot;

   /**
    * The capsule last passed to selectItem, starting with the first slot.
    */
   public ItemCapsule selectedItem;

   NinePatchBox background;
   /**
    * Indexed as column * 3 + row. With ten columns the layout writes indices up to 29, so
    * ItemLoadout.pickupCount and ItemLoadout.items must hold at least 30 entries.
    */
   public ItemCapsule[] itemSlots;
   public Array<NinePatchBox> backgroundFrames;
   public Array<SnappedSprite> connectors;
   NinePatchBox selectionFrame;


   public ItemSlotGrid( PackScreen screen, float x, float y )
   {
      connectorSlot = screen;
      final float cellWidth = 150.0f;
      final float cellHeight = 135.0f;


      // Background panel.
      background = new NinePatchBox(
         x,
         y,
         cellWidth * 4,
         cellHeight * 5.5f,
         NinePatchBox.PatchStyle.orangeNew
      );

      // Build the layout.
      itemSlots = new ItemCapsule[ ItemLoadout.pickupCount ];
      // Both lists grow by one entry per column, giving ten each after construction.
      backgroundFrames = new Array<NinePatchBox>();
      connectors = new Array<SnappedSprite>();
      // The upper row is centred 1.65 * 135 = 222.75 above y and the lower row the same distance
      // below.
      for ( int i = 0; i < 5; i++ )
      {
			layoutColumn( i, x, y + cellHeight * 1.65f, cellWidth, cellHeight );
      }
      for ( int i = 5; i < 10; i++ )
      {
			layoutColumn( i, x, y - cellHeight * 1.65f, cellWidth, cellHeight );
      }


      // Draw the selection.
      selectionFrame = new NinePatchBox(
         0,
         0,
			4 + cellWidth,
			150,
         NinePatchBox.PatchStyle.selectedGreen
      );
      // Runs after all slots exist, so the panel starts out showing the first item.
      selectItem( itemSlots[ 0 ] );
   }


	// Lay out one column of three item slots.
	private void layoutColumn( int index, float x, float y, float width, float height )
   {
      // Align left.
      float anchor = x + ( index - 2 ) * width;
      // Columns 5 to 9 reuse the offsets of 0 to 4 in the lower row. For example, index 0 gives x
      // - 300, index 4 gives x + 300, and index 7 gives x.
      if ( index >= 5 )
      {
         anchor = x + ( index - 2 - 5 ) * width;
      }


      // Draw the background frame.
		if ( index == 0 || index == 5 )
      {
         // The outer columns get left and right end frames; columns 1 to 3 and 6 to 8 get the
         // middle frame.
         backgroundFrames.add( new NinePatchBox(
            anchor,
            y,
				4 + 150,
				height * 2 + 150,
            NinePatchBox.PatchStyle.packBackLeft
         ));
      }
		else if ( index == 4 || index == 9 )
      {
         backgroundFrames.add( new NinePatchBox(
            anchor,
            y,
				4 + 150,
				height * 2 + 150,
            NinePatchBox.PatchStyle.packBackRight
         ));
      }
      else
      {
         backgroundFrames.add( new NinePatchBox(
            anchor,
            y,
				4 + 150,
				height * 2 + 150,
            NinePatchBox.PatchStyle.packBackMid
         ));
      }


      // Draw the container slots.
      itemSlots[ index * 3 ] = new ItemCapsule( anchor, y - ( ItemLoadout.items[ index * 3 ].duration - 2 ) * height, ItemLoadout.items[ index * 3 ] );
      // The vertical offset is y - (duration - 2) * height, so a duration 1 item sits 135 above
      // the row centre, duration 2 on it, and duration 3 at 135 below. Two items with the same
      // duration share a position.
      itemSlots[ index * 3 + 1 ] = new ItemCapsule( anchor, y - ( ItemLoadout.items[ index * 3 + 1 ].duration - 2 ) * height, ItemLoadout.items[ index * 3 + 1 ] );
      itemSlots[ index * 3 + 2 ] = new ItemCapsule( anchor, y - ( ItemLoadout.items[ index * 3 + 2 ].duration - 2 ) * height, ItemLoadout.items[ index * 3 + 2 ] );


      // Draw the connectors.
      SnappedSprite connector = SnappedSprite.obtainFromRegion( GameRegions.itemConnector );
		// The connector is 56 wide and two cells tall, centred on the column.
		connector.setCenteredBounds( anchor, y, 56, height * 2 );
      connectors.add( connector );

   }



   /**
    * On a press, the first capsule in index order whose isComplete returns true is selected and
    * dragged; later capsules are not checked.
    */
   public void refreshSelection()
   {
      // Looking for a touch to select.
      if ( ScreenTouch.pressed )
      {
         // Check each slot to see if we've selected it.
         for ( int i = 0; i < ItemLoadout.pickupCount; i++ )
         {
            if ( itemSlots[ i ].isComplete() )
            {
               // We've selected an item in this slot.
               selectItem( itemSlots[ i ] );

               // Start dragging this item.
               if ( ScreenTouch.pressed )
               {
                  // PackManager.INSTANCE receives the drag end and places
                  // ResearchPanel.currentAction, which this selection has just set via showAction.
                  DragController.begin( PackManager.INSTANCE, itemSlots[ i ] );
               }

               // Finished.
               break;
            }
         }
      }

   }



	/**
    * Select an item slot and show its item in the panel.
    */
   public void selectItem( ItemCapsule item )
   {
      // Draw the panel.
      selectedItem = item;
		// The frame follows the capsule's centre, so it has to be positioned before the link below
		// is drawn from it.
		selectionFrame.setPosition( item.capsuleImage.getCenterX(), item.capsuleImage.getCenterY() );

      // Draw the connector.
      connectorSlot.packGrid.showAction( item.item );
      // The link runs from the moved selection frame to the body of the packGrid frame.
      connectorSlot.backdrop2.drawLeftLink( selectionFrame, connectorSlot.packGrid.frame.body );

   }


   /**
    * Select the slot holding the given item.
    */
   public void selectItemFor( ItemInstance action )
   {
      // Select the item.
      for ( int i = 0; i < ItemLoadout.pickupCount; i++ )
      {
         // Matching is by reference, and the first match wins; if no capsule holds the item, the
         // selection is unchanged.
         if ( itemSlots[ i ].item == action )
         {
            selectItem( itemSlots[ i ] );
            break;
         }
      }
   }




	//-----------------------------------------------
	//! Lifecycle Methods
	//-----------------------------------------------

	@Override
	public void onDrawLabels()
	{
		// Draw the tooltips.
		for ( int i = 0; i < ItemLoadout.pickupCount; i++ )
		{
			// Each capsule draws its own tooltip, in index order.
			itemSlots[ i ].drawTooltip();
		}

	}


	@Override
	public void onStop()
	{
		// The frames are disposed, but the connector sprites came from a pool and are handed back
		// to it.
		for ( int i = 0; i < backgroundFrames.size; i++ )
		{
			backgroundFrames.get( i ).dispose();
		}

		for ( int i = 0; i < connectors.size; i++ )
		{
			connectors.get( i ).freeToPool();
		}

		background.dispose();
	}


	@Override
	public void onDraw()
	{
		// The frames are drawn first so the capsules appear on top of them.
		for ( int i = 0; i < backgroundFrames.size; i++ )
		{
			backgroundFrames.get( i ).draw();
		}
		for ( int i = 0; i < ItemLoadout.pickupCount; i++ )
		{
			itemSlots[ i ].draw();
		}
	}


}
