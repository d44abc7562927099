// Stand-in for Play services' GoogleSignInOptions (and its builder, a_2).
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

public class GoogleSignInOptions {
	public static final GoogleSignInOptions g = new GoogleSignInOptions();

	public static class a_2 {
		public a_2(GoogleSignInOptions options) {
		}

		/**
		 * Ignores the scopes; the real builder requests them.
		 */
		public a_2 a(Scope scope, Scope... more) {
			return this;
		}

		public GoogleSignInOptions c() {
			return new GoogleSignInOptions();
		}
	}
}
