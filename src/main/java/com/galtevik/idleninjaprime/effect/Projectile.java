/*
 * Flings a copy of an enemy's sprite up and away as a spinning background effect. The constructor
 * picks a launch speed and angle, scaled by how large damageRatio is, and registers the effect
 * with the background list. Each update applies gravity, moves and spins the sprite, and disposes
 * it once it falls below the view or its one-second life runs out.
 */
package com.galtevik.idleninjaprime.effect;

import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idleninjaprime.ai.Enemy;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.engine.SharedAssets;
import com.galtevik.idleninjaprime.engine.SnappedSprite;

public class Projectile extends Effect {

	private float	velocityX;
	private float	velocityY;
	private float	spinSpeed;
	private float	baseY;
	private float	x;
	private float	y;
	private float	life;

	public Projectile(Enemy enemy, double damageRatio) {
		float g = (float) Math.sqrt(10);
		// power reaches its cap of 1 at damageRatio 10. For example, a ratio of 2.5 gives 1.58 /
		// 3.16 = 0.5.
		float power = (float) Math.min(Math.sqrt(damageRatio) / g, 1);

		baseY = enemy.posY;
		sprite = SnappedSprite.obtainFromRegion(enemy.sprite);
		sprite.setRegion(enemy.sprite);
		sprite.setColor(1f, 1f, 1f, 1f);
		x = enemy.posX;
		y = enemy.posY;

		// The angle lies in 0–180°, so the base push is never downward. An extra upward kick of
		// 550–850, rising to 850–1450 at full power, is added on top.
		float angle = MathUtils.random(0, 180);
		float speed = MathUtils.random(380 + 100 * power, 580 + 300 * power);
		velocityX = MathUtils.cosDeg(angle) * speed;
		velocityY = MathUtils.sinDeg(angle) * speed + MathUtils.random(550 + 250 * power, 850 + 600 * power);

		spinSpeed = MathUtils.random(120, 500) * MathUtils.randomSign();

		life = 1;

		sprite.setPosition(x, y);

		EffectManager.backgroundEffects.add(this);
	}

	@Override
	public void resetTexture() {
		sprite.draw(SharedAssets.fontBatch);
	}

	@Override
	public void update(float dt) {
		// motion uses the global frame delta, not the passed dt
		velocityY -= 5000 * ScreenTouch.frameDelta;
		x += velocityX * ScreenTouch.frameDelta;
		y += velocityY * ScreenTouch.frameDelta;
		sprite.rotate(spinSpeed * ScreenTouch.frameDelta);

		life -= ScreenTouch.frameDelta;
		// Clamping keeps life at zero, so the dispose check below catches the effect on the frame
		// it runs out.
		if (life < 0) {
			life = 0;
		}

		sprite.setPosition(x, y);

		if (y < -ScreenTouch.viewHeight || life <= 0) {
			dispose();
		}
	}

	@Override
	public void dispose() {
		sprite.freeToPool();
		// Nulling the sprite means the effect must not be updated or drawn after dispose.
		sprite = null;
		EffectManager.backgroundEffects.removeValue(this, true);
	}

}
