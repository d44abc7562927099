package com.galtevik.idleninjaprime.engine;

import com.badlogic.gdx.a.e;
import com.badlogic.gdx.graphics.g2d.l;
import com.badlogic.gdx.graphics.g2d.m;
import com.badlogic.gdx.utils.a.a_2;
import com.galtevik.idleninjaprime.core.GameListener;

public class SharedAssets
{
	public static e mainRenderer;
	public static l fontBatch;
	public static a_2 tweenPool;
	public static m spriteBatch;
	public static GameListener audioManager;

	public static SplashScreen splash;
	public static boolean splashDone; 
	
	public static float uiScale;
	
	/**
	 * spriteBatch and audioManager are not created here. spriteBatch must be set before dispose
	 * runs.
	 */
	public static void init()
	{
		SharedAssets.mainRenderer = new e();
		SharedAssets.tweenPool = new a_2(5);
		SharedAssets.splash = new SplashScreen();
		SharedAssets.splashDone = false;
		SharedAssets.fontBatch = new l();
	}
	
	public static void dispose()
	{
		mainRenderer.c();
		tweenPool.c();
		fontBatch.c();
		spriteBatch.c();
		
		FontManager.dispose();
		
		// Once splashDone is true, the splash is not disposed here.
		if(!SharedAssets.splashDone)
		{
			SharedAssets.splash.dispose();
		}
	}
}
