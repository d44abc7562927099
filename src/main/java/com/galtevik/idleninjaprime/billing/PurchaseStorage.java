/*
 * Keeps the purchase list in the Preferences file named by PurchaseListener.purchasePrefsName, as
 * a count under numPurchases plus one indexed entry per purchase. reset and then load must run
 * before save writes anything, since save does nothing while loaded is false. BillingManager adds
 * new purchases, pulls unfulfilled ones into its pendingOrders and prunes the list.
 */
package com.galtevik.idleninjaprime.billing;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Array;

public class PurchaseStorage
{
	
	static Array<Purchase> purchases;
	public static boolean loaded;
	public static boolean saveLocked;
	
	public static void reset()
	{
		purchases = new Array<Purchase>();
		loaded = false;
		saveLocked = false;
	}

	public static void load()
	{
		Preferences prefs = Gdx.app.getPreferences( PurchaseListener.purchasePrefsName );
		int numPurchases = prefs.getInteger( "numPurchases", 0 );
		
		for( int i = 0; i < numPurchases; i++ )
		{
			purchases.add( new Purchase( prefs, i ) );
		}

		PurchaseStorage.loaded = true;
	}
	
	public static void sendUnfulfilled()
	{
		for( int i = 0; i < purchases.size; i++ )
		{
			if( !purchases.get( i ).fulfilled )
			{
				BillingManager.pendingOrders.add( purchases.get( i ) );
			}
		}
	}
	
	public static void save()
	{
		if( loaded )
		{
			Preferences prefs = Gdx.app.getPreferences( PurchaseListener.purchasePrefsName );
			prefs.putInteger( "numPurchases", purchases.size );
	
			for( int i = 0; i < purchases.size; i++ )
			{
				purchases.get( i ).saveTo( prefs, i );
			}
	
			prefs.flush();
		}
	}

	public static void removeUnknownPurchases()
	{
		// Iterating backwards keeps removeIndex from shifting entries still to be checked.
		for( int i = purchases.size - 1; i >= 0; i-- )
		{
			if( !BillingManager.isConsumable( purchases.get( i ).sku ))
				// drops every stored purchase whose sku isn't a consumable product
			{
				purchases.removeIndex( i );
			}
		}
	}

}
