/*
 * Attacks on a timer: each time the countdown passes zero, the enemy plays its attack, flips on x
 * and fires an AngledShot aimed along dX, dY.
 */
package com.galtevik.idleninjaprime.enemy.behavior;

import com.galtevik.idleninjaprime.ai.Enemy;
import com.galtevik.idleninjaprime.ai.MobType;
import com.galtevik.idleninjaprime.projectile.AngledShot;
import com.galtevik.idleninjaprime.engine.ScreenTouch;

public class PounceBehavior extends MobType {
   public static MobType instance;
   @Override
   public void draw(Enemy e, float dX, float dY) {
      e.attackTimer -= ScreenTouch.frameDelta;
      if(e.attackTimer < 0) {
         e.startAttack();
         e.attackTimer += e.getWidth();
         e.sprite.setFlip(true, false);
         AngledShot.instance.spawnAimed(e, dX, dY);
      }
   }
}
