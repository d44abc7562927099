package com.galtevik.idleninjaprime.ancient;

import com.galtevik.idleninjaprime.ai.Enemy;
import com.galtevik.idleninjaprime.ai.ScrollGrid;
import com.galtevik.idleninjaprime.battle.BattleManager;
import com.galtevik.idleninjaprime.effects.Transient;
import com.galtevik.idleninjaprime.effects.Transients;
import com.galtevik.idleninjaprime.game.Multipliers;
import com.galtevik.idleninjaprime.game.Progress;
import com.galtevik.idleninjaprime.game.SaveWriter;
import com.galtevik.idleninjaprime.gemroll.Mastery;
import com.galtevik.idleninjaprime.gemroll.NinjaWay;
import com.galtevik.idleninjaprime.gemroll.SkillCaster;
import com.galtevik.idleninjaprime.loadout.LoadoutManager;
import com.galtevik.idleninjaprime.skilltree.effects.BlankShotEffect;
import com.galtevik.idleninjaprime.skilltree.effects.CasterOneToggleEffect;
import com.galtevik.idleninjaprime.skilltree.effects.CasterTwoToggleEffect;
import com.galtevik.idleninjaprime.skilltree.effects.CasterZeroToggleEffect;
import com.galtevik.idleninjaprime.skilltree.effects.ChargeCounterEffect;
import com.galtevik.idleninjaprime.skilltree.effects.CooldownResetEffect;
import com.galtevik.idleninjaprime.skilltree.effects.MovementEffect;
import com.galtevik.idleninjaprime.skilltree.effects.NinjaSpeedEffect;
import com.galtevik.idleninjaprime.skilltree.effects.NoopEffect;
import com.galtevik.idleninjaprime.skilltree.effects.ResourceDrainEffect;
import com.galtevik.idleninjaprime.skilltree.effects.ThresholdChargeEffect;
import com.galtevik.idleninjaprime.skilltree.effects.TimedEnergyEffect;

/**
 * Static registry of ancient nodes and augmentation upgrades together with
 * their runtime state.
 */
public class AncientRegistry {
    /**
     * Sized 60 in initialize; slots the loader does not fill stay null, and totalLevels,
     * updateAncients and refreshAncients skip them.
     */
    public static AncientNode[] ancients;
    public static AncientBonus[] upgrades;
    public static int ancientCount, upgradeCount;
    public static boolean needsReset, x2Shown, initialized;
    public static float elapsedTime;
    public static int ancientLevelSum;
    public static int pendingRefresh;
    public static int cachedUnlocked;

    /**
     * Returns the first node that matches all four keys, or null when none does.
     */
    public static AncientNode findAncient(NinjaWay category, Mastery mastery, AncientNode.AncientKind kind, int tier) {
        for (AncientNode node : ancients) {
            if (node.category != category) continue;
            if (node.mastery != mastery) continue;
            if (node.kind != kind) continue;
            if (node.tier != tier) continue;
            return node;
        }
        return null;
    }

    /**
     * One-time startup wiring: allocates the ancients/upgrades arrays, loads the
     * definitions via AncientLoader, resets global multipliers, and clears the
     * runtime flags and counters.
     */
    public static void initialize() {
        // The loader adds 42 fixed nodes (15 way and mastery nodes, 24 mastery generics, 3 way
        // generics) plus one node per augmentation row, so 18 augmentation rows fill this exactly.
        int ANCIENT_COUNT = 60; // Fixed array capacity for ancient nodes
        int UPGRADE_COUNT = 18; // Fixed array capacity for augmentation upgrades

        ancientCount = 0;
        upgradeCount = 0;

        ancients = new AncientNode[ANCIENT_COUNT];
        upgrades = new AncientBonus[UPGRADE_COUNT];

        // Must follow the allocation above, because loadData writes into both arrays and advances
        // both counters.
        AncientLoader.loadData();

        Multipliers.resetAllState();
        // Runs after loading, so the flags start cleared and cachedUnlocked starts at -1.
        AncientRegistry.resetState();
    }

    /**
     * Per-tick update: counts every augmentation upgrade down by dt, counts the
     * calls, and from the third call on shows the x2 transient once, as soon as
     * NoopEffect is maxed.
     */
    public static void tick(double dt) {
        int n = upgrades.length;

        for (int i = 0; i < n; i++) {
            AncientBonus upgrade = upgrades[i]; // Current upgrade being decremented by the delta-time
            // There is no floor at zero; resetToMax treats any non-positive value as a finished
            // cooldown.
            upgrade.currentValue -= dt;
        }

        // Counts calls, not time: it grows by 1 whatever dt is, so the x2 check below waits for
        // the third tick.
        AncientRegistry.elapsedTime += 1;
        // x2Shown stays true until resetState, so the transient appears at most once per
        // initialize.
        if (AncientRegistry.elapsedTime >= 3 && !AncientRegistry.x2Shown && NoopEffect.INSTANCE.isMaxed()) {
            AncientRegistry.x2Shown = true;
            new Transient(NoopEffect.INSTANCE, 30, Transient.TransientKind.x2Next, 1);
        }
    }

    /**
     * Add the total ancient levels to the progress combo, reset every ancient's
     * level, remove instant ancient transients from the loadout casters and
     * reset the global multipliers.
     */
    public static void updateAncients() {
        // Add the summed ancient levels to the combo
        Progress.combo += AncientRegistry.totalLevels();

        // The levels were summed into the combo above before they are zeroed here; swapping the
        // two steps would add nothing.
        int n = ancients.length;
        for (int i = 0; i < n; i++) {
            AncientNode ancient = ancients[i]; // Ancient entry being updated
            if (ancient != null) {
                ancient.level = 0;
            }
        }

        // Remove every instant ancient transient from the loadout casters
        for (int ci = 1; ci < 6; ci++) {
            // Only entries 1 to 5 are scanned; entry 0 keeps its transients.
            SkillCaster caster = LoadoutManager.entries.get(ci); // Current class loadout entry being processed
            // Walks backwards so that, if a removal shrinks this list, the indices not yet visited
            // stay valid.
            for (int j = caster.effects.size - 1; j >= 0; j--) {
                if (caster.effects.get(j).source.isInstant()) {
                    Transients.removeTransientFrom(caster.effects.get(j).source, caster);
                }
            }
        }

        Multipliers.resetAllState();
    }

    /**
     * Persist the full ancient progress by concatenating every ancient's
     * current level number in array order, delimited by '@' for later restore.
     */
    public static void saveState() {
        String data = "";

        int n = ancients.length;
        for (int i = 0; i < n; i++) {
            AncientNode ancient = ancients[i]; // Ancient entry being encoded for save
            // The format is positional: levels 2, 0, 4 give 2@0@4@, trailing delimiter included,
            // so restoring depends on the loader keeping the same node order.
            data += ancient.level + "@";
        }

        SaveWriter.appendEntry("ancient", data);
    }

    /**
     * Re-arm the augmentation upgrades: pending resets, the always-refreshed ones,
     * and those that depend on how many grid cells around the player are occupied.
     */
    public static void refreshBonuses() {
        if (needsReset) {
            // One-shot flag. It also restarts the tick count, so the x2 check in tick waits three
            // calls again.
            needsReset = false;

            elapsedTime = 0;
            MovementEffect.INSTANCE.resetToMax();
        }

        // Any positive count is handled as a single refresh and then cleared.
        if (pendingRefresh > 0) {
            CooldownResetEffect.INSTANCE.resetToMax();
            ChargeCounterEffect.INSTANCE.resetToMax();
            pendingRefresh = 0;
        }

        // Re-armed on every call; resetToMax ignores them until they are maxed and off cooldown.
        ThresholdChargeEffect.INSTANCE.resetToMax();
        BlankShotEffect.INSTANCE.resetToMax();
        ancientLevelSum = 0;

        int playerX = ScrollGrid.columnIndex(BattleManager.instance.posX); // Grid column of the player's X position
        int playerY = ScrollGrid.rowOf(BattleManager.instance.posY); // Grid row of the player's Y position
        // All large cells together count once, so four large cells and two small ones give 3.
        boolean bossFound = false; // Whether a large cell has already been counted (large cells count once)
        int unlocked = 0; // Occupied cells in the 3x3 neighborhood around the player

        for (int ox = -1; ox <= 1; ox++) {
            for (int oy = -1; oy <= 1; oy++) {
                Enemy enemy = ScrollGrid.cellAtIndex(playerX + ox, playerY + oy); // Cell at the current neighborhood offset
                if (enemy == Enemy.NONE) continue;

                if (!enemy.large) {
                    ++unlocked;
                } else if (!bossFound) {
                    ++unlocked;
                    bossFound = true;
                }
            }
        }

        // Reload the count-dependent upgrades when the neighborhood count changes
        if (unlocked != AncientRegistry.cachedUnlocked) {
            // cachedUnlocked starts at -1, so the first refresh after initialize always reloads
            // these four.
            AncientRegistry.cachedUnlocked = unlocked;

            NinjaSpeedEffect.INSTANCE.onLoad();
            CasterZeroToggleEffect.INSTANCE.onLoad();
            CasterOneToggleEffect.INSTANCE.onLoad();
            CasterTwoToggleEffect.INSTANCE.onLoad();
        }

        // These two reload on every call while maxed, not only when the count changes.
        if (ResourceDrainEffect.INSTANCE.isMaxed()) ResourceDrainEffect.INSTANCE.onLoad();
        if (TimedEnergyEffect.INSTANCE.isMaxed()) TimedEnergyEffect.INSTANCE.onLoad();
    }

    /**
     * Sum every ancient's level (negatives count as zero) into a raw total used
     * by updateAncients() to raise the combo.
     */
    public static int totalLevels() {
        int total = 0; // Running sum of every ancient's current level
        int n = ancients.length;
        for (int i = 0; i < n; i++) {
            AncientNode ancient = ancients[i]; // Ancient whose level contributes to the total
            // Negative levels add nothing; levels 3, -2 and 4 total 7.
            if (ancient != null) total += Math.max(0, ancient.level);
        }
        return total;
    }

    /**
     * Reset every ancient's level to zero and remove the instant ancient
     * transients from all loadout casters.
     */
    public static void refreshAncients() {
        // Same clearing as updateAncients, but without raising the combo or resetting the
        // multipliers.
        int n = ancients.length;
        for (int i = 0; i < n; i++) {
            AncientNode ancient = ancients[i];
            if (ancient != null) {
                ancient.level = 0;
            }
        }

        // Remove every instant ancient transient from the loadout casters
        for (int ci = 1; ci < 6; ci++) {
            SkillCaster caster = LoadoutManager.entries.get(ci);
            for (int j = caster.effects.size - 1; j >= 0; j--) {
                if (caster.effects.get(j).source.isInstant()) {
                    Transients.removeTransientFrom(caster.effects.get(j).source, caster);
                }
            }
        }
    }

    /**
     * Clears the ancient runtime flags, timers and counters and the resource
     * drain effect's tracker.
     */
    private static void resetState() {
        AncientRegistry.initialized = false;
        AncientRegistry.needsReset = false;
        AncientRegistry.x2Shown = false;
        AncientRegistry.elapsedTime = 0;
        AncientRegistry.ancientLevelSum = 0;
        AncientRegistry.cachedUnlocked = -1;
        ResourceDrainEffect drainEffect = ResourceDrainEffect.INSTANCE;
        ResourceDrainEffect.tracker.reset();
    }
}
