/*
 * Each time attackTimer runs out, the enemy fires one projectile: with 30% chance a toxic cloud
 * toward the direction (x, y), otherwise a toxic spray in a random direction. drawIf fades the
 * sprite in and runs draw only when attack is true.
 */
package com.galtevik.idleninjaprime.enemy.behavior;

import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idleninjaprime.ai.Enemy;
import com.galtevik.idleninjaprime.ai.MobType;
import com.galtevik.idleninjaprime.projectile.ToxicCloud;
import com.galtevik.idleninjaprime.projectile.ToxicSpray;
import com.galtevik.idleninjaprime.engine.ScreenTouch;

public class BladeVolleyBehavior extends MobType {
	public static MobType followUp;
	
	@Override
	public void draw(Enemy actor, float x, float y) {
		actor.attackTimer -= ScreenTouch.frameDelta;
		if (actor.attackTimer < 0) {
			actor.attackTimer += actor.getWidth();
			
			if (MathUtils.randomBoolean(0.3f)) {
				ToxicCloud.instance.spawn(actor, MathUtils.atan2(y, x) * MathUtils.radiansToDegrees);
			} else {
				// random(int,int) yields whole degrees from 0 to 360.
				ToxicSpray.instance.spawn(actor, MathUtils.random(0, 360));
			}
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
