/*
 * Animates one small plasma sprite circling a centre point at radius 10. Each instance draws a
 * random period, speed, start angle and elapsed time, so several orbiters stay out of step. update
 * is meant to be called once per frame with the frame time, and setOrigin moves the centre used
 * from the next update.
 */
package com.galtevik.idleninjaprime.shop.bundle;

import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idleninjaprime.atlas.GameRegions;
import com.galtevik.idleninjaprime.engine.SnappedSprite;

class PlasmaOrbiter
{
	float originX, originY, period, speed, angle, elapsed;
	SnappedSprite sprite;
	public PlasmaOrbiter(float originX, float originY, float scale)
	{
		this.originX = originX;
		this.originY = originY;
		
		period = MathUtils.random(3, 5);
		speed = MathUtils.random(0.8f, 1.2f);
		angle = MathUtils.random(0, 360);
		// Starting partway through the period staggers when instances redraw their speed.
		elapsed = MathUtils.random(0.0f, period);
		
		sprite = SnappedSprite.obtainFromRegion(GameRegions.Plasma_Icon_Small);
		sprite.scaleSize(scale);
		sprite.setPosition(this.originX, this.originY);
	}
	
	public void update(float delta)
	{
		elapsed += delta;
		// When a period runs out, the leftover time is kept and a new period and speed are drawn;
		// e.g. period 4 and elapsed 4.1 leave 0.1.
		if(elapsed / period >= 1.0f)
		{
			elapsed -= period;
			period = MathUtils.random(3, 5);
			speed = MathUtils.random(0.8f, 1.2f);
		}
		
		// circle around the origin with a radius of 10
		angle += (speed * 0.5f);
		sprite.setPosition(this.originX + MathUtils.cosDeg(angle) * 10.0f, originY + MathUtils.sinDeg(angle) * 10.0f);
	}
	
	public void setOrigin(float x, float y)
	{
		originX = x;
		originY = y;
	}
}
