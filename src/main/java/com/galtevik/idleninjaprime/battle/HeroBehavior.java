/*
 * Chooses the hero's target each frame through the static state in BattleManager and the enemy
 * list in ScrollGrid.Settings. update handles death and decides, per battle state, when to call
 * retarget, which enters endOfPlanet, falls back to moveForward, or enters moveToMob and runs
 * findTarget. findTarget hands its pick to engage or targetLastCell, which attach this behavior to
 * the target. checkRange compares the distance with the target's hit range to start the basic
 * skill or leave attack.
 */
package com.galtevik.idleninjaprime.battle;

import com.galtevik.idleninjaprime.ai.Enemy;
import com.galtevik.idleninjaprime.ai.ScrollGrid;
import com.galtevik.idleninjaprime.atlas.GameRegions;
import com.galtevik.idleninjaprime.core.BigNumber;
import com.galtevik.idleninjaprime.engine.GeometryUtil;
import com.galtevik.idleninjaprime.engine.ScreenTouch;
import com.galtevik.idleninjaprime.loadout.LoadoutManager;
import com.galtevik.idleninjaprime.world.GameState;

public class HeroBehavior extends BattleBehavior
{

	/**
	 * Assigns moveForward directly rather than via enter, so no entry actions run at construction.
	 */
	public HeroBehavior()
	{
		BattleManager.battleState = BattleState.moveForward;

		BattleManager.clearTarget();
		
	}

	/**
	 * Faces the hero by x only, registers this behavior on the enemy and clears gameOver.
	 * findTarget passes lostTarget here, so a switch after losing a target always re-enters
	 * moveToMob with zero velocity.
	 */
	private void engage(Enemy enemy, boolean internalTargeting)
	{
		BattleManager.currentTarget = enemy;
		if (BattleManager.instance.posX < BattleManager.currentTarget.posX)
			BattleManager.facingRight = true;
		else
			BattleManager.facingRight = false;
		BattleManager.currentTarget.components.add(this);
		BattleManager.gameOver = false;
		if (internalTargeting || BattleManager.battleState != BattleState.moveToMob)
		{
			BattleState.moveToMob.enter();
			BattleManager.instance.velocityX = 0f;
			BattleManager.instance.velocityY = 0f;
		}
	}

	/**
	 * Same steps as engage for ScrollGrid.lastCell, but velocity resets only when the state
	 * changes.
	 */
	private void targetLastCell()
	{
		BattleManager.currentTarget = ScrollGrid.lastCell;
		if (BattleManager.instance.posX < BattleManager.currentTarget.posX)
			BattleManager.facingRight = true;
		else
			BattleManager.facingRight = false;
		BattleManager.currentTarget.components.add(this);
		BattleManager.gameOver = false;
		
		if (BattleManager.battleState != BattleState.moveToMob)
		{
			BattleState.moveToMob.enter();
			BattleManager.instance.velocityX = 0f;
			BattleManager.instance.velocityY = 0f;
		}
		
	}

	@Override
	public void update()
	{
		// At zero health the state is forced to dead every frame and the hurt bubble blinks: each
		// time elapsed passes 0.5 seconds the initialized flag flips and the region swaps.
		if (BattleManager.health.compareTo(BigNumber.ZERO) == 0)
		{
			BattleManager.clearTarget();
			BattleManager.battleState = BattleState.dead;
			BattleManager.hurtBubbleFront.setPosition(BattleManager.instance.posX, BattleManager.instance.posY);

			BattleManager.elapsed += ScreenTouch.frameDelta;
			if (BattleManager.elapsed > 0.5f)
			{
				BattleManager.elapsed = 0;
				BattleManager.initialized = !BattleManager.initialized;
				if (BattleManager.initialized)
				{
					BattleManager.hurtBubbleFront.setRegion(GameRegions.Ninja_Hurt_Bubble_01);
				}
				else
				{
					BattleManager.hurtBubbleFront.setRegion(GameRegions.Ninja_Hurt_Bubble_02);
				}
			}
		}
		else
		{

			// moveForward retargets every frame, so the hero leaves it once enemies exist; delay
			// waits for delayTime to run out.
			switch (BattleManager.battleState)
			{
			case attack:
			case moveToMob:
				if (BattleManager.gameOver)
				{
					retarget(false);
				}
				break;
			case moveForward:
				BattleManager.facingRight = true;
				retarget(false);
				break;
			case delay:
				if (BattleState.delayTime <= 0)
					retarget(false);
				break;
			case dead:
				retarget(false);
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void retarget(boolean lostTarget)
	{
		// Ignored in endOfPlanet, dead and stop; readiness to save outranks any enemies.
		if (BattleManager.battleState != BattleState.endOfPlanet
				&& BattleManager.battleState != BattleState.dead
				&& BattleManager.battleState != BattleState.stop)
		{
			if (GameState.currentState.isReadyToSave())
			{
				BattleState.endOfPlanet.enter();
			}
			else
				if (ScrollGrid.Settings.size > 0)
			{
				// With lostTarget the current target is kept so findTarget can exclude it and
				// compare against its position.
				if (!lostTarget)
				{
					BattleManager.clearTarget();

				}
				BattleState.moveToMob.enter();
				findTarget(lostTarget);
			}
			else
			{	
				BattleManager.battleState = BattleState.moveForward;
				BattleManager.clearTarget();
				
			}
		}
	}

	public void findTarget(boolean lostTarget)
	{
		// Checks for nearest enemy, then prefers enemies behind in priority
		if (ScrollGrid.Settings.size != 0)
		{
			// If there is only one enemy, it is automatically the target.
			if (ScrollGrid.Settings.size == 1)
			{
				// With one enemy, a search after a lost target changes nothing.
				if (!lostTarget)
				{
					if (ScrollGrid.lastCell != Enemy.NONE)
					{
						targetLastCell();
					}
					else
					{
						engage(ScrollGrid.Settings.getOnlyEnemy(), lostTarget);
					}
				}
			}
			else
			{
				

				Enemy exception = Enemy.NONE;
				if (lostTarget)
					exception = BattleManager.currentTarget;
				Enemy currentShortestTarget = null;
				Enemy behindShortestTarget = null;
				float shortestLength = 1000000f;
				float behindShortestLength = 1000000f;
				float worstDistance = 1e20f;
				for (int enemy = 0, enemyLength = ScrollGrid.Settings.size; enemy < enemyLength; enemy++)
				{
					Enemy untestedEnemy = ScrollGrid.Settings.getEnemy(enemy);

					if(untestedEnemy != exception && untestedEnemy != ScrollGrid.lastCell)
					{
						GeometryUtil.setDistance(BattleManager.instance.posX, BattleManager.instance.posY, untestedEnemy.posX, untestedEnemy.posY);
	
						// Anything right of hero x minus 50 counts as ahead, so an enemy at minus
						// 40 is ahead. Behind enemies also track worstDistance, the smallest posX
						// among them.
						if(untestedEnemy.posX > BattleManager.instance.posX - 50f)
						{
							if (GeometryUtil.length < shortestLength)
							{
								shortestLength = GeometryUtil.length;
								currentShortestTarget = untestedEnemy;
							}
						}
						else
						{
							if(untestedEnemy.posX < worstDistance)
								worstDistance = untestedEnemy.posX;
							if (GeometryUtil.length < shortestLength)
							{
								behindShortestLength = shortestLength = GeometryUtil.length;
								behindShortestTarget = currentShortestTarget = untestedEnemy;
							}
							else
							if (GeometryUtil.length < behindShortestLength)
							{
								behindShortestLength = GeometryUtil.length;
								behindShortestTarget = untestedEnemy;
							}
						}
					}
				}

				if (lostTarget)
				{
					// The search is dropped, keeping the lost target, when it lies left of every
					// behind candidate and the nearest enemy is missing or over 500 units to its
					// right, e.g. lost at 100 and nearest at 700.
					if (exception.posX < BattleManager.instance.posX - 50f)
					{
						if (behindShortestTarget == null || exception.posX < worstDistance)
						{
							worstDistance = exception.posX;
							
							if (currentShortestTarget == null || currentShortestTarget.posX - worstDistance > 500f)
							{
								return;
							}
						}
					}
					else if (currentShortestTarget != null && (behindShortestTarget == null || exception.posX < worstDistance))
					{
						worstDistance = exception.posX;
						if (currentShortestTarget.posX - worstDistance > 500f)
							return;
					}
				}

				// The behind pick wins when both exist and the nearest is over 500 units right of
				// worstDistance, e.g. 900 against 300, or the behind one is closer.
				boolean getClosestBehind = false;
				if ((behindShortestTarget != null && currentShortestTarget != null)
						&& ((currentShortestTarget.posX - worstDistance > 500f) || (behindShortestLength < shortestLength)))
				{
					getClosestBehind = true;
				}

				if (currentShortestTarget != null || behindShortestTarget != null)
				{
				
					// The behavior is taken off the lost target before switching.
					if (lostTarget)
						exception.components.removeValue(this, true);

					if (!getClosestBehind && currentShortestTarget != null)
					{
						BattleManager.currentTarget = currentShortestTarget;
					}
					else
					{
						BattleManager.currentTarget = behindShortestTarget;
					}
					engage(BattleManager.currentTarget, lostTarget);
				}
			}
		}
	}

	@Override
	public void checkRange()
	{
		switch (BattleManager.battleState)
		{
		case attack:
			
			if (BattleManager.currentTarget == null)
			{
				retarget(false);
			}
			else
			{
				
				GeometryUtil.setDirectionAndAngle(BattleManager.instance.posX, BattleManager.instance.posY, BattleManager.currentTarget.posX,
						BattleManager.currentTarget.posY);
	
				if (BattleManager.currentTarget != ScrollGrid.lastCell)
				{
					// Attack ends beyond half the hit range plus 100, e.g. 200 units for a hit
					// range of 200; both branches share this bound.
					if (GeometryUtil.length > BattleManager.currentTarget.hitRange / 2f + 100f)
					{
						retarget(false);
					}
				}
				else
				{
					if (GeometryUtil.length > BattleManager.currentTarget.hitRange / 2f + 100f)
					{
						retarget(false);
					}
				}
				
			}
			break;
		case moveForward:
			retarget(false);
			break;
		case moveToMob:
			GeometryUtil.setDirectionAndAngle(BattleManager.instance.posX, BattleManager.instance.posY, BattleManager.currentTarget.posX,
					BattleManager.currentTarget.posY);
			float distance = GeometryUtil.length;
			if (BattleManager.currentTarget != ScrollGrid.lastCell)
			{
				// This start bound sits 20 units inside the one that ends attack.
				if (distance < BattleManager.currentTarget.hitRange / 2f + 80f)
				{
					LoadoutManager.basicSkill.onEnter();
				}
			}
			else
			{
				if (distance < BattleManager.currentTarget.hitRange / 2f + 80f)
				{
					LoadoutManager.basicSkill.onEnter();
				}
			}
			break;
		}
	}

	/**
	 * Any tick clears the target, whatever the subject.
	 */
	@Override
	public void onTick(Enemy _subject)
	{
		BattleManager.clearTarget();
	}

	@Override
	public void dispose()
	{
		BattleManager.clearTarget();
	}
}
