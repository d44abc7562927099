// Stand-in for Play Billing's SkuDetailsParams (and its builder).
package com.android.billingclient.api;

import java.util.List;

public class j {
	public static Builder c() {
		return new Builder();
	}

	public static class Builder {
		public Builder a(List<String> skus) {
			return this;
		}

		public Builder a(String type) {
			return this;
		}

		public j a() {
			return new j();
		}
	}
}
