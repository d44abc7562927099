// Stand-in for Play services' GoogleSignIn: nobody is signed in on this device.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;

public class a_2 {
	public static GoogleSignInAccount a(Activity activity) {
		return null;
	}

	public static GoogleSignInClient a(Activity activity, GoogleSignInOptions options) {
		return new GoogleSignInClient(activity);
	}
}
