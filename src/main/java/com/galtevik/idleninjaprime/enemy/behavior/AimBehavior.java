/*
 * Turns an enemy's aim toward a target and fires a FireTrail shot each time its attack timer runs
 * out. e.velocityX holds the heading in degrees. update resets it, drawIf turns it one step per
 * call and calls draw when in range, and draw fires along it.
 */
package com.galtevik.idleninjaprime.enemy.behavior;

import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idleninjaprime.battle.BattleManager;
import com.galtevik.idleninjaprime.ai.Enemy;
import com.galtevik.idleninjaprime.ai.MobType;
import com.galtevik.idleninjaprime.projectile.FireTrail;
import com.galtevik.idleninjaprime.engine.ScreenTouch;

public class AimBehavior extends MobType {
   @Override
   public void update(Enemy e) {
      // velocityX is an angle here, not a speed: 180 degrees points along negative x, toward a
      // target on the left.
      if(e.posX > BattleManager.instance.posX) e.velocityX = 180;
      else e.velocityX = 0;
   }
   @Override
   public void draw(Enemy e, float dX, float dY) {
      if(e.anim != attackAnim) e.startAttack();
      e.attackTimer -= ScreenTouch.frameDelta;
      if(e.attackTimer < 0) {
         // Adding the interval instead of assigning it keeps the overshoot, so the firing rate
         // does not drift with frame time.
         e.attackTimer += e.getWidth();
         // Each shot follows the current heading plus MathUtils.random(-12, 12).
         FireTrail.instance.spawn(e, e.velocityX + MathUtils.random(-12, 12));
      }
   }
   @Override
   public void drawIf(Enemy e, float dX, float dY, boolean inAttackRange) {
      float rotation = MathUtils.atan2(dY, dX)*MathUtils.radiansToDegrees;
      // Turn one degree per frame toward the target angle
      if(MathUtils.atan2(MathUtils.sinDeg(rotation - e.velocityX), MathUtils.cos(rotation - e.velocityX))*MathUtils.radiansToDegrees > 0) e.velocityX++;
      else e.velocityX--;
      if(inAttackRange) draw(e, dX, dY);
   }
}
