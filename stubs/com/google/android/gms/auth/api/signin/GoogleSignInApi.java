// Stand-in for Play services' GoogleSignInApi: every sign-in result is a failure.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.Status;

public class GoogleSignInApi {
	public d a(Intent data) {
		return new d(null, new Status("Google Play services are not available on this device."));
	}
}
