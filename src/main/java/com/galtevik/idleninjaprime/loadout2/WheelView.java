/*
 * Holds the static state and drawing for the skill wheel: five SkillSlot sectors for casters 1 to
 * 5 of LoadoutManager, a glow layout per sector, a particle list and the ring animation values.
 * reset creates tally, particles and glows, which refreshSectors and drawLabels then use.
 * refreshSectors rebuilds the sectors whenever the slot count or loadout changes. advance and
 * animate touch only the first slotCount-1 sectors, while drawing covers all five. drawLabels sets
 * each sector's stat text according to OptionsStore.wheelStatsMode.
 */
package com.galtevik.idleninjaprime.loadout2;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.DelayedRemovalArray;
import com.galtevik.idleninjaprime.battle.BattleManager;
import com.galtevik.idleninjaprime.battle.BattleState;
import com.galtevik.idleninjaprime.core.BigNumber;
import com.galtevik.idleninjaprime.core.NumberFormat;
import com.galtevik.idleninjaprime.effect.Easing;
import com.galtevik.idleninjaprime.effect.Effect;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.engine.SharedAssets;
import com.galtevik.idleninjaprime.loadout.LoadoutManager;
import com.galtevik.idleninjaprime.analytics.RunState;
import com.galtevik.idleninjaprime.ui.OptionsStore;

public class WheelView {
    /**
     * Sector i belongs to caster i+1.
     */
    public static final Array<SkillSlot> sectors;
    public static DelayedRemovalArray<Effect> particles;

    /**
     * Indexed like sectors; LoadoutManager.commit lays out glow i-1 for caster i.
     */
    public static LoadoutLayout[] glows;

    /**
     * Accumulated fixed time; only its fractional part drives the ring animation.
     */
    public static float phase;
    /**
     * Sum of damage buffers that mode 1 of drawLabels divides by.
     */
    public static BigNumber tally;
    public static boolean active;
    public static float ringAlpha;
    public static float ringScale;

    static {
        sectors = new Array<SkillSlot>(true, 5);
        WheelView.glows = new LoadoutLayout[5];
    }

    public static void reset() {
        WheelView.particles = new DelayedRemovalArray<Effect>(true, 16);
        WheelView.phase = 0.0f;
        WheelView.tally = new BigNumber();
        WheelView.active = true;
        WheelView.sectors.clear();
        SkillSlot.baseX = ScreenTouch.halfViewWidth - 80.0f;

        for (int i = 0; i < 5; ++i) {
            WheelView.glows[i] = new LoadoutLayout();
        }
    }

    public static void refreshSectors() {
        WheelView.sectors.clear();

        for (int i = 0; i < 5; ++i) {
            final SkillSlot sector = new SkillSlot();
            // Sectors beyond the active count are attached idle but still built, so the
            // five-sector loops stay valid; slotCount 3 gives sectors 0 and 1 active and 2 to 4
            // idle.
            if (i >= LoadoutManager.slotCount - 1) {
                WheelView.sectors.add(sector.attachIdle(LoadoutManager.entries.get(i + 1), i));
            }
            else {
                WheelView.sectors.add(sector.attach(LoadoutManager.entries.get(i + 1), i));
            }
        }

        WheelView.drawLabels();
    }

    public static void advance() {
        WheelView.phase += ScreenTouch.fixedDelta;

        // Taking phase mod 1 repeats the ring animation every 1.0 of accumulated fixedDelta.
        final float phaseModulus = WheelView.phase % 1.0f;

        ringScale = Easing.easeInOutBounce.apply(phaseModulus, 5.6f, -1.737931f, 1.0f);
        ringAlpha = Easing.easeOutCircle.apply(phaseModulus, 0.0f, 1.0f, 0.75f);

        for (int i = 0; i < LoadoutManager.slotCount - 1; ++i) {
            sectors.get(i).updateState();
        }

        for (int i = WheelView.particles.size - 1; i >= 0; --i) {
            final Effect effect = WheelView.particles.get(i);
            effect.update(ScreenTouch.fixedDelta);
        }
    }

    public static void animate() {
        // Triggers are checked only away from end of planet and while health is above zero.
        if (BattleManager.battleState != BattleState.endOfPlanet && BattleManager.health.compareTo(BigNumber.ZERO) > 0) {
            for (int i = 0; i < LoadoutManager.slotCount - 1; ++i) {
                WheelView.sectors.get(i).checkTrigger();
            }
        }
    }

    public static void drawParticles() {
        if (WheelView.active) {
            for (int i = WheelView.particles.size - 1; i >= 0; --i) {
                WheelView.particles.get(i).sprite.draw(SharedAssets.fontBatch);
            }

            // All five sectors draw, idle ones included.
            for (int i = 0; i < 5; ++i) {
                WheelView.sectors.get(i).drawSlot();
            }
        }
    }

    public static void drawSectors() {
        // A negative wheelStatsMode hides the stat text.
        if (OptionsStore.wheelStatsMode >= 0 && WheelView.active) {
            for (int i = 0; i < 5; ++i) {
                WheelView.sectors.get(i).resources.draw(SharedAssets.fontBatch);
            }
        }
    }

    public static void drawLabels() {
        if (OptionsStore.wheelStatsMode >= 0) {
            if (OptionsStore.wheelStatsMode == 1) {
                // Caster 0's buffer counts in the total but has no sector of its own: caster 0 at
                // 50 and sectors summing to 150 give a total of 200, so a sector at 50 shows 25%.
                WheelView.tally.assign(LoadoutManager.entries.get(0).casterRef.bufferB);

                for (int i = 0; i < 5; ++i) {
                    WheelView.tally.add(WheelView.sectors.get(i).bufferB);
                }

                // Avoid dividing by zero when no damage has been dealt yet.
                if (WheelView.tally.compareTo(BigNumber.ZERO) == 0) {
                    WheelView.tally.assign(BigNumber.ONE);
                }

                for (int i = 0; i < 5; ++i) {
                    SkillSlot slot = WheelView.sectors.get(i);

                    // BigNumber.total serves as a shared scratch value, reassigned for each
                    // sector, so tally stays unchanged across the loop.
                    slot.resources.layoutAligned(NumberFormat.formatPercentSimple(BigNumber.total.assign(slot.bufferB).divide(WheelView.tally).toDouble()), slot.posX - 80.0f, slot.posY, 16);
                }
            }
            else if (OptionsStore.wheelStatsMode == 2) {
                for (int i = 0; i < 5; ++i) {
                    SkillSlot slot = WheelView.sectors.get(i);

                    // Mode 2 divides each sector's buffer by RunState.gems.
                    slot.resources.layoutAligned(NumberFormat.formatNumber(BigNumber.total.assign(slot.bufferB).divide(RunState.gems).toDouble()), slot.posX - 80.0f, slot.posY, 16);
                }
            }
            else if (OptionsStore.wheelStatsMode == 3) {
                // Mode 3 prints slotOrder through NumberFormat.formatNumber.
                for (int i = 0; i < 5; ++i) {
                    SkillSlot slot = WheelView.sectors.get(i);

                    slot.resources.layoutAligned(NumberFormat.formatNumber(slot.slotOrder), slot.posX - 80.0f, slot.posY, 16);
                }
            }
        }
    }

    public static void flashSectors() {
        // Only the active sectors flash.
        for (int i = 0; i < (LoadoutManager.slotCount - 1); ++i) {
            WheelView.sectors.get(i).sprite.flash();
        }
    }
}
