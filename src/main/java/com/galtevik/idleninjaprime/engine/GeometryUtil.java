/*
 * Computes distances, angles and unit directions between the player, enemies, projectiles and
 * arbitrary points, and hit-tests the touch anchor against a centred box. Most methods leave their
 * results in the shared static fields dirX, dirY, length and angle, so callers read those right
 * after the call, before another method here overwrites them. Angles come from atan2 converted to
 * degrees, so they lie from -180 to 180.
 */
package com.galtevik.idleninjaprime.engine;

import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idleninjaprime.battle.BattleManager;
import com.galtevik.idleninjaprime.gemroll.Projectile;
import com.galtevik.idleninjaprime.ai.Enemy;

public class GeometryUtil
{
	public static float dirX;
	public static float dirY;
	public static float length;
	public static float angle;

	public static float distanceToPlayer(Enemy enemy)
	{
		dirX = BattleManager.instance.posX 
	    - enemy.posX;
		dirY = BattleManager.instance.posY 
	    - enemy.posY;
		return (float)Math.sqrt(dirY * dirY + dirX * dirX);
	}

	public static float distanceFromPlayer(Projectile projectile)
	{
	    dirX = BattleManager.instance.posX - projectile.x;
	    dirY = BattleManager.instance.posY - projectile.y;
	    return (float)Math.sqrt(dirY * dirY + dirX * dirX);
	}

	public static float angleToPlayer(Projectile target)
	{
	    // The vector here runs from the player to the target, the reverse of distanceFromPlayer,
	    // so dirX and dirY point away from the player.
	    dirX = target.x - BattleManager.instance.posX;
	    dirY = target.y - BattleManager.instance.posY;
	    angle = MathUtils.atan2(dirY, dirX) * MathUtils.radiansToDegrees;
	    return angle;
	}

	/**
	 * Vector and angle from the player to the enemy, as for a projectile target.
	 */
	public static float angleToPlayer(Enemy enemy)
	{
	    dirX = enemy.posX - BattleManager.instance.posX;
	    dirY = enemy.posY - BattleManager.instance.posY;
	    angle = MathUtils.atan2(dirY, dirX) * MathUtils.radiansToDegrees;
	    return angle;
	}

	public static float angleFromTo(Projectile from, Enemy to)
	{
	    dirX = to.posX - from.x;
	    dirY = to.posY - from.y;
	    angle = MathUtils.atan2(dirY, dirX) * MathUtils.radiansToDegrees;
	    return angle;
	}

	public static float angleBetween(float ax, float ay, float bx, float by)
	{
	    dirX = bx - ax;
	    dirY = by - ay;
	    angle = MathUtils.atan2(dirY, dirX) * MathUtils.radiansToDegrees;
	    return angle;
	}

	/**
	 * Signed shortest difference a - b in degrees, in the range -180 up to 180. Example: a = 10, b
	 * = 350 gives 10 - 350 + 180 = -160, which wraps to 200, and 200 - 180 = 20.
	 */
	public static float wrapAngleDiff(float a, float b)
	{
	    float diff = a - b + 180.0f;
	    float wrapped = wrapAngle(diff, 360.0f);
	    return wrapped - 180.0f;
	}
	
	private static float wrapAngle(float value, float cycle) 
	{
        // Adding cycle before the second modulo turns Java's negative remainder into a positive
        // one: -160 % 360 is -160, plus 360 is 200, and 200 % 360 stays 200.
        return ((value % cycle) + cycle) % cycle;
    }

	public static float normalizeAngle(float angle)
	{
	    return wrapAngle(angle, 360.0f);
	}

	/**
	 * Tests the touch anchor, not the live pointer. The comparisons are strict, so a point exactly
	 * on an edge counts as outside.
	 */
	public static boolean isPointInside(float cx, float cy, float width, float height)
	{
		float px = ScreenTouch.anchorMinX;
		float py = ScreenTouch.anchorMinY;
		float halfW = width / 2.0f;
		float halfH = height / 2.0f;

		boolean rtn = (px > cx - halfW);
		
		if(rtn)
		{
			rtn = (px < cx + halfW);

			if(rtn)
			{

				rtn = (py > cy - halfH);
				
				if(rtn)
				{
					rtn = (py < cy + halfH);
				}
			}
		}

		return rtn;
	}
	
	public static void setDirection(float x1, float y1, float x2, float y2)
	{
		float dx = x2 - x1;
		float dy = y2 - y1;
		// For identical points length is 0 and 0/0 gives NaN, which the checks below turn into a
		// zero direction while length stays 0.
		length = (float)Math.sqrt(dx * dx + dy * dy);
		dirX = dx / length;
		dirY = dy / length;

		if(Float.isNaN(dirX))
			dirX = 0;
		
		if(Float.isNaN(dirY))
			dirY = 0;
	}

	public static void setDistance(float x1, float y1, float x2, float y2)
	{
		float dx = x2 - x1;
		float dy = y2 - y1;
		length = (float)Math.sqrt(dx * dx + dy * dy);
	}


	public static void setDirectionAndAngle(float x1, float y1, float x2, float y2)
	{
		float dx = x2 - x1;
		float dy = y2 - y1;
		length = (float)Math.sqrt(dx * dx + dy * dy);
		dirX = dx / length;
		dirY = dy / length;

		if(Float.isNaN(dirX))
			dirX = 0;
		
		if(Float.isNaN(dirY))
			dirY = 0;

		angle = MathUtils.atan2(dirY, dirX) * MathUtils.radiansToDegrees;
	}
}
