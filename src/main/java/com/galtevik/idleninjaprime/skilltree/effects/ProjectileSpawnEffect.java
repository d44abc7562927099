/*
 * Launches one microOrb projectile from SkillCaster.instance with Chain behavior and defaultCost
 * scaled by timeLeft as damage. The direction and speed are chosen first, then hitCount and life
 * are reset on the returned projectile.
 */
package com.galtevik.idleninjaprime.skilltree.effects;

import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idleninjaprime.ancient.AncientBonus;
import com.galtevik.idleninjaprime.ai.AnimationSet;
import com.galtevik.idleninjaprime.ai.ScrollGrid;
import com.galtevik.idleninjaprime.core.BigNumber;
import com.galtevik.idleninjaprime.effects2.Chain;
import com.galtevik.idleninjaprime.effects2.ProjectileUtil;
import com.galtevik.idleninjaprime.engine.GeometryUtil;
import com.galtevik.idleninjaprime.game.Formulas;
import com.galtevik.idleninjaprime.gemroll.Projectile;
import com.galtevik.idleninjaprime.gemroll.SkillCaster;

public class ProjectileSpawnEffect extends AncientBonus {

    public static final ProjectileSpawnEffect INSTANCE = new ProjectileSpawnEffect();

    @Override
    public void onPickup() {
        float direction;
        // With no targets (Settings.size 0) the direction comes from MathUtils.random over 0 to 360; otherwise the
        // settings' aim angle is normalized.
        if (ScrollGrid.Settings.size == 0) {
            // random(0, 360) is the int overload, so the direction is a whole degree.
            direction = MathUtils.random(0, 360);
        } else {
            direction = GeometryUtil.normalizeAngle(ScrollGrid.Settings.aimAngle());
        }
        BigNumber damage = Formulas.defaultCost();
        damage = new BigNumber(damage.multiplyBy(timeLeft));
        // The factor from .9 to 1.0 gives a speed between 1080 and 1200.
        float speed = 1200 * MathUtils.random(.9f, 1.0f);
        Projectile p = ProjectileUtil.launchPathOffset(SkillCaster.instance, AnimationSet.microOrb, speed, direction, damage, 25);
        // These are set after launchPathOffset returns, so they replace any values it gave the
        // projectile.
        p.behavior = Chain.INSTANCE;
        p.hitCount = 0;
        p.life = 0;
    }

}
