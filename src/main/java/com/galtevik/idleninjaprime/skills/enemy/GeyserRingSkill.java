/*
 * Spins two streams of geysers outward around the hero for 3.3 s, driven by one shared projectile.
 * Its delay and spawnDelay timers each fire every 0.06 s, one per stream, with the second stream
 * offset by 180 degrees. The angle and spin fields hold each stream's angular offset, which
 * upgrade 3 nudges when a geyser misses. Phase-1 projectiles are delayed blasts that upgrade 2
 * spawns where a geyser hit.
 */
package com.galtevik.idleninjaprime.skills.enemy;

import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idleninjaprime.ai.ScrollGrid;
import com.galtevik.idleninjaprime.battle.BattleManager;
import com.galtevik.idleninjaprime.effect.EffectFrames;
import com.galtevik.idleninjaprime.effect.EffectType;
import com.galtevik.idleninjaprime.game.Formulas;
import com.galtevik.idleninjaprime.gemroll.Projectile;
import com.galtevik.idleninjaprime.gemroll.SkillBehavior;
import com.galtevik.idleninjaprime.gemroll.SkillCaster;

public class GeyserRingSkill extends SkillBehavior {

    @Override
    public void onCasterStart(SkillCaster caster) {
        sharedEffect = Projectile.obtain(caster);
        sharedEffect.radius = 80.0F;
        // Life counts down from 3.3; spawnGeyser divides by the same 3.3 to measure progress.
        sharedEffect.life = 3.3F;
        sharedEffect.delay = 0.0F;
        sharedEffect.spawnDelay = 0.0F;
        // Both streams start with an offset of 1.0, which spawnGeyser subtracts from the remaining
        // life.
        sharedEffect.angle = 1.0F;
        sharedEffect.spin = 1.0F;
        sharedEffect.angleDeg = MathUtils.random(0, 360);
        sharedEffect.color.assign(Formulas.damageCost(caster.behavior.skill)).multiplyBy(caster.damage);
    }

    @Override
    public void onEffectTick(Projectile proj, float deltaTime) {
        // A phase-1 blast waits 0.25 s and then hits a 50 radius at its spot.
        if (proj.phase == 1) {
            proj.life += deltaTime;
            if (proj.life > 0.25F) {
                EffectType.standard.buildWithFrames(EffectFrames.ClingbotExplosionFrames, new float[]{
                        proj.x, proj.y, 0.25F + MathUtils.random(0.0F, 0.15F)
                });
                ScrollGrid.applyInRadiusCount(proj.skill, proj.x, proj.y, 50.0F, proj.color);
                proj.free();
            }
        } else {
            proj.delay -= deltaTime;
            if (proj.delay <= 0.0F) {
                proj.delay += 0.06F;
                spawnGeyser(proj, proj.angleDeg, proj.angle, true);
            }
            proj.spawnDelay -= deltaTime;
            if (proj.spawnDelay <= 0.0F) {
                proj.spawnDelay += 0.06F;
                spawnGeyser(proj, proj.angleDeg + 180.0F, proj.spin, false);
            }
            proj.life -= deltaTime;
            if (proj.life <= 0.0F) {
                proj.free();
            }
        }
    }

    private void spawnGeyser(Projectile proj, float angleDeg, float angle, boolean increment) {
        // Progress runs from 0 at the start to 1 at the end; at life 1.65 it is 0.5, giving radius
        // 500 either way, while the full sweep is 350 to 650 normally and 200 to 800 with upgrade
        // 1.
        float percent = 1.0F - proj.life / 3.3F;
        float radius;
        if (skill.hasUpgrade(1)) {
            radius = 200.0F + percent * 600.0F;
        } else {
            radius = 350.0F + percent * 300.0F;
        }
        // The angle sweeps about 1600 degrees over the lifetime; raising the stream offset by
        // 0.012 turns the geyser about 5.8 degrees further.
        float spin = angleDeg + (1.0F - (proj.life - angle) / 3.3F) * 1600.0F;
        float x = BattleManager.instance.posX + radius * MathUtils.cosDeg(spin);
        float y = BattleManager.instance.posY + radius * MathUtils.sinDeg(spin);
        // The hit test sits 50 units above the drawn geyser, and its hit count decides whether
        // upgrades 2 and 3 apply.
        int hits = ScrollGrid.applyInRadiusCount(proj.skill, x, y + 50.0F, 50.0F, proj.color);
        EffectType.geyser.buildWithFrames(EffectFrames.GeyserFlameFrames, new float[]{
                x, y, 0.3F + MathUtils.random(0.0F, 0.05F)
        }).sprite.setAlpha(0.9F);
        // The geyser position is saved because the loop below moves x and y.
        float geyserX = x;
        float geyserY = y;
        // With upgrade 0 and a 50% chance, two micro blasts follow, each 50 to 75 units on from
        // the last, so the second one drifts away from the first.
        if (skill.hasUpgrade(0) && MathUtils.randomBoolean(0.5F)) {
            for (int i = 0; i < 2; i++) {
                spin = MathUtils.random(0, 360);
                float radius2v = MathUtils.random(50, 75);
                x += radius2v * MathUtils.cosDeg(spin);
                y += radius2v * MathUtils.sinDeg(spin);
                EffectType.standard.buildWithFrames(EffectFrames.MicroExplosionFrames, new float[]{
                        x, y - 75.0F, 0.15F + MathUtils.random(0.0F, 0.25F)
                }).sprite.setAlpha(0.8F);
                ScrollGrid.strikeAt(proj, x, y, proj.color);
            }
        }
        if (skill.hasUpgrade(2) && hits > 0) {
            if (MathUtils.randomBoolean(0.4F)) {
                dispatchEffect = Projectile.obtain(proj.skill);
                dispatchEffect.x = geyserX;
                dispatchEffect.y = geyserY + 50.0F;
                dispatchEffect.phase = 1;
                dispatchEffect.life = 0.0F;
                dispatchEffect.color.assign(proj.color);
            }
        } else if (skill.hasUpgrade(3) && hits == 0) {
            if (increment) {
                proj.delay -= 0.012F;
                proj.angle += 0.012F;
            } else {
                proj.spawnDelay -= 0.012F;
                proj.spin += 0.012F;
            }
        }
    }
}
