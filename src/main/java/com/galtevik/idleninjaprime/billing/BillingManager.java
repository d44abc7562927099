/*
 * Keeps the in-app billing state in static fields and moves it through the BillingState machine.
 * initialize must run first. It builds the product catalog, which only the android backend fills,
 * loads stored purchases through PurchaseStorage and sets state to notSetup. requestPurchase
 * either grants the item at once on desktop or starts or queues a store purchase. Each
 * processState call makes at most one transition and calls the StoreRegistry backend for setup,
 * inventory and the purchase flow. Unfulfilled stored purchases reach the purchase listener
 * through pendingOrders.
 */
package com.galtevik.idleninjaprime.billing;

import com.badlogic.gdx.utils.Array;
import com.galtevik.idleninjaprime.engine.SharedAssets;
import com.galtevik.idleninjaprime.game.SaveWriter;
import com.galtevik.idleninjaprime.purchase.IapPurchaser;

public class BillingManager
{
	
	/**
	 * Catalog searched by isConsumable; it stays empty on any backend but android, so every sku
	 * then counts as non-consumable.
	 */
	public static Array<Product> products;
	public static boolean billingReady;
	public static boolean queryPending;
	/**
	 * Set when a purchase is asked for before setup; processState launches the flow for pendingSku
	 * once state reaches readyForPurchase.
	 */
	public static boolean purchaseQueued;
	/**
	 * Purchases waiting to be granted: filled by PurchaseStorage.sendUnfulfilled and emptied by
	 * fulfillPendingOrders or refreshInventory.
	 */
	public static Array<Purchase> pendingOrders;
	public static BillingState state;
	/**
	 * Placeholder with an empty date for the purchase whose store flow is running.
	 */
	public static Purchase pendingPurchase;
	public static String pendingSku;
	
	/**
	 * Five slot flags, written into the save as text by saveShopSlots.
	 */
	public static boolean[] shopSlotsUnlocked;
	
	/**
	 * processState acts only on attemptSetup, queryInventory, emptyInventory, completeOrders,
	 * waitingForIosInventoryQuery and readyForPurchase; in the other states it does nothing.
	 */
	public enum BillingState
	{
		readyForPurchase,
		completeOrders,
		fulfillingPurchase,
		waitingForIAPSetup,
		waitingForPurchaseResolution,
		notSetup,
		queryInventory,
		emptyInventory,
		attemptSetup,
		waitingForIosInventoryQuery
	}
	
	public static void initialize()
	{
		shopSlotsUnlocked = new boolean[ 5 ];

		for( int i = 0; i < 5; i++ )
		{
			shopSlotsUnlocked[ i ] = false;
		}

		products = new Array<Product>();

		// Non-consumable unlocks come first, then five consumable credit packs; prices are kept as
		// plain strings.
		switch( StoreRegistry.backend.type )
		{
		case android:
			products.add(new Product( "com.galtevik.inp.hightech", false, "$6.99" ) );
			products.add(new Product( "com.galtevik.inp.cipher", false, "$9.99" ) );
			products.add(new Product( "com.galtevik.inp.chefs", false, "$9.99" ) );
			products.add(new Product( "com.galtevik.inp.masters", false, "$19.99" ) );
			products.add(new Product( "com.galtevik.inp.founders", false, "$49.99" ) );

			products.add(new Product( "com.galtevik.inp.creditpack1", true, "$4.99" ) );
			products.add(new Product( "com.galtevik.inp.creditpack2", true, "$9.99" ) );
			products.add(new Product( "com.galtevik.inp.creditpack3", true, "$19.99" ) );
			products.add(new Product( "com.galtevik.inp.creditpack4", true, "$39.99" ) );
			products.add(new Product( "com.galtevik.inp.creditpack5", true, "$79.99" ) );
			break;
		default: break;
		}

		billingReady = false;
		queryPending = false;
		pendingOrders = new Array<Purchase>();

		// reset must come before load, because load appends to the list that reset creates and
		// save writes nothing until load sets loaded.
		PurchaseStorage.reset();
		PurchaseStorage.load();

		state = BillingState.notSetup;
		purchaseQueued = false;
	}
	
	public static void requestPurchase( String sku )
	{
		// Desktop has no store: the item is granted through IapPurchaser right away and the game
		// is saved, with no state change.
		if( StoreRegistry.backend.type == StoreBackend.StoreType.desktop )
		{
			IapPurchaser.purchase( sku );
			SaveWriter.save();
		}
		else
		{
			// Clearing the flag drops any earlier queued request; a request made in a state other
			// than readyForPurchase or notSetup, such as while setup or a flow is running, is
			// ignored.
			purchaseQueued = false;
			
			Logger.log( "  Purchase requested " + sku );
		
			if( state == BillingState.readyForPurchase )
			{
				StoreRegistry.backend.showToast( "Launching Purchase Interface..." );
	
				Logger.log( "  ready for purchase " + sku );
	
				// State changes before the launch, so a second request during the flow matches
				// neither branch.
				state = BillingState.waitingForPurchaseResolution;
				
				pendingPurchase = new Purchase( sku, "", false, false );
				
				StoreRegistry.backend.launchPurchaseFlow();
			}
			else if( state == BillingState.notSetup )
			{
				StoreRegistry.backend.showToast( "Connecting to the Play Store..." );
	
				Logger.log( "  not ready for purchase " + sku );
	
				// The next processState call starts setup from attemptSetup, and the sku launches
				// once setup ends in readyForPurchase.
				purchaseQueued = true;
				pendingSku = sku;
				state = BillingState.attemptSetup;
			}
		}
	}
	
	/**
	 * Matches on both sku and date, so one item bought on two dates is kept as two entries; an
	 * existing pair changes nothing and skips the save.
	 */
	public static void addUnfulfilledPurchase( String sku, String purchaseDate )
	{
		boolean found = false;
		
		for( Purchase purchase: PurchaseStorage.purchases )
		{
			if( purchase.sku.equals( sku ) && purchase.purchaseDate.equals( purchaseDate ))
			{
				found = true;
				break;
			}
		}
		
		if( !found )
		{
			Logger.log( "                        item needs attention: " + sku + "   " + purchaseDate );
	
			Purchase purchase = new Purchase( sku, purchaseDate, false, false );
			PurchaseStorage.purchases.add( purchase );
	
			PurchaseStorage.save();
		}
	}

	public static void processState()
	{
		// queryInventory and completeOrders wait in place until the splash is done and saving is
		// allowed.
		switch( state )
		{
		case attemptSetup:
			// Moving to a waiting state before calling the backend stops a later call from
			// starting setup again.
			state = BillingState.waitingForIAPSetup;
			StoreRegistry.backend.startSetup();
			break;

		case queryInventory:
			if( SharedAssets.splashDone && SaveWriter.canSave )
			{
				state = BillingState.waitingForIAPSetup;
				StoreRegistry.backend.queryInventory();
			}
			break;

		case emptyInventory:
			state = BillingState.waitingForIAPSetup;
			StoreRegistry.backend.onEmptyInventory();
			break;

		case completeOrders:
			if( SharedAssets.splashDone && SaveWriter.canSave )
			{
				// Stored unfulfilled purchases are copied into pendingOrders and granted before
				// new purchases are accepted.
				PurchaseStorage.sendUnfulfilled();
				fulfillPendingOrders();
				state = BillingState.readyForPurchase;
			}
			break;
			
		// State is left unchanged, so the backend is asked again on every call until something
		// else moves state on.
		case waitingForIosInventoryQuery:
			StoreRegistry.backend.onEmptyInventory();
			break;
			
		case readyForPurchase:
			
			// Runs the purchase that requestPurchase queued during setup.
			if( purchaseQueued )
			{
				purchaseQueued = false;
				
				state = BillingState.waitingForPurchaseResolution;
			
				pendingPurchase = new Purchase( pendingSku, "", false, false );
				
				StoreRegistry.backend.launchPurchaseFlow();
			}
			break;
		default: break;
		}
	}
	
	/**
	 * Linear search of products; an unknown sku or an empty catalog gives false.
	 */
	public static boolean isConsumable( String sku )
	{
		boolean result = false;
		
		for( int i = 0; i < products.size; i++ )
		{
			if( products.get( i ).sku.equals( sku ) )
			{
				result = products.get( i ).consumable;
				break;
			}
		}
		
		return result;
	}

	/**
	 * Drops stored non-consumable purchases and ungranted orders, saves, and when idle schedules a
	 * new inventory query for processState.
	 */
	public static void refreshInventory()
	{
		PurchaseStorage.removeUnknownPurchases();
		pendingOrders.clear();
		PurchaseStorage.save();

		if( state == BillingState.readyForPurchase )
		{
			state = BillingState.queryInventory;
		}
	}

	/**
	 * Example: five slots give five boolToString values, each followed by '@', stored under the
	 * key shop.
	 */
	public static void saveShopSlots()
	{
		String output = "";
		
		for( int i = 0; i < 5; i++ )
		{
			output += SaveWriter.boolToString( shopSlotsUnlocked[ i ] ) + "@";
		}

		SaveWriter.appendEntry( "shop", output );
	}

	public static boolean isSecondShopSlotUnlocked()
	{
		return shopSlotsUnlocked[ 1 ];
	}
	
	/**
	 * The orders are the same objects held in PurchaseStorage.purchases, so marking them fulfilled
	 * and saving keeps sendUnfulfilled from sending them again.
	 */
	private static void fulfillPendingOrders()
	{
		for( Purchase purchase: pendingOrders )
		{
			StoreRegistry.purchaseListener.onPurchaseFulfilled( purchase );
			purchase.fulfilled = true;
		}

		pendingOrders.clear();
		
		PurchaseStorage.save();
		SaveWriter.save();
	}

}
