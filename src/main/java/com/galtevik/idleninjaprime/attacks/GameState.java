/*
 * Abstract per-battle behaviour that BattleState delegates to. Subclasses must supply update; the
 * other hooks do nothing by default, except onCollide, which passes the hit to
 * BattleState.INSTANCE.resolveHit. enterCount and pool are static, so every state shares them.
 */
package com.galtevik.idleninjaprime.attacks;

import com.galtevik.idleninjaprime.ai.Enemy;
import com.galtevik.idleninjaprime.core.BigNumber;
import com.galtevik.idleninjaprime.gemroll.SkillCaster;

public abstract class GameState
{
   public static int enterCount = 0;
   public static BigNumber pool = new BigNumber();

   public abstract void update(Enemy enemy, float dragVel, float dragVert, boolean down);

   public void reset()
   {
   }

   public void onSpawn(Enemy enemy)
   {
   }

   public void onCollide(Enemy enemy, SkillCaster caster, BigNumber damage)
   {
      BattleState.INSTANCE.resolveHit(enemy, caster, damage);
   }

   /**
    * Only the call made while enterCount is 0 multiplies the world upgradeBoosts by
    * BattleState.bestTime; later calls just increase the count.
    */
   public void enter()
   {
      if (enterCount == 0)
      {
         com.galtevik.idleninjaprime.world.GameState.upgradeBoosts.multiplyBy(BattleState.bestTime);
      }
      enterCount++;
   }

   public void onTick(Enemy enemy, float dragVel, float dragVert, boolean down)
   {
   }

   public void exit()
   {
   }
}
