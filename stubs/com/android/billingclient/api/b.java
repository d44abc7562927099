// Stand-in for Play Billing's BillingClient: billing is unavailable on this device and nothing is ever purchased.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public class b {
	/** Response code of the connection: 3 = BILLING_UNAVAILABLE. */
	private static int response = 3;

	private final f listener;

	private b(f listener) {
		this.listener = listener;
	}

	/** For tests only: the response code the connection reports (0 = OK). */
	public static void setResponse(int code) {
		response = code;
	}

	public static Builder a(Context context) {
		return new Builder();
	}

	public void a(final d l) {
		post(() -> l.a(response));
	}

	public g.a_2 a(String skuType) {
		return new g.a_2(response, new ArrayList<g>());
	}

	public void a(j params, final k l) {
		post(() -> l.a(response, new ArrayList<i>()));
	}

	public void a(final String purchaseToken, final h l) {
		// nothing is owned, so nothing can be consumed: 8 = ITEM_NOT_OWNED
		final int code = response == 0 ? 8 : response;
		post(() -> l.a(code, purchaseToken));
	}

	public int a(Activity activity, e params) {
		// 1 = USER_CANCELED
		post(() -> listener.a(1, new ArrayList<g>()));
		return 1;
	}

	public void a() {
	}

	private static void post(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}

	public static class Builder {
		private f listener;

		public Builder a(f listener) {
			this.listener = listener;
			return this;
		}

		public b a() {
			return new b(listener);
		}
	}
}
