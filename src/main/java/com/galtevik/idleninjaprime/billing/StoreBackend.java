/*
 * Base class for a platform store. Subclasses must implement setup; every other hook has a default
 * here that does nothing or returns a fixed value, such as true from isProductAvailable and
 * supportsPurchases or 0 from getDayNumber. BillingManager calls startSetup, queryInventory,
 * onEmptyInventory and launchPurchaseFlow from its state machine, and type picks the platform
 * branches there and in StoreRegistry.
 */
package com.galtevik.idleninjaprime.billing;

import com.galtevik.idleninjaprime.game.DarkShogunReward;
import com.galtevik.idleninjaprime.game.TimeSync;
import com.galtevik.idleninjaprime.atlas.ResultCallback;

public abstract class StoreBackend
{

	public enum StoreType { android, amazon, ios, desktop, html }
	public StoreType type;

	public abstract void setup();

	public int getOffsetForTime( long t ) { return getDayNumber( t ); }
	public void signIn() {}
	public void onSlotChanged( int slot ) {}
	public void setCallback( ResultCallback callback ) {}
	public void submitScore( String board, String alias, int score ) {}
	public void writeCloudSave( String saveName, String data, boolean showNotification ) {}

	public boolean isProductAvailable( String sku )
	{
		return true;
	}

	/**
	 * The base version still marks the video reward pending and hands it out.
	 */
	public void onFailure( String result )
	{
		DarkShogunReward.giveVideoPending = true;
		DarkShogunReward.giveReward();
	}

	public boolean isSignedIn() { return false; }

	public void connect() {}

	public void shareText( String text ){}

	public void enterImmersiveMode(){}

	public void showToast( String message ){}

	public long getLastSyncTime() { return 0; }

	public boolean isConnecting() { return false; }

	public void readCloudSave() {}

	public void startSetup() {}
	public void queryInventory() {}
	/**
	 * An empty inventory falls through to queryPurchases, which does nothing here.
	 */
	public void onEmptyInventory() { queryPurchases(); }
	public void launchPurchaseFlow() {}
	public void onPause() {}
	public String getVersionCode() { return "1"; }
	public int getPendingCount() { return 0; }
	public void onBackgrounded() {}
	public void onForegrounded() {}
	public boolean isRateSupported() { return false; }
	public boolean isIosStore() { return type == StoreType.ios; }
	public void onRestart() {}
	/**
	 * Shifts the current time back 3 × 3,600,000 ms = 10,800,000 ms before mapping it through
	 * getOffsetForTime.
	 */
	public int getOffsetNow() { return getOffsetForTime( TimeSync.currentTime() - 1000 * 60 * 60 * 3 ); };
	public boolean supportsPurchases() { return true; }
	public int getDayNumber( long t ) { return 0; }
	public void queryPurchases() {}
	public void trackPurchase( String category, String sku, int value ) {}
	public void reportError( String message ) { com.badlogic.gdx.Gdx.app.error( "StoreBackend", message ); }

}
