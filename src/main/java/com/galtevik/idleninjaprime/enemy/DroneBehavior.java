/*
 * Drives one companion drone projectile that follows the player. onCasterEnd creates it at the
 * follow point with its life set to the caster's interval. Each onEffectTick then accelerates it
 * toward a point 80 left of and 80 above the player, swaps its sprite region when it changes
 * between moving and resting, damps its velocity, and draws the sprite circling its position. Its
 * life runs out three times faster while it rests.
 */
package com.galtevik.idleninjaprime.enemy;

import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idleninjaprime.battle.BattleManager;
import com.galtevik.idleninjaprime.game.DecayFactors;
import com.galtevik.idleninjaprime.atlas.GameRegions;
import com.galtevik.idleninjaprime.gemroll.Projectile;
import com.galtevik.idleninjaprime.gemroll.SkillBehavior;
import com.galtevik.idleninjaprime.gemroll.SkillCaster;

public class DroneBehavior extends SkillBehavior {

    //----------------------------------------------------
    // Projectile Motion Callbacks
    //----------------------------------------------------
    @Override
    public void onEffectTick(Projectile projectile, float delta) {
        // The orbit angle advances 190 degrees per second, so the sprite, drawn 30 units out along
        // it, circles the position about every 1.9 s.
        projectile.angleDeg += 190f * delta;
        boolean wasHidden = projectile.hidden;

        // Follow a point above and behind the player
        float dx = BattleManager.instance.posX - 80 - projectile.x;
        float dy = BattleManager.instance.posY + 80 - projectile.y;
        float distSq = dx * dx + dy * dy;

        // Farther than 50 units from the follow point, the drone steers toward it and counts as
        // moving; within 50 it rests, marked by hidden.
        if (distSq > 50 * 50) {
            float fang = MathUtils.radiansToDegrees * MathUtils.atan2(dy, dx);
            float deltaSpeed = 3000f;
            // Beyond 400 units the acceleration doubles to 6000 per second squared, so a drone
            // left far behind catches up faster.
            if (distSq > 400 * 400) {
                deltaSpeed *= 2f;
            }
            projectile.vx += delta * deltaSpeed * MathUtils.cosDeg(fang);
            projectile.vy += delta * deltaSpeed * MathUtils.sinDeg(fang);
            projectile.hidden = false;
        } else {
            projectile.hidden = true;
        }

        // The region is reset only when hidden changes: drone while resting, droneb while moving.
        if (projectile.hidden != wasHidden) {
            if (projectile.hidden) {
                projectile.sprite.setRegion(GameRegions.drone);
            } else {
                projectile.sprite.setRegion(GameRegions.droneb);
            }
        }

        float _decay = DecayFactors.decay95;
        projectile.vx *= _decay;
        projectile.vy *= _decay;

        projectile.x += projectile.vx * delta;
        projectile.y += projectile.vy * delta;
        projectile.sprite.setCenter(projectile.x + 30f * MathUtils.cosDeg(projectile.angleDeg),
                projectile.y + 30f * MathUtils.sinDeg(projectile.angleDeg));
        if (projectile.vx > 0) {
            if (projectile.sprite.isFlipX()) projectile.sprite.setFlip(false, false);
        } else {
            if (!projectile.sprite.isFlipX()) projectile.sprite.setFlip(true, false);
        }

        // Example: with interval 10, a drone that rests the whole time lasts 10 s, and one that
        // keeps moving lasts 30 s.
        if (projectile.hidden) projectile.life -= delta;
        else projectile.life -= delta / 3f;
    }

    //----------------------------------------------------
    @Override
    public void onCasterEnd(SkillCaster skillCaster) {
        sharedEffect = Projectile.obtain(skillCaster);
        sharedEffect.life = skillCaster.interval;
        sharedEffect.inUse = true;
        sharedEffect.sprite.setRegion(GameRegions.drone);
        sharedEffect.sprite.fitWidthKeepAspect(65f);
        sharedEffect.x = BattleManager.instance.posX - 80;
        sharedEffect.y = BattleManager.instance.posY + 80;
        sharedEffect.angleDeg = 0f;
        sharedEffect.sprite.setCenter(sharedEffect.x, sharedEffect.y);
        // It starts resting, so the first tick changes the region only if the drone has to move.
        sharedEffect.hidden = true;
    }
}
