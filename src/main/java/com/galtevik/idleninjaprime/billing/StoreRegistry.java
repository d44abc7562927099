/*
 * Holds the active StoreBackend and PurchaseListener, which must be set before this class or
 * BillingManager reads them. The store pages open only for the android and ios backends.
 */
package com.galtevik.idleninjaprime.billing;

import com.badlogic.gdx.Gdx;
import com.galtevik.idleninjaprime.battle3.DialogController;

public class StoreRegistry
{

	public static StoreBackend backend;
	public static PurchaseListener purchaseListener;

	public static void onCreate()
	{
	}
	
	public static void onDestroy()
	{
	}

	public static void onStop()
	{
	}

	public static void openAppPage()
	{
		switch( backend.type )
		{
		case android:
			Gdx.net.openURI( PurchaseListener.androidAppUrl );
			break;
		case ios:
			Gdx.net.openURI( PurchaseListener.iosAppUrl );
			break;
		default: break;
		}
	}

	public static void openDeveloperPage()
	{
		switch( backend.type )
		{
		case android:
			Gdx.net.openURI( PurchaseListener.androidDeveloperUrl );
			break;
		case ios:
			Gdx.net.openURI( PurchaseListener.iosDeveloperUrl );
			break;
		default: break;
		}
	}

	public static boolean isDesktop()
	{
		return backend.type == StoreBackend.StoreType.desktop;
	}

	public static boolean checkInternetConnection()
	{
		// With the base StoreBackend, isConnecting is false, so this shows the dialog and returns
		// false.
		if( backend.isConnecting() )
			return true;

		DialogController.showTextWithSpeaker( "Cannot Comply", "No Internet Connection!" );
		return false;
	}

}
