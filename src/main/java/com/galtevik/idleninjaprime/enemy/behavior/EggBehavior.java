/*
 * Defines an egg enemy that sits in a grid cell and, when its timer runs out, is replaced by a new
 * enemy whose type comes from its spitCount. The spawner behaviors set spitCount when they leave
 * an egg: 0–1 from SingleSpawnBehavior, 2–3 from TripleSpawnBehavior, 4–5 from QuadSpawnBehavior.
 * Hatching frees the egg's sprite and components, takes it off ScrollGrid.expiringCells, and can
 * pass the battle target to the hatched enemy.
 */
package com.galtevik.idleninjaprime.enemy.behavior;

import com.galtevik.idleninjaprime.battle.BattleManager;
import com.galtevik.idleninjaprime.effect.EffectType;
import com.galtevik.idleninjaprime.ai.AnimationSet;
import com.galtevik.idleninjaprime.ai.CellSpawner;
import com.galtevik.idleninjaprime.ai.Enemy;
import com.galtevik.idleninjaprime.ai.MobType;
import com.galtevik.idleninjaprime.ai.ScrollGrid;
import com.galtevik.idleninjaprime.world.GameState;
import com.galtevik.idleninjaprime.gemroll.RollState;
import com.galtevik.idleninjaprime.engine.ScreenTouch;

public class EggBehavior extends MobType {
   public static MobType instance;
   public EggBehavior() {
      // The spawners reach the egg type through this static field, so constructing one registers
      // it.
      instance = this;
      closeIdleAnim = idleAnim = new AnimationSet("Goyle_Egg_Idle_", 2, 0.25f);
      attackAnim = new AnimationSet("Goyle_Egg_Open_", 3, 0.1f);
      cooldown = 1.5f;
      goldScale = 1.25;
      isGround = true;
   }

   @Override
   public void update(Enemy e) {
      instance.timesKilled = -99999;
      // Each update resets the hatch countdown to e.width, and only drawIf counts it down.
      e.attackTimer = e.width;
   }
   @Override
   public void drawIf(Enemy e, float dX, float dY, boolean inAttackRange) {
      e.attackTimer -= ScreenTouch.frameDelta;
      if(e.attackTimer < 0) {
         EffectType.eggEffect.build(new float[] { e.posX, e.posY });
         e.sprite.freeToPool();
         for(int i = e.components.size - 1; i >= 0; i--) {
            e.components.get(i).onTick(e);
         }
         e.components.clear();
         ScrollGrid.expiringCells.removeValue(e, true);
         // The egg hatches into the mob type selected by its spit count
         MobType spawnType = null;
         // Any spitCount outside 0 to 5 leaves spawnType null.
         if(e.spitCount == 0) spawnType = BladeVolleyBehavior.followUp;
         else if(e.spitCount == 1) spawnType = TripleShotBehavior.instance;
         else if(e.spitCount == 2) spawnType = ShockwaveBehavior.followUp;
         else if(e.spitCount == 3) spawnType = SpinningBladeBehavior.followUp;
         else if(e.spitCount == 4) spawnType = AimedThrasherBehavior.followUp;
         else if(e.spitCount == 5) spawnType = BurstShotBehavior.instance;

         Enemy spawned = CellSpawner.createCell(e.posX, e.column, e.row, spawnType);
         spawned.velocityY = -1;
         spawned.sprite.setAlpha(0);
         float offsetAdd = spawnType.scale + GameState.offsetX;
         GameState.offsetX = offsetAdd;
         // If the egg was the current target, targeting moves to the hatched enemy so it does not
         // stay on the removed egg.
         if(BattleManager.currentTarget == e) {
            BattleManager.currentTarget = spawned;
            BattleManager.effects.retarget(false);
            RollState.rolled = true;
         }
      }
   }
}
