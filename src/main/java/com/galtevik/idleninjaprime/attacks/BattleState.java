/*
 * A mob type that runs a wave battle around one central enemy, with all spawn settings and timers
 * kept in static fields shared by every enemy of this type. update runs when the enemy is set up:
 * it clears the timers, adds drones per side flag, hands the enemy to the current GameState and
 * starts DragTracker. drawIf runs each frame, hands input to the state and, while this is the only
 * active cell, spawns spawnCount burst cells once both timers pass their intervals. Hits go from
 * spawnWith through the state into resolveHit, which lowers health, credits the caster and calls
 * the enemy type's tick on a kill.
 */
package com.galtevik.idleninjaprime.attacks;

import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idleninjaprime.ai.CellSpawner;
import com.galtevik.idleninjaprime.ai.Drone;
import com.galtevik.idleninjaprime.ai.Enemy;
import com.galtevik.idleninjaprime.ai.MobType;
import com.galtevik.idleninjaprime.ai.ScrollGrid;
import com.galtevik.idleninjaprime.save2.Analytics;
import com.galtevik.idleninjaprime.core.BigNumber;
import com.galtevik.idleninjaprime.effect.ChestDrop;
import com.galtevik.idleninjaprime.effect.EffectManager;
import com.galtevik.idleninjaprime.effect.EffectType;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.world.GameStarter;
import com.galtevik.idleninjaprime.world.LocationType;
import com.galtevik.idleninjaprime.world.MissionState;
import com.galtevik.idleninjaprime.gemroll.SkillCaster;
import com.galtevik.idleninjaprime.progress.SaveData;
import com.galtevik.idleninjaprime.intro.SceneManager;
import com.galtevik.idleninjaprime.battle.BattleManager;
import com.galtevik.idleninjaprime.battle.HeroBehavior;
import com.galtevik.idleninjaprime.battle2.BossHud;
import com.galtevik.idleninjaprime.atlas.CameraController;

public class BattleState extends MobType
{
   /**
    * Chance given to each MathUtils.randomBoolean call when choosing the burst side; 0 sends every
    * spawn to leftBurst.
    */
   static public float spawnOffset = 0;
   public static float spawnTimer = 0;
   public static float waitTimer = 0;
   public static float spawnCooldown = 0;
   public static int spawnCount;
   public static int waveCount = 0;
   /**
    * Each true flag adds one drone in update; the last Drone argument is 1, 0 or -1 for left,
    * centre and right.
    */
   public static boolean spawnLeft, spawnCenter, spawnRight;
   public static double bestTime = 0;
   public static ChestDrop stats;

   /**
    * Used by update, drawIf and spawnWith without a null check, so it has to be set before the
    * first of them runs.
    */
   public static GameState state;
   public static MobType leftBurst, centerBurst, rightBurst, unusedBurst;
   public static float spawnInterval, waitInterval;
   public static final BattleState INSTANCE = new BattleState();
   public static double speedScale = 1;
   /**
    * Set to 10 by WaveSpawner.initialize; nothing reads it yet.
    */
   public float warmupTime;

   @Override
   public void update(Enemy enemy)
   {
      spawnTimer = 0;
      waitTimer = 0;

      if (spawnLeft) new Drone(enemy, 2.0, 1.0f, 1);

      if (spawnCenter) new Drone(enemy, 2.0, 1.0f, 0);

      if (spawnRight) new Drone(enemy, 2.0, 1.0f, -1);

      state.onSpawn(enemy);
      DragTracker.beginDrag(enemy);

      // In a mission both timers start at their intervals, so drawIf can spawn the first wave on
      // the first frame this enemy is alone. Elsewhere they stay at 0 and a full interval has to
      // pass first.
      if (com.galtevik.idleninjaprime.world.GameState.locationType == LocationType.mission)
      {
         spawnTimer = spawnInterval;
         waitTimer = waitInterval;
         stats = new ChestDrop(enemy);
      }
      else if (com.galtevik.idleninjaprime.world.GameState.currentLevel != 4)
      {
         if (com.galtevik.idleninjaprime.world.GameState.currentLevel == SaveData.system)
         {
            stats = new ChestDrop(enemy);
         }
      }
   }

   @Override
   public void tick(Enemy enemy, double timeFactor)
   {
      GameStarter.started = true;

      ChestDrop.spareChest = stats;

      // At a post location below level 4, the upgrade counter for the current level goes up by one
      // on each call.
      if (com.galtevik.idleninjaprime.world.GameState.locationType == LocationType.post && com.galtevik.idleninjaprime.world.GameState.currentLevel < 4)
         SaveData.upgrades[com.galtevik.idleninjaprime.world.GameState.currentLevel]++;

      ScrollGrid.clearRequested = true;
      if (com.galtevik.idleninjaprime.world.GameState.currentLevel == SaveData.system) BossHud.reset();

      // Only non-ground enemies get the teleport-out effect, built at their position before
      // enemy.tick runs.
      if (!enemy.type.isGround) EffectType.shogunTeleportOut.build(new float[]{enemy.posX, enemy.posY, 1});
      enemy.tick(timeFactor);

      // From here on ScrollGrid.lastCell is Enemy.NONE, which is whose health
      // DragTracker.updateDrag then reads.
      ScrollGrid.lastCell = Enemy.NONE;
      EffectManager.placeholder.update(ScreenTouch.frameDelta);
   }

   @Override
   public void drawIf(Enemy enemy, float dragVel, float dragVert, boolean down)
   {
      DragTracker.elapsed += ScreenTouch.frameDelta;

      // While the hero targets this enemy and other cells are active, retarget(true) is called
      // every frame.
      if (BattleManager.currentTarget == enemy && ScrollGrid.countActive() > 1)
      {
         ((HeroBehavior) BattleManager.effects).retarget(true);
      }
      // With more than one active cell the state's update handles input; when this enemy is alone,
      // onTick does.
      if (ScrollGrid.countActive() > 1)
      {
         state.update(enemy, dragVel, dragVert, down);
      }
      else
      {
         state.onTick(enemy, dragVel, dragVert, down);
      }

      spawnTimer += ScreenTouch.frameDelta;

      // waitTimer grows only while this is the sole active cell, but spawnTimer grows every frame,
      // and a wave needs both past their intervals. With intervals 3 and 1, four seconds with
      // others alive leaves spawnTimer at 4, so the wave comes after 1 second alone.
      if (ScrollGrid.countActive() == 1)
      {
         waitTimer += ScreenTouch.frameDelta;

         if (spawnTimer > spawnInterval && waitTimer > waitInterval)
         {
            spawnTimer = 0;
            waitTimer = 0;

            enemy.pauseTime = 0.25f;

            state.enter();

            if (!SceneManager.active)
            {
               // With spawnOffset p, each spawn goes left with chance 1 - p, centre with p(1 - p)
               // and right with p squared; at p = 0.5 those are 0.5, 0.25 and 0.25.
               for (int i = 0; i < spawnCount; i++)
               {
                  // Each MathUtils.randomBoolean call is made separately. The centre branch needs the first call true
                  // and the second false; when both are true, rightBurst is used.
                  if (!MathUtils.randomBoolean(spawnOffset))
                  {
                     // x is the enemy's x minus half a cell plus -8 to -3 whole cells (both bounds
                     // inclusive); the second argument is an integer from -3 to 3.
                     CellSpawner.spawnBurstCell(enemy.posX - ScrollGrid.cellSize/2 +
                      ScrollGrid.cellSize*MathUtils.random(-8, -3),
                      MathUtils.random(-3, 3), BattleState.leftBurst);
                  }
                  else if (!MathUtils.randomBoolean(spawnOffset))
                  {
                     CellSpawner.spawnBurstCell(enemy.posX - ScrollGrid.cellSize/2 +
                      ScrollGrid.cellSize*MathUtils.random(-8, -3),
                      MathUtils.random(-3, 3), BattleState.centerBurst);
                  }
                  else
                  {
                     CellSpawner.spawnBurstCell(enemy.posX - ScrollGrid.cellSize/2 +
                      ScrollGrid.cellSize*MathUtils.random(-8, -3),
                      MathUtils.random(-3, 3), BattleState.rightBurst);
                  }
               }
            }
            else
            {
               // While SceneManager.active is set, the same side split applies with narrower
               // ranges: -8 to -5 cells in x and -1 to 3 for the second argument.
               for (int i = 0; i < spawnCount; i++)
               {
                  if (!MathUtils.randomBoolean(spawnOffset))
                  {
                     CellSpawner.spawnBurstCell(enemy.posX - ScrollGrid.cellSize/2 +
                      ScrollGrid.cellSize*MathUtils.random(-8, -5),
                      MathUtils.random(-1, 3), BattleState.leftBurst);
                  }
                  else if (!MathUtils.randomBoolean(spawnOffset))
                  {
                     CellSpawner.spawnBurstCell(enemy.posX - ScrollGrid.cellSize/2 +
                      ScrollGrid.cellSize*MathUtils.random(-8, -5),
                      MathUtils.random(-1, 3), BattleState.centerBurst);
                  }
                  else
                  {
                     CellSpawner.spawnBurstCell(enemy.posX - ScrollGrid.cellSize/2 +
                      ScrollGrid.cellSize*MathUtils.random(-8, -5),
                      MathUtils.random(-1, 3), BattleState.rightBurst);
                  }
               }
            }

            ((HeroBehavior) BattleManager.effects).retarget(false);
         }
      }
   }

   @Override
   public void spawnWith(Enemy first, SkillCaster second, BigNumber other)
   {
      state.onCollide(first, second, other);
   }

   /**
    * Reached from GameState.onCollide, the default path for every hit routed through spawnWith.
    */
   public void resolveHit(Enemy enemy, SkillCaster caster, BigNumber amount)
   {
      // An enemy whose health is already zero or below ignores further hits.
      if (enemy.health.compareTo(BigNumber.ZERO) > 0)
      {
         enemy.health.subtract(amount);
         if (enemy.health.compareTo(BigNumber.ZERO) <= 0)
         {
            // On kill behaviors can happen here.
            if (Analytics.optedOut) return;

            // Health is now zero or below, so amount plus health is the damage health actually
            // took: 30 health hit by 50 leaves -20 and credits 30 to the caster's buffer.
            caster.casterRef.addBuffer(amount.add(enemy.health));
            // BigNumber.total is shared scratch. The tick factor is the hit amount divided by
            // maxHealth.
            enemy.type.tick(enemy, BigNumber.total.assign(amount).divide(enemy.maxHealth).toDouble());

            CameraController.refresh();
         }
         else
         {
            // On hit behaviors can happen here
            caster.casterRef.addBuffer(amount);

            // A hit that leaves health above zero tints the sprite red and starts a 0.05f flash.
            enemy.sprite.setColor(1, 0, 0, 1);
            enemy.flashing = true;
            enemy.flashTime = 0.05f;
         }

         // Runs after both outcomes, so missionRewards takes the health value even when it has
         // gone below zero; skipped when a kill returns early on Analytics.optedOut.
         MissionState.missionRewards.assign(enemy.health);
         DragTracker.updateDrag();
      }
   }
}
