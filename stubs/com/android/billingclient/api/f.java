// Stand-in for Play Billing's PurchasesUpdatedListener.
package com.android.billingclient.api;

import java.util.List;

public interface f {
	void a(int responseCode, List<g> purchases);
}
