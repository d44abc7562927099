/*
 * Runs an enemy that, after each attack, jumps to a random empty nearby cell and leaves an egg
 * behind that hatches into AimedThrasherBehavior.followUp or BurstShotBehavior.instance. During
 * the jump the sprite is hidden, a ProjectileEffect flies from the old spot, and e.velocityY holds
 * the remaining flight time until drawIf shows the sprite again. spawnWith ignores hits while
 * e.active is set, and a killing hit calls tick, which scatters four ToxicSpray shots.
 */
package com.galtevik.idleninjaprime.enemy.behavior;

import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idleninjaprime.battle.BattleManager;
import com.galtevik.idleninjaprime.battle.BattleState;
import com.galtevik.idleninjaprime.ai.AnimationSet;
import com.galtevik.idleninjaprime.ai.CellSpawner;
import com.galtevik.idleninjaprime.ai.Enemy;
import com.galtevik.idleninjaprime.ai.MobType;
import com.galtevik.idleninjaprime.ai.ScrollGrid;
import com.galtevik.idleninjaprime.projectile.ToxicSpray;
import com.galtevik.idleninjaprime.core.BigNumber;
import com.galtevik.idleninjaprime.atlas.CameraController;
import com.galtevik.idleninjaprime.gemroll.RollState;
import com.galtevik.idleninjaprime.gemroll.SkillCaster;
import com.galtevik.idleninjaprime.engine.ScreenTouch;

public class QuadSpawnBehavior extends MobType {
   private void trySpawn(Enemy e) {
      // The old cell and position are read before findSpawnCell moves the enemy, because the egg
      // goes there and the flight starts there.
      int column = e.column;
      int row = e.row;
      float middleX = e.posX;
      float middleY = e.posY;
      if(!findSpawnCell(e)) return;
      e.spitCount++;
      e.sprite.setAlpha(0);
      e.active = true;
      ProjectileEffect effect = new ProjectileEffect(middleX, middleY, e, AnimationSet.goyleMotherCFly);
      // velocityY is reused as the hidden-flight countdown, starting at the effect's full
      // lifetime.
      e.velocityY = effect.getLifetime();
      // Leave an egg behind in the cell that was just vacated
      Enemy spawned = CellSpawner.createCell(middleX, column, row, EggBehavior.instance);
      // A spitCount of 4 or 5 picks the egg's hatch type in EggBehavior.
      spawned.spitCount = MathUtils.random(1) + 4;
   }
   @Override
   public void tick(Enemy e, double amount) {
      // Four sprays at separate random angles from 0 to 360 degrees, then the enemy's own tick.
      ToxicSpray.instance.spawn(e, MathUtils.random(0, 360));
      ToxicSpray.instance.spawn(e, MathUtils.random(0, 360));
      ToxicSpray.instance.spawn(e, MathUtils.random(0, 360));
      ToxicSpray.instance.spawn(e, MathUtils.random(0, 360));
      e.tick(amount);
   }
   @Override
   public void drawIf(Enemy e, float dX, float dY, boolean inAttackRange) {
      if(e.active) {
         e.velocityY -= ScreenTouch.frameDelta;
         if(e.velocityY <= 0) {
            e.active = false;
            e.sprite.setAlpha(1);
         }
      }
      if(inAttackRange) {
         e.attackTimer -= ScreenTouch.frameDelta;
         if(e.attackTimer < 0) {
            e.attacking = true;
            // Each relocation adds 0.6: after four, getWidth() + MathUtils.random(0, 0.25f) + 2.4.
            e.attackTimer += e.getWidth() + MathUtils.random(0, 0.25f) + e.spitCount*0.6f;
         } else if(e.attacking && e.anim != e.type.attackAnim) {
            e.attacking = false;
            trySpawn(e);
         }
      }
   }
   @Override
   public void spawnWith(Enemy e, SkillCaster caster, BigNumber baseDamage) {
      // Hits are ignored while health is already zero or below, or while the enemy is in flight.
      if (e.health.compareTo(BigNumber.ZERO) > 0 && !e.active) {
         e.health.subtract(baseDamage);
         if (e.health.compareTo(BigNumber.ZERO) <= 0) {
            // Here health is zero or negative and represents the overkill added after
            // baseDamage.
            caster.casterRef.bufferB.add(baseDamage).add(e.health);
            caster.casterRef.slotOrder++;
            // The tick amount is damage over maxHealth, for example 80 against 320 gives 0.25.
            e.type.tick(e, BigNumber.total.assign(baseDamage).divide(e.maxHealth).toDouble());
         } else {
            caster.casterRef.addBuffer(baseDamage);
            e.sprite.setColor(1, 0, 0, 1);
            e.flashing = true;
            e.flashTime = 0.05f;
         }
      }
   }
   public boolean findSpawnCell(Enemy e) {
      int column = e.column;
      int row = e.row;
      // left counts e's column from ScrollGrid.leftColumn with wraparound: with 10 columns,
      // leftColumn 8 and column 1, left is 1 + 10 - 8 = 3.
      int left = (column < ScrollGrid.leftColumn ? column + ScrollGrid.columns : column) - ScrollGrid.leftColumn;
      int spawnDifference = 0;
      // Whole cells from e.posX to mainCamera.position.x plus halfViewWidth.
      int spawnAdd = (int) ((CameraController.mainCamera.position.x + ScreenTouch.halfViewWidth - e.posX) / ScrollGrid.cellSize);
      int minAdd;
      int maxAdd;
      if(!CameraController.settled) {
         // -left + 2 keeps the target at least two columns right of leftColumn.
         minAdd = Math.max(-1, -left + 2);
         maxAdd = Math.min(2, spawnAdd);
      } else {
         // With cellSize 100, camera x 500, halfViewWidth 400 and posX 300, spawnAdd is 6 and
         // maxAdd is min(2, 3) = 2. spawnDifference is (500 - 400 - 300 + 250) / 100 = 0.5,
         // truncated to 0.
         spawnDifference = (int) ((CameraController.mainCamera.position.x - ScreenTouch.halfViewWidth - e.posX + ScrollGrid.cellSize * 2.5) / ScrollGrid.cellSize);
         minAdd = Math.max((Math.max(-2, -left + 2)), spawnDifference);
         maxAdd = Math.min(2, spawnAdd - 3);
      }
      if(maxAdd < minAdd) return false;
      int minRow = Math.max(0, e.row - 2);
      int maxRow = Math.min(ScrollGrid.GRID_ROWS - 1, e.row + 2);
      // Try up to six random nearby cells for an empty one, wrapping columns around the grid
      int attempt = 0;
      for(; attempt < 6; attempt++) {
         column = e.column + MathUtils.random(minAdd, maxAdd);
         row = MathUtils.random(minRow, maxRow);
         if(column < 0) column += ScrollGrid.columns;
         if(column >= ScrollGrid.columns) column -= ScrollGrid.columns;
         if(ScrollGrid.cells[column][row] == Enemy.NONE) break;
      }
      // All six tries hit occupied cells, so the enemy stays where it is.
      if(attempt == 6) return false;
      e.moveToCell(column, row);
      if(BattleManager.currentTarget == e && BattleManager.battleState != BattleState.skill) {
         BattleManager.effects.retarget(false);
         RollState.rolled = true;
      }
      return true;
   }
}
