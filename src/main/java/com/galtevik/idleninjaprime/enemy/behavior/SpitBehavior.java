/*
 * Fires bursts of five StandardShot shots at an angle fixed when the burst starts. Between bursts
 * specialTimer counts down; when it expires, e.velocityX is set to the angle toward
 * BattleManager.instance in degrees, e.active turns on and spitCount restarts at zero. During a
 * burst, attackTimer spaces the shots by e.getWidth(), and e.dead flips after each shot.
 */
package com.galtevik.idleninjaprime.enemy.behavior;

import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idleninjaprime.battle.BattleManager;
import com.galtevik.idleninjaprime.ai.Enemy;
import com.galtevik.idleninjaprime.ai.MobType;
import com.galtevik.idleninjaprime.projectile.StandardShot;
import com.galtevik.idleninjaprime.engine.ScreenTouch;

public class SpitBehavior extends MobType {
   @Override
   public void draw(Enemy e, float halfViewWidth, float halfViewHeight) {
      if(e.active) {
         if(e.anim != attackAnim) e.startAttack();
         e.attackTimer -= ScreenTouch.frameDelta;
         if(e.attackTimer < 0) {
            e.attackTimer += e.getWidth();
            // Shots alternate between two muzzle offsets
            if(e.dead) {
               StandardShot.instance.spawn(e, e.velocityX, 0.65f, -0.18f);
            } else {
               StandardShot.instance.spawn(e, e.velocityX, -0.13f, -0.25f);
            }
            e.dead = !e.dead;
            e.spitCount++;
            // After the fifth shot the burst ends and the idle timer takes over.
            if(e.spitCount == 5) {
               e.active = false;
            }
         }
         return;
      }
      e.specialTimer -= ScreenTouch.frameDelta;
      if(e.specialTimer < 0) {
         e.specialTimer += secondCooldown + MathUtils.random(0.25f);
         float dX = BattleManager.instance.posX - e.posX;
         float dY = BattleManager.instance.posY - e.posY;
         e.velocityX = MathUtils.atan2(dY, dX)*MathUtils.radiansToDegrees;
         e.active = true;
         e.spitCount = 0;
      }
   }
}
