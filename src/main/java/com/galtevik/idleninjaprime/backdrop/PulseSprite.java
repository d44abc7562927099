/*
 * Plays a geyser eruption back and forth through frames 0 to 5, one step per random 0.15 to 0.25 s
 * interval, starting from a random frame 1 to 4 in a random direction; it adds itself to the front
 * object list.
 */
package com.galtevik.idleninjaprime.backdrop;

import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idleninjaprime.effect.Effect;
import com.galtevik.idleninjaprime.engine.SnappedSprite;

public class PulseSprite extends Effect {

	int index;
	int direction;
	float interval;

	float timer;

	public PulseSprite(float _x, float _y) {
		index = MathUtils.random(1, 4);
		direction = MathUtils.randomSign();
		interval = MathUtils.random(0.15f, 0.25f);
		
		sprite = SnappedSprite.obtainFromRegion(PlanetBackground.geysers[index]);
		sprite.scaleSize(6f);
		
		timer = 0f;

		sprite.setPosition(_x, _y);

		BackdropManager.frontObjects.add(this);
	}

	@Override
	public void update(float delta) {

		timer += delta;
		if(timer > interval) {
			timer -= interval;

			// Turning at 5 and at 0 keeps index within 0 to 5; from 4 going up it runs 5, 4, 3, 2,
			// 1, 0, then pauses.
			index += direction;
			if(index == 5)
				direction = -1;
			if(index == 0) {
				direction = 1;
				// The timer goes negative by 1 or 2 s, so the next cycle starts after 1 or 2 s
				// plus the interval.
				timer -= MathUtils.random(1, 2);

				interval = MathUtils.random(0.15f, 0.25f);
			}

			sprite.setRegion(PlanetBackground.geysers[index]);
			sprite.scaleSize(6f);
		}
	}

}
