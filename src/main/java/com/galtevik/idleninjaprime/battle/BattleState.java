/*
 * Steers the hero held in BattleManager one frame at a time: update runs the current state's
 * movement or timer logic, and enter switches the shared battleState and runs entry actions.
 * Moving states add frame-scaled acceleration to the instance velocity that BattleMotion
 * integrates into position, while the other states zero or damp it.
 */
package com.galtevik.idleninjaprime.battle;

import com.galtevik.idleninjaprime.ai.ScrollGrid;
import com.galtevik.idleninjaprime.engine.GeometryUtil;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.effect.ExplosionController;
import com.galtevik.idleninjaprime.world.GameState;
import com.galtevik.idleninjaprime.world.LocationType;
import com.galtevik.idleninjaprime.game.DecayFactors;
import com.galtevik.idleninjaprime.game.Multipliers;
import com.galtevik.idleninjaprime.loadout.LoadoutManager;

public enum BattleState
{
	attack, moveToMob, moveForward, delay, stop, dead, skill, endOfPlanet;

	/**
	 * Countdown for the delay state, lowered by update and read by HeroBehavior.
	 */
	static public float delayTime;
	
	public void update()
	{
		switch(this)
		{
		case moveToMob:
			// Evaluated as 9600 / timeMultiplier * finalScale, so a multiplier of 2 at scale 1
			// gives 4800.
			float velocity2 = 9600f/BattleManager.timeMultiplier*Multipliers.finalScale;
			if(BattleManager.currentTarget == null)
			{
				// Without a target, retarget may pick one and change state, and the new state's
				// update then runs in this same frame.
				BattleManager.effects.retarget(false);
				BattleManager.battleState.update();
			}
			else
			{
				if(BattleManager.currentTarget != ScrollGrid.lastCell)
				{	
					GeometryUtil.setDirection(BattleManager.instance.posX, BattleManager.instance.posY, BattleManager.currentTarget.posX, BattleManager.currentTarget.posY);
				}
				else
				{
					// For ScrollGrid.lastCell the aim point sits hitRange/2 - 80 left of it, e.g.
					// 20 units left for a hit range of 200.
					GeometryUtil.setDirection(BattleManager.instance.posX, BattleManager.instance.posY, BattleManager.currentTarget.posX-
							(BattleManager.currentTarget.hitRange/2-80), BattleManager.currentTarget.posY);
				}
				
				BattleManager.instance.velocityX += GeometryUtil.dirX * velocity2 * ScreenTouch.frameDelta;
				BattleManager.instance.velocityY += GeometryUtil.dirY * velocity2 * ScreenTouch.frameDelta;
				float Velocity = (float)Math.sqrt(BattleManager.instance.velocityX * BattleManager.instance.velocityX + BattleManager.instance.velocityY * BattleManager.instance.velocityY);
				
				// A near-still hero (speed under 2) with negative damageBonus has its velocity
				// replaced by three times one frame's acceleration.
				if(Velocity < 2f)
					if (BattleManager.damageBonus < 0f)
				{
					BattleManager.instance.velocityX = GeometryUtil.dirX * 3f * velocity2 * ScreenTouch.frameDelta;
					BattleManager.instance.velocityY = GeometryUtil.dirY * 3f * velocity2 * ScreenTouch.frameDelta;
				}
			}
			break;
		case endOfPlanet:
			// Outside safe zones, missions excepted, reaching the planet end just halts the hero.
			if(!GameState.currentState.locationType.isSafeZone() && GameState.currentState.locationType != LocationType.mission)
			{
				stop.enter();
				stop.update();
			}	
			else
			{
				
				GeometryUtil.setDirection(BattleManager.instance.posX, BattleManager.instance.posY,ExplosionController.instance.leftX,ExplosionController.instance.topY);
				// Accelerates toward the explosion point until within 150 units, then damps with
				// decay99 and snaps to rest once speed falls below 1.
				if(GeometryUtil.length > 150f)
				{
					float velocity3 = 9600f/BattleManager.timeMultiplier*Multipliers.finalScale;
					BattleManager.instance.velocityX += GeometryUtil.dirX * velocity3 * ScreenTouch.frameDelta;
					BattleManager.instance.velocityY += GeometryUtil.dirY * velocity3 * ScreenTouch.frameDelta;
					float velocity4 = (float)Math.sqrt(BattleManager.instance.velocityX * BattleManager.instance.velocityX + BattleManager.instance.velocityY * BattleManager.instance.velocityY);
					if(velocity4 < 2f)
						if (BattleManager.damageBonus < 0f)
					{
						BattleManager.instance.velocityX = GeometryUtil.dirX * 3f * velocity3 * ScreenTouch.frameDelta;
						BattleManager.instance.velocityY = GeometryUtil.dirY * 3f * velocity3 * ScreenTouch.frameDelta;
					}
				}
				else
				{
					BattleManager.instance.velocityX *= DecayFactors.decay99;
					BattleManager.instance.velocityY *= DecayFactors.decay99;
					float velocity4 = (float)Math.sqrt(BattleManager.instance.velocityX * BattleManager.instance.velocityX + BattleManager.instance.velocityY * BattleManager.instance.velocityY);
					if(velocity4 < 1f)
					{
						BattleManager.instance.velocityX = 0f;
						BattleManager.instance.velocityY = 0f;
					}
					
				}
				// The target is cleared on every frame spent in this state.
				BattleManager.clearTarget();
				BattleManager.facingRight = true;
			}
			break;
		case dead:
		case stop:
			BattleManager.instance.velocityX *= DecayFactors.decay90;
			BattleManager.instance.velocityY *= DecayFactors.decay90;
			break;
		case attack:
			BattleManager.instance.velocityX = 0f;
			BattleManager.instance.velocityY = 0f;
			// For a positive timeScale below 1 the cooldown drops faster; the basic skill ticks on
			// each frame it stays at or below zero.
			BattleManager.cooldown -= ScreenTouch.frameDelta/BattleManager.timeScale;
			
			if(BattleManager.cooldown <= 0f)
			{
				LoadoutManager.basicSkill.onTick(ScreenTouch.frameDelta);
			}
			break;
		case skill:
			break;
			
		case delay:
			BattleManager.instance.velocityX = 0f;
			BattleManager.instance.velocityY = 0f;
			delayTime -= ScreenTouch.frameDelta;
			break;

		case moveForward:
			float forwardSpeed = 240f/BattleManager.timeMultiplier*Multipliers.finalScale;
			float curveSpeed = 120f/BattleManager.timeMultiplier*Multipliers.finalScale;
			float curveChange = 60f/BattleManager.timeMultiplier*Multipliers.finalScale;
			
			BattleManager.instance.velocityX += 16f * 600f * ScreenTouch.frameDelta/BattleManager.timeMultiplier*Multipliers.finalScale;
			// If x velocity is still under forwardSpeed, the whole forwardSpeed is added again
			// instead of clamping.
			if(BattleManager.instance.velocityX < forwardSpeed)
				BattleManager.instance.velocityX += forwardSpeed;
			
			// Beyond 30 units from y 0 the hero is pushed back toward 0 with at least curveSpeed;
			// inside that band vertical speed only decays.
			if (BattleManager.instance.posY > 30)
			{
				BattleManager.instance.velocityY -= curveChange;
				if (BattleManager.instance.velocityY > -curveSpeed)
					BattleManager.instance.velocityY += -curveSpeed;
			}
			else if (BattleManager.instance.posY < -30)
			{
				BattleManager.instance.velocityY += curveChange;
				if (BattleManager.instance.velocityY < curveSpeed)
					BattleManager.instance.velocityY += +curveSpeed;
			}
			else
			{
				// Gives 0.9 per fixed step whatever the frame rate: a frame of twice fixedDelta
				// multiplies by 0.81.
				BattleManager.instance.velocityY *= Math.pow(0.9, ScreenTouch.frameDelta/ScreenTouch.fixedDelta);
			}
			break;
		}
	}
	
	public void enter()
	{

		// Re-entering the current state does nothing, so entry actions run once per change.
		if (BattleManager.battleState != this)
		{
			BattleManager.battleState = this;
			switch(this)
			{
			
			case moveToMob:
				LoadoutManager.basicSkill.onFinish();
				break;
			case endOfPlanet:
				BattleManager.clearTarget();
				break;
			}
		}
	}

}
