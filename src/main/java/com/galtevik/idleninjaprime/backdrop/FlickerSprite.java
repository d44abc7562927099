/*
 * Draws a tentacle sprite at six times its region size that, every 0.7 s, either mirrors
 * horizontally or moves one frame up or down within frames 1 to 5; it adds itself to the front
 * object list.
 */
package com.galtevik.idleninjaprime.backdrop;

import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idleninjaprime.effect.Effect;
import com.galtevik.idleninjaprime.engine.SnappedSprite;

public class FlickerSprite extends Effect {

	int frame;
	float timer;

	public FlickerSprite(float _x, float _y) {
		frame = MathUtils.random(1, 5);
		
		sprite = SnappedSprite.obtainFromRegion(GoyleBackdrop.tentacles[frame]);
		sprite.scaleSize(6f);
		timer = 0f;

		sprite.setPosition(_x, _y);

		BackdropManager.frontObjects.add(this);
	}

	@Override
	public void update(float delta) {

		timer += delta;
		// Subtracting keeps leftover time: a 0.75 s total leaves 0.05 s toward the next step.
		if(timer > 0.7f) {
			timer -= 0.7f;

			if(MathUtils.randomBoolean())
				sprite.flip(true, false);
			else {
				if(MathUtils.randomBoolean())
					frame++;
				else
					frame--;

				if(frame >= 5)
					frame = 5;
				if(frame <= 1)
					frame = 1;

				sprite.setRegion(GoyleBackdrop.tentacles[frame]);
				sprite.scaleSize(6f);
			}
		}
	}

}
