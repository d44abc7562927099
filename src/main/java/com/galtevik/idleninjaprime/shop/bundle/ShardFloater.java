/*
 * Rocks one shards sprite back and forth by rotation over a random cycle of 8 to 12 seconds, with
 * a random amplitude factor and a random horizontal flip. update advances the cycle by the frame
 * time and sets the rotation.
 */
package com.galtevik.idleninjaprime.shop.bundle;

import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idleninjaprime.atlas.GameRegions;
import com.galtevik.idleninjaprime.effect.Easing;
import com.galtevik.idleninjaprime.engine.SnappedSprite;

class ShardFloater
{
	float duration, scale, elapsed;
	SnappedSprite sprite;
	
	public ShardFloater(float x, float y, float spriteScale)
	{
		duration = MathUtils.random(8, 12);
		scale = MathUtils.random();
		// A random start offset keeps several floaters out of phase.
		elapsed = MathUtils.random(0.0f, duration);
		sprite = SnappedSprite.obtainFromRegion(GameRegions.ShardsDB);
		sprite.flip(MathUtils.randomBoolean(), false);
		sprite.scaleSize(spriteScale);
		sprite.setPosition(x, y);
	}
	
	public void update(float delta)
	{
		elapsed += delta;
		// progress is taken before wrapping, so on the wrapping frame it is at least 1 and the
		// second-half branch runs.
		float progress = elapsed / duration;
		if(progress >= 1.0f)
		{
			elapsed -= duration;
			duration = MathUtils.random(8, 12);
		}
		
		// swing from -1 to 1 in the first half and back in the second
		float value;
		if(progress < 0.5f)
		{
			value = Easing.easeInOutCubic.apply(progress * 2.0f, -1, 2, 1);
		}
		else
		{
			value = Easing.easeInOutCubic.apply((progress - 0.5f) * 2.0f, 1, -2, 1);
		}
		
		// Peak tilt is 5 degrees times scale; e.g. scale 0.4 swings between -2 and 2 degrees.
		sprite.setRotation(value * 5.0f * scale);
	}
}
