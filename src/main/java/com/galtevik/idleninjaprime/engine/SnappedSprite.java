/*
 * A libGDX Sprite that can be pooled, dragged and hit-tested against touch positions, with helpers
 * that size it from its texture region and keep the origin centred. The obtain methods take
 * instances from SpritePools.iconPool and reset alpha and rotation, while the new methods build
 * unpooled ones. freeToPool and release return an instance to that pool, where reset copies the
 * blank DefH onto it. placeAt writes the shared statics PosX and PosY and then reads them back.
 */
package com.galtevik.idleninjaprime.engine;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Pool;
import com.galtevik.idleninjaprime.atlas.DragController;
import com.galtevik.idleninjaprime.atlas.GameRegions;
import com.galtevik.idleninjaprime.atlas.ScreenLayout;

public class SnappedSprite extends Sprite implements Pool.Poolable, DragController.Draggable
{
	/**
	 * Blank template copied onto each instance when it is freed to the pool.
	 */
	public static Sprite DefH = new Sprite();
	
	/**
	 * Scratch output of snapToGrid, read straight away by placeAt.
	 */
	public static float PosX;
	public static float PosY;
	
	public static SnappedSprite obtainFromRegion(TextureRegion region)
	{
		SnappedSprite sprite = SpritePools.iconPool.obtain();
		sprite.setRegion(region);
		sprite.setOriginCenter();
		sprite.setAlpha(1.0f);
		sprite.setRotation(0.0f);
		

		return sprite;
	}

	public static SnappedSprite newFromRegion(TextureRegion region)
	{
		SnappedSprite sprite = new SnappedSprite();
		sprite.setRegion(region);
		sprite.setOriginCenter();

		return sprite;
	}

	private void snapToGrid(float x, float y)
	{
		// grid offset: 1.5 at that zoom, otherwise one screen pixel
		float pad = 1.5f;
		float grid = 1.0f / ScreenLayout.zoomScale;
		if(ScreenLayout.zoomScale != pad) pad = grid;
		// Rounds to a multiple of zoomScale, offset by pad. Example: zoom 2 gives pad 0.5, and x =
		// 7.3 gives (7.3 - 0.5) / 2 = 3.4, which rounds to 3, so 3 * 2 + 0.5 = 6.5.
		PosX = (int)Math.round((x - pad) / ScreenLayout.zoomScale) * ScreenLayout.zoomScale + pad;
		PosY = pad + (int)Math.round((y - pad) / ScreenLayout.zoomScale) * ScreenLayout.zoomScale;
	}
	
	public static SnappedSprite obtainWhitePixel() 
	{
		SnappedSprite sprite = SpritePools.iconPool.obtain();
		// Only the 1x1 texel at the corner of whitePixel is used, whereas newWhitePixel takes the
		// full region.
		sprite.setRegion(GameRegions.whitePixel, 0, 0, 1, 1);
		sprite.setOriginCenter();
		sprite.setAlpha(1.0f);
		sprite.setRotation(0.0f);
		

		return sprite;
	}
	
	public static SnappedSprite newWhitePixel()
	{
		SnappedSprite sprite = new SnappedSprite();
		sprite.setRegion(GameRegions.whitePixel);
		sprite.setOriginCenter();

		return sprite;
	}
	
	public void draw()
	{
		// Draws with the shared font batch, so the call must fall between that batch's begin and
		// end.
		draw(SharedAssets.fontBatch);
	}
	
	public void freeToPool()
	{
		SpritePools.iconPool.free(this);
	}

	public float getCenterY()
	{
		// This is the sprite's centre only while the origin is centred.
		return getY() + getOriginY();
	}
	
	public float getCenterX()
	{
		return getX() + getOriginX();
	}
	
	public void setRegionAndSize(TextureRegion region) 
	{
		super.setRegion(region);
		
		setSize(region.getRegionWidth(), region.getRegionHeight());
	}

	@Override
	public void dragTo(float x, float y)
	{
		setCenter(x, y);
	}

	@Override
	public void cancelDrag()
	{
		// Cancelling a drag draws the sprite once where it is and does not move it.
		draw(SharedAssets.fontBatch);
	}
	
	public void setCenteredBounds(float x, float y, float width, float height)
	{
		setOrigin(width / 2.0f, height / 2.0f);
		setBounds(x - width / 2.0f, y - height / 2.0f, width, height);
	}

	@Override
	public DragController.Draggable copy()
	{
		// The copy comes from the pool, and set then copies this sprite's region, bounds, colour
		// and transform over the white pixel.
		SnappedSprite copy = obtainWhitePixel();
		copy.set(this);
		return copy;
	}
	
	public void placeAt(float x, float y)
	{
		snapToGrid(x, y);
		setCenter(PosX, PosY);
	}

	@Override
	public void release()
	{
		freeToPool();
	}

	public void scaleSize(float factor)
	{
		setSize(getRegionWidth() * factor, getRegionHeight() * factor);
		setOriginCenter();
	}
	
	public final void setWidthCentered(float width)
	{
		float effectiveWidth = width;
		float cy = getOriginY();
	    float sy = getY();
	    float centerX = getX();
	    float w = getWidth();
	    // Shifts x by half the width change so the horizontal centre stays put. Example: x 10,
	    // width 40, new width 20 gives x 20, and the centre stays at 30.
	    float x = centerX + (w - effectiveWidth) / 2.0f;
	    float y = sy;
	    float height = getHeight();
	    float newCX = effectiveWidth / 2.0f;
	    setOrigin(newCX, cy);
	    setBounds(x, y, effectiveWidth, height);
	}

	public final void setHeightCentered(float height)
	{
	    float effectiveHeight = height;
	    float centerX = getOriginX();
	    float cy = getOriginY();
	    float sy = getY();
	    float w = getWidth();
	    float x = getX();
	    float h = getHeight();
	    // The same centring, done vertically. x, width and the origin's x are kept.
	    float y = sy + (h - effectiveHeight) / 2.0f;
	    float newCY = effectiveHeight / 2.0f;
	    setOrigin(centerX, newCY);
	    setBounds(x, y, w, effectiveHeight);
	}

	/**
	 * The pool calls this on free. Copying DefH wipes region, position, size, colour and
	 * transform.
	 */
	@Override
	public void reset() 
	{
		set(DefH);
	}
	
	public final void fitWidthKeepAspect(float targetWidth)
	{
	    float newWidth = targetWidth;
	    // Height scales by targetWidth / getRegionWidth(). With region width 200, height 100 and target 50, height is 25. A
	    // zero getRegionWidth() gives a non-finite size.
	    float newHeight = targetWidth / getRegionWidth() * getRegionHeight();
	    float halfW = newWidth / 2.0f;
	    float halfH = newHeight / 2.0f;
	    setOrigin(halfW, halfH);
	    setSize(newWidth, newHeight);
	}

	public final void fitHeightKeepAspect(float targetHeight)
	{
	    // Mirror of fitWidthKeepAspect. A zero region height gives a non-finite width.
	    float newWidth = targetHeight / getRegionHeight() * getRegionWidth();
	    float newHeight = targetHeight;
	    float halfW = newWidth / 2.0f;
	    float halfH = newHeight / 2.0f;
	    setOrigin(halfW, halfH);
	    setSize(newWidth, newHeight);
	}
	
	@Override
	public boolean isLocked()
	{
		// The sprite counts as locked while the touch anchor is inside it.
		return isTouchInside();
	}

	public void fitKeepAspect(float size)
	{
		// Fits the longer side of the region to size. A square region is fitted by height.
		if(getRegionWidth() > getRegionHeight())
			fitWidthKeepAspect(size);
		else
			fitHeightKeepAspect(size);
	}

	/**
	 * pad is added to the full width and height, so each side grows by pad/2. The centre comes
	 * from the origin, unlike isTouchInside, which uses the geometric centre.
	 */
	public boolean isTouchNear(float pad)
	{
	    float px = ScreenTouch.anchorMinX;
	    float py = ScreenTouch.anchorMinY;
	    float w = getWidth();
	    float h = getHeight();
	    float cx = getCenterX();
	    float cy = getCenterY();
	    float paddedW = w + pad;
	    float paddedH = h + pad;

	    float halfW = paddedW / 2.0f;
	    float halfH = paddedH / 2.0f;
	    boolean rtn = (px > cx - halfW);

	    if(rtn)
	    {
	        rtn = (px < cx + halfW);

	        if(rtn)
	        {
	            rtn = (py > cy - halfH);

	            if(rtn)
	            {
	                rtn = (py < cy + halfH);
	            }
	        }
	    }

	    return rtn;
	}
	
	public boolean isPointerInside()
	{
		// Uses the live pointer position, whereas isTouchInside uses the touch anchor.
		float px = ScreenTouch.touchX;
		float py = ScreenTouch.touchY;
		float w = getWidth();
		float h = getHeight();
		float cx = getX() + w / 2.0f;
		float cy = getY() + h / 2.0f;

		float halfW = w / 2.0f;
		float halfH = h / 2.0f;
		boolean rtn = (px > cx - halfW);
		
		if(rtn)
		{
			rtn = (px < cx + halfW);

			if(rtn)
			{
				rtn = (py > cy - halfH);
				
				if(rtn)
				{
					rtn = (py < cy + halfH);
				}
			}
		}

		return rtn;
	}
	
	public boolean isTouchInside()
	{
		float px = ScreenTouch.anchorMinX;
		float py = ScreenTouch.anchorMinY;
		float w = getWidth();
		float h = getHeight();
		float cx = getX() + w / 2.0f;
		float cy = getY() + h / 2.0f;

		float halfW = w / 2.0f;
		float halfH = h / 2.0f;
		boolean rtn = (px > cx - halfW);
		
		if(rtn)
		{
			rtn = (px < cx + halfW);

			if(rtn)
			{
				rtn = (py > cy - halfH);
				
				if(rtn)
				{
					rtn = (py < cy + halfH);
				}
			}
		}

		return rtn;
	}

	/**
	 * Width as drawn, with the scale applied.
	 */
	public float getScaledWidth()
	{
		return getWidth() * getScaleX();
	}

	/**
	 * Sizes the sprite to its current region and re-centres the origin.
	 */
	public void fitToRegion()
	{
		setSize(getRegionWidth(), getRegionHeight());
		setOriginCenter();
	}
}
