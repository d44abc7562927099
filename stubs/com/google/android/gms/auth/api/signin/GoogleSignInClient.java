// Stand-in for Play services' GoogleSignInClient: silent sign-in fails; the sign-in screen cancels at once.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.e.g;
import com.google.android.gms.e.h;

public class GoogleSignInClient {
	private final Activity activity;

	GoogleSignInClient(Activity activity) {
		this.activity = activity;
	}

	public g<GoogleSignInAccount> b() {
		h<GoogleSignInAccount> source = new h<GoogleSignInAccount>();
		source.setException(new Exception("Sign-in required"));
		return source.a();
	}

	public Intent a() {
		return new Intent(activity, SignInActivity.class);
	}
}
