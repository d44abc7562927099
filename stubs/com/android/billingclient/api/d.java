// Stand-in for Play Billing's BillingClientStateListener.
package com.android.billingclient.api;

public interface d {
	void a(int responseCode);

	void a();
}
