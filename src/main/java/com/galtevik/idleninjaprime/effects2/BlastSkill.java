/*
 * Drives a pooled projectile that animates and moves through ProjectileUtil each tick and, when
 * drawEffect is called for an enemy, plays a yellow laser impact, hits that enemy with the
 * projectile's damage value and frees itself.
 */
package com.galtevik.idleninjaprime.effects2;

import com.galtevik.idleninjaprime.ai.Enemy;
import com.galtevik.idleninjaprime.effect.EffectFrames;
import com.galtevik.idleninjaprime.effect.EffectType;
import com.galtevik.idleninjaprime.gemroll.Projectile;
import com.galtevik.idleninjaprime.gemroll.SkillBehavior;

public class BlastSkill extends SkillBehavior {

    public static final BlastSkill INSTANCE = new BlastSkill();

    @Override
    public void onEffectTick(Projectile effect, float delta) {
        effect.advanceFrames(delta);
        ProjectileUtil.updateProjectile(effect, delta);
    }

    @Override
    public void drawEffect(Projectile effect, Enemy enemy) {
        EffectType.standard.buildWithFrames(EffectFrames.YellowLaserImpactFrames, new float[] { effect.x, effect.y, .32f });
        enemy.onHit(effect.skill, effect.color);
        effect.free();
    }
}
