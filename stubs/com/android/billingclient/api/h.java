// Stand-in for Play Billing's ConsumeResponseListener.
package com.android.billingclient.api;

public interface h {
	void a(int responseCode, String purchaseToken);
}
