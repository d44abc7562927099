package com.galtevik.idleninjaprime.effects.inventory;

import com.galtevik.idleninjaprime.atlas.GameRegions;
import com.galtevik.idleninjaprime.effects.ItemDef;
import com.galtevik.idleninjaprime.engine.SharedAssets;
import com.galtevik.idleninjaprime.engine.SnappedSprite;

/**
 * CapsuleIcon draws an item's sprite on top of a capsule sprite.
 */
public class CapsuleIcon
{
	public SnappedSprite primaryIcon;
	public SnappedSprite secondaryIcon;


	public CapsuleIcon( ItemDef icon )
{
		primaryIcon = SnappedSprite.obtainFromRegion( GameRegions.Item_Capsule_1 );
		secondaryIcon = SnappedSprite.obtainFromRegion( icon.sprite );

		// setAlpha fits both sprites to width 128, keeping their aspect.
		setAlpha( 128 );

}


	public void refreshTextures()
	{
		// The capsule is drawn first so the item sprite appears on top of it.
		primaryIcon.draw( SharedAssets.fontBatch );
		secondaryIcon.draw( SharedAssets.fontBatch );
	}


	// Helper to fit the icons.
	public void setAlpha( float alpha )
	{
		// Setup the base image.
		primaryIcon.fitWidthKeepAspect( alpha );

		// Setup the icon.
		secondaryIcon.fitWidthKeepAspect( alpha );
	}


	public void setPosition( float x, float y )
	{

		// Align to the nearest 2 pixel grid.
		x = Math.round( x / 2 ) * 2;
		// Coordinates are rounded to even values: x 101 becomes 102 and x 99 becomes 100.
		y = Math.round( y / 2 ) * 2;

		primaryIcon.setPosition( x, y );
		secondaryIcon.setPosition( x, y );

	}


	public void setRotation( float degrees )
	{
		primaryIcon.setRotation( degrees );
		secondaryIcon.setRotation( degrees );
	}


}
