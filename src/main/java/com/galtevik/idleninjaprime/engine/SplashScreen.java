/*
 * Draws the startup splash: a centred logo and a row of twenty bar sprites on a grey background.
 * All of it fades out as the startup loader's current stage progresses. load must run before
 * render or dispose, since it creates the textures, batch and sprites. dispose frees them and sets
 * the fields to null, so the object cannot render after that. Bars flip from 0 to -90 degrees one
 * at a time as wall-clock time since StartupLoader.startTimeMillis passes each step.
 */
package com.galtevik.idleninjaprime.engine;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.galtevik.idleninjaprime.core.StartupLoader;
import com.galtevik.idleninjaprime.atlas.CameraController;

public class SplashScreen
{
	SpriteBatch batch;

	private Sprite logoSprite;
	
	public static float durationSeconds;

	Array<Sprite> barSprites;
	private Texture logoTexture;
	private Texture barTexture;

	public static void setTiming(long durationMillis) 
	{
		durationSeconds = durationMillis / 1000.0f;
		// Example: 2000 ms gives durationSeconds 2, firstPhase 0.5 and stepSeconds 1.5 / 19, about
		// 0.079. render paces the bars from durationSeconds only.
		firstPhase = durationSeconds / 4.0f;
		stepSeconds = (durationSeconds - firstPhase) / 19.0f;
	}


	public SplashScreen()
	{
	}
	
	public void dispose()
	{
		barSprites.clear();
		logoTexture.dispose();
		batch.dispose();

		barSprites = null;
		logoSprite = null;
		logoTexture = null;
		batch = null;
		barTexture.dispose();
		barTexture = null;
	}
	
	static float firstPhase;
	static float stepSeconds;

	public void load()
	{
		this.logoTexture = new Texture(Gdx.files.internal("images/logo/logo.png"));
		this.logoTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		TextureRegion logoRegion = new TextureRegion(this.logoTexture);

		this.logoSprite = new Sprite(logoRegion);
		this.logoSprite.setSize(this.logoSprite.getRegionWidth(), this.logoSprite.getRegionHeight());
		this.logoSprite.setScale(1.0f);
		this.logoSprite.setOriginCenter();

		this.batch = new SpriteBatch();
		
		this.barTexture = new Texture(Gdx.files.internal("images/logo/bar.png"));
		this.barTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		TextureRegion barRegion = new TextureRegion(this.barTexture);

		// Ordered array with room for the twenty bars.
		this.barSprites = new Array<>(true, 20);

		Sprite bg = new Sprite(barRegion);
		bg.setSize(20.0f, 50.0f);
		bg.setOriginCenter();
		bg.setRotation(0.0f);
		
		// Each bar is copied from the previous one, so all share size, origin and region. Centres
		// run from -475 to 475 in steps of 50 at y -420. Rotated by -90, each 20x50 bar spans 50
		// across and touches its neighbours.
		for(int j = 0; j < 20.0f; j++)
		{ 
			bg = new Sprite(bg);
			bg.setCenter((-9.5f + j) * 50.0f, -420.0f);
			this.barSprites.add(bg);
		}

		// Replaces any value that setTiming set before load.
		durationSeconds = 1;
	}

	public void render()
	{
		float alpha = 0;

		if(StartupLoader.hasStarted)
		{
			// Fraction of the current stage that has elapsed. It stays 0 until the loader has
			// started, so the splash begins fully opaque.
			alpha = StartupLoader.stageTime / StartupLoader.stageDurationSeconds;
		}

		this.batch.setProjectionMatrix(CameraController.frontCamera.combined);
		this.batch.begin();

		// The background fades from 0.94 grey toward black as alpha approaches 1, and its clear
		// alpha falls with it.
		float gray = 0.94f * (1.0f - alpha);
		
		Gdx.gl.glClearColor(gray, gray, gray, 1.0f - alpha);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		this.logoSprite.setCenter(0.0f, 0.0f);
		this.logoSprite.setAlpha(1.0f - alpha);
		this.logoSprite.draw(this.batch);

		// Wall-clock seconds, independent of the loader's stage time.
		float barTime = (System.currentTimeMillis() - StartupLoader.startTimeMillis) / 1000.0f;

		// Bar i switches from setRotation(0) to setRotation(-90) once barTime passes (i+1)*stepSize. With 1 s, bar 0
		// switches at 0.05 s.
		float stepSize = durationSeconds / 20.0f;

		for(int i = 0; i < 20.0f; i++)
		{
			Sprite s = this.barSprites.get(i);

			if(barTime < (i + 1) * stepSize)
			{
				s.setRotation(0.0f);
			}
			else
			{
				s.setRotation(-90.0f);
			}
			s.setAlpha(1.0f - alpha);
			
			s.draw(this.batch);
		}

		this.batch.end();
	}
}
