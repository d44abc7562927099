// Stand-in for ironSource's IronSource: no offerwall and no rewarded video are ever available.
package com.ironsource.c;

import android.app.Activity;
import android.content.Context;

import com.ironsource.c.f.n;
import com.ironsource.c.f.r;

public class q {
	/**
	 * Kept but never called: no availability change or reward ever reaches the app, unlike
	 * ironSource.
	 */
	private static r rewardedVideoListener;
	private static n offerwallListener;

	public enum a_2 {
		OFFERWALL, REWARDED_VIDEO
	}

	public static void a(r listener) {
		rewardedVideoListener = listener;
	}

	public static void a(n listener) {
		offerwallListener = listener;
	}

	public static void a(Context context, boolean trackNetworkState) {
	}

	public static void a(Activity activity, String appKey, a_2... adUnits) {
	}

	public static void a(Activity activity) {
	}

	public static void b(Activity activity) {
	}

	public static boolean a() {
		return false;
	}

	public static boolean b(String placementName) {
		return false;
	}

	public static void a(String placementName) {
	}

	public static boolean c() {
		return false;
	}

	public static void b() {
	}

	public static void d() {
	}
}
