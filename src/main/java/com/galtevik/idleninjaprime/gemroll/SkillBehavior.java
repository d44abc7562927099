/*
 * Base class for skill behaviours: SkillCaster calls the caster hooks, and the effect hooks drive
 * a Projectile from being added to being freed; empty hooks let subclasses override only what they
 * need. The static fields are scratch objects and effects shared by every behaviour instance.
 */
package com.galtevik.idleninjaprime.gemroll;

import com.badlogic.gdx.utils.Array;
import com.galtevik.idleninjaprime.core.BigNumber;
import com.galtevik.idleninjaprime.ai.Enemy;
import com.galtevik.idleninjaprime.ai.Skill;
import com.galtevik.idleninjaprime.engine.SharedAssets;

public class SkillBehavior extends Skill {
    public static Enemy tmpEnemy;
    public static float scale;
    public static float fadeTime;
    public static float pulseTime;
    public static final Array<Enemy> spriteList = new Array<Enemy>(true, 8);
    public static Projectile sharedEffect, dispatchEffect;
    public static BigNumber poolA = new BigNumber();
    public static BigNumber poolB = new BigNumber();
    public SkillState skill;

    public void onEnter() {
        // Implemented for children
    }

    public void onCasterStart(com.galtevik.idleninjaprime.gemroll.SkillCaster skillCaster) {
        // Implemented for children
    }

    public void onCasterTick(com.galtevik.idleninjaprime.gemroll.SkillCaster skillCaster, float delta) {
        // Implemented for children
    }

    /**
     * Draws the effect's sprite into SharedAssets.fontBatch only while the effect is in use.
     */
    public void onEffectAdded(Projectile effect) {
        if (effect.inUse) {
            effect.sprite.draw(SharedAssets.fontBatch);
        }
    }

    public void onEffectTick(Projectile effect, float delta) {
        // Implemented for children
    }

    /**
     * Default hit applies the effect's skill and color to the enemy, then frees the effect, so it
     * must not be touched afterward.
     */
    public void drawEffect(Projectile effect, Enemy enemy) {
        enemy.onHit(effect.skill, effect.color);
        effect.free();
    }

    public void drawEffectOverlay(Projectile effect, Enemy enemy) {
         // Implemented for children
    }

    /**
     * Ends the static sharedEffect, which all behaviours share, not an effect owned by this
     * instance.
     */
    @Override
    public void dispose() {
        this.onEffectEnd(sharedEffect);
    }

    public void onTick(float delta) {
        // Implemented for children
    }

    public void onCasterEnd(SkillCaster skillCaster) {
        // Implemented for children
    }

    public void onEffectEnd(Projectile effect) {
        effect.free();
    }
}
