/*
 * Runs a timed teleport transition between runs as a phase machine held in static fields. Each
 * call to update advances the current phase by fixedDelta. The machine goes from slowing through
 * vanishing to fadeOut, where the backdrops stay opaque and TravelController.updateTravel runs
 * every tick. startNewRun rebuilds the hero, camera, level and loadout and then enters fadeIn,
 * which leads through appearing and speeding back to off. Along the way the phases drive
 * SlowMotionShader's speed phases, the backdrop alphas and BattleManager.battleActive. reset must
 * run before update, because update reads ninja without a null check.
 */
package com.galtevik.idleninjaprime.game;

import com.galtevik.idleninjaprime.analytics.RunSnapshot;
import com.galtevik.idleninjaprime.analytics.RunState;
import com.galtevik.idleninjaprime.analytics.RunStats;
import com.galtevik.idleninjaprime.ai.ScrollGrid;
import com.galtevik.idleninjaprime.atlas.CameraController;
import com.galtevik.idleninjaprime.atlas.SlowMotionShader;
import com.galtevik.idleninjaprime.backdrop.BackdropManager;
import com.galtevik.idleninjaprime.battle.BattleManager;
import com.galtevik.idleninjaprime.battle.BattleState;
import com.galtevik.idleninjaprime.battle2.GameScreen;
import com.galtevik.idleninjaprime.battle2.HudLayout;
import com.galtevik.idleninjaprime.battle2.HudPanels;
import com.galtevik.idleninjaprime.battle2.RecallPanel;
import com.galtevik.idleninjaprime.effect.AnimatedSprite;
import com.galtevik.idleninjaprime.effect.EffectFrames;
import com.galtevik.idleninjaprime.effect.EffectManager;
import com.galtevik.idleninjaprime.effect.ExplosionController;
import com.galtevik.idleninjaprime.effects.Transients;
import com.galtevik.idleninjaprime.effects2.ThunderSkill;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.world.GameStarter;
import com.galtevik.idleninjaprime.world.GameState;
import com.galtevik.idleninjaprime.world.LevelLoader;
import com.galtevik.idleninjaprime.world.TravelController;
import com.galtevik.idleninjaprime.world.systems.SkillTable;
import com.galtevik.idleninjaprime.gemroll.SkillCaster;
import com.galtevik.idleninjaprime.gemroll.SkillFactory;
import com.galtevik.idleninjaprime.intro.EffectGroup;
import com.galtevik.idleninjaprime.lab.ResearchLabScreen;
import com.galtevik.idleninjaprime.loadout.LoadoutManager;
import com.galtevik.idleninjaprime.progress.MissionManager;
import com.galtevik.idleninjaprime.save2.ModeSwitch;
import com.galtevik.idleninjaprime.ui.skill.LoadoutPanel;

public class NinjaSequence {
    /**
     * Time spent in the current phase, in fixedDelta units; most phase changes reset it to 0, but
     * the change from appearing to speeding does not.
     */
    public static float elapsed = 0.0f;
    /**
     * When in the delay phase, update calls startSlowdown once elapsed is strictly greater than
     * this value.
     */
    public static float delayTime = 0.0f;
    /**
     * Length of the vanishing phase before fadeOut begins; startSlowdown sets it to 2 seconds.
     */
    public static float vanishTime = 0.0f;
    public static NinjaSequence.Phase phase;
    public static AnimatedSprite ninja = null;

    /**
     * Builds a hidden, looping teleport-out sprite and returns to off, also clearing
     * GameStarter.started and the explosion controller instance.
     */
    public static void reset() {
        ninja = new AnimatedSprite();
        ninja.play(EffectFrames.PTeleportOutFrames, 0.1f);
        ninja.looped = true;
        ninja.sprite.setAlpha(0.0f);
        elapsed = 0.0f;
        phase = NinjaSequence.Phase.off;
        GameStarter.started = false;
        ExplosionController.instance = null;
    }

    public static void update() {
        // A non-looping sprite advances by frameDelta plus a tenth of fixedDelta (0.016 + 0.0016 =
        // 0.0176 when both are 0.016). It is pinned to the hero's screen position, which is its
        // world x minus the camera x.
        if (!ninja.looped) {
            float dt = ScreenTouch.frameDelta + ScreenTouch.fixedDelta / 10.0f;
            ninja.update(dt);
            ninja.sprite.setPosition(
                BattleManager.instance.posX - CameraController.mainCamera.position.x,
                BattleManager.instance.posY
            );
        }

        switch (phase) {
            case delay:
                elapsed += ScreenTouch.fixedDelta;
                if (elapsed > delayTime) {
                    startSlowdown();
                }
                break;

            case slowing:
                // Vanish only once slow motion has fully set in
                if (SlowMotionShader.phase == SlowMotionShader.SpeedPhase.slow) {
                    elapsed = 0.0f;
                    phase = NinjaSequence.Phase.vanishing;
                    ninja.play(EffectFrames.PTeleportOutFrames, 0.04f);
                    ninja.sprite.setPosition(
                        BattleManager.instance.posX - CameraController.mainCamera.position.x,
                        BattleManager.instance.posY
                    );
                    ninja.sprite.setAlpha(1.0f);
                } else if (SlowMotionShader.phase != SlowMotionShader.SpeedPhase.slowing) {
                    SlowMotionShader.startSlowing();
                }
                break;

            case vanishing:
                elapsed += ScreenTouch.fixedDelta;
                // The battle is suspended after 0.2 s, but the phase keeps running until
                // vanishTime, which is 2 s when set by startSlowdown.
                if (elapsed > 0.2f) {
                    BattleManager.battleActive = false;
                }
                if (elapsed > vanishTime) {
                    phase = NinjaSequence.Phase.fadeOut;
                    elapsed = 0.0f;
                }
                // A looping sprite is kept invisible here, so only non-looping playback shows.
                if (ninja.looped) {
                    ninja.sprite.setAlpha(0.0f);
                }
                BattleManager.instance.velocityX = 0.0f;
                BattleManager.instance.velocityY = 0.0f;
                break;

            case fadeOut:
                elapsed += ScreenTouch.fixedDelta;
                // The clamp holds elapsed at 0.4, so the alphas stay at 1 and updateTravel keeps
                // running on every later tick.
                if (elapsed > 0.4f) {
                    elapsed = 0.4f;
                }
                // backdropA fades in linearly, so elapsed 0.2 gives alpha 0.5; backdropB follows
                // only while travel is possible.
                GameMain.backdropA.setAlpha(Math.min(elapsed / 0.4f, 1.0f));
                if (TravelController.canTravel()) {
                    GameMain.backdropB.setAlpha(Math.min(elapsed / 0.4f, 1.0f));
                }
                if (elapsed >= 0.4f) {
                    TravelController.updateTravel();
                }
                BattleManager.instance.velocityX = 0.0f;
                BattleManager.instance.velocityY = 0.0f;
                break;

            case fadeIn:
                elapsed += ScreenTouch.fixedDelta;
                // This is the reverse fade: elapsed 0.1 gives alpha 0.75, and 0.4 or more gives 0.
                GameMain.backdropA.setAlpha(Math.max(1.0f - elapsed / 0.4f, 0.0f));
                if (TravelController.canTravel()) {
                    GameMain.backdropB.setAlpha(Math.max(1.0f - elapsed / 0.4f, 0.0f));
                }
                // Past 0.4 s the teleport-in animation starts, shown at the hero's current screen
                // position.
                if (elapsed > 0.4f) {
                    phase = NinjaSequence.Phase.appearing;
                    elapsed = 0.0f;
                    ninja.play(EffectFrames.PTeleportInFrames, 0.06f);
                    ninja.sprite.setPosition(
                        BattleManager.instance.posX - CameraController.mainCamera.position.x,
                        BattleManager.instance.posY
                    );
                    ninja.sprite.setAlpha(1.0f);
                }
                BattleManager.instance.velocityX = 0.0f;
                BattleManager.instance.velocityY = 0.0f;
                break;

            case appearing:
                if (ninja.looped) {
                    ninja.sprite.setAlpha(0.0f);
                }
                elapsed += ScreenTouch.fixedDelta;
                // Because elapsed is not reset here, speeding starts just above 0.4 and ends past
                // 1.0, so it lasts about 0.6 s.
                if (elapsed > 0.4f) {
                    BattleManager.battleActive = true;
                    phase = NinjaSequence.Phase.speeding;
                    SlowMotionShader.startSpeeding();
                }
                BattleManager.instance.velocityX = 0.0f;
                BattleManager.instance.velocityY = 0.0f;
                break;

            case speeding:
                if (ninja.looped) {
                    ninja.sprite.setAlpha(0.0f);
                }
                elapsed += ScreenTouch.fixedDelta;
                if (elapsed > 1.0f) {
                    phase = NinjaSequence.Phase.off;
                }
                break;

            default:
                break;
        }
    }

    /**
     * Starts a transition only from off, and only when the current game state allows leaving it;
     * the travel flag is cleared first.
     */
    public static void startIfIdle() {
        if (phase == NinjaSequence.Phase.off && GameState.currentState.canExit()) {
            TravelController.traveling = false;
            startSlowdown();
        }
    }

    /**
     * Sets the shader's slow and speed limits, a residual speed and a 2-second vanishTime, then
     * asks the shader to slow down; update moves on to vanishing once the shader reports slow.
     */
    public static void startSlowdown() {
        phase = NinjaSequence.Phase.slowing;
        SlowMotionShader.slowLimit = 2.0f;
        SlowMotionShader.residualSpeed = 0.001f;
        SlowMotionShader.speedLimit = 0.8f;
        elapsed = 0.0f;
        vanishTime = 2.0f;
        SlowMotionShader.startSlowing();
    }

    /**
     * Resets the world for a fresh run and leaves the sequence in fadeIn with the battle inactive.
     * Totals are folded in first, so the HUD and lab refreshes that follow see the updated score.
     */
    public static void startNewRun() {
        RecallPanel.reset();
        ModeSwitch.onPause();
        GameMain.skipFrame = false;
        BattleManager.battleState = BattleState.moveForward;
        ExplosionController.instance = null;
        EffectGroup.instance = null;
        EffectManager.clearAll();

        RunState.onRunComplete();
        Progress.applyTotals();
        HudPanels.updatePanelWidth();
        HudLayout.dispose();
        ResearchLabScreen.refreshLab();

        // These run after updatePanelWidth, so 10 is the panel width that stays in effect.
        ProgressTicker.accumulatedAmount = 0.0f;
        HudPanels.panelWidth = 10.0f;

        BattleManager.instance.posX = 0.0f;
        BattleManager.instance.posY = 0.0f;
        BattleManager.instance.velocityX = 0.0f;
        BattleManager.instance.velocityY = 0.0f;
        // The hero is placed at the origin with full health, and the camera is snapped onto it
        // before its start reset.
        BattleManager.maxHealth.assign(Formulas.largeFixedCost());
        BattleManager.health.assign(BattleManager.maxHealth);
        CameraController.mainCamera.position.x = BattleManager.instance.posX;
        CameraController.mainCamera.position.y = BattleManager.instance.posY;
        CameraController.resetToStart();

        for (int i = 0; i < 5; i++) CameraController.update();

        LevelLoader.loadLevel(0);
        BackdropManager.chooseBackdrop();
        ScrollGrid.resetLevel();
        ScrollGrid.fillAhead();
        BattleManager.clearTarget();

        LoadoutManager.commit();

        BattleManager.heroAnimator.setOpacity(1.0f);
        BattleManager.effects.retarget(false);
        GameScreen.hide();

        SkillTable.refreshSkill(14);

        MissionManager.selected.checkTrigger();
        RunStats.kills++;

        if (Transients.hasStrikeTransient()) {
            ThunderSkill.INSTANCE.onCasterStart(SkillCaster.instance);
        }

        // With elapsed at 0 and phase fadeIn, the next update calls fade the backdrops back out;
        // appearing later sets battleActive back to true.
        GameStarter.started = false;
        BattleManager.battleActive = false;
        phase = NinjaSequence.Phase.fadeIn;
        elapsed = 0.0f;
        SlowMotionShader.residualSpeed = 0.0016666667f;
        SlowMotionShader.speedLimit = 0.8f;
        SlowMotionShader.enterSlow();

        TravelController.traveling = false;

        LoadoutPanel.refreshSkillScreen();
        RunSnapshot.applyBaseStats(RunState.gems);
        ModeSwitch.onResume();
    }

    /**
     * Rebuilds the loadout entries from the first five ninja types, marks the loadout as
     * reordered, then syncs with the transition.
     */
    public static void reloadMenu() {
        LoadoutManager.reordered = true;
        LoadoutManager.entryTypes.clear();
        for (int i = 0; i < 5; i++) {
            LoadoutManager.entryTypes.add(SkillFactory.createSkill(LoadoutPanel.ninjaTypes[i]));
        }
        syncOverlay();
    }

    /**
     * From fadeIn through speeding the loadout is committed at once. In any other phase
     * startIfIdle is called, which does nothing unless the phase is off.
     */
    public static void syncOverlay() {
        if (phase == NinjaSequence.Phase.fadeIn
            || phase == NinjaSequence.Phase.appearing
            || phase == NinjaSequence.Phase.speeding) {
            LoadoutManager.commit();
        } else {
            startIfIdle();
        }
    }

    /**
     * Each constant carries a ninjaActive flag: true for off, delay, slowing and speeding, false
     * for the rest.
     */
    public enum Phase {
        off(true),
        delay(true),
        slowing(true),
        vanishing(false),
        fadeOut(false),
        fadeIn(false),
        appearing(false),
        speeding(true),
        waiting(false);

        public boolean ninjaActive;

        Phase(boolean ninjaActive) {
            this.ninjaActive = ninjaActive;
        }
    }
}
