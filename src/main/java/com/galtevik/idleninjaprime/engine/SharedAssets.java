/*
 * Keeps the asset manager, font batch, async executor, atlas, listener and splash screen in static
 * fields that the whole program shares. init must run before any of them is read. dispose releases
 * them along with the font pools, and disposes the splash only while splashDone is false.
 */
package com.galtevik.idleninjaprime.engine;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.async.AsyncExecutor;
import com.galtevik.idleninjaprime.core.GameListener;

public class SharedAssets
{
	public static AssetManager assetManager;
	public static SpriteBatch fontBatch;
	public static AsyncExecutor asyncExecutor;
	public static TextureAtlas atlas;
	public static GameListener gameListener;

	public static SplashScreen splash;
	public static boolean splashDone; 
	
	public static float uiScale;
	
	/**
	 * atlas and gameListener are not created here. atlas must be set before dispose
	 * runs.
	 */
	public static void init()
	{
		SharedAssets.assetManager = new AssetManager();
		// Runs at most five background tasks at once.
		SharedAssets.asyncExecutor = new AsyncExecutor(5);
		SharedAssets.splash = new SplashScreen();
		SharedAssets.splashDone = false;
		SharedAssets.fontBatch = new SpriteBatch();
	}
	
	public static void dispose()
	{
		assetManager.dispose();
		asyncExecutor.dispose();
		fontBatch.dispose();
		atlas.dispose();
		
		FontManager.disposePools();
		
		if(!SharedAssets.splashDone)
		{
			SharedAssets.splash.dispose();
		}
	}
}
