/*
 * Runs the same health-driven spark, special-attack and timed-phase logic as the basic controller,
 * with sparks and kunai placed ±100 around ScrollGrid.lastCell, plus a second form used when
 * SaveData.phase is 9. In that phase, a successful special-attack roll at system 2 or above also
 * spawns a shogun head effect. When the 5-second timed phase ends in that phase, the boss sprite
 * is swapped to the head frames, the BattleState animations are replaced and bossPhase is set.
 * With bossPhase set, each tick only waits 4 more seconds before the head effect and the end
 * banner; in any other phase the banner follows the 5 seconds directly.
 */
package com.galtevik.idleninjaprime.attack;

import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idleninjaprime.ai.AnimationSet;
import com.galtevik.idleninjaprime.ai.ScrollGrid;
import com.galtevik.idleninjaprime.atlas.CameraController;
import com.galtevik.idleninjaprime.attacks.BattleState;
import com.galtevik.idleninjaprime.core.BigNumber;
import com.galtevik.idleninjaprime.effect.EffectFrames;
import com.galtevik.idleninjaprime.effect.EffectManager;
import com.galtevik.idleninjaprime.effect.EffectType;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.progress.SaveData;

public class BossAttackController {

    /**
     * Per-frame update of the boss effects.
     */
    public static void tick() {
        if (TouchHandler.active) {
            updateBossPhase();
        } else if (SaveData.system == 0) {
            // Clearing bossPhase here sends the next timed phase back through the normal spark and
            // kunai branch.
            cooldown = -1f;
            warningActive = false;
            bossPhase = false;
        } else {
            float threshold, gating, fxChance;
            // Per-level tuning: threshold is the health ratio below which sparks appear, gating
            // scales the special-attack chance, and fxChance multiplies the spark chance.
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
            float ratio = (float) BigNumber.total.assign(ScrollGrid.lastCell.health)
                    .divide(ScrollGrid.lastCell.maxHealth).toDouble();
            // Positive only below threshold; e.g. system 4 at ratio 0.25 gives 1 - 0.25/0.5 = 0.5
            // and a spark chance of 0.08 × 0.5 × 4 = 0.16 per frame.
            float fxStrength = 1f - (ratio / threshold);
            if (fxStrength > 0f) {
                if (MathUtils.randomBoolean(0.08f * fxStrength * fxChance)) {
                    if (MathUtils.randomBoolean()) {
                        new ShogunEffect().play(
                                EffectFrames.DarkEnergySparkAFrames,
                                MathUtils.random(0.02f, 0.08f),
                                ScrollGrid.lastCell.posX + MathUtils.random(-100, 100),
                                ScrollGrid.lastCell.posY + MathUtils.random(-100, 100)
                        );
                    } else {
                        new ShogunEffect().play(
                                EffectFrames.DarkEnergySparkBFrames,
                                MathUtils.random(0.02f, 0.08f),
                                ScrollGrid.lastCell.posX + MathUtils.random(-100, 100),
                                ScrollGrid.lastCell.posY + MathUtils.random(-100, 100)
                        );
                    }
                }
            }
            // Special-attack chance: at system 4 and ratio 0.25 the factor is exactly 1, giving
            // 0.02; at full health the factor is 0.
            rollSpecialAttack(gating * (1f - ((ratio - 0.250f) / 0.750f)));
        }
    }

    /**
     * Cooldown state machine shared by both live paths: a negative cooldown means idle and ready
     * to roll, a successful roll starts a 0.2-second flicker, and alpha returns to 1 once the
     * flicker ends.
     */
    private static void rollSpecialAttack(float chance) {
        if (cooldown < 0f) {
            if (chance > 0f && MathUtils.randomBoolean(chance)) {
                cooldown = 0.2f;
                warningActive = true;
                // Only in phase 9, from system 2 up, does a roll add the head effect, offset 25
                // right and 50 up from the boss position.
                if (SaveData.phase == 9 && SaveData.system >= 2) {
                    EffectType.shogunHead.buildWithFrames(
                            AnimationSet.shogunLv2Head.frames,
                            new float[]{
                                    ScrollGrid.lastCell.posX + 25f,
                                    ScrollGrid.lastCell.posY + 50f,
                                    0.3f
                            }
                    );
                }
            }
        } else {
            cooldown -= ScreenTouch.frameDelta;
            if (cooldown < 0f) {
                if (warningActive) {
                    warningActive = false;
                    ScrollGrid.lastCell.sprite.setAlpha(1f);
                }
            } else {
                // A fresh random alpha each frame is what produces the flicker.
                ScrollGrid.lastCell.sprite.setAlpha(MathUtils.random(0.10f, 0.50f));
            }
        }
    }

    private static void updateBossPhase() {
        elapsed += ScreenTouch.frameDelta;
        EffectManager.refreshPopups();
        // Once bossPhase is set, sparks, kunai and special-attack rolls stop, so the cooldown no
        // longer counts down.
        if (bossPhase) {
            triggerShogunHead();
        } else {
            rollSpecialAttack(0.032f);
            if (MathUtils.randomBoolean(0.32f)) {
                if (MathUtils.randomBoolean()) {
                    new ShogunEffect().play(
                            EffectFrames.DarkEnergySparkAFrames,
                            MathUtils.random(0.02f, 0.08f),
                            ScrollGrid.lastCell.posX + MathUtils.random(-100, 100),
                            ScrollGrid.lastCell.posY + MathUtils.random(-100, 100)
                    );
                } else {
                    new ShogunEffect().play(
                            EffectFrames.DarkEnergySparkBFrames,
                            MathUtils.random(0.02f, 0.08f),
                            ScrollGrid.lastCell.posX + MathUtils.random(-100, 100),
                            ScrollGrid.lastCell.posY + MathUtils.random(-100, 100)
                    );
                }
            }
            // Kunai bursts come faster the longer this phase runs
            float b = elapsed * 1f;
            // The drain rate equals elapsed: at elapsed 3 the 0.35 refill lasts about 0.12 s, and
            // at most one burst spawns per frame.
            kunaiTimer -= b * ScreenTouch.frameDelta;
            if (kunaiTimer < 0f) {
                kunaiTimer += 0.35f;
                EffectType.kunaiExplode.build(new float[]{
                        ScrollGrid.lastCell.posX + MathUtils.random(-100, 100),
                        ScrollGrid.lastCell.posY + MathUtils.random(-100, 100),
                        0f,
                        MathUtils.random(0.15f, 0.3f)
                });
            }
            if (elapsed > 5f) {
                if (SaveData.phase == 9) {
                    // rollSpecialAttack no longer runs after the switch, so any flicker alpha left
                    // over from a warning is cleared here.
                    ScrollGrid.lastCell.sprite.setAlpha(1f);
                    // The sprite takes the first head frame's region and size, then recentres its
                    // origin and shifts 150 right and 160 up.
                    ScrollGrid.lastCell.sprite.setRegionAndSize(AnimationSet.shogunLv2Head.frames[0]);
                    ScrollGrid.lastCell.sprite.setOriginCenter();
                    ScrollGrid.lastCell.sprite.translate(150f, 160f);
                    // From now on, both BattleState animation slots point at the head set.
                    BattleState.INSTANCE.attackAnim = AnimationSet.shogunLv2Head;
                    BattleState.INSTANCE.closeIdleAnim = AnimationSet.shogunLv2Head;
                    bossPhase = true;
                    // Resetting elapsed gives triggerShogunHead its own 4-second wait, counted
                    // from the switch.
                    elapsed = 0f;
                    // Seven energy pulses at the same point, 90 right and 80 up from the boss,
                    // whose fourth value runs 0.1, 0.2 … 0.7.
                    for (int i = 0; i < 7; i++) {
                        EffectType.simple.buildWithFrames(
                                AnimationSet.energyPulse.frames,
                                new float[]{
                                        ScrollGrid.lastCell.posX + 90f,
                                        ScrollGrid.lastCell.posY + 80f,
                                        0f,
                                        0.1f * (i + 1)
                                }
                        );
                    }
                } else {
                    // Outside phase 9 the timed phase ends with the banner directly; elapsed is
                    // not reset, so this repeats on each later tick while the phase stays active.
                    showEndMessage();
                }
            }
        }
    }

    /**
     * Called every tick in head form. It changes neither elapsed nor bossPhase, so once past 4
     * seconds each call builds one head effect and shows the end banner.
     */
    private static void triggerShogunHead() {
        if (elapsed > 4f) {
            EffectType.shogunHead.buildWithFrames(
                    AnimationSet.shogunLv2Head.frames,
                    new float[]{
                            ScrollGrid.lastCell.posX + 25f,
                            ScrollGrid.lastCell.posY + 50f,
                            0.3f
                    }
            );
            showEndMessage();
        }
    }

    private static void showEndMessage() {
        // Requests a grid clear and refreshes the camera before the banner is created.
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
     * True once the boss has switched to its head form.
     */
    public static boolean bossPhase;
}
