package com.galtevik.idleninjaprime.engine;

import com.badlogic.gdx.utils.x;
import com.badlogic.gdx.utils.y;
import com.galtevik.idleninjaprime.effect.Coin;
import com.galtevik.idleninjaprime.gemroll.items.Item;
import com.galtevik.idleninjaprime.ai.Enemy;

public class SpritePools
{
	public static x<SnappedSprite> iconPool;
	public static x<Coin> pagePool;
	public static x<Enemy> enemyPool;
	public static x<Item> itemPool;

	/**
	 * Must run before any obtain call or resetPools, since both use these fields.
	 */
	public static void initPools()
	{
		iconPool = y.a(SnappedSprite.class);
		pagePool = y.a(Coin.class);
		enemyPool = y.a(Enemy.class);
		itemPool = y.a(Item.class);

		iconPool.d();
		pagePool.d();
		enemyPool.d();
		itemPool.d();
	}
	
	public static void resetPools()
	{
		iconPool.d();
		pagePool.d();
		enemyPool.d();
		itemPool.d();
	}
}
