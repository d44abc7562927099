// Stand-in for Play Games' Games (entry point of the saved-games client).
package com.google.android.gms.games;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public class c_2 {
	public static m a(Activity activity, GoogleSignInAccount account) {
		return new m();
	}
}
