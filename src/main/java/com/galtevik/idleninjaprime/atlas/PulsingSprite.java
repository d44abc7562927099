/*
 * Draws a texture-region sprite centred on a stored point, sized to a given width with its aspect
 * kept, and grows it to 1.1 times that width while a touch holds on it. Call updateHighlight once
 * per frame before reading the one-frame justActivated and justDeactivated flags, then draw. The
 * sprite is taken from a pool and handed back by dispose.
 */
package com.galtevik.idleninjaprime.atlas;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.galtevik.idleninjaprime.engine.GeometryUtil;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.engine.SharedAssets;
import com.galtevik.idleninjaprime.engine.SnappedSprite;

public class PulsingSprite {

	public SnappedSprite sprite;
	public float spriteHeight;
	public float normalScale;
	/**
	 * scale is the target sprite width. It is not changed by highlighting, so the hit test keeps
	 * using the unenlarged width.
	 */
	public float posX, posY, scale;
	public int index;
	public boolean highlightActive;
	
	public boolean justActivated;
	public boolean justDeactivated;
			
	public PulsingSprite (float posX, float posY, float scale, TextureRegion textureRegion){
		this(posX,posY,scale,textureRegion,0);
	}
	
	public PulsingSprite (float posX, float posY, float scale, TextureRegion textureRegion, int index){
		this.index = index;
		this.posX = posX;
		this.posY = posY;
		// The sprite comes from a pool, so dispose must be called to return it.
		this.sprite = SnappedSprite.obtainFromRegion(textureRegion);
		sprite.fitWidthKeepAspect(scale);
		this.scale = scale;

		// The height is captured once at normal size, so the hit area stays at normal size while
		// the sprite is enlarged.
		spriteHeight = sprite.getHeight();
		normalScale = scale;
		sprite.setCenter(this.posX, this.posY);
	}
	
	public void updateHighlight() {
		// Both flags are cleared first, so each stays true for only the frame in which its change
		// happened.
		justDeactivated = false;
		justActivated = false;
		if (ScreenTouch.pressed && !highlightActive) {
			// Activation needs a fresh press that passes GeometryUtil.isPointInside for this
			// centre, width and height. A press that starts outside the sprite and moves onto it
			// does not highlight it.
			if (GeometryUtil.isPointInside(posX, posY, scale, spriteHeight))
			{
				justActivated = true;
				highlightActive = true;
				// Resizing changes the sprite's bounds, so it is re-centred each time to keep it
				// fixed on posX, posY.
				sprite.fitWidthKeepAspect(normalScale *1.1f);
				sprite.setCenter(posX, posY);
			}
		} else if (highlightActive && (!ScreenTouch.pressed && !ScreenTouch.dragged || !GeometryUtil.isPointInside(posX, posY, scale, spriteHeight))) {
			highlightActive = false;
			// justDeactivated is set only on a release, so dragging off the sprite cancels it
			// without signalling it.
			if(ScreenTouch.released)
				justDeactivated = true;
			sprite.fitWidthKeepAspect(normalScale);
			sprite.setCenter(posX, posY);
		}
	}
	
	/* Use this instead to reset position, this wraps and resets positions though sprite */
	public void setPosition(float posX, float posY)
	{
		this.posX = posX;
		this.posY = posY;
		sprite.setCenter(this.posX, this.posY);
	}
	
	public void draw()
	{
		sprite.draw(SharedAssets.fontBatch);
	}
	
	public void dispose()
	{
		sprite.freeToPool();
		// The reference is cleared after pooling, so draw or updateHighlight must not run after
		// dispose.
		sprite = null;
	}
	
}
