/*
 * Drives the current loadout's skill casters through shared static state. init builds six casters:
 * caster 0 holds the basic skill, the rest start on Kunai, and their first timers are randomly
 * staggered. update ticks casters 1 to slotCount-1 each frame while the battle is live. A new
 * loadout is staged in entryTypes with the reordered flag (set by LoadoutStorage.applyLoadout) and
 * takes effect only in commit, which also resets every active caster's buffers and timers. init
 * must run first, since the other methods read entries.
 */
package com.galtevik.idleninjaprime.loadout;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.galtevik.idleninjaprime.battle.BattleManager;
import com.galtevik.idleninjaprime.battle.BattleState;
import com.galtevik.idleninjaprime.battle2.HudPanels;
import com.galtevik.idleninjaprime.enemy.HomingShooter;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.game.Multipliers;
import com.galtevik.idleninjaprime.game.NinjaSequence;
import com.galtevik.idleninjaprime.game.SaveWriter;
import com.galtevik.idleninjaprime.gemroll.RollState;
import com.galtevik.idleninjaprime.gemroll.SkillBehavior;
import com.galtevik.idleninjaprime.gemroll.SkillCaster;
import com.galtevik.idleninjaprime.gemroll.SkillRegistry;
import com.galtevik.idleninjaprime.gemroll.SkillState;
import com.galtevik.idleninjaprime.loadout2.WheelView;
import com.galtevik.idleninjaprime.save2.Analytics;
import com.galtevik.idleninjaprime.world.GameState;
import com.galtevik.idleninjaprime.upgrade.bonus.XpManager;

public class LoadoutManager {
    /**
     * Behavior of caster 0; equipBasic replaces it.
     */
    public static RollState basicSkill;
    public static float timer;
    /**
     * Skills staged by LoadoutStorage.applyLoadout; commit copies the first slotCount-1 of them
     * onto casters 1 onward.
     */
    public static Array<SkillBehavior> entryTypes;
    public static Array<SkillCaster> entries;
    public static Array<SkillCaster> pendingEntries;
    /**
     * Counts caster 0 too, so the active non-basic casters are indices 1 to slotCount-1; with 5,
     * four of them run.
     */
    public static int slotCount = 5;
    public static float slotWidth;
    /**
     * True while entryTypes holds a staged loadout; commit consumes it and clears it.
     */
    public static boolean reordered = false;
    /**
     * When set, the next live update adds one to ticks and then clears it.
     */
    public static boolean counting = false;
    public static int ticks = 0;

    public static void init() {
        slotCount = 5;
        entryTypes = new Array<>(true, slotCount);

        entries = new Array<>(true, slotCount);
        pendingEntries = new Array<>(true, slotCount);

        basicSkill = (RollState) SkillRegistry.findBehaviorByName("Basic");

        final SkillCaster casterZero = new SkillCaster();
        casterZero.withBehavior(basicSkill);
        entries.add(casterZero);
        final SkillBehavior skill = SkillRegistry.findBehaviorByName("Kunai");
        final SkillCaster casterOne = new SkillCaster();
        casterOne.withBehavior(skill);
        entries.add(casterOne);
        final SkillCaster casterTwo = new SkillCaster();
        casterTwo.withBehavior(skill);
        entries.add(casterTwo);
        final SkillCaster casterThree = new SkillCaster();
        casterThree.withBehavior(skill);
        entries.add(casterThree);
        final SkillCaster casterFour = new SkillCaster();
        casterFour.withBehavior(skill);
        entries.add(casterFour);
        final SkillCaster casterFive = new SkillCaster();
        casterFive.withBehavior(skill);
        entries.add(casterFive);

        // Scaling each timer by a random fraction in [0,1) staggers the first casts; one pending
        // caster is added per entry, so both arrays hold six.
        for (int i = 0; i < entries.size; ++i) {
            entries.get(i).timer *= MathUtils.random();
            pendingEntries.add(new SkillCaster());
        }

        ticks = 8;
        // Also empties the saved loadout slots, so init resets both.
        LoadoutStorage.reset();
    }

    public static void setSlotCount(int count) {
        // The argument counts non-basic slots and caster 0 is added on top, so setSlotCount(3)
        // gives slotCount 4 and casters 1 to 3 run; the wheel and HUD row are then rebuilt to
        // match.
        slotCount = count + 1;
        WheelView.refreshSectors();
        HudPanels.strengthRow.refresh();
    }

    public static void equipBasic(final SkillState entry) {
        // Looks up the behavior by the state's name and puts it on caster 0 only; the cast needs
        // that behavior to be a RollState.
        basicSkill = (RollState) SkillRegistry.findBehaviorByName(entry.name);
        entries.get(0).withBehavior(basicSkill);
    }

    public static void update() {
        // Casters advance only while the player is alive, the battle is neither at end of planet
        // nor stopped, and the ninja sequence is in none of the four transition phases.
        if (!BattleManager.isDead() &&
                (BattleManager.battleState != BattleState.endOfPlanet &&
                        BattleManager.battleState != BattleState.stop &&
                        NinjaSequence.phase != NinjaSequence.Phase.fadeOut &&
                        NinjaSequence.phase != NinjaSequence.Phase.fadeIn &&
                        NinjaSequence.phase != NinjaSequence.Phase.appearing &&
                        NinjaSequence.phase != NinjaSequence.Phase.speeding)) {

            if (LoadoutManager.counting) {
                ++LoadoutManager.ticks;
            }

            final float delta = ScreenTouch.frameDelta;
            // recoilY counts down in unscaled frame time; once it reaches zero, the time scale
            // goes back to 1.
            BattleManager.recoilY -= ScreenTouch.frameDelta;

            if (BattleManager.recoilY <= 0.0f) {
                BattleManager.timeScale = 1.0f;
            }

            // A timeScale above 1 slows the casters: a delta of 0.016 with timeScale 2 gives
            // 0.008.
            final float scaledDelta = delta / BattleManager.timeScale;
            // Caster 0 is driven only through its behavior hook and never through
            // SkillCaster.update.
            entries.get(0).behavior.onCasterTick(entries.get(0), scaledDelta);

            HomingShooter.shotCooldown -= scaledDelta;
            // Clamping at -0.45 stops the cooldown from running down without limit.
            if (HomingShooter.shotCooldown <= -0.45f) {
                HomingShooter.shotCooldown = -0.45f;
            }

            // With Analytics off, each active caster runs its full update; with it on, only the
            // behavior tick runs.
            if (!Analytics.enabled) {
                for (int index = 1; index < LoadoutManager.slotCount; ++index) {
                    entries.get(index).update(scaledDelta);
                }
            } else {
                for (int index = 1; index < LoadoutManager.slotCount; ++index) {
                    entries.get(index).behavior.onCasterTick(entries.get(index), scaledDelta);
                }
            }

            LoadoutManager.counting = false;

        } else {
            // Outside live battle, the active non-basic casters get setAlpha with the frame delta
            // and stop casting.
            for (int i = 1; i < LoadoutManager.slotCount; ++i) {
                entries.get(i).casterRef.setAlpha(ScreenTouch.frameDelta);
                entries.get(i).casting = false;
            }
        }
    }

    /**
     * Pauses the first non-basic caster whose behavior's skill is the given state and starts the
     * ninja sequence if it is idle; commit later unpauses it. Nothing happens when no caster
     * matches.
     */
    public static void activate(final SkillState cls) {
        for (int i = 1; i < entries.size; ++i) {
            SkillCaster entry = entries.get(i);
            if (entry.behavior.skill == cls) {
                entry.paused = true;
                NinjaSequence.startIfIdle();
                break;
            }
        }
    }

    public static void commit() {
        // A staged loadout is copied in, entryTypes index i going to caster i+1, before XP rates
        // and the wheel are refreshed.
        if (LoadoutManager.reordered) {
            for (int i = 0; i < slotCount - 1; ++i) {
                entries.get(i + 1).withBehavior(entryTypes.get(i));
            }

            LoadoutManager.reordered = false;
            XpManager.updateXpRates();
            WheelView.refreshSectors();
        } else {
            // Otherwise casters paused by activate drop their effects and get their glow laid out
            // at their position; the glow index is i-1 because caster 0 has no wheel sector.
            for (int i = 1; i < entries.size; ++i) {
                final SkillCaster entry = entries.get(i);
                if (entry.paused) {
                    entry.effects.clear();
                    WheelView.glows[i - 1].layoutSlots(entry.casterRef.posX, entry.casterRef.posY);
                }
                entry.paused = false;
            }
        }

        // Each active caster, basic included, has its buffer and slot order reset and its end hook
        // called, gets a new timer drawn from [0, interval) and takes its slot index.
        for (int i = 0; i < LoadoutManager.slotCount; ++i) {
            SkillCaster entry = entries.get(i);

            entry.casterRef.bufferB.reset();
            entry.casterRef.slotOrder = 0;

            if (GameState.locationType.isSafeZone()) {
                entry.ready = true;
            }

            entry.behavior.onCasterEnd(entry);
            entry.timer = entry.interval * MathUtils.random();
            entry.index = i;
        }

        Multipliers.recomputeLoadoutPassives();
    }

    // Stored as the slot count followed by the id of each non-basic slot's skill, '@'-separated.
    public static void save() {
        // For example, slotCount 3 with skill levels 4 and 7 gives "3@4@7@".
        String serialized = LoadoutManager.slotCount + "@";
        for (int i = 1; i < slotCount; ++i) {
            serialized += entries.get(i).behavior.skill.level + "@";
        }

        SaveWriter.appendEntry("currentLoadout", serialized);
    }

    public static void refreshEntries() {
        // Starts at 1, so caster 0 gets no modifier recalculation here.
        for (int i = 1; i < LoadoutManager.entries.size; ++i) {
            LoadoutManager.entries.get(i).recalculateModifiers();
        }
    }
}
