package com.galtevik.idleninjaprime.effects.inventory;

import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idleninjaprime.atlas.DragController;
import com.galtevik.idleninjaprime.atlas.GameRegions;
import com.galtevik.idleninjaprime.atlas.NinePatchBox;
import com.galtevik.idleninjaprime.atlas.PulsingSprite;
import com.galtevik.idleninjaprime.effects.ItemInstance;
import com.galtevik.idleninjaprime.effects.ItemLoadout;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.screendim.ScreenManager;

/**
 * PackManager draws the player's item pack and handles taps on its slots and items dropped on it.
 */
public class PackManager implements DragController.DragListener
{
   public static NinePatchBox selectionFrame;
   public static PulsingSprite packWindow;
   public static CapsuleSlot[] capsuleSlots;
	public static final PackManager INSTANCE = new PackManager();

   public static float slotX = 160.0f;
   public static float slotY = 0.0f;
   public static float baseY = 0.0f;
   public static float lastX = 0.0f;
   public static float lastY = 0.0f;


   public static void initPack()
{
      // slotY holds an x position here, 84 in from -halfViewWidth.
      slotY = -ScreenTouch.halfViewWidth + 80 + 4;
      slotX = 150.0f;

      lastX = slotY;
      lastY = baseY -  0;
      selectionFrame = new NinePatchBox(
         lastX,
         15,
         slotX,
         750,
         NinePatchBox.PatchStyle.orangeSmallw
      );

      // slotY is taken again from the frame's x so the pack icon and slots follow the frame.
      slotY = selectionFrame.x;
      lastX = slotY;
      lastY = baseY -  0;

      packWindow = new PulsingSprite(
         slotY, -285,
         112,
         GameRegions.item_pack
      );

      // CapsuleSlot reads slotY when built, so slots must be created after slotY is final.
      capsuleSlots = new CapsuleSlot[ 5 ];
      for ( int i = 0; i < 5; i++ )
      {
         capsuleSlots[ i ] = new CapsuleSlot( i );
      }
   }



   /**
    * Refresh the slot holding the effect. If not found, ignore.
    */
   public static void clearSlotFor( ItemInstance action )
   {
      for ( int i = 0; i < 5; i++ )
      {
         // Only the first slot holding this exact instance is redrawn.
         if ( capsuleSlots[ i ].action != null && capsuleSlots[ i ].action == action )
         {
            // Found it!
            capsuleSlots[ i ].redrawSlot();
            break;
         }
      }
   }


   public static void drawPack()
   {
      selectionFrame.draw();
      packWindow.draw();
      for ( int i = 0; i < 5; i++ )
      {
         capsuleSlots[ i ].drawSlot();
      }
   }


   public static void updatePack()
   {
      for ( int i = 0; i < 5; i++ )
      {
         capsuleSlots[ i ].drawCount();
      }
   }



   public static void openPack()
   {
      packWindow.updateHighlight();

      // User just deactivated window.. display the pack screen.
      if ( packWindow.justDeactivated )
      {
         // Releasing the pack icon opens the pack screen; slot taps are checked only when it did
         // not just deactivate.
         ScreenManager.show( ScreenManager.Screen.pack );
      }
      else
      {
         // Detected a touch press on the screen?
         if ( ScreenTouch.pressed )
         {
            // Check the different icon slots to see if the player clicked one.
            for ( int i = 0; i < 5; i++ )
            {
               if ( capsuleSlots[ i ].action != null )
               {
                  if ( capsuleSlots[ i ].icon.isTouchInside() )
                  {
                     // Use the item at the slot's position.
                     ItemLoadout.useItem(
                        capsuleSlots[ i ].action,
                        capsuleSlots[ i ].icon.getCenterX(),
                        capsuleSlots[ i ].icon.getCenterY()
                     );
                     // At most one item is used for each press.
                     break;
                  }
               }
            }
         }
      }



   }



	@Override
	public void onTap( DragController.Draggable drag )
	{
	}


	/**
	 * A drop left of -750 picks a slot from y: (y - 15) / 120 - 2, floored and negated, then
	 * clamped to 0..4. y 315 gives floor(0.5) = 0, slot 0; y -165 gives floor(-3.5) = -4, slot 4.
	 * The placed item is ResearchPanel.currentAction, not drag.
	 */
	@Override
	public void onDragEnd( DragController.Draggable drag )
	{
		// In order to place this item over the pack icon, x must be < -750.
		if ( ScreenTouch.anchorMinX < -750 )
		{
			// Which slot?
			int index = ( int ) Math.floor( ( ScreenTouch.anchorMinY - 15 ) / 120.0f - 2 );

			// Place it in the correct slot.
			ItemLoadout.setLoadoutSlot( MathUtils.clamp( -index, 0, 4 ), ResearchPanel.currentAction );
		}
	}


	@Override
	public void onDragStart( DragController.Draggable drag )
	{
	}


}
