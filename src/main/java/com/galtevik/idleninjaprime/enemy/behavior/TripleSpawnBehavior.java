/*
 * Runs an enemy that jumps to a random empty nearby cell after each finished attack, firing three
 * ToxicSpray shots as it goes. It leaves an egg behind that hatches into
 * ShockwaveBehavior.followUp or SpinningBladeBehavior.followUp. While the ProjectileEffect flight
 * lasts, e.active is set, the sprite is hidden and spawnWith ignores damage, and e.velocityY
 * counts the flight down. A killing hit hands the damage share to the type's tick.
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

public class TripleSpawnBehavior extends MobType {
   private void trySpawn(Enemy e) {
      // The old cell and position must be saved before findSpawnCell moves the enemy, because the
      // egg is placed there.
      int column = e.column;
      int row = e.row;
      float middleX = e.posX;
      float middleY = e.posY;
      if(!findSpawnCell(e)) return;
      e.spitCount++;
      e.sprite.setAlpha(0);
      e.active = true;
      ProjectileEffect effect = new ProjectileEffect(middleX, middleY, e, AnimationSet.goyleMotherBFly);
      // velocityY holds the hidden time left, seeded from the effect's lifetime and counted down
      // in drawIf.
      e.velocityY = effect.getLifetime();
      // Leave an egg behind in the cell that was just vacated
      Enemy spawned = CellSpawner.createCell(middleX, column, row, EggBehavior.instance);
      // Eggs from this spawner get spitCount 2 or 3.
      spawned.spitCount = MathUtils.random(1) + 2;
      // The sprays fire only after a successful relocation, each at its own random angle from 0 to
      // 360.
      ToxicSpray.instance.spawn(e, MathUtils.random(0, 360));
      ToxicSpray.instance.spawn(e, MathUtils.random(0, 360));
      ToxicSpray.instance.spawn(e, MathUtils.random(0, 360));
   }
   @Override
   public void drawIf(Enemy e, float dX, float dY, boolean inAttackRange) {
      if(e.active) {
         e.velocityY -= ScreenTouch.frameDelta;
         // The flight is over once the countdown reaches zero or below, and the sprite becomes
         // visible.
         if(e.velocityY <= 0) {
            e.active = false;
            e.sprite.setAlpha(1);
         }
      }
      if(inAttackRange) {
         e.attackTimer -= ScreenTouch.frameDelta;
         if(e.attackTimer < 0) {
            e.attacking = true;
            // The interval grows by 0.6 per relocation. With spitCount 2, that adds 1.2 to
            // getWidth() and MathUtils.random(0, 0.25f).
            e.attackTimer += e.getWidth() + MathUtils.random(0, 0.25f) + e.spitCount*0.6f;
         } else if(e.attacking && e.anim != e.type.attackAnim) {
            e.attacking = false;
            trySpawn(e);
         }
      }
   }
   @Override
   public void spawnWith(Enemy e, SkillCaster caster, BigNumber baseDamage) {
      // A hit does nothing when health is already at or below zero, or while the enemy is in
      // flight.
      if (e.health.compareTo(BigNumber.ZERO) > 0 && !e.active) {
         e.health.subtract(baseDamage);
         if (e.health.compareTo(BigNumber.ZERO) <= 0) {
            // health is zero or negative here, so adding it after baseDamage accounts for
            // the overkill.
            caster.casterRef.bufferB.add(baseDamage).add(e.health);
            caster.casterRef.slotOrder++;
            // The tick amount is damage divided by maxHealth, for example 30 against 120 gives
            // 0.25.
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
      // Wraps the column relative to ScrollGrid.leftColumn: with 12 columns, leftColumn 10 and
      // column 2, left is 2 + 12 - 10 = 4.
      int left = (column < ScrollGrid.leftColumn ? column + ScrollGrid.columns : column) - ScrollGrid.leftColumn;
      int spawnDifference = 0;
      // Whole cells between e.posX and mainCamera.position.x plus halfViewWidth.
      int spawnAdd = (int) ((CameraController.mainCamera.position.x + ScreenTouch.halfViewWidth - e.posX) / ScrollGrid.cellSize);
      int minAdd;
      int maxAdd;
      if(!CameraController.settled) {
         // The -left + 2 bound stops the target from landing fewer than two columns right of
         // leftColumn.
         minAdd = Math.max(-1, -left + 2);
         maxAdd = Math.min(2, spawnAdd);
      } else {
         // Once settled, the low offset is also at least spawnDifference, the cell count from
         // e.posX to 2.5 cells right of the camera's left edge, truncated toward zero.
         spawnDifference = (int) ((CameraController.mainCamera.position.x - ScreenTouch.halfViewWidth - e.posX + ScrollGrid.cellSize * 2.5) / ScrollGrid.cellSize);
         minAdd = Math.max((Math.max(-2, -left + 2)), spawnDifference);
         // With cellSize 100, camera x 500, halfViewWidth 400 and posX 300, spawnAdd is 6, so
         // maxAdd is min(2, 6 - 3) = 2.
         maxAdd = Math.min(2, spawnAdd - 3);
      }
      // An empty offset range means no move this time.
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
      // Six occupied picks in a row leave the enemy in its cell and return false.
      if(attempt == 6) return false;
      e.moveToCell(column, row);
      // Retargeting is skipped while the battle is in the skill state.
      if(BattleManager.currentTarget == e && BattleManager.battleState != BattleState.skill) {
         BattleManager.effects.retarget(false);
         RollState.rolled = true;
      }
      return true;
   }
}
