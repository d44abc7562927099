/*
 * Holds the shared libGDX pools for snapped sprites, coins and the two Projectile types. They come
 * from Pools.get, so any other Pools.get call for these classes gets the same pool. initPools must
 * run before any obtain. Both methods empty the free lists, which drops idle instances and leaves
 * objects already handed out untouched.
 */
package com.galtevik.idleninjaprime.engine;

import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;
import com.galtevik.idleninjaprime.effect.Coin;
import com.galtevik.idleninjaprime.projectile.Projectile;
import com.galtevik.idleninjaprime.ai.Enemy;

public class SpritePools
{
	public static Pool<SnappedSprite> iconPool;
	public static Pool<Coin> pagePool;
	/**
	 * Holds gemroll Projectiles, while itemPool holds the other Projectile type.
	 */
	public static Pool<com.galtevik.idleninjaprime.gemroll.Projectile> enemyPool;
	public static Pool<Projectile> itemPool;

	public static void initPools()
	{
		iconPool = Pools.get(SnappedSprite.class);
		pagePool = Pools.get(Coin.class);
		enemyPool = Pools.get(com.galtevik.idleninjaprime.gemroll.Projectile.class);
		itemPool = Pools.get(Projectile.class);

		iconPool.clear();
		pagePool.clear();
		enemyPool.clear();
		itemPool.clear();
	}
	
	public static void resetPools()
	{
		iconPool.clear();
		pagePool.clear();
		enemyPool.clear();
		itemPool.clear();
	}
}
