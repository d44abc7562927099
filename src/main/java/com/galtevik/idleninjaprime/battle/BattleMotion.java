/*
 * Advances the shared BattleManager instance by its velocity, derives grid cell indices from the
 * new position, damps the velocity and records the heading in degrees.
 */
package com.galtevik.idleninjaprime.battle;

import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idleninjaprime.ai.ScrollGrid;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.game.DecayFactors;

public class BattleMotion
{

	public static void update(float timeSinceLastTick)
	{
		// damageBonus counts down by the frame delta, and once it is at or below zero the time
		// multiplier returns to 1.
		BattleManager.damageBonus -= ScreenTouch.frameDelta;
		if (BattleManager.damageBonus <= 0)
		{
			BattleManager.timeMultiplier = 1.0f;
		}
		BattleManager instance = BattleManager.instance;
		instance.posX += instance.velocityX * timeSinceLastTick;
		instance.posY += instance.velocityY * timeSinceLastTick;

		// floor keeps negative positions in the cell to their left, so posX -10 with a cell size
		// of 100 gives -1, not 0.
		BattleManager.roundCount = (int) (Math.floor(instance.posX / (ScrollGrid.cellSize)));
		BattleManager.wave = (int) Math.floor(instance.posY / ScrollGrid.cellSize);

		// Damping comes after the position step, so this tick moves at the undamped velocity; the
		// heading below only changes while some velocity remains.
		float decay = DecayFactors.decay90;
		instance.velocityX *= decay;
		instance.velocityY *= decay;
		
		// Heading in degrees
		if(instance.velocityX != 0 || instance.velocityY !=0 )
		BattleManager.offsetX = MathUtils.atan2(instance.velocityY, instance.velocityX)*MathUtils.radiansToDegrees;  
		
	}

}
