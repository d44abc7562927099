/*
 * The tick checks for the player within 250 units to start an encounter, plays the DetonatorB
 * explosion animation, and queues a SkillCaster blast worth 0.3 of the upgrade boosts at its spot.
 * On a coin flip it also throws six shurikens spaced 60 degrees apart. The enemy's own tick runs
 * last.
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
import com.galtevik.idleninjaprime.gemroll.SkillCaster;
import com.galtevik.idleninjaprime.world.GameState;

/**
 * Radial blast enemy.
 * Blast like AreaBlastBehavior; half of the time also throws shurikens in 6 directions.
 */
public class RadialBlastBehavior extends MobType {
    @Override
    public void tick(Enemy enemy, double delta) {
        float enemyX = enemy.posX;
        float enemyY = enemy.posY;

        // Check proximity to player (within 250 units)
        float dx = BattleManager.instance.posX - enemyX;
        float dy = BattleManager.instance.posY - enemyY;
        // The squared distance is compared with 250² = 62500, so a player exactly 250 units away
        // does not trigger an encounter.
        if (dx * dx + dy * dy < 62500f) {
            BattleManager.startEncounter(enemy, BigNumber.total.assign(GameState.upgradeCosts));
        }

        // Spawn explosion effect
        Timeline timeline = new Timeline(EffectFrames.DetonatorBExplodeFrames);
        // The width is six times the first frame's region width, and the height keeps the aspect
        // ratio.
        timeline.sprite.fitWidthKeepAspect(EffectFrames.DetonatorBExplodeFrames[0].getRegionWidth() * 6);
        timeline.sprite.setPosition(enemyX, enemyY);
        timeline.sprite.setFlip(enemy.sprite.isFlipX(), false);
        // One random duration drives both tweens, so the final frame and the full fade coincide.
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

        // 6 shurikens in randomly rotated directions
        if (MathUtils.randomBoolean()) {
            // MathUtils.random(0, 36) returns an int with both ends included. For example, base 10
            // yields angles 10, 70, 130, 190, 250 and 310, each thrown at speed 60.
            float baseAngle = (float)MathUtils.random(0, 36);
            for (int i = 0; i < 6; i++) {
                ShurikenShot.instance
                    .spawn(enemy, baseAngle + 360f * i / 6f, 60f);
            }
        }

        enemy.tick(delta);
    }
}
