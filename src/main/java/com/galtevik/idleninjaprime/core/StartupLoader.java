/*
 * Builds the startup work as a queue of Condition tasks and polls the current one on each
 * updateLoading() call, moving on when it returns true. The tasks set splash timing, pick and load
 * the texture atlas, and build regions, pools, suffixes, music and fonts. They then set up
 * GameMain, wait out a minimum splash time and finally hand over to the game. Later tasks rely on
 * state left by earlier ones, such as SharedAssets.atlas. GameListener calls setupLoadingTasks()
 * in create() and updateLoading() from render() until SharedAssets.splashDone is set.
 */
package com.galtevik.idleninjaprime.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.BufferUtils;
import com.galtevik.idleninjaprime.ancient.AncientRegistry;
import com.galtevik.idleninjaprime.atlas.GameRegions;
import com.galtevik.idleninjaprime.atlas.ScreenLayout;
import com.galtevik.idleninjaprime.billing.BillingManager;
import com.galtevik.idleninjaprime.billing.BillingManager.BillingState;
import com.galtevik.idleninjaprime.billing.Logger;
import com.galtevik.idleninjaprime.billing.StoreBackend.StoreType;
import com.galtevik.idleninjaprime.billing.StoreRegistry;
import com.galtevik.idleninjaprime.engine.Condition;
import com.galtevik.idleninjaprime.engine.FontManager;
import com.galtevik.idleninjaprime.engine.InputHandler;
import com.galtevik.idleninjaprime.engine.SharedAssets;
import com.galtevik.idleninjaprime.engine.SpritePools;
import com.galtevik.idleninjaprime.engine.SplashScreen;
import com.galtevik.idleninjaprime.game.DarkShogunReward;
import com.galtevik.idleninjaprime.game.GameMain;
import com.galtevik.idleninjaprime.game.SaveLoader;
import com.galtevik.idleninjaprime.game.TimeSync;
import com.galtevik.idleninjaprime.save2.Analytics;

import java.nio.IntBuffer;
import java.util.Iterator;

/** Runs the startup tasks in order, one step per frame, while the splash screen is shown. */
public class StartupLoader {

	/**
	 * Position of currentTask in taskQueue; only advanceTask() moves it.
	 */
	static int taskIndex; 
	public static boolean hasStarted;
	public static boolean initFailed;
	/**
	 * Fixed-step time, reset when the minimum splash time passes. The final task waits for it to
	 * exceed stageDurationSeconds.
	 */
	public static float stageTime;
	public static float totalTime;
	public static float minSplashSeconds = 0.01f;
	public static boolean minTimeElapsed;
	public static float stageDurationSeconds = 0.01f;
	public static boolean initialized;
	/**
	 * Version code recorded when loading completes; GameListener.resume() compares the current one
	 * against it.
	 */
	public static String savedVersion = "1";
	public static boolean pendingFlag;
	/**
	 * Read from the bigAtlas preference. The 4096 atlas needs it together with a GL texture limit
	 * of at least 4096.
	 */
	public static boolean useBigAtlas;
	public static long startTimeMillis;
	public static String atlasPath;
	public static Condition currentTask;
	public static Array<Condition> taskQueue;
	public static Preferences prefs;
	
	public static void setupLoadingTasks(){
		TimeSync.requestNtpTime();
		
		taskIndex = 0;
		hasStarted = false;
		initFailed = false;
		minTimeElapsed = false;
		initialized = false;
    	taskQueue = new Array<Condition>(true, 32);
    	FontManager.stage = 0;
    	totalTime = 0f;
    	
    	//load previous splash screen timing info
    	prefs = Gdx.app.getPreferences("startupPrefs");
    	// timeB holds how many milliseconds the previous launch took to reach the minimum-time
    	// task, with 5000 as the default.
    	SplashScreen.setTiming(prefs.getLong("timeB", 5000l));
    	useBigAtlas = prefs.getBoolean("bigAtlas", false);
    	startTimeMillis = System.currentTimeMillis();

		taskQueue.add(new Condition(){
			@Override
        	public boolean isReady() {
        		// Every store type ends up with 0.6 for both values.
        		minSplashSeconds = 0.6f;
        		stageDurationSeconds = 0.6f;
				if (StoreRegistry.backend.type == StoreType.android){
					StoreRegistry.backend.enterImmersiveMode();
	        		minSplashSeconds = 0.6f;
	        		stageDurationSeconds = 0.6f;
				}else if (StoreRegistry.backend.type == StoreType.desktop){
					minSplashSeconds = 0.6f;
	        		stageDurationSeconds = 0.6f;
				}
        		StoreService.initialize();
        		return true;
			}
        });
		
		taskQueue.add(new Condition(){
			@Override
			public boolean isReady() {
        		atlasPath = "images/tex2048.atlas"; 
        		ScreenLayout.maxPrimitiveSize = 2048;
        		if (!StoreRegistry.backend.isIosStore()){//the big atlas is only considered outside the iOS store
        			IntBuffer iBuff = BufferUtils.newIntBuffer(16);
        			Gdx.gl20.glGetIntegerv(GL20.GL_MAX_TEXTURE_SIZE, iBuff);//GL_MAX_TEXTURE_SIZE
        			if (iBuff.get(0)>=4096 && useBigAtlas){
        				atlasPath = "images/tex4096.atlas";
        				ScreenLayout.maxPrimitiveSize = 4096;
        				Logger.log("  using big atlas!");
        			}
        		}
        		
        		// This only queues the load; the next task polls the asset manager until it
        		// finishes.
        		SharedAssets.assetManager.load(atlasPath, TextureAtlas.class);
            	InputHandler inputHandler = new InputHandler();
            	Gdx.input.setInputProcessor(inputHandler);
    			return true;
			}
		});
		
        taskQueue.add(new Condition(){
        	@Override
        	public boolean isReady() {
        		// assetManager.update() loads a step per call and returns true once all queued
        		// assets are done, so this task can span several frames.
        		if (SharedAssets.assetManager.update()){
            		SharedAssets.atlas = SharedAssets.assetManager.get(atlasPath);
            		return true;
        		}
        		return false;
			}
        });
		
        taskQueue.add(new Condition(){
        	@Override
        	public boolean isReady() {
				// Needs atlas from the previous task. Textures use linear filtering when
				// shrunk and nearest when enlarged.
				GameRegions.loadAll();
				Iterator iterator = SharedAssets.atlas.getTextures().iterator();
				while (iterator.hasNext()){
					((Texture) iterator.next()).setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Nearest);
				}
        		return true;
			}
        });
		
        taskQueue.add(new Condition(){
        	@Override
        	public boolean isReady() {
        		SpritePools.initPools();
        		// The suffixes are filled here, before any number is formatted with named
        		// suffixes.
        		NumberFormat.initSuffixes();
        		MusicPlayer.initMusic();
        		StoreRegistry.backend.connect();
        		return true;
			}
        });
        
        taskQueue.add(new Condition(){
        	@Override
        	public boolean isReady() {
        		// Repeated each frame until FontManager reports its last stage;
        		// setupLoadingTasks() reset its stage to 0.
        		return (FontManager.loadNextStage());
			}
        });

        taskQueue.add(new Condition(){
        	@Override
        	public boolean isReady() {
        		// GameMain's init, updateAll and createLayers run in separate frames, in this
        		// order.
        		GameMain.instance.init();
        		return true;
			}
        });
        taskQueue.add(new Condition(){
        	@Override
        	public boolean isReady() {
        		GameMain.instance.updateAll();
        		return true;
			}
        });

        taskQueue.add(new Condition(){
        	@Override
        	public boolean isReady() {
        		GameMain.instance.createLayers();
        		initialized = true;
        		return true;
			}
        });
        
        taskQueue.add(new Condition(){
        	@Override
        	public boolean isReady() {
        		// This uses wall-clock time since GameListener.startMillis, not the fixed frame
        		// step.
        		float curSeconds = (System.currentTimeMillis()-GameListener.startMillis)/1000.0f;
        		if (curSeconds > minSplashSeconds){
        			minTimeElapsed = true;
        			stageTime = 0f;
    				SplashScreen.durationSeconds = 0.1f;
    				Preferences prefs = Gdx.app.getPreferences("startupPrefs");
    				// Stores this launch's duration, which the next setupLoadingTasks() reads back
    				// as timeB.
    				prefs.putLong("timeB", System.currentTimeMillis()-startTimeMillis);
    				prefs.flush();
    				return true;
        		}
        		return false;
			}
        });
		
        //final task: never reports ready, so loading stays here once it is done
        taskQueue.add(new Condition(){
        	@Override
        	public boolean isReady() {
        		// Runs once stageTime passes stageDurationSeconds (0.6 after the first task),
        		// which is roughly 36 frames after the previous task reset it.
        		if (stageTime > stageDurationSeconds){
					SharedAssets.splash.dispose();
        			SharedAssets.splash = null;
        			// splashDone switches GameListener.render() to the game, so updateLoading() is
        			// not called again. Clearing initPending stops resume() from treating a later
        			// call as interrupted loading.
        			SharedAssets.splashDone = true;
					GameListener.initPending = false;
					savedVersion = StoreRegistry.backend.getVersionCode();
					BillingManager.state = BillingState.notSetup;
    				DarkShogunReward.load();
    				SaveLoader.load();
            		Logger.log("   initilization isComplete");
    				if (StoreRegistry.isDesktop() && Analytics.refreshAncients){
    					AncientRegistry.updateAncients();
    				}
    				Analytics.onLoaded();
            		StoreRegistry.backend.onBackgrounded();
            		// Returning false keeps advanceTask() from stepping past the last index, where
            		// Array.get would throw.
            		return false;
        		}
				return false;
			}
        });
        
        currentTask = taskQueue.first();
	}

	public static void updateLoading(){
        // Both clocks advance by a fixed step per call, so they count frames, not real time.
        totalTime += 0.01666666667f;
        stageTime += 0.01666666667f;
        
        // At most one task finishes per frame.
        if (currentTask.isReady()){
        	advanceTask();
        }
		
	}
	public static void advanceTask(){
        taskIndex++;
        currentTask = taskQueue.get(taskIndex);
	}
}
