/*
 * Drives the game's time step through four phases and greys the shared batch's shader to match.
 * startSlowing eases frameDelta from one baseline-scaled 1/60 frame down to residualSpeed. The
 * slow phase holds there until NinjaSequence is speeding or off. Speeding eases it back up, and
 * normal copies fixedDelta. update must run every frame to advance the phase. applyShader and
 * removeShader bracket drawing on SharedAssets.fontBatch, which has its shader swapped in and
 * restored.
 */
package com.galtevik.idleninjaprime.atlas;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.galtevik.idleninjaprime.billing.StoreRegistry;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.engine.SharedAssets;
import com.galtevik.idleninjaprime.game.Multipliers;
import com.galtevik.idleninjaprime.game.NinjaSequence;

/* The shader that removes the colour, blending it towards monochrome, and 
 * increases and decreases the rate of "frameDelta" which regulates the game's internal speed. */
public class SlowMotionShader {
	public static ShaderProgram shader;	
	public static ShaderProgram restoreShader;
	public static boolean shaderReady;
	public static boolean active;
	
	public static float phaseProgress=0;
	/**
	 * slowLimit and speedLimit are the baseline-scaled seconds each transition takes. At baseline
	 * 1, slowing lasts 60 frames and speeding 48. residualSpeed is the per-frame time step at full
	 * slow, before baseline scaling.
	 */
	public static float slowLimit=1.0f, speedLimit=0.8f, residualSpeed=0.0005f;
	public static SpeedPhase phase = SpeedPhase.normal;
	
	// The shader is always loaded so it can be turned on/off
	public static void loadShader()
	{
		active = true;
		phaseProgress=0;
		phase = SpeedPhase.normal;
		try {
			String vertexShader = Gdx.files.internal("shadertut/aa.vert").readString();
		    String fragmentShader =Gdx.files.internal("shadertut/sepia.frag").readString();
		    
			shader = new ShaderProgram(vertexShader, fragmentShader);
	        // With pedantic off, setting a uniform the shader lacks does not throw.
	        ShaderProgram.pedantic = false;
	        if (!shader.isCompiled()) {
	        	if(shader.getLog().length()!=0)
	        		StoreRegistry.backend.reportError("Shader Failed Compilation:\n\n"+shader.getLog());
	        	else
	        		StoreRegistry.backend.reportError("Shader Failed Compilation!");	                
	        	shaderReady = false;
	    	}
	        else
	        	shaderReady = true;		
	        // A null restoreShader makes removeShader put the batch back on its default shader.
	        restoreShader = null;
		} catch (Exception e) {
			StoreRegistry.backend.reportError("Shader Failed:\n\n"+e+"\n\n"+e.getMessage());
			shaderReady = false;
		}
	}		
	
	public static void startSpeeding()
	{
		phaseProgress=0;
		phase = SpeedPhase.speeding;
		// Speeding begins from the fully slowed step, matching the value the slow phase held.
		ScreenTouch.frameDelta = residualSpeed*(float)Multipliers.currentBaseline;
	}	
	public static void startSlowing()
	{
		phaseProgress=0;
		phase = SpeedPhase.slowing;
	}
	public static void enterSlow()
	{
		phaseProgress = slowLimit;
		phase = SpeedPhase.slow;
		// With phaseProgress equal to slowLimit, the first term is zero, so this enters slow at
		// exactly residualSpeed times baseline.
		ScreenTouch.frameDelta = (1f/60f)*(slowLimit-phaseProgress)/slowLimit + residualSpeed*phaseProgress/slowLimit;
		ScreenTouch.frameDelta *= (float)Multipliers.currentBaseline;
	}
	public static void update()
	{
		// fixedDelta is recomputed every frame, so changes to Multipliers.currentBaseline take
		// effect at once.
		ScreenTouch.fixedDelta = (float)Multipliers.currentBaseline*(1f/60f);
		switch(phase)
		{
			case slowing:
				phaseProgress+=(float)Multipliers.currentBaseline*(1f/60f);
				if(phaseProgress>=slowLimit)
				{
					phaseProgress=slowLimit;
					phase = SpeedPhase.slow;
				}
				// This is a linear blend from 1/60 to residualSpeed. With baseline 1 and progress
				// 0.5, it gives 0.5/60 + 0.0005×0.5 ≈ 0.00858.
				ScreenTouch.frameDelta = (slowLimit-phaseProgress)*(1f/60f)/slowLimit + residualSpeed*phaseProgress/slowLimit;
				ScreenTouch.frameDelta *= (float)Multipliers.currentBaseline;
				break;
			case speeding:
				phaseProgress+=(float)Multipliers.currentBaseline*(1f/60f);
				if(phaseProgress>=speedLimit)
				{
					phaseProgress=speedLimit;
					phase = SpeedPhase.normal;
				}
				// This is the reverse blend. At progress 0 it gives residualSpeed, and at
				// speedLimit it gives a full 1/60 before baseline scaling.
				ScreenTouch.frameDelta = phaseProgress*(1f/60f)/speedLimit + residualSpeed*(speedLimit-phaseProgress)/speedLimit;
				ScreenTouch.frameDelta *= (float)Multipliers.currentBaseline;
				break;
			case normal:
				ScreenTouch.frameDelta = ScreenTouch.fixedDelta;
				break;
			case slow:
				// The slow phase does not time out. It only leaves when NinjaSequence reaches
				// speeding or off.
				if(NinjaSequence.phase == NinjaSequence.Phase.speeding || NinjaSequence.phase == NinjaSequence.Phase.off)
					startSpeeding();
				break;
		}
	}
	
	public static void applyShader()
	{
		float progress = 0;
		switch(phase)
		{
			case slowing:
			case slow:
				// greyScaleMix rises from 0 to 1 as slowing proceeds and stays at 1 while slow. In
				// the normal phase no shader is set.
				progress = phaseProgress/slowLimit;
				if(shaderReady)
				{
					active = true;
					SharedAssets.fontBatch.setShader(shader);
					shader.setUniformf("greyScaleMix", progress);
				}
				break;
			case speeding:
				progress = phaseProgress/speedLimit;
				if(shaderReady)
				{
					active = true;
					SharedAssets.fontBatch.setShader(shader);
					// The mix falls from 1 back to 0 over speeding, so colour returns as speed
					// does.
					shader.setUniformf("greyScaleMix", 1-progress);
				}
				break;
		}
	}
		
	public static void removeShader()
	{
		// The batch is only touched when this class set it or loadShader ran, so other shaders on
		// the batch are not overwritten otherwise.
		if(active==true)
			SharedAssets.fontBatch.setShader(restoreShader);
		active=false;
	}
	
	public enum SpeedPhase {
		slowing,
		speeding,
		normal,
		slow
	}
			
}
