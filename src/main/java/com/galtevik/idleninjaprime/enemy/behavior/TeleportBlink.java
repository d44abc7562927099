/*
 * Makes an enemy fire spinners, blink, and hop to a new cell when damaged. While bl is true,
 * drawIf fires a SpinnerProjectile along atan2(y, x) each attack period. Every getHeight() of
 * specialTimer, it opens a 0.25 window in velocityY during which the sprite flickers and spawnWith
 * ignores hits. A hit the enemy survives flashes it red for 0.05 and teleports it. A killing hit
 * credits only the health that was left and hands off to the type's tick.
 */
package com.galtevik.idleninjaprime.enemy.behavior;

import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idleninjaprime.ai.Enemy;
import com.galtevik.idleninjaprime.ai.MobType;
import com.galtevik.idleninjaprime.ai.ScrollGrid;
import com.galtevik.idleninjaprime.atlas.CameraController;
import com.galtevik.idleninjaprime.battle.BattleManager;
import com.galtevik.idleninjaprime.battle.BattleState;
import com.galtevik.idleninjaprime.core.BigNumber;
import com.galtevik.idleninjaprime.effect.EffectFrames;
import com.galtevik.idleninjaprime.effect.EffectType;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.gemroll.RollState;
import com.galtevik.idleninjaprime.gemroll.SkillCaster;
import com.galtevik.idleninjaprime.projectile.SpinnerProjectileType;

public class TeleportBlink extends MobType {

    // Tries up to six random free cells near the enemy and inside the view; stays put if none is found.
    private void teleportToRandomTile(Enemy enemy) {
        int i = 0;
        int x = 0;
        int y = 0;
        int i2 = enemy.column < ScrollGrid.leftColumn ? enemy.column + ScrollGrid.columns : enemy.column;
        int col = i2 - ScrollGrid.leftColumn;
        int col2 = (int) ((CameraController.mainCamera.position.x + ScreenTouch.halfViewWidth - enemy.posX) / ScrollGrid.cellSize);
        int minX;
        int maxX;
        if (!CameraController.settled) {
            // Unsettled camera: offsets run from -4 (less far left when near leftColumn) up to the
            // cells left before the right view edge, capped at 4.
            minX = Math.max(-4, -col + 2);
            maxX = Math.min(4, col2);
        } else {
            // Settled camera: targets also stay 2.5 cells inside the left view edge and 3 cells
            // short of the right one.
            minX = Math.max(Math.max(-3, -col + 2), (int) ((CameraController.mainCamera.position.x - ScreenTouch.halfViewWidth - enemy.posX + ScrollGrid.cellSize * 2.5d) / ScrollGrid.cellSize));
            maxX = Math.min(4, col2 - 3);
        }
        int minY = Math.max(0, enemy.row - 4);
        // Rows stay within 4 of the current row and inside 0..GRID_ROWS-1.
        int maxY = Math.min(ScrollGrid.GRID_ROWS - 1, enemy.row + 4);
        while (i < 6) {
            x = enemy.column + MathUtils.random(minX, maxX);
            y = MathUtils.random(minY, maxY);
            if (x < 0) {
                x += ScrollGrid.columns;
            }
            if (x >= ScrollGrid.columns) {
                x -= ScrollGrid.columns;
            }
            if (ScrollGrid.cells[x][y] == Enemy.NONE) {
                break;
            }
            i++;
        }
        // x and y hold the last tried cell, which is the free one whenever the loop broke before
        // six tries.
        if (i != 6) {
            EffectType.simple.buildWithFrames(EffectFrames.TeleportOutFrames, new float[] { enemy.posX, enemy.posY, 75.0f, 0.2f });
            enemy.moveToCell(x, y);
            EffectType.simple.buildWithFrames(EffectFrames.TeleportInFrames, new float[] { enemy.posX, enemy.posY, 150.0f, 0.2f });
            // When this enemy is the current target outside the skill state, call effects.retarget(false)
            // and set rolled.
            if (BattleManager.currentTarget == enemy && BattleManager.battleState != BattleState.skill) {
                BattleManager.effects.retarget(false);
                RollState.rolled = true;
            }
        }
    }

    @Override
    public void drawIf(Enemy enemy, float x, float y, boolean bl) {
        if (bl) {
            enemy.attackTimer -= ScreenTouch.frameDelta;
            if (enemy.attackTimer < 0.0f) {
                enemy.attackTimer += enemy.getWidth();
                enemy.startAttack();
                // Angle in degrees from x and y: x 0 and y 1 give 90.
                SpinnerProjectileType.SPINNER.spawnWithSpeed(enemy, MathUtils.atan2(y, x) * MathUtils.radiansToDegrees, enemy.type.attackDelay, 0.3f);
            }
        }
        enemy.velocityY -= ScreenTouch.frameDelta;
        // velocityY serves as the blink timer: while it is non-negative, alpha is rerolled between
        // 0.1 and 0.5 every frame.
        if (enemy.velocityY < 0.0f) {
            enemy.sprite.setAlpha(1.0f);
        } else {
            enemy.sprite.setAlpha(MathUtils.random(0.1f, 0.5f));
        }
        enemy.specialTimer -= ScreenTouch.frameDelta;
        if (enemy.specialTimer < 0.0f) {
            enemy.specialTimer += enemy.getHeight();
            enemy.sprite.setAlpha(0.5f);
            // Opens the blink window; spawnWith returns early while velocityY is above 0.
            enemy.velocityY = 0.25f;
            enemy.sprite.setAlpha(MathUtils.random(0.1f, 0.5f));
        }
    }

    @Override
    public void spawnWith(Enemy enemy, SkillCaster caster, BigNumber bigNumber) {
        if (enemy.velocityY > 0.0f) {
            return;
        }
        enemy.health.subtract(bigNumber);
        if (enemy.health.compareTo(BigNumber.ZERO) <= 0) {
            // bigNumber plus the now non-positive health is the damage the enemy could still
            // absorb: health 30 hit for 50 leaves -20, and 50 + (-20) = 30 is credited.
            caster.casterRef.addBuffer(bigNumber.add(enemy.health));
            // tick gets the hit as a fraction of maxHealth.
            enemy.type.tick(enemy, BigNumber.total.assign(bigNumber).divide(enemy.maxHealth).toDouble());
            return;
        }
        caster.casterRef.addBuffer(bigNumber);

        enemy.sprite.setColor(1.0f, 0.0f, 0.0f, 1.0f);
        enemy.flashing = true;
        enemy.flashTime = 0.05f;
        this.teleportToRandomTile(enemy);
    }
}
