/*
 * A projectile type that circles a projectile around a fixed point while fading it out. The shared
 * instance treats velX and velY as the centre, steps the angle each update to place the sprite on
 * a circle of radius 30, and recycles the projectile once its phase passes 0.5.
 */
package com.galtevik.idleninjaprime.ai;

import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idleninjaprime.projectile.Projectile;
import com.galtevik.idleninjaprime.projectile.ProjectileType;
import com.galtevik.idleninjaprime.engine.ScreenTouch;

public class Orbit extends ProjectileType
{
   public static Orbit instance = new Orbit();
   @Override
   public void update(Projectile p, float frameDelta)
   {
      // Uses ScreenTouch.frameDelta rather than the frameDelta parameter; at 130 degrees per unit
      // the projectile sweeps about 65 degrees before it is recycled at phase 0.5.
      p.angle += 130 * ScreenTouch.frameDelta;
      p.posX = p.velX + MathUtils.cosDeg(p.angle) * 30;
      p.posY = p.velY + MathUtils.sinDeg(p.angle) * 30;
      p.sprite.setCenter(p.posX, p.posY);

      p.phase += ScreenTouch.frameDelta;
      // Alpha falls linearly with phase: phase 0.25 gives progress 0.5 and alpha 0.5; past 0.5 the
      // projectile is recycled with no further alpha update.
      float progress = p.phase / 0.5f;
      if (progress > 1)
      {
         recycle(p);
      }
      else
      {
         p.sprite.setAlpha(1 - progress);
         p.sprite.setCenter(p.posX, p.posY);
      }
   }
}
