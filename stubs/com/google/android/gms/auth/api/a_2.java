// Stand-in for Play services' Auth (holds the sign-in API).
package com.google.android.gms.auth.api;

import com.google.android.gms.auth.api.signin.GoogleSignInApi;

public class a_2 {
	public static final GoogleSignInApi h = new GoogleSignInApi();
}
