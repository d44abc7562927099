package com.galtevik.idleninjaprime.engine;

import com.badlogic.gdx.graphics.g2d.k;
import com.badlogic.gdx.graphics.g2d.n;
import com.badlogic.gdx.utils.x;
import com.galtevik.idleninjaprime.atlas.DragController;
import com.galtevik.idleninjaprime.atlas.GameRegions;
import com.galtevik.idleninjaprime.atlas.ScreenLayout;

/**
 * Pooled instance with grid snapping, drag hooks and hit tests against ScreenTouch positions.
 */
public class SnappedSprite extends k implements x.a_2, DragController.Draggable
{
	public static k DefH = new k();
	
	public static float PosX;
	public static float PosY;
	
	/**
	 * Takes an instance from iconPool, which may carry state from earlier use. Hand it back with
	 * freeToPool or release.
	 */
	public static SnappedSprite obtainFromRegion(n region)
	{
		SnappedSprite sprite = SpritePools.iconPool.c();
		sprite.a(region);
		sprite.b();
		sprite.g(1.0f);
		sprite.h(0.0f);
		

		return sprite;
	}

	/**
	 * Allocates a fresh instance outside iconPool.
	 */
	public static SnappedSprite newFromRegion(n region)
	{
		SnappedSprite sprite = new SnappedSprite();
		sprite.a(region);
		sprite.b();

		return sprite;
	}

	/**
	 * Writes into the static PosX and PosY, which all instances share. With zoomScale 2, pad is
	 * 0.5, and x 10.3 gives round(9.8/2)=5, so 5*2+0.5=10.5. Only at zoomScale 1.5 does pad stay
	 * 1.5.
	 */
	private void snapToGrid(float x, float y)
	{
		// grid offset: 1.5 at that zoom, otherwise one screen pixel
		float pad = 1.5f;
		float grid = 1.0f / ScreenLayout.zoomScale;
		if(ScreenLayout.zoomScale != pad) pad = grid;
		PosX = (int)Math.round((x - pad) / ScreenLayout.zoomScale) * ScreenLayout.zoomScale + pad;
		PosY = pad + (int)Math.round((y - pad) / ScreenLayout.zoomScale) * ScreenLayout.zoomScale;
	}
	
	public static SnappedSprite obtainWhitePixel() 
	{
		SnappedSprite sprite = SpritePools.iconPool.c();
		sprite.a(GameRegions.whitePixel, 0, 0, 1, 1);
		sprite.b();
		sprite.g(1.0f);
		sprite.h(0.0f);
		

		return sprite;
	}
	
	public static SnappedSprite newWhitePixel()
	{
		SnappedSprite sprite = new SnappedSprite();
		sprite.a(GameRegions.whitePixel);
		sprite.b();

		return sprite;
	}
	
	public void resetColor()
	{
		a(SharedAssets.fontBatch);
	}
	
	public void freeToPool()
	{
		SpritePools.iconPool.a(this);
	}

	public float getCenterY()
	{
		return s_() + j();
	}
	
	public float getCenterX()
	{
		return e() + i();
	}
	
	public void setRegionAndSize(n region) 
	{
		super.a(region);
		
		a(region.t(), region.u());
	}

	@Override
	public void dragTo(float x, float y)
	{
		a_(x, y);
	}

	@Override
	public void cancelDrag()
	{
		a(SharedAssets.fontBatch);
	}
	
	public void setCenteredBounds(float x, float y, float width, float height)
	{
		e(width / 2.0f, height / 2.0f);
		a(x - width / 2.0f, y - height / 2.0f, width, height);
	}

	/**
	 * The copy comes from iconPool, so release on it returns it there.
	 */
	@Override
	public DragController.Draggable copy()
	{
		SnappedSprite copy = obtainWhitePixel();
		copy.a(this);
		return copy;
	}
	
	public void setSnappedPosition(float x, float y)
	{
		snapToGrid(x, y);
		a_(PosX, PosY);
	}

	@Override
	public void release()
	{
		freeToPool();
	}

	public void scaleSize(float factor)
	{
		a(t() * factor, u() * factor);
		b();
	}
	
	public final void setWidthCentered(float width)
	{
		float effectiveWidth = width;
		float cy = j();
	    float sy = s_();
	    float centerX = e();
	    float w = t_();
	    // Offsets by half the width change. Shrinking from 100 to 60 adds 20.
	    float x = centerX + (w - effectiveWidth) / 2.0f;
	    float y = sy;
	    float height = h();
	    float newCX = effectiveWidth / 2.0f;
	    e(newCX, cy);
	    a(x, y, effectiveWidth, height);
	}

	public final void setHeightCentered(float height)
	{
	    float effectiveHeight = height;
	    float centerX = i();
	    float cy = j();
	    float sy = s_();
	    float w = t_();
	    float x = e();
	    float h = h();
	    // Offsets by half the height change, the same way as setWidthCentered.
	    float y = sy + (h - effectiveHeight) / 2.0f;
	    float newCY = effectiveHeight / 2.0f;
	    e(centerX, newCY);
	    a(x, y, w, effectiveHeight);
	}

	/**
	 * DefH is one static instance shared by every caller.
	 */
	@Override
	public void o_() 
	{
		a(DefH);
	}
	
	public final void fitWidthKeepAspect(float targetWidth)
	{
	    float newWidth = targetWidth;
	    // Height scales by targetWidth / t(). With t 200, u 100 and target 50, height is 25. A
	    // zero t() gives a non-finite size.
	    float newHeight = targetWidth / t() * u();
	    float halfW = newWidth / 2.0f;
	    float halfH = newHeight / 2.0f;
	    e(halfW, halfH);
	    a(newWidth, newHeight);
	}

	public final void fitHeightKeepAspect(float targetHeight)
	{
	    float newWidth = targetHeight / u() * t();
	    float newHeight = targetHeight;
	    float halfW = newWidth / 2.0f;
	    float halfH = newHeight / 2.0f;
	    e(halfW, halfH);
	    a(newWidth, newHeight);
	}
	
	@Override
	public boolean containsTouch()
	{
		return isTouchInside();
	}

	public void fitKeepAspect(float size)
	{
		// Picks the longer side. Equal sides go to fitHeightKeepAspect.
		if(t() > u())
			fitWidthKeepAspect(size);
		else
			fitHeightKeepAspect(size);
	}

	/**
	 * Box test at the ScreenTouch anchor, grown by pad in total (pad/2 per side). Bounds are
	 * strict, so a point on the edge misses.
	 */
	public boolean isTouchNear(float pad)
	{
	    float px = ScreenTouch.anchorMinX;
	    float py = ScreenTouch.anchorMinY;
	    float w = t_();
	    float h = h();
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
	
	/**
	 * Same test as isTouchInside, but at ScreenTouch.touchX/touchY rather than the anchor.
	 */
	public boolean isPointerInside()
	{
		float px = ScreenTouch.touchX;
		float py = ScreenTouch.touchY;
		float w = t_();
		float h = h();
		float cx = e() + w / 2.0f;
		float cy = s_() + h / 2.0f;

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
		float w = t_();
		float h = h();
		float cx = e() + w / 2.0f;
		float cy = s_() + h / 2.0f;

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
}
