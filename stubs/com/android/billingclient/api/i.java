// Stand-in for Play Billing's SkuDetails.
package com.android.billingclient.api;

public class i {
	private final String sku;
	private final String title;
	private final long priceAmountMicros;
	private final String priceCurrencyCode;

	/**
	 * Play Billing's SkuDetails parses these from JSON; here each is passed in.
	 */
	public i(String sku, String title, long priceAmountMicros, String priceCurrencyCode) {
		this.sku = sku;
		this.title = title;
		this.priceAmountMicros = priceAmountMicros;
		this.priceCurrencyCode = priceCurrencyCode;
	}

	public String a() {
		return sku;
	}

	public String c() {
		return title;
	}

	public long d() {
		return priceAmountMicros;
	}

	public String e() {
		return priceCurrencyCode;
	}
}
