package com.galtevik.idleninjaprime.billing;

/**
 * Platform-neutral base of the store listener (core.StoreService). Its store strings are set by
 * StoreService.initialize: the licence key segments, the store and developer pages, the share
 * messages and the name of the purchase preferences.
 */
public abstract class PurchaseListener
{
	public static String segmentOne;
	public static String segmentTwo;
	public static String segmentThree;
	public static String androidDeveloperUrl;
	public static String iosDeveloperUrl;
	public static String androidAppUrl;
	public static String iosAppUrl;
	public static String androidShareMessage;
	public static String iosShareMessage;
	public static String purchasePrefsName;

	/**
	 * Grants a purchase the store has confirmed (BillingManager.fulfillPendingOrders).
	 */
	public abstract void onPurchaseFulfilled( Purchase purchase );

	/**
	 * Runs the request that waited for sign-in (AndroidLauncher, once sign-in succeeds).
	 */
	public abstract void cancelPendingRequest();
}
