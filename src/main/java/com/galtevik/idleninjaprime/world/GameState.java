/*
 * Holds the run's shared state in static fields, from the current location and seeds to the level
 * scaling numbers, and defines a per-location state class whose hooks do nothing by default.
 * LocationType.createState builds the subclass for a location, and LevelLoader stores it in
 * currentState and calls its hooks. LevelLoader.setupLevelData refills the static upgrade numbers
 * on each level load. saveLocation and isCheckpoint read the static location fields, so they
 * reflect whatever LevelLoader.enterLocation last set.
 */
package com.galtevik.idleninjaprime.world;

import com.badlogic.gdx.utils.Array;
import com.galtevik.idleninjaprime.ai.MobType;
import com.galtevik.idleninjaprime.ai.ScrollGrid;
import com.galtevik.idleninjaprime.backdrop.BackdropManager;
import com.galtevik.idleninjaprime.backdrop.ScrollingBackground;
import com.galtevik.idleninjaprime.core.BigNumber;
import com.galtevik.idleninjaprime.world.systems.SystemEntry;
import com.galtevik.idleninjaprime.game.SaveWriter;
import com.galtevik.idleninjaprime.levelgen.Layout;
import com.galtevik.idleninjaprime.levelgen.SpawnRoll;
import com.galtevik.idleninjaprime.levelgen.WaveShape;

import java.util.Random;

public class GameState 
{
	public static Random random = new Random();
	public static MobType[] slots = new MobType[6];
	/**
	 * An ordered libGDX Array with room for 8 entries before it grows.
	 */
	public static Array<SpawnRoll> pendingItems = new Array<SpawnRoll>(true, 8);
	
	public static long seed;
	public static boolean initialized;
	public static boolean finished;
	public static float offsetX;
	public static float offsetY;
	public static GameState currentState;
	public static Location location;
	public static LocationType locationType;
	
	public static int sector;
	public static int level;
	public static int subLevel;		
	
	public static SystemEntry gameView;
	public static long baseSeed;	
	public static float energy;
	public static int levelCount;
	public static Layout leftSprite;
	public static Layout rightSprite;
	public static float spawnRate;
	public static int maxCount;
	public static double credits;
	public static double shards;
	public static double difficulty;
	public static WaveShape creditsCounter;
	public static WaveShape shardsCounter;
	public static WaveShape gemsCounter;
	public static double levelFactor;
	public static int currentLevel;
	public static int lastLevel;
	
	public static BigNumber upgradeBoosts = new BigNumber();
	public static BigNumber upgradeCosts = new BigNumber();
	public static BigNumber upgradeRates = new BigNumber();
	public static BigNumber upgradeCaps = new BigNumber();
	public static BigNumber upgradeLocks = new BigNumber();
	
	public static void saveLocation() {
        // Writes type, level and sub-level joined by @, such as post@4@4; locationType must be set
        // first, or name() throws.
        String place = "" + GameState.locationType.name();
        String sec = place + "@" + GameState.level;
        String sub = sec + "@" + GameState.subLevel;
        SaveWriter.appendEntry("location", sub);
    }
	
	public static boolean isCheckpoint() {
        // True only at the post on sub-level 4 of every fifth level, counting from 0: level 4 or
        // level 9, each with sub-level 4.
        return GameState.locationType == LocationType.post
                && (GameState.level + 1) % 5 == 0
                && GameState.subLevel == 4;
    }
	
	public void onEnter() {
    }

    public void onExit() {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onReset() {
    }

    public void onLevelStart() {
    }

    public boolean isPaused() {
        return false;
    }

    public void onUpdate() {
    }

    public void onTick(int levelIndex, long seed) {
    }

    public double getSpeed() {
        return 1.0;
    }

    public boolean canExit() {
        return true;
    }

    public boolean isReadyToSave() {
        // With the default isPaused this is always false. Only a subclass that reports pausing can
        // be ready, and then only once initialized and finished are set and no ScrollGrid entry is
        // active.
        return initialized && finished && isPaused()
                && ScrollGrid.countActive() <= 0;
    }

    public boolean hasBonus() {
        return false;
    }

    public void updateHud() {
        // gameView must already be set, or this throws.
        gameView.skill.refresh();
    }

    public void onDispose() {
    }

    public String getName() {
        return "";
    }

    public boolean isLastLevel() {
        // Levels count from 0, so with 10 levels the last is 9; a levelCount of 0 matches no level
        // from 0 up.
        return currentLevel == levelCount - 1;
    }

    public ScrollingBackground getMusic() {
        return BackdropManager.introBackdrop;
    }
}
