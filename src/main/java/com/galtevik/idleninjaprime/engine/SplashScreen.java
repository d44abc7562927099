package com.galtevik.idleninjaprime.engine;

import com.badlogic.gdx.f;
import com.badlogic.gdx.graphics.m;
import com.badlogic.gdx.graphics.g2d.k;
import com.badlogic.gdx.graphics.g2d.l;
import com.badlogic.gdx.graphics.g2d.n;
import com.badlogic.gdx.utils.a_2;
import com.galtevik.idleninjaprime.core.StartupLoader;
import com.galtevik.idleninjaprime.atlas.CameraController;

public class SplashScreen
{
	l batch;

	private k logoSprite;
	
	public static float durationSeconds;

	a_2<k> barSprites;
	private m logoTexture;
	private m barTexture;

	/**
	 * A quarter goes to firstPhase and the rest is split into 19 steps. 4000 ms gives 4 s,
	 * firstPhase 1 s and steps of about 0.158 s.
	 */
	public static void setTiming(long durationMillis) 
	{
		durationSeconds = durationMillis / 1000.0f;
		firstPhase = durationSeconds / 4.0f;
		stepSeconds = (durationSeconds - firstPhase) / 19.0f;
	}


	public SplashScreen()
	{
	}
	
	/**
	 * Valid only after load. Every field is null before load and after this call.
	 */
	public void dispose()
	{
		barSprites.d();
		logoTexture.c();
		batch.c();

		barSprites = null;
		logoSprite = null;
		logoTexture = null;
		batch = null;
		barTexture.c();
		barTexture = null;
	}
	
	static float firstPhase;
	static float stepSeconds;

	public void load()
	{
		this.logoTexture = new m(f.e.b("images/logo/logo.png"));
		this.logoTexture.a(m.a_2.Linear, m.a_2.Linear);
		n logoRegion = new n(this.logoTexture);

		this.logoSprite = new k(logoRegion);
		this.logoSprite.a(this.logoSprite.t(), this.logoSprite.u());
		this.logoSprite.j(1.0f);
		this.logoSprite.b();

		this.batch = new l();
		
		this.barTexture = new m(f.e.b("images/logo/bar.png"));
		this.barTexture.a(m.a_2.Linear, m.a_2.Linear);
		n barRegion = new n(this.barTexture);

		this.barSprites = new a_2<>(true, 20);

		k bg = new k(barRegion);
		bg.a(20.0f, 50.0f);
		bg.b();
		bg.h(0.0f);
		
		for(int j = 0; j < 20.0f; j++)
		{ 
			bg = new k(bg);
			// j runs 0 to 19, placing the copies from x -475 to 475, 50 apart and centred on 0.
			bg.a_((-9.5f + j) * 50.0f, -420.0f);
			this.barSprites.a(bg);
		}

		// Overwrites durationSeconds without recomputing firstPhase or stepSeconds. render uses
		// durationSeconds only.
		durationSeconds = 1;
	}

	public void render()
	{
		float alpha = 0;

		if(StartupLoader.hasStarted)
		{
			alpha = StartupLoader.stageTime / StartupLoader.stageDurationSeconds;
		}

		this.batch.a(CameraController.frontCamera.f);
		this.batch.b();

		// Background grey falls with alpha. At alpha 0.5 it is 0.47.
		float gray = 0.94f * (1.0f - alpha);
		
		f.g.glClearColor(gray, gray, gray, 1.0f - alpha);
		f.g.glClear(16384);
		this.logoSprite.a_(0.0f, 0.0f);
		this.logoSprite.g(1.0f - alpha);
		this.logoSprite.a(this.batch);

		float barTime = (System.currentTimeMillis() - StartupLoader.startTimeMillis) / 1000.0f;

		// Bar i switches from h(0) to h(-90) once barTime passes (i+1)*stepSize. With 1 s, bar 0
		// switches at 0.05 s.
		float stepSize = durationSeconds / 20.0f;

		for(int i = 0; i < 20.0f; i++)
		{
			k s = this.barSprites.a(i);

			if(barTime < (i + 1) * stepSize)
			{
				s.h(0.0f);
			}
			else
			{
				s.h(-90.0f);
			}
			s.g(1.0f - alpha);
			
			s.a(this.batch);
		}

		this.batch.d();
	}
}
