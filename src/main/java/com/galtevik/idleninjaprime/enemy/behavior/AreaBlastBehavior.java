/*
 * Each tick, the enemy checks whether the player lies within 250 units and, if so, starts an
 * encounter built from the upgrade costs. It then plays an explosion animation at its own position
 * and queues a ScheduledAction through SkillCaster worth 0.3 of the upgrade boosts at that spot,
 * with 150 as the last argument. The enemy's own tick runs last.
 */
package com.galtevik.idleninjaprime.enemy.behavior;

import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idleninjaprime.ai.Enemy;
import com.galtevik.idleninjaprime.ai.MobType;
import com.galtevik.idleninjaprime.ai.ScheduledAction;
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
 * Area blast enemy.
 * Hits the player when close, plays an explosion effect and
 * spawns a ScheduledAction for a blast at its position.
 */
public class AreaBlastBehavior extends MobType {
    @Override
    public void tick(Enemy enemy, double delta) {
        float enemyX = enemy.posX;
        float enemyY = enemy.posY;

        // Check proximity to player (within 250 units)
        float dx = BattleManager.instance.posX - enemyX;
        float dy = BattleManager.instance.posY - enemyY;
        // The squared distance is compared with 250² = 62500, which avoids a square root; for
        // example, dx 150 and dy 200 give exactly 62500, which does not count as inside.
        if (dx * dx + dy * dy < 62500f) {
            BattleManager.startEncounter(enemy, BigNumber.total.assign(GameState.upgradeCosts));
        }

        // Spawn explosion effect
        Timeline timeline = new Timeline(EffectFrames.DetonatorExplodeFrames);
        // The sprite is six times as wide as the first frame's region, with the height scaled to
        // keep the aspect ratio.
        timeline.sprite.fitWidthKeepAspect(EffectFrames.DetonatorExplodeFrames[0].getRegionWidth() * 6);
        timeline.sprite.setPosition(enemyX, enemyY);
        timeline.sprite.setFlip(enemy.sprite.isFlipX(), false);
        float duration = MathUtils.random(0.35f, 0.45f);
        timeline.addTween(new Tween(Easing.linear, Tween.TweenProperty.frameIndex, 0f, 1f, duration));
        // Both tweens share one random duration, so the last frame is reached just as alpha hits
        // 0.
        timeline.addTween(new Tween(Easing.easeInCubic, Tween.TweenProperty.alpha, 1f, 0f, duration));
        timeline.addTo(EffectManager.midEffects);

        // Schedule skill explosion at enemy position
        new ScheduledAction(
            SkillCaster.instance,
            BigNumber.total.assign(GameState.upgradeBoosts).multiplyBy(0.3),
            enemyX, enemyY, 150f
        );

        enemy.tick(delta);
    }
}
