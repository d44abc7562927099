/*
 * Runs one skill on a timer: update() drains the timer by delta times cooldown(), and on expiry
 * cast() wraps the behaviour's onCasterStart hook in one-shot damage boosts from AncientRegistry
 * and then undoes them. Base damage and interval come from the behaviour's SkillState via
 * withBehavior or loadFromSlot, and recalculateModifiers rebuilds them from active Transient
 * effects, which tickEffects ages and removes. Each new caster registers itself with
 * SkillSlot.shared and as the static instance, so the last one built holds both.
 */
package com.galtevik.idleninjaprime.gemroll;

import com.badlogic.gdx.utils.Array;
import com.galtevik.idleninjaprime.effects.Transient;
import com.galtevik.idleninjaprime.effects.Transients;
import com.galtevik.idleninjaprime.game.Multipliers;
import com.galtevik.idleninjaprime.game.StateDefaults;
import com.galtevik.idleninjaprime.loadout.LoadoutManager;
import com.galtevik.idleninjaprime.loadout2.SkillSlot;
import com.galtevik.idleninjaprime.ancient.AncientRegistry;
import com.galtevik.idleninjaprime.skilltree.effects.BlankShotEffect;
import com.galtevik.idleninjaprime.skilltree.effects.NoopEffect;
import com.galtevik.idleninjaprime.skilltree.effects.ProjectileSpawnEffect;
import com.galtevik.idleninjaprime.world.systems.SkillTable;

public class SkillCaster {
    public SkillSlot casterRef;
    public float interval;
    public double damage;
    public int index;
    public SkillBehavior behavior;
    public float timer;
    public static SkillCaster instance;
    public double cooldownMultiplier;
    public boolean paused;
    public Array<Transient> effects;
    public static int lastCastIndex;
    public boolean ready = true;
    public boolean casting = false;

    public SkillCaster() {
        paused = false;
        effects = new Array<>(true, 4);
        this.casterRef = SkillSlot.shared;
        casterRef.combatant = this;
        instance = this;
        this.interval = 1;
        this.damage = 1;
        this.cooldownMultiplier = 1;
    }

    public SkillCaster withBehavior(SkillBehavior behavior) {
        paused = false;
        this.behavior = behavior;
        // The timer starts full, so the first cast comes one interval after setup; damage starts
        // at the skill's elapsed, which SkillRegistry sets to cooldown times base damage.
        this.timer = this.interval = behavior.skill.progress;
        this.damage = behavior.skill.elapsed;
        this.ready = true;
        return this;
    }

    /**
     * Scales damage by loadoutFactorA for this cast only and divides it back afterward, leaving
     * the stored damage as it was.
     */
    public void castSkill() {
        StateDefaults.onDestroy();
        this.damage *= Multipliers.loadoutFactorA;
        cast();
        this.damage /= Multipliers.loadoutFactorA;
    }

    public void tickEffects(double elapsed) {
        int effectCount = effects.size;
        boolean endBlend = true;

        // Walks backwards so removeIndex does not shift effects still to be visited.
        for (int i = effectCount - 1; i >= 0; i--) {
            Transient curEffect = effects.get(i);
            curEffect.timeLeft -= elapsed;

            if (curEffect.timeLeft <= 0) {
                effects.removeIndex(i);
                curEffect.revert();
                curEffect.onAdded();
                endBlend = false;
            }
        }

        // Icons are refreshed when nothing expired this tick; labels are laid out again when at
        // least one effect expired.
        if (endBlend) {
            casterRef.refreshIcons();
        } else {
            casterRef.layoutLabels();
        }
    }

    public void update(float delta) {
        casterRef.setAlpha(delta);
        // cooldown() acts as a speed factor: with interval 2, cooldown() 1.5 and delta 0.5 the
        // timer drops 0.75, so casts come about every 1.33 seconds instead of 2.
        this.timer -= (delta * cooldown());
        behavior.onCasterTick(this, delta);

        if (this.timer <= 0) {
            // Adds the interval rather than resetting it, so overshoot carries into the next
            // cycle; even a delta longer than the interval fires only once per update.
            this.timer += interval;

            // ready is set back to true at each expiry, so clearing it between expiries skips only
            // the next cast.
            if (ready) {
                cast();
            }

            ready = true;
        } else {
            casting = false;
        }
    }

    public void loadFromSlot(int i) {
        SkillCaster shared = LoadoutManager.entries.get(i);
        this.behavior = shared.behavior;
        this.timer = this.interval = behavior.skill.progress;
        // Example: elapsed 6, interval 2 and loadoutFactorB 1 give 6 * 10 / 2 * 1 = 30.
        this.damage = behavior.skill.elapsed * 10.0 / interval * Multipliers.loadoutFactorB;
        shared.casting = true;
        behavior.onCasterStart(this);
    }

    public void cast() {
        this.lastCastIndex = index;
        SkillTable.refreshSkill(3);
        SkillTable.refreshSkill(6);
        ProjectileSpawnEffect.INSTANCE.resetToMax();
        casting = true;

        // Boosts are applied before onCasterStart and divided out afterward in reverse order, and
        // their flags are cleared, so each boost affects one cast.
        if (index == 5 && AncientRegistry.initialized) {
            damage *= BlankShotEffect.INSTANCE.timeLeft;
        }

        if (AncientRegistry.x2Shown) {
            damage *= 2;
        }

        behavior.onCasterStart(this);

        if (AncientRegistry.x2Shown) {
            AncientRegistry.x2Shown = false;
            AncientRegistry.elapsedTime = 0.f;
            Transients.removeTransient(NoopEffect.INSTANCE);
            damage /= 2;
        }

        if (index == 5 && AncientRegistry.initialized) {
            AncientRegistry.initialized = false;
            damage /= BlankShotEffect.INSTANCE.timeLeft;
            Transients.removeTransientFromSlot(BlankShotEffect.INSTANCE, 5);
        }

        this.ready = false;
    }

    /**
     * Product of global, mastery, caster and skill factors; update() multiplies delta by it, so
     * larger values mean faster casting.
     */
    public double cooldown() {
        return Multipliers.totalFactor * behavior.skill.mastery.cdBonus * cooldownMultiplier * behavior.skill.bonusMultiplier;
    }

    /**
     * Rebuilds from base each time so effects are not counted twice: damage is elapsed plus every
     * casterDmg amount, and the multiplier is 1 plus every casterCooldown amount, so two 0.25
     * effects give 1.5.
     */
    public void recalculateModifiers() {
        this.cooldownMultiplier = 1;
        this.damage = behavior.skill.elapsed;

        for (int i = 0, l = effects.size; i < l; i++) {
            if (effects.get(i).kind == Transient.TransientKind.casterDmg) {
                this.damage += effects.get(i).amount;
            } else if (effects.get(i).kind == Transient.TransientKind.casterCooldown) {
                this.cooldownMultiplier += effects.get(i).amount;
            }
        }
    }
}
