// Stand-in for Play Billing's Purchase (and its PurchasesResult, a_2).
package com.android.billingclient.api;

import java.util.List;

public class g {
	private final String sku;
	private final long purchaseTime;
	private final String purchaseToken;
	private final String originalJson;
	private final String signature;

	/**
	 * Each value is passed in on its own here, whereas Play Billing's Purchase reads the SKU, time
	 * and token out of the JSON.
	 */
	public g(String sku, long purchaseTime, String purchaseToken, String originalJson, String signature) {
		this.sku = sku;
		this.purchaseTime = purchaseTime;
		this.purchaseToken = purchaseToken;
		this.originalJson = originalJson;
		this.signature = signature;
	}

	public String a() {
		return sku;
	}

	public long b() {
		return purchaseTime;
	}

	public String c() {
		return purchaseToken;
	}

	public String d() {
		return originalJson;
	}

	public String e() {
		return signature;
	}

	public static class a_2 {
		private final int responseCode;
		private final List<g> purchases;

		public a_2(int responseCode, List<g> purchases) {
			this.responseCode = responseCode;
			this.purchases = purchases;
		}

		public int a() {
			return responseCode;
		}

		public List<g> b() {
			return purchases;
		}
	}
}
