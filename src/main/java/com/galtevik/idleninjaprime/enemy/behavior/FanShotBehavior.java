/*
 * Fires two independent volleys along the direction (x, y). On attackTimer it fires four toxic
 * sprays at ±30 and ±50 degrees around a jittered aim. On specialTimer it fires three toxic clouds
 * at 0 and ±20 degrees. drawIf fades the sprite in and runs draw only when attack is true.
 */
package com.galtevik.idleninjaprime.enemy.behavior;

import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idleninjaprime.ai.Enemy;
import com.galtevik.idleninjaprime.ai.MobType;
import com.galtevik.idleninjaprime.projectile.ToxicCloud;
import com.galtevik.idleninjaprime.projectile.ToxicSpray;
import com.galtevik.idleninjaprime.engine.ScreenTouch;

public class FanShotBehavior extends MobType {
	public static MobType followUp;
	
	@Override
	public void draw(Enemy actor, float x, float y) {
		actor.attackTimer -= ScreenTouch.frameDelta;
		if (actor.attackTimer < 0) {
			actor.attackTimer += actor.getWidth();
			
			// The jitter is whole degrees from -10 to 10 and is shared by all four sprays, so the
			// fan keeps its shape.
			float angle = MathUtils.atan2(y, x) * MathUtils.radiansToDegrees + MathUtils.random(-10, 10);
			ToxicSpray.instance.spawn(actor, angle - 30f);
			ToxicSpray.instance.spawn(actor, angle + 30f);
			ToxicSpray.instance.spawn(actor, angle - 50f);
			ToxicSpray.instance.spawn(actor, angle + 50f);
		}
		actor.specialTimer -= ScreenTouch.frameDelta;
		if (actor.specialTimer < 0) {
			actor.specialTimer += actor.getHeight();
			
			float angle = MathUtils.atan2(y, x) * MathUtils.radiansToDegrees;
			ToxicCloud.instance.spawn(actor, angle);
			ToxicCloud.instance.spawn(actor, angle - 20f);
			ToxicCloud.instance.spawn(actor, angle + 20f);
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
