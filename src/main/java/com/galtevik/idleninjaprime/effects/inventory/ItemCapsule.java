/*
 * Draws one inventory item as a capsule frame with the item's sprite centered on it, plus a count
 * label for stacks, and serves as a draggable for DragController. The capsule region reflects the
 * item's state: slot picks colored or gray art, and duration picks one of three capsules, with the
 * item sprite tinted to match. Both sprites come from a pool and are returned by release, after
 * which the capsule must not be drawn, moved or refreshed.
 */
package com.galtevik.idleninjaprime.effects.inventory;

import com.galtevik.idleninjaprime.atlas.DragController;
import com.galtevik.idleninjaprime.atlas.GameRegions;
import com.galtevik.idleninjaprime.effects.ItemInstance;
import com.galtevik.idleninjaprime.engine.SharedAssets;
import com.galtevik.idleninjaprime.engine.SnappedSprite;
import com.galtevik.idleninjaprime.engine.TextLabel;

public class ItemCapsule implements DragController.Draggable
{
	TextLabel font;
	public ItemInstance item;
	SnappedSprite backgroundImage;
	SnappedSprite capsuleImage;
	
	/**
	 * Leaves every field null. setItem must run before refresh, refreshImage, setSize or any drag
	 * call; copy() follows this order.
	 */
	public ItemCapsule()
	{
		
	}
	
	public ItemCapsule(float x, float y, ItemInstance item) 
	{
		font=TextLabel.obtainSmall();
		this.item=item;
		// The frame always starts from the first capsule region; refresh then swaps in the region
		// that matches slot and duration.
		backgroundImage=SnappedSprite.obtainFromRegion(this.item.sprite);
		capsuleImage=SnappedSprite.obtainFromRegion(GameRegions.Item_Capsule_1);
		setSize(128);
		setPosition(x, y);
		refresh();
	}
	
	/**
	 * Lays out the count label only when slot is above 1, the same test drawTooltip uses, then
	 * reapplies the capsule art. The label sits 60 right of and 50 below the capsule center, so a
	 * capsule at (200, 300) puts it at (260, 250).
	 */
	public void refresh() 
	{		
		// count label beside the capsule, only shown for stacks
		if(item.slot>1){font.layoutAligned(""+item.slot, capsuleImage.getCenterX()+50+10, capsuleImage.getCenterY()-50, 16);}
		refreshImage();
	}
	
	public void setSize(float size) 
	{
		capsuleImage.fitWidthKeepAspect(size);
		// Only item sprites whose getRegionWidth() is 32 take the full capsule size; every other sprite is
		// fitted to 50 wide.
		if(backgroundImage.getRegionWidth()!=32){backgroundImage.fitWidthKeepAspect(50);}
		else {backgroundImage.fitWidthKeepAspect(size);}
	}
	
	public void setPosition(float x, float y) 
	{
		capsuleImage.setCenter(x,y);
		backgroundImage.setCenter(x, y);
	}
	
	public void setItem(ItemInstance item) 
	{
		// Takes two new pooled sprites and then points the background at the item's region, so
		// that setSize measures the item region's width.
		capsuleImage=SnappedSprite.obtainFromRegion(GameRegions.Item_Capsule_1);
		backgroundImage=SnappedSprite.obtainFromRegion(GameRegions.Item_Capsule_1);
		this.item=item;
		backgroundImage.setRegion(this.item.sprite);
		setSize(128);
		refreshImage();
		// Centering the background on the capsule keeps the pair aligned; callers move both later
		// through setPosition or dragTo.
		backgroundImage.setCenter(capsuleImage.getCenterX(), capsuleImage.getCenterY());
	}
	
	public void refreshImage() 
	{
		// A slot of 0 marks an item with none left: the capsule turns gray and the item art
		// becomes a silhouette, mid-gray if the item's level is above 0 and black otherwise.
		if(item.slot==0)
		{
			// Durations 1 and 2 pick their own capsule; any other value, including 0 or a negative
			// value, gets the third.
			if(item.duration==1){capsuleImage.setRegion(GameRegions.Item_Capsule_1_Gray);}
			else if(item.duration==2){capsuleImage.setRegion(GameRegions.Item_Capsule_2_Gray);}
			else {capsuleImage.setRegion(GameRegions.Item_Capsule_3_Gray);}
			
			if (item.level>0){backgroundImage.setColor(.5f, .5f, .5f, 1);}
			else{backgroundImage.setColor(0, 0, 0, 1);}
		}
		else 
		{
			if(item.duration==1){capsuleImage.setRegion(GameRegions.Item_Capsule_1);}
			else if(item.duration==2){capsuleImage.setRegion(GameRegions.Item_Capsule_2);}
			else {capsuleImage.setRegion(GameRegions.Item_Capsule_3);}
			// White leaves the item sprite untinted and undoes a gray or black tint set by an
			// earlier call.
			backgroundImage.setColor(com.badlogic.gdx.graphics.Color.WHITE);
		}
	}
	
	public void draw() 
	{
		// The frame is drawn first so that the item sprite lands on top of it.
		capsuleImage.draw(SharedAssets.fontBatch);
		backgroundImage.draw(SharedAssets.fontBatch);
	}
	
	@Override
	public void dragTo(float worldX, float worldY) 
	{
		setPosition(worldX, worldY);
	}
	
	@Override
	public void cancelDrag() 
	{
		capsuleImage.draw(SharedAssets.fontBatch);
		backgroundImage.draw(SharedAssets.fontBatch);
	}
	
	@Override
	public DragController.Draggable copy() 
	{
		// The copy is built with the empty constructor, so only setItem fills it; it shares this
		// capsule's ItemInstance but gets its own sprites.
		ItemCapsule keg = new ItemCapsule();
		{
			keg.setItem(item);
		}
		return keg;
	}
	
	@Override
	public void release() 
	{
		// The fields are nulled after freeing, so any later use throws instead of drawing a sprite
		// the pool may have handed out again.
		capsuleImage.freeToPool();
		backgroundImage.freeToPool();
		backgroundImage=null;
		capsuleImage=null;
	}
	
	public void drawTooltip() 
	{
		if(item.slot>1){font.draw(SharedAssets.fontBatch);}
	}
	
	@Override
	public boolean isLocked() 
	{
		// Reports whether the current touch is inside the capsule frame; isComplete runs the same
		// test.
		return capsuleImage.isTouchInside();
	}

	public boolean isComplete() {
		return this.capsuleImage.isTouchInside();
	}
}
