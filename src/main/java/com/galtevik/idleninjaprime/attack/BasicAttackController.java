/*
 * Drives per-frame boss visuals from static state. Each tick takes one of three paths: the timed
 * end sequence while TouchHandler.active is set, a full reset when SaveData.system is 0, or
 * health-scaled sparks and special-attack rolls otherwise. Both live paths share
 * rollSpecialAttack, whose cooldown and warningActive fields turn a successful roll into a
 * 0.2-second flicker of the boss sprite. The timed path accumulates elapsed and kunaiTimer and,
 * past 5 seconds, requests a grid clear and shows a banner. ScrollGrid.lastCell is read on both
 * live paths for health and positions.
 */
package com.galtevik.idleninjaprime.attack;

import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idleninjaprime.ai.ScrollGrid;
import com.galtevik.idleninjaprime.atlas.CameraController;
import com.galtevik.idleninjaprime.core.BigNumber;
import com.galtevik.idleninjaprime.effect.EffectFrames;
import com.galtevik.idleninjaprime.effect.EffectManager;
import com.galtevik.idleninjaprime.effect.EffectType;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.progress.SaveData;

/**
 * Per-frame boss effects driven by the boss's remaining health.
 */
public class BasicAttackController {

    /**
     * Per-frame update of the boss effects.
     */
    public static void tick() {
        if (TouchHandler.active) {
            updateBossPhase();
        } else if (SaveData.system == 0) {
            // A cooldown of -1 leaves rollSpecialAttack idle and ready to roll rather than
            // counting down; elapsed and kunaiTimer are not touched by this reset.
            cooldown = -1f;
            warningActive = false;
            bossPhase = false;
        } else {
            float threshold, gating, fxChance;
            // Higher system levels raise all three values: threshold is the health ratio below
            // which sparks start, gating scales the special-attack chance, and fxChance multiplies
            // the spark chance.
            if (SaveData.system == 1) {
                threshold = 0.090f; gating = 0.00f; fxChance = 1.0f;
            } else if (SaveData.system == 2) {
                threshold = 0.180f; gating = 0.005f; fxChance = 2.0f;
            } else if (SaveData.system == 3) {
                threshold = 0.360f; gating = 0.010f; fxChance = 3.0f;
            } else if (SaveData.system == 4) {
                threshold = 0.500f; gating = 0.020f; fxChance = 4.0f;
            } else {
                threshold = 0.000f; gating = 0.00f; fxChance = 1.0f;
            }
            // Health over max health as a float, computed through BigNumber.total, which assign
            // overwrites; 1 means full health.
            float ratio = (float) BigNumber.total.assign(ScrollGrid.lastCell.health)
                    .divide(ScrollGrid.lastCell.maxHealth).toDouble();
            // Positive only when ratio is under threshold, and it rises to 1 at zero health; e.g.
            // system 3 at ratio 0.1 gives 1 - 0.1/0.36 ≈ 0.72.
            float fxStrength = 1f - (ratio / threshold);
            if (fxStrength > 0f) {
                // Per-frame spark chance: the same example gives 0.08 × 0.72 × 3 ≈ 0.17, and one
                // of the two spark frame sets is then picked with even odds.
                if (MathUtils.randomBoolean(0.08f * fxStrength * fxChance)) {
                    if (MathUtils.randomBoolean()) {
                        new ShogunEffect().play(
                                EffectFrames.DarkEnergySparkAFrames,
                                MathUtils.random(0.02f, 0.08f),
                                randomX(),
                                randomY()
                        );
                    } else {
                        new ShogunEffect().play(
                                EffectFrames.DarkEnergySparkBFrames,
                                MathUtils.random(0.02f, 0.08f),
                                randomX(),
                                randomY()
                        );
                    }
                }
            }
            // The chance grows as health falls: the factor is 1 at ratio 0.25, 0 at full health
            // and 1.33 at zero health. For example, system 3 at ratio 0.1 gives 0.01 × 1.2 =
            // 0.012. Level 1 has gating 0, so it never rolls a special attack.
            rollSpecialAttack(gating * (1f - ((ratio - 0.250f) / 0.750f)));
        }
    }

    /**
     * Two-state timer: while cooldown is negative, it rolls the chance once per call and on
     * success starts a 0.2-second warning. While counting down, it sets a random 0.1–0.5 sprite
     * alpha each frame, then restores alpha 1 once the countdown ends. The chance > 0 test skips
     * the random draw for zero or negative chances.
     */
    private static void rollSpecialAttack(float chance) {
        if (cooldown < 0f) {
            if (chance > 0f && MathUtils.randomBoolean(chance)) {
                cooldown = 0.2f;
                warningActive = true;
            }
        } else {
            // Because cooldown starts at 0, the first call lands here and simply drops below zero;
            // warningActive is false then, so the alpha is not touched.
            cooldown -= ScreenTouch.frameDelta;
            if (cooldown < 0f) {
                if (warningActive) {
                    warningActive = false;
                    ScrollGrid.lastCell.sprite.setAlpha(1f);
                }
            } else {
                ScrollGrid.lastCell.sprite.setAlpha(MathUtils.random(0.10f, 0.50f));
            }
        }
    }

    private static float randomX() {
        // MathUtils.random(int, int) includes both ends, so x falls from posX - 100 to posX + 200.
        return ScrollGrid.lastCell.posX + 50f + MathUtils.random(-150, 150);
    }

    private static float randomY() {
        // Same ±150 spread as randomX, centred 75 above posY, so y spans posY - 75 to posY + 225.
        return ScrollGrid.lastCell.posY + 75f + MathUtils.random(-150, 150);
    }

    /**
     * Timed phase: each frame it refreshes popups, rolls a fixed 3.2% special attack, spawns a
     * spark with 32% chance and drains the kunai timer.
     */
    private static void updateBossPhase() {
        elapsed += ScreenTouch.frameDelta;
        EffectManager.refreshPopups();
        rollSpecialAttack(0.032f);
        if (MathUtils.randomBoolean(0.32f)) {
            if (MathUtils.randomBoolean()) {
                new ShogunEffect().play(
                        EffectFrames.DarkEnergySparkAFrames,
                        MathUtils.random(0.02f, 0.08f),
                        randomX(),
                        randomY()
                );
            } else {
                new ShogunEffect().play(
                        EffectFrames.DarkEnergySparkBFrames,
                        MathUtils.random(0.02f, 0.08f),
                        randomX(),
                        randomY()
                );
            }
        }
        // Kunai bursts come faster the longer this phase runs
        float b = elapsed * 1f;
        // The drain rate equals elapsed, so at elapsed 2 the 0.35 refill lasts about 0.175 s; at
        // most one burst spawns per frame because only one refill is added.
        kunaiTimer -= b * ScreenTouch.frameDelta;
        if (kunaiTimer < 0f) {
            kunaiTimer += 0.35f;
            EffectType.kunaiExplode.build(new float[]{
                    randomX(),
                    randomY(),
                    0f,
                    MathUtils.random(0.15f, 0.3f)
            });
        }
        // Nothing in this class resets elapsed, so this runs on every later tick while
        // TouchHandler.active stays set.
        if (elapsed > 5f) {
            showEndMessage();
        }
    }

    private static void showEndMessage() {
        // Sets ScrollGrid.clearRequested and refreshes the camera before creating the banner; the
        // TitleBanner is constructed but not kept here.
        ScrollGrid.clearRequested = true;
        CameraController.refresh();
        new TitleBanner("This Is Not Over Yet...");
    }

    /**
     * Tick timer.
     */
    public static float elapsed;

    /**
     * Kunai particle spawn timer.
     */
    public static float kunaiTimer;

    /**
     * Special attack cooldown. Negative = no active warning.
     */
    public static float cooldown = 0f;

    /**
     * True while the boss sprite is flickering.
     */
    public static boolean warningActive;

    /**
     * Reset together with the other state when the system level is 0.
     */
    public static boolean bossPhase;
}
