/*
 * Fires one toxic spray in a random whole-degree direction each time attackTimer runs out, adding
 * getWidth() as the next interval. drawIf fades the sprite in and runs draw only when attack is
 * true.
 */
package com.galtevik.idleninjaprime.enemy.behavior;

import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idleninjaprime.ai.Enemy;
import com.galtevik.idleninjaprime.ai.MobType;
import com.galtevik.idleninjaprime.projectile.ToxicSpray;
import com.galtevik.idleninjaprime.engine.ScreenTouch;

public class SpinningBladeBehavior extends MobType {
	public static MobType followUp;
	
	@Override
	public void draw(Enemy actor, float x, float y) {
		actor.attackTimer -= ScreenTouch.frameDelta;
		if (actor.attackTimer < 0) {
			actor.attackTimer += actor.getWidth();
			ToxicSpray.instance.spawn(actor, MathUtils.random(0, 360));
		}
		
	}
	
	@Override
	public void drawIf(Enemy actor, float x, float y, boolean attack) {
		actor.velocityY += ScreenTouch.frameDelta;
		actor.sprite.setAlpha(Math.min(1f, (actor.velocityY + 1f) / 0.5f));
		if (attack) {
			draw(actor, x, y);
		}
	}
}
