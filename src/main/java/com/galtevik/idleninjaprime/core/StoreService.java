/*
 * Concrete PurchaseListener that fills the inherited shared fields at startup and then initializes
 * BillingManager, so initialize must run before any billing code. Granted purchases go to
 * IapPurchaser by sku. The two cancel methods finish the pending or active ResultCallback and
 * clear it.
 */
package com.galtevik.idleninjaprime.core;

import com.galtevik.idleninjaprime.billing.BillingManager;
import com.galtevik.idleninjaprime.billing.Logger;
import com.galtevik.idleninjaprime.billing.Purchase;
import com.galtevik.idleninjaprime.billing.PurchaseListener;
import com.galtevik.idleninjaprime.purchase.IapPurchaser;
import com.galtevik.idleninjaprime.atlas.ResultCallback;

public class StoreService extends PurchaseListener {

    public enum PendingAction
    {
        nothing,
        launchLeaderboard,
        launchAchieves,
        getRank
    }

    public static ResultCallback pendingRequest;
    public static ResultCallback activeRequest;
    public static String joinedSegments;
	public static PendingAction pendingAction = PendingAction.nothing;

    public static void initialize()
    {
        pendingRequest = null;
        activeRequest = null;
		pendingAction = PendingAction.nothing;

        segmentOne = "O8yX3MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAzEyYdJs6HkQM31XAXb3SuFK42CC1kjMqczSf+DrqXr0vFaNYH1FqPhqKTiXk+NaNVnKToFm2zQ";
        androidDeveloperUrl = "https://play.example/store/apps/developer?id=ExampleStudio";
        iosDeveloperUrl = "https://apps.example/us/developer/example-studio/id000000000";
        androidAppUrl = "https://play.example/store/apps/details?id=com.example.game";
        iosAppUrl = "https://apps.example/us/app/example-game/id000000001?ls=1&mt=8";
        segmentTwo = "B8/+kErwLkGOKOiGsfIFnToruP7srM5T36m5Xe6Z0xF6vpzGH2GrOACh94TjoCRJm/yv2KgUW0st1/b8187wjG0kLB4iULNNifo+PqYPqwrsFvjq5ePVcwcIRy16CBhxO2ZWBsTCg6cVkSg8h";
        // The share messages copy the app URLs at this moment, so they must come after
        // androidAppUrl and iosAppUrl are assigned.
        androidShareMessage = "Check out this game I found called Idle Ninja Prime: " + androidAppUrl;
        iosShareMessage = "Check out this game I found called Idle Ninja Prime: " + iosAppUrl;
        segmentThree = "roUE5u2DaTC8pDX0v3cvuVXX4cRzp5JGE8ubAtayv9aAd5bRqvqJqn2HT+0IK0jHGw8IfAgba7CEGvWQWHaSu/ZZU1bc6iM7wxqad3tx4xmEZbf4ZnlkqKe9P98eQMhh0B6SQIDAQAB";
        // Must be set before BillingManager.initialize, whose PurchaseStorage.load opens the
        // Preferences file by this name.
        purchasePrefsName = "INPiapsave";

        // Each segment loses its first five characters before the three are joined in order.
        joinedSegments = segmentOne.substring( 5 ) + segmentTwo.substring( 5 ) + segmentThree.substring( 5 );

		BillingManager.initialize();
    }

    /**
     * Calls onDone on the active callback, if any, then clears it, so a second call does nothing.
     */
    public static void cancelActiveRequest()
	{
        if( activeRequest != null )
		{
            activeRequest.onDone();
            activeRequest = null;
        }
    }

    @Override
	public void onPurchaseFulfilled( Purchase purchase )
	{
		// BillingManager marks the purchase fulfilled only after this returns.
		Logger.log( "     purchase fulfilled! " + purchase.sku );
        IapPurchaser.purchase( purchase.sku );
    }

    @Override
	public void cancelPendingRequest()
	{
        if( pendingRequest != null )
		{
            pendingRequest.onDone();
            pendingRequest = null;
        }
    }

}
