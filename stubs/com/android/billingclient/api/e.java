// Stand-in for Play Billing's BillingFlowParams (and its builder).
package com.android.billingclient.api;

public class e {
	public static Builder i() {
		return new Builder();
	}

	public static class Builder {
		public Builder a(String sku) {
			return this;
		}

		public Builder b(String type) {
			return this;
		}

		public e a() {
			return new e();
		}
	}
}
