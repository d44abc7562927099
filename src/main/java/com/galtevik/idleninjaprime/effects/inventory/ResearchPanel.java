/*
 * A detail panel for the item selected in the pack. showAction stores the item in the static
 * currentAction, which the pack's drag handling reads. It sets the header title and replaces the
 * description bubble, disposing the old one first. It also styles the Activate button by whether
 * charges remain. The Lifecycle methods draw, render and release the header frame, bar, bubble and
 * button.
 */
package com.galtevik.idleninjaprime.effects.inventory;

import com.galtevik.idleninjaprime.atlas.ButtonWithLabel;
import com.galtevik.idleninjaprime.atlas.HeaderedPanel;
import com.galtevik.idleninjaprime.atlas.Lifecycle;
import com.galtevik.idleninjaprime.atlas.NinePatchBox;
import com.galtevik.idleninjaprime.atlas.SpeechBubble;
import com.galtevik.idleninjaprime.effects.ItemDescriber;
import com.galtevik.idleninjaprime.effects.ItemInstance;
import com.galtevik.idleninjaprime.engine.FontManager;
import com.galtevik.idleninjaprime.engine.TextLabel;
import com.galtevik.idleninjaprime.game.GameMain;

/**
 * ResearchPanel shows the selected item's title, its description and an Activate button.
 */
public class ResearchPanel implements Lifecycle
{
   /**
    * Static so that PackManager can place the most recently shown item into a loadout slot when a
    * drag ends.
    */
   public static ItemInstance currentAction;

	/**
	 * Its body's position and size anchor the bar below it and the description bubble.
	 */
	HeaderedPanel frame;
	NinePatchBox headerBar;
	SpeechBubble infoLabel;
	ButtonWithLabel activateButton;


	public ResearchPanel( float x, float y, float width, float height )
   {
		frame = new HeaderedPanel( x, y + 50, width, height, FontManager.FontSize.H3 );
	frame.label.tint( GameMain.clearColor );
		// The bar is placed below the frame body. For a body at y = 0 with height 400 its y is 30
		// + (0 - 200 - 115) = -285.
		headerBar = new NinePatchBox( x, 30 + ( frame.body.y - frame.body.height / 2 - 230 / 2.0f ), 690 - 220, 230, NinePatchBox.PatchStyle.orangeSmall );

		// Starts with an empty title until showAction is called.
		frame.showTitle( "" );
		// A bubble must exist from the start because showAction disposes the current one before
		// replacing it.
		infoLabel = new SpeechBubble( TextLabel.obtainSmall() );


		activateButton = new ButtonWithLabel(
			x, headerBar.y - 20,
			325, 150,
			TextLabel.obtainMedium(),
			TextLabel.obtainSmall()
		);
		// The button is re-laid at the header bar's position, replacing the x and y passed to the
		// constructor.
		activateButton.button.layout( headerBar.x, headerBar.y, 325, 150 );
		activateButton.drawLabel( "Activate" );

	}


   /**
    * Display the requested action in the panel.
    */
   public void showAction( ItemInstance action )
   {
      // Load the item.
      currentAction = action;

      // Release the previous bubble and its label before it is replaced.
      infoLabel.dispose();

      // Show the details.
      if ( currentAction.slot == 0 && currentAction.level == 0 )
      {
			// An item with no charges and level 0 gets a fixed title and text instead of its own
			// name and description.
			frame.showTitle( "?? ??????? ???????" );
         infoLabel = new SpeechBubble();
			infoLabel.show( "??????? ??????? ??????? ??????? ???????", frame.body.width - 30 );
      }
      else
      {
         // Display the title.
			frame.showTitle( currentAction.name );

         // Draw the tool tip.
         infoLabel = ItemDescriber.describe( currentAction, frame.body.width - 40 );
      }
		// Applied in both branches, so the new bubble is always aligned to the frame body.
		infoLabel.alignView( frame.body.x, frame.body.y - 0 );

      // Check the status.
      if ( currentAction.slot > 0 )
      {
         // Draw active!  Can use.
         activateButton.button.applyStyle( NinePatchBox.PatchStyle.redGoldBorder2 );
      }
      else
      {
         // Draw disabled.  Can't use.
         activateButton.button.applyStyle( NinePatchBox.PatchStyle.buttonGrey );
      }
   }


	//-----------------------------------------------
	//! Lifecycle Methods
	//-----------------------------------------------

	@Override
	public void onDrawLabels()
	{
		// Runs each label pass, so the bubble and button are re-rendered every frame.
		frame.onDrawLabels();
		infoLabel.reset();
		activateButton.render();
	}


	/**
	 * Releases the bar, the frame, the current bubble and the button; earlier bubbles were already
	 * disposed by showAction.
	 */
	@Override
	public void onStop()
	{
		headerBar.dispose();
		frame.onStop();
		infoLabel.dispose();
		activateButton.dispose();
	}


	@Override
	public void onDraw()
	{
		// The bar is drawn first so the frame and button sit over it.
		headerBar.draw();
		frame.onDraw();
		activateButton.update();
      infoLabel.clearGlyphs();
	}



}
