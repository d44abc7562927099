/*
 * Charges a single effect at the battle position for duration2 seconds, spawning rising sprites
 * more often as the charge builds, then damages everything within 600 units and plays an
 * explosion. onCasterStart must run first: it resets duration2 and builds the pooled effect in
 * phase 1, the only phase onEffectTick acts on.
 */
package com.galtevik.idleninjaprime.effects2;

import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idleninjaprime.battle.BattleManager;
import com.galtevik.idleninjaprime.effect.EffectType;
import com.galtevik.idleninjaprime.effect.RisingSprite;
import com.galtevik.idleninjaprime.game.Formulas;
import com.galtevik.idleninjaprime.gemroll.Projectile;
import com.galtevik.idleninjaprime.gemroll.SkillBehavior;
import com.galtevik.idleninjaprime.gemroll.SkillCaster;
import com.galtevik.idleninjaprime.ai.ScrollGrid;

public class EdgeSkill extends SkillBehavior {

    public static final EdgeSkill INSTANCE= new EdgeSkill();
    public static double damage;
    public float duration2;

    @Override
    public void onCasterStart(SkillCaster caster) {
        duration2 = 2;

        sharedEffect = Projectile.obtain(caster);
        sharedEffect.behavior = EdgeSkill.INSTANCE;

        sharedEffect.life = 0;
        sharedEffect.delay = 0;
        sharedEffect.spawnDelay = 0.5f;

        sharedEffect.angleDeg = 0;
        // The damage value is the default cost scaled by the static damage factor as it stands at
        // cast time.
        sharedEffect.color.assign(Formulas.defaultCost()).multiplyBy(damage);

        sharedEffect.inUse = false;
        sharedEffect.phase = 1;
    }

    @Override
    public void onEffectTick(Projectile effect, float delta) {

         if( effect.phase == 1 ) {
            effect.delay -= delta;
            if( effect.delay <= 0 ) {
                // ph is charge progress: at life 1 of 2, ph is 0.5 and dh about 0.71, so the next
                // sprite waits about 0.044 s instead of 0.15 s and ef is 200 to 250.
                float ph = effect.life / duration2;
                float dh = (float) Math.sqrt(Math.min(ph,1));
                float angle = MathUtils.random( 0, 360 );
                float ef = ph * 200 + 100 + MathUtils.random( 0, 50 );
                // Adding to delay rather than resetting it keeps the spawn rate steady across
                // uneven frame times; at most one sprite spawns per tick.
                effect.delay += 0.15f - 0.15f * dh;
                new RisingSprite(angle, ef, dh );
            }
            effect.life += delta;

            if( effect.life > duration2 ) {
                ScrollGrid.applyInRadius(effect.skill, BattleManager.instance.posX, BattleManager.instance.posY, 600, effect.color);
                EffectType.theEdgeExplode.build(new float[] { BattleManager.instance.posX, BattleManager.instance.posY, 1200, .75f });
                effect.free();
            }
         }
    }

}
