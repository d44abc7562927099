/*
 * Drives the game through the libGDX lifecycle callbacks. create() wires up shared assets, loads
 * the splash and queues the startup tasks. Until SharedAssets.splashDone is set, each render()
 * draws the splash and lets StartupLoader try one step; after that it runs GameMain or the
 * SceneManager, with extra updates while fast-forwarding. resume() catches a second resume during
 * loading or a changed version code and sets loadState, after which render() only shows a notice
 * and exits. initPending is shared with StartupLoader, whose final task clears it.
 */
package com.galtevik.idleninjaprime.core;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.galtevik.idleninjaprime.ai.Enemy;
import com.galtevik.idleninjaprime.atlas.ScreenLayout;
import com.galtevik.idleninjaprime.billing.Logger;
import com.galtevik.idleninjaprime.billing.StoreBackend.StoreType;
import com.galtevik.idleninjaprime.billing.StoreRegistry;
import com.galtevik.idleninjaprime.engine.InputHandler;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.engine.SharedAssets;
import com.galtevik.idleninjaprime.engine.SpritePools;
import com.galtevik.idleninjaprime.game.GameMain;
import com.galtevik.idleninjaprime.game.OfflineProgress;
import com.galtevik.idleninjaprime.game.SaveWriter;
import com.galtevik.idleninjaprime.game.TimeSync;
import com.galtevik.idleninjaprime.intro.SceneManager;
import com.galtevik.idleninjaprime.save2.ResetFlags;

public class GameListener implements ApplicationListener{

	/**
	 * Number of extra GameMain or SceneManager updates run per frame while fastForwarding is on;
	 * create() sets it to 10.
	 */
	public static int updatesPerFrame;
	public static long startMillis;
	public static float exitTimer;
	public static int fastForwardTicks = 0;
	public static boolean fastForwarding = false;
	public static boolean paused;
	/**
	 * 0 is normal running. 1 marks interrupted initialization and 2 a version mismatch; each is
	 * turned into a toast and then -1, the exit countdown. Any nonzero value keeps render() from
	 * running the game and makes pause() and resume() do nothing.
	 */
	public int loadState;
	/**
	 * Set true by create(). The first resume() before loading finishes consumes it, so a second
	 * one means loading was interrupted.
	 */
	public static boolean initPending = false;
	/**
	 * Grows by a fixed step on each rendered frame once loading is done, whatever the real time
	 * between frames.
	 */
	public static double simulatedSeconds = 0;
	
	public GameListener(){
		SaveWriter.canSave = false;
		loadState = 0;
		exitTimer = 0;
		initPending = true;
		paused = false;
		TimeSync.started = false;
	}
	
	public static void forceCrash(){
		Logger.logNumber(4/0);
		Enemy broken = null;
		broken.startAttack();
		System.exit(1);
	}
	
	@Override
	public void create() {
		Logger.log("Go Go Idle Ninja Prime!!!");
		Gdx.input.setCatchBackKey(true);
		SaveWriter.canSave = false;
		initPending = true;
		paused = false;
		ResetFlags.reset();
        
        // The order matters. The splash is loaded before the startup tasks are queued, because the
        // loader later disposes SharedAssets.splash and render() draws it until then.
        SharedAssets.gameListener = this;
        SharedAssets.uiScale = 0.01666666667f;
        ScreenLayout.applyLayout();
        SharedAssets.init();
        SharedAssets.splash.load();
        StartupLoader.setupLoadingTasks();

        // startMillis is the reference for the loader's minimum splash time. The large
        // fastForwardTicks has no effect until fastForwarding is turned on.
        startMillis = System.currentTimeMillis();
        fastForwarding = false;
        fastForwardTicks = 99999999;
        updatesPerFrame = 10;
		
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void render() {
		// With a nonzero loadState, the notice is shown once, then about 30 frames of the fixed
		// step pass before exit. The return keeps the game from updating meanwhile.
		if (loadState != 0){
			if (loadState == 1){
				StoreRegistry.backend.showToast("Initialization Interrupted\nSwipe close and restart the game");
				loadState = -1;
			}else if (loadState == 2){
				StoreRegistry.backend.showToast("Version Mismatch Detected\nSwipe close and restart the game");
				loadState = -1;
			}else if (loadState == -1){
				exitTimer += 0.01666666667f;
				if (exitTimer>0.5f){
					System.exit(1);
					loadState = -2;
				}
			}
			return;
		}
		if (SharedAssets.splashDone){
			simulatedSeconds += 0.01666666667f;
			InputHandler.updateState();
			// Game path: one normal update, plus updatesPerFrame more while fast-forwarding, each
			// after fresh input polling.
			if (!SceneManager.active){
				GameMain.update();
				if (fastForwarding){
					for (int ff = 0; ff < updatesPerFrame; ff++){
						InputHandler.updateState();
						GameMain.update();
					}
					// With 10 updates per frame and 25 ticks left, the frames leave 15, 5 and then
					// -5, so fast-forward ends after 30 extra updates.
					fastForwardTicks -= updatesPerFrame;
					if (fastForwardTicks <= 0){	fastForwarding = false;}
				}
        	}else{
        		// Scene path: the extra fast-forward updates here do not poll input.
        		SceneManager.update();
        		if (fastForwarding){
        			for (int ff = 0; ff < updatesPerFrame; ff++){
						SceneManager.update();
					}
        			fastForwardTicks -= updatesPerFrame;
					if (fastForwardTicks <= 0){	fastForwarding = false;}
        		}
        	}
        	// SceneManager.active is read again, so if an update just switched it, this frame
        	// already draws the new owner.
        	if (!SceneManager.active){		
				GameMain.render();
        	}else{
				SceneManager.draw();
        	}
    	}else{
        	// While loading, each frame draws the splash and gives StartupLoader's current task
        	// one try.
        	SharedAssets.splash.render();
        	StartupLoader.updateLoading();
    	}
		
	}

	@Override
	public void pause() {
		// Saving and pausing music happen only in the normal state. Setting paused is what later
		// allows resume() to run the offline catch-up.
		if (loadState == 0) {
			//app paused method
			SaveWriter.save();
			paused = true;
			MusicPlayer.pauseMusic();
		}
	}

	@Override
	public void resume() {
		if (loadState == 0){
			// During loading, the first resume clears initPending; any later one before splashDone
			// marks the load as interrupted and disables saving.
			if (!SharedAssets.splashDone){
				if (!initPending){
					loadState = 1;
					SaveWriter.canSave = false;
					return;
				}
				initPending = false;
			}
			// savedVersion is captured when loading completes. A different version code on resume
			// blocks saving and starts the mismatch exit.
			if (SharedAssets.splashDone && !StoreRegistry.backend.getVersionCode().equals(StartupLoader.savedVersion)){
				loadState = 2;
				SaveWriter.canSave = false;
				return;
			}
			// Offline catch-up runs only after a real pause, with the game loaded and saving
			// allowed.
			if (paused && SharedAssets.splashDone && SaveWriter.canSave){
				OfflineProgress.catchUpOffline();
			}
			MusicPlayer.resumeMusic();
			// Clears any custom shader on the font batch and resets the touch frame delta to its
			// fixed value.
			SharedAssets.fontBatch.setShader((ShaderProgram)null);
			ScreenTouch.frameDelta = ScreenTouch.fixedDelta;
		}
	}

	@Override
	public void dispose() {
		Logger.log("  dispose");
		SharedAssets.dispose();
		ScreenLayout.reset();
		SpritePools.resetPools();
        // Only the iOS backend gets the store stop call.
        if (StoreRegistry.backend.type == StoreType.ios){
		     StoreRegistry.onStop();
		}
		MusicPlayer.disposeMusic();
	}
	
}
