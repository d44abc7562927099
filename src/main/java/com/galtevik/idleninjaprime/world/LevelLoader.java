/*
 * Loads levels and enters locations, writing the results into GameState. loadLevel resets
 * per-level state, derives the level's seed from baseSeed, recomputes the upgrade numbers through
 * setupLevelData and passes level and seed to the current state's onTick. enterLocation builds a
 * new state for a Location and runs its hooks in a fixed order before laying out the HUD and
 * camera. loadLevel calls into GameState.currentState, so that must already be set, which
 * enterLocation does.
 */
package com.galtevik.idleninjaprime.world;

import com.galtevik.idleninjaprime.atlas.CameraController;
import com.galtevik.idleninjaprime.battle2.BossHud;
import com.galtevik.idleninjaprime.battle2.GameScreen;
import com.galtevik.idleninjaprime.chestreveal.NotificationType;
import com.galtevik.idleninjaprime.core.GameListener;
import com.galtevik.idleninjaprime.game.BonusSpawner;
import com.galtevik.idleninjaprime.game.Formulas;
import com.galtevik.idleninjaprime.game.Multipliers;
import com.galtevik.idleninjaprime.levelgen.WaveState;
import com.galtevik.idleninjaprime.progress.MissionManager;
import com.galtevik.idleninjaprime.progress.Pacing;
import com.galtevik.idleninjaprime.progress.Tip;

import java.util.Random;

public class LevelLoader {
    public static void nextLevel() {
        loadLevel(GameState.currentLevel + 1);
    }

    public static void loadLevel(int level) {
        // Only level 0 rebuilds the multipliers, and it does so before setupLevelData reads them.
        if (level == 0) {
            Multipliers.resetAndRebuild();
        }

        GameState.initialized = false;
        GameState.currentLevel = level;
        // currentLevel is set first because setupLevelData reads it.
        setupLevelData();

        // step the base seed once per level so each level gets its own seed
        GameState.seed = GameState.baseSeed;
        // The seed is the level-th nextLong of a Random seeded with baseSeed: level 0 keeps
        // baseSeed and level 3 takes the third draw. The same baseSeed and level always give the
        // same seed, and the work grows with the level.
        Random random = new Random(GameState.seed);
        for (int i = 0; i < level; i++) {
            GameState.seed = random.nextLong();
        }

        WaveState.lastWave = -100;
        GameState.offsetX = 0;
        GameState.offsetY = 0;
        GameState.finished = false;
        GameState.lastLevel = -1;
        GameState.currentState.onTick(GameState.currentLevel, GameState.seed);
        GameScreen.onLayout();
        WaveState.random.setSeed(WaveState.timeMark);
        BonusSpawner.accumulateGains();
    }

    public static void enterLocation(Location location) {
        if (GameState.gameView != null) {
            GameState.gameView.skill.refresh();
        }
        
        // The Harmonics tutorial fires once, on the first entry to a location past level 0.
        if (location.level > 0 && !MissionManager.isUnlocked(3)) {
    		MissionManager.unlock(3);
    		NotificationType.tutorialSpecial.trigger("Harmonics", new int[0]);
    	}
        
        // Every entry makes a new state object. Its hooks then run in the listed order, with
        // GameState.random reseeded from baseSeed between onEnter and onReset, so onReset sees the
        // same random sequence each time.
        GameState.currentState = location.type.createState();
        GameState.location = location;
        GameState.locationType = location.type;
        GameState.sector = location.sector;
        GameState.level = location.level;
        GameState.subLevel = location.subLevel;
        WaveState.lastWave = -1;
        GameState.currentState.onEnter();
        GameState.random.setSeed(GameState.baseSeed);
        GameState.currentState.onReset();
        GameState.currentState.onExit();
        GameState.currentState.onPause();
        GameState.currentState.onResume();
        GameState.currentState.updateHud();
        GameState.currentState.onDispose();
        BossHud.layoutIcons();        
        BossHud.setLabel(GameState.currentState.getName());
        CameraController.resetToStart();
        MissionState.refresh();
        GameScreen.selectedIndex = -1;
        Tip.showCurrent();
    }

    public static void setupLevelData() {
        GameState.levelFactor = Pacing.baseCost(GameState.currentLevel);
        
        GameState.upgradeBoosts.assign(Formulas.scaledCost(GameState.levelFactor)).multiplyBy(Multipliers.cooldownFactor*GameState.difficulty);
        GameState.upgradeCosts.assign(Formulas.smallStepCost(GameState.levelFactor));
        GameState.upgradeCaps.assign(Formulas.altGrowthCost(GameState.levelFactor).multiplyBy(GameState.difficulty));
        GameState.upgradeRates.assign(Formulas.midCost(GameState.levelFactor).multiplyBy(GameState.difficulty));
        // Rates scale by 9% per level from level 2: level 2 keeps 1.0, level 12 gives 1.9 and
        // level 0 gives 0.82.
        GameState.upgradeRates.multiplyBy(1+(GameState.currentLevel-2)*.09);
        
        // Runs after all four values are assigned, so it works on this level's numbers.
        Pacing.applyMultipliers();
    }
}
