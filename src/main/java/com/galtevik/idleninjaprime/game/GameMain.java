package com.galtevik.idleninjaprime.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.galtevik.idleninjaprime.ai.MobTable;
import com.galtevik.idleninjaprime.ai.ScrollGrid;
import com.galtevik.idleninjaprime.analytics.RunStats;
import com.galtevik.idleninjaprime.ancient.AncientRegistry;
import com.galtevik.idleninjaprime.atlas.BeamEmitter;
import com.galtevik.idleninjaprime.atlas.CameraController;
import com.galtevik.idleninjaprime.atlas.DragController;
import com.galtevik.idleninjaprime.atlas.LabelStyles;
import com.galtevik.idleninjaprime.atlas.NinePatchBox;
import com.galtevik.idleninjaprime.atlas.ScreenLayout;
import com.galtevik.idleninjaprime.atlas.SlowMotionShader;
import com.galtevik.idleninjaprime.augmentation.ParticleBackground;
import com.galtevik.idleninjaprime.backdrop.BackdropManager;
import com.galtevik.idleninjaprime.battle.BattleManager;
import com.galtevik.idleninjaprime.battle2.BossHud;
import com.galtevik.idleninjaprime.battle2.GameScreen;
import com.galtevik.idleninjaprime.battle3.DialogController;
import com.galtevik.idleninjaprime.bay.Recalibration;
import com.galtevik.idleninjaprime.billing.BillingManager;
import com.galtevik.idleninjaprime.bridge.PlanetFactory;
import com.galtevik.idleninjaprime.bridge.RaiderFlight;
import com.galtevik.idleninjaprime.chestreveal.NotificationQueue;
import com.galtevik.idleninjaprime.chestreveal.RevealController;
import com.galtevik.idleninjaprime.effect.EffectFrames;
import com.galtevik.idleninjaprime.effect.EffectManager;
import com.galtevik.idleninjaprime.effects.ItemLoader;
import com.galtevik.idleninjaprime.effects.Transients;
import com.galtevik.idleninjaprime.effects.inventory.PackManager;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.engine.SharedAssets;
import com.galtevik.idleninjaprime.engine.SnappedSprite;
import com.galtevik.idleninjaprime.gemroll.GemRoller;
import com.galtevik.idleninjaprime.gemroll.Mastery;
import com.galtevik.idleninjaprime.gemroll.SkillRegistry;
import com.galtevik.idleninjaprime.loadout.LoadoutManager;
import com.galtevik.idleninjaprime.loadout2.SkillSlot;
import com.galtevik.idleninjaprime.loadout2.WheelView;
import com.galtevik.idleninjaprime.progress.MissionManager;
import com.galtevik.idleninjaprime.progress.Pacing;
import com.galtevik.idleninjaprime.research.ResearchManager;
import com.galtevik.idleninjaprime.research.ResearchRegistry;
import com.galtevik.idleninjaprime.runcomplete.RunCompleteScreen;
import com.galtevik.idleninjaprime.runcomplete.SpaceTravel;
import com.galtevik.idleninjaprime.save2.Analytics;
import com.galtevik.idleninjaprime.save2.ModeSwitch;
import com.galtevik.idleninjaprime.save2.Quips;
import com.galtevik.idleninjaprime.screendim.ScreenManager;
import com.galtevik.idleninjaprime.skins.SkinManager;
import com.galtevik.idleninjaprime.world.systems.SystemRegistry;

/**
 * The game's central loop. StartupLoader builds the game through instance on three successive
 * loading frames (init, updateAll, createLayers). After loading, GameListener calls update once per
 * fixed 1/60 s tick (several times a frame while fast-forwarding) and render once per frame, except
 * while the intro (SceneManager) runs instead.
 */
public class GameMain {

    public static final GameMain instance = new GameMain();

    /**
     * Set while a scripted sequence owns the game (intro, chest reveal, travel, supercharging, the
     * final banner): update then passes taps only to an open dialog.
     */
    public static boolean busy;
    /**
     * Set while the world is changed behind a full cover (travel, run summary) and cleared when the
     * new run starts: the world is then neither ticked nor drawn.
     */
    public static boolean skipFrame;
    /**
     * True when the screen is wider than the 1920 x 1080 design; render then covers the world
     * outside the design width, where enemies wait to enter.
     */
    public static boolean hasCover;
    /**
     * Cleared when the screen layers are built; the next tick does the one-time cleanup.
     */
    public static boolean cleanupDone;
    /**
     * Text colour of panel headers and titles.
     */
    public static final Color clearColor = new Color(1f, 0.93f, 0.7f, 1f);
    /**
     * Full-screen fade covers over the world. NinjaSequence fades them in and out around a run
     * change; backdropB follows only when TravelController.canTravel().
     */
    public static SnappedSprite backdropA;
    public static SnappedSprite backdropB;

    private static SnappedSprite leftCover;
    private static SnappedSprite rightCover;

    /**
     * One-time build of the game's data and world objects. Effect layers and frames come before any
     * effect or skill is built, the masteries' ways before skills.csv (which reads them) and
     * skills.csv before the mastery gems, the skins before the hero and the HUD, and the HUD before
     * AncientRegistry, whose multiplier rebuild refreshes the HUD rows.
     */
    public void init() {
        EffectManager.initialize();
        EffectFrames.loadEffects();
        LabelStyles.load();
        NinePatchBox.PatchStyle.initAll();
        BeamEmitter.BeamStyle.initStyles();
        SlowMotionShader.loadShader();
        PlanetFactory.loadTextures();
        ParticleBackground.initialize();

        MobTable.load();
        ItemLoader.load();
        Mastery.initialize();
        SkillRegistry.load();
        Mastery.loadAssets();
        ResearchRegistry.loadAll();
        ResearchManager.initSlots();
        Quips.load();
        SystemRegistry.init();

        SkinManager.init();
        RaiderFlight.INSTANCE.reset();
        Transients.init();
        // Every caster registers with the shared slot until the wheel attaches it to its own.
        SkillSlot.shared = new SkillSlot();
        LoadoutManager.init();
        BattleManager.init();
        ServiceBridge.initServices();
        RevealController.init();
        GameScreen.create();
        AncientRegistry.initialize();
    }

    /**
     * Puts every system in its starting state; a loaded save then overwrites what it holds.
     * GameReset.resetAll runs it again for a new game. Pacing comes first, since the supercharge
     * offset is taken from its times.
     */
    public void updateAll() {
        Pacing.initialize();
        Progress.reset();
        Recalibration.reset();
        GemRoller.reset();
        DarkShogunReward.resetState();
        BonusSpawner.resetSpawner();
        StateDefaults.resetSpeed();
        FlagSnapshot.resetFlags();
        RunStats.reset();
        ScrollGrid.reset();
        NinjaSequence.reset();
        NotificationQueue.reset();
        DialogController.reset();
        DragController.reset();
    }

    /**
     * Builds the menu layer and the covers drawn over the world, then shows the selected skins on
     * the hero, the HUD and the bridge.
     */
    public void createLayers() {
        ScreenManager.clear();
        backdropA = newCover(0f, ScreenLayout.viewWidth + 10f);
        backdropB = newCover(0f, ScreenLayout.viewWidth + 10f);
        // Each side cover reaches from the design edge out past the screen edge.
        float halfDesign = ScreenLayout.designWidth / 2f;
        leftCover = newCover(-halfDesign - ScreenLayout.offsetX, ScreenLayout.offsetX * 2f);
        rightCover = newCover(halfDesign + ScreenLayout.offsetX, ScreenLayout.offsetX * 2f);
        leftCover.setAlpha(1f);
        rightCover.setAlpha(1f);
        SkinManager.applySelection();
    }

    private static SnappedSprite newCover(float x, float width) {
        SnappedSprite cover = SnappedSprite.newWhitePixel();
        cover.setCenteredBounds(x, 0f, width, ScreenLayout.designHeight + 10f);
        cover.setColor(Color.BLACK);
        cover.setAlpha(0f);
        return cover;
    }

    /**
     * One fixed 1/60 s tick. Slow motion sets this tick's frameDelta first, and the decay factors
     * are taken from it before anything reads them. Input comes next, then the screens and overlays,
     * the world (skipped while skipFrame), effects, HUD, missions, the store and the clock.
     */
    public static void update() {
        if (!cleanupDone) {
            // Touches made while the layers were built are dropped.
            cleanupDone = true;
            ScreenTouch.resetTouch();
        }
        SlowMotionShader.update();
        DecayFactors.updateDecay();
        ScreenTouch.updateTouch();
        handleInput();

        ScreenManager.resume();
        DialogController.update();
        RevealController.update();
        NotificationQueue.update();
        RunCompleteScreen.update();
        SpaceTravel.update();
        RaiderFlight.INSTANCE.move();

        NinjaSequence.update();
        if (!skipFrame) {
            BattleManager.renderBattle();
            ServiceBridge.startServices();
            ScrollGrid.update();
            LoadoutManager.update();
            WheelView.animate();
        }
        EffectManager.updateAll();
        GameScreen.pause();
        BossHud.updateProgress();
        MissionManager.update();
        ProgressTicker.showTutorialIfReady();
        BillingManager.processState();
        GameTimer.tick();
    }

    /**
     * Each gate takes the touch from those below it: an open dialog first, even while busy, then
     * the open menu, the notices, and last the HUD and the floating drops. A drag in progress is
     * followed whoever took the touch. The space travel scene, drawn over all of these, lets no
     * touch through to them: its arrival closes the open menu.
     */
    private static void handleInput() {
        ModeSwitch.checkToggle();
        if (!DialogController.handleInput() && !busy && !SpaceTravel.active
                && !ScreenManager.handleBack() && !NotificationQueue.fireReady()) {
            GameScreen.handleInput();
            PackManager.openPack();
            EffectManager.updatePopups();
        }
        DragController.update();
    }

    /**
     * One frame. The world is drawn with the main camera (backdrop, enemies, effects and player
     * projectiles, the hero, enemy projectiles, foreground), greyed by the slow-motion shader; then,
     * with the front camera, the teleporting ninja, the fade covers, the side covers, the HUD, the
     * overlays, notices, menus, the chest reveal, dialogs and the run summary.
     */
    public static void render() {
        Gdx.gl.glClearColor(0f, 0f, 0f, 1f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        SpriteBatch batch = SharedAssets.fontBatch;
        batch.begin();
        if (!skipFrame) {
            batch.setProjectionMatrix(CameraController.mainCamera.combined);
            SlowMotionShader.applyShader();
            ServiceBridge.stopServices();
            ScrollGrid.tickCells();
            EffectManager.drawAll();
            BattleManager.renderHurtBubbles();
            EffectManager.endFrame();
            BackdropManager.updateForeground();
            SlowMotionShader.removeShader();
        }
        batch.setProjectionMatrix(CameraController.frontCamera.combined);
        if (!NinjaSequence.ninja.looped) {
            NinjaSequence.ninja.sprite.draw(batch);
        }
        backdropA.draw(batch);
        backdropB.draw(batch);
        if (hasCover) {
            leftCover.draw(batch);
            rightCover.draw(batch);
        }
        if (!Analytics.hideHud) {
            GameScreen.update();
            GameScreen.draw();
        }
        EffectManager.drawOverlay();
        EffectManager.drawPopups();
        NotificationQueue.drawAll();
        ScreenManager.pause();
        RevealController.render();
        DialogController.draw();
        RunCompleteScreen.render();
        SpaceTravel.draw();
        batch.end();
    }
}
