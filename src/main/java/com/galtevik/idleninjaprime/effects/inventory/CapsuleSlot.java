/*
 * A single pack slot made of two sprites and a label. The capsule sprite picks its region from the
 * held item's duration and whether it still has charges. The second sprite shows the item's own
 * sprite over the capsule, and the label shows the charge count. setAction loads an item and
 * setPosition or redrawSlot re-run layoutSlot, which also empties the slot once its charges reach
 * 0. Each draw pass calls drawSlot and then drawCount.
 */
package com.galtevik.idleninjaprime.effects.inventory;

import com.galtevik.idleninjaprime.atlas.DragController;
import com.galtevik.idleninjaprime.atlas.GameRegions;
import com.galtevik.idleninjaprime.effects.ItemInstance;
import com.galtevik.idleninjaprime.engine.SharedAssets;
import com.galtevik.idleninjaprime.engine.SnappedSprite;
import com.galtevik.idleninjaprime.engine.TextLabel;

/**
 * CapsuleSlot is one slot of the pack, showing an item's capsule and how many charges it has left.
 */
public class CapsuleSlot implements DragController.Draggable
{
   /**
    * Null means the slot is empty; layoutSlot also sets it back to null once the item's slot count
    * reaches 0.
    */
   public ItemInstance action;
	public SnappedSprite icon = SnappedSprite.newFromRegion( GameRegions.Item_Capsule_1_Gray );
	public SnappedSprite countIcon = SnappedSprite.newFromRegion( GameRegions.Item_Capsule_1_Gray );
   /**
    * Holds the charge count text, positioned by layoutSlot and drawn only by drawCount.
    */
   TextLabel countLabel;


	/**
	 * The index selects the vertical position: index 0 is centred at y = 15 + 2.5 * 120 = 315 and
	 * index 4 at 15 - 1.5 * 120 = -165, 120 units apart.
	 */
	public CapsuleSlot( int index )
   {
      countLabel = TextLabel.poolMedium();
      setAlpha( 128 );
      // The action field is still null here, so this layout only blanks the label and sets the
      // grey single capsule.
      setPosition( PackManager.slotY, 15 + ( 2.5f - index ) * ( 120 ) );
      setAction( null );
   }


   /**
    * The capsule region follows duration: 1 and 2 get their own capsules, and any other value gets
    * the third. Grey versions are used when no charges are left.
    */
   private void refreshIcon()
   {
      if ( action != null )
      {
         // Which image?
         if ( action.slot > 0 )
         {
            // Pick the capsule based on duration.
            if ( action.duration == 1 )
            {
					icon.setRegion( GameRegions.Item_Capsule_1 );
            }
            else if ( action.duration == 2 )
            {
					icon.setRegion( GameRegions.Item_Capsule_2 );
            }
            else
            {
					icon.setRegion( GameRegions.Item_Capsule_3 );
            }

            // The overlay is tinted fully opaque white only when charges remain; the grey branch
            // leaves its colour as it was.
            countIcon.setColor( 1, 1, 1, 1 );
         }
         else
         {
            // Greyed out, empty!
            if ( action.duration == 1 )
            {
					icon.setRegion( GameRegions.Item_Capsule_1_Gray );
            }
            else if ( action.duration == 2 )
            {
					icon.setRegion( GameRegions.Item_Capsule_2_Gray );
            }
            else
            {
					icon.setRegion( GameRegions.Item_Capsule_3_Gray );
            }
         }
      }
      else
      {
			icon.setRegion( GameRegions.Item_Capsule_1_Gray );
      }
   }


   /**
    * Re-runs the layout at the capsule's current centre, so it picks up a changed charge count
    * without moving the slot.
    */
   public void redrawSlot()
   {
			layoutSlot( icon.getCenterX(), icon.getCenterY() );
   }


   /**
    * The value is passed as the fit width to both sprites, keeping each sprite's aspect ratio.
    */
   void setAlpha( float alpha )
   {
      // Setup the base image.
      icon.fitWidthKeepAspect( alpha );

      // Setup the icon.
      countIcon.fitWidthKeepAspect( alpha );
   }


   void setPosition( float x, float y )
   {
      icon.setCenter( x, y );
      countIcon.setCenter( x, y );
      layoutSlot( x, y );
   }


   /**
    * When the charge count is 0 the slot drops its item and calls redrawSlot, which runs this
    * method once more with a null action to blank the label. For a live item the label sits at x +
    * 29, y - 39.
    */
   void layoutSlot( float x, float y )
   {
      if ( action != null )
      {
         // Check for count = 0.
         if ( action.slot == 0 )
         {
            // This item is used up and needs to be removed.
            action = null;
				redrawSlot();
         }
         else if ( action.slot > 1 )
         {
            // Layout the capsule's slot count (how many times this effect is ready).
            countLabel.layoutAligned( "" + action.slot, x + 128 / 2 - 35, y - 64 + 25, 8 );
         }
         else
         {
            countLabel.layoutAligned( "" + action.slot, x + 128/2 - 35, y - 64 + 25, 8 );
         }
      }
      else
      {
			countLabel.layoutAligned( "", x + 64, y - 64 + 10, 8 );
      }

		refreshIcon();

   }


   /**
    * Callers pass a null item to empty the slot. For a real item the overlay takes the item's
    * sprite, is re-fitted and centred on the capsule, then laid out so the count and capsule
    * region match the item.
    */
   public void setAction( ItemInstance item )
   {
      action = item;
      if ( action == null )
      {
         // Only the capsule region is reset, so the overlay keeps its old sprite; drawSlot skips
         // it while action is null.
         icon.setRegion( GameRegions.Item_Capsule_1_Gray );
      }
      else
      {
         countIcon.setRegion( action.sprite );
         setAlpha( 128 );
         countIcon.setCenter( icon.getCenterX(), icon.getCenterY() );
         redrawSlot();
      }
   }



   void drawSlot()
   {
      icon.draw( SharedAssets.fontBatch );
      if ( action != null )
      {
         countIcon.draw( SharedAssets.fontBatch );
      }
   }



   /**
    * The number is drawn only for two or more charges; a single charge shows no count, even though
    * layoutSlot still fills in the label.
    */
   void drawCount()
   {
      // Draw the count, if applicable.
      if ( action != null )
      {
			if ( action.slot > 1 )
			{
				countLabel.draw( SharedAssets.fontBatch );
			}
      }
   }



	@Override
	public void release()
	{
	}


	@Override
	public void dragTo( float x, float y )
	{
		// Do nothing.
	}


	@Override
	public void cancelDrag()
	{
		// Do nothing.
	}


	/**
	 * A drag produces an ItemCapsule carrying this slot's item, not another CapsuleSlot; a null
	 * item is passed through as it is.
	 */
	@Override
	public DragController.Draggable copy()
	{
		// Create a new item slot.
		ItemCapsule copy = new ItemCapsule();
		copy.setItem( action );
		return copy;
	}


	/**
	 * Returns true while the touch is inside the capsule sprite.
	 */
	@Override
	public boolean isLocked()
	{
		return icon.isTouchInside();
	}


}
