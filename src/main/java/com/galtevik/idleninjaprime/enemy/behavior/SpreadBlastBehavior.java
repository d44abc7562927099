/*
 * The tick plays the DetonatorC explosion after checking for the player within 250 units to start
 * an encounter. It then queues a SkillCaster blast worth 0.3 of the upgrade boosts and, on a coin
 * flip, throws a ring of six shurikens before the enemy's own tick. drawIf adds ranged fire: while
 * playing and more than 300 units off on either axis, each reload throws three shurikens around
 * angleToPlayer plus 180 degrees.
 */
package com.galtevik.idleninjaprime.enemy.behavior;

import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idleninjaprime.ai.Enemy;
import com.galtevik.idleninjaprime.ai.MobType;
import com.galtevik.idleninjaprime.ai.ScheduledAction;
import com.galtevik.idleninjaprime.projectile.ShurikenShot;
import com.galtevik.idleninjaprime.battle.BattleManager;
import com.galtevik.idleninjaprime.core.BigNumber;
import com.galtevik.idleninjaprime.effect.Easing;
import com.galtevik.idleninjaprime.effect.EffectFrames;
import com.galtevik.idleninjaprime.effect.EffectManager;
import com.galtevik.idleninjaprime.effect.Timeline;
import com.galtevik.idleninjaprime.effect.Tween;
import com.galtevik.idleninjaprime.engine.GeometryUtil;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.gemroll.SkillCaster;
import com.galtevik.idleninjaprime.world.GameState;

/**
 * Spread blast enemy.
 * Blast like RadialBlastBehavior. While far off in either axis, throws 3 spread shurikens per shot.
 */
public class SpreadBlastBehavior extends MobType {
    @Override
    public void tick(Enemy enemy, double delta) {
        float enemyX = enemy.posX;
        float enemyY = enemy.posY;

        // Check proximity to player (within 250 units)
        float dx = BattleManager.instance.posX - enemyX;
        float dy = BattleManager.instance.posY - enemyY;
        // Comparing against 250² = 62500 avoids a square root, and exactly 250 units does not
        // count.
        if (dx * dx + dy * dy < 62500f) {
            BattleManager.startEncounter(enemy, BigNumber.total.assign(GameState.upgradeCosts));
        }

        // Spawn explosion effect
        Timeline timeline = new Timeline(EffectFrames.DetonatorCExplodeFrames);
        timeline.sprite.fitWidthKeepAspect(EffectFrames.DetonatorCExplodeFrames[0].getRegionWidth() * 6);
        timeline.sprite.setPosition(enemyX, enemyY);
        timeline.sprite.setFlip(enemy.sprite.isFlipX(), false);
        // A shared duration lets the frame tween and the cubic fade finish together.
        float duration = MathUtils.random(0.35f, 0.45f);
        timeline.addTween(new Tween(Easing.linear, Tween.TweenProperty.frameIndex, 0f, 1f, duration));
        timeline.addTween(new Tween(Easing.easeInCubic, Tween.TweenProperty.alpha, 1f, 0f, duration));
        timeline.addTo(EffectManager.midEffects);

        // Schedule skill explosion
        new ScheduledAction(
            SkillCaster.instance,
            BigNumber.total.assign(GameState.upgradeBoosts).multiplyBy(0.3),
            enemyX, enemyY, 150f
        );

        // 6 shurikens
        if (MathUtils.randomBoolean()) {
            // The base is an int from 0 to 36 inclusive, plus multiples of 60; for example, base 0
            // gives 0, 60, 120, 180, 240 and 300.
            float baseAngle = (float)MathUtils.random(0, 36);
            for (int i = 0; i < 6; i++) {
                ShurikenShot.instance
                    .spawn(enemy, baseAngle + 360f * i / 6f, 60f);
            }
        }

        enemy.tick(delta);
    }
    
    @Override
    public void drawIf(Enemy enemy, float dx, float dy, boolean isPlaying) {
        // Either axis beyond 300 qualifies. dx 310 with dy 0 fires, while dx 250 with dy 250 does
        // not, though its length is about 354. The timer only counts down while this holds.
        if (isPlaying && (Math.abs(dx) > 300f || Math.abs(dy) > 300f)) {
            enemy.attackTimer -= ScreenTouch.frameDelta;
            if (enemy.attackTimer < 0f) {
                enemy.startAttack();
                // Adding the interval keeps any overshoot, so at most one volley fires per frame.
                enemy.attackTimer += enemy.getWidth();

                // random(-1, 1) returns -1, 0 or 1, so each shuriken is offset by −45, 0 or +45
                // degrees. The three draws are independent, so two or all three can share a
                // direction.
                ShurikenShot.instance.spawn(
                    enemy, GeometryUtil.angleToPlayer(enemy) + 180f + (float)MathUtils.random(-1, 1) * 45f, 20f);
                ShurikenShot.instance.spawn(
                    enemy, GeometryUtil.angleToPlayer(enemy) + 180f + (float)MathUtils.random(-1, 1) * 45f, 20f);
                ShurikenShot.instance.spawn(
                    enemy, GeometryUtil.angleToPlayer(enemy) + 180f + (float)MathUtils.random(-1, 1) * 45f, 20f);
                // spitCount only counts volleys here, and this class never reads it back.
                enemy.spitCount++;
            }
        }
    }
}
