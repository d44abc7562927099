// Stand-in for Play services' GoogleSignInResult.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Status;

public class d {
	private final GoogleSignInAccount account;
	private final Status status;

	public d(GoogleSignInAccount account, Status status) {
		this.account = account;
		this.status = status;
	}

	/**
	 * Tests the account, where Play services tests the Status.
	 */
	public boolean c() {
		return account != null;
	}

	public GoogleSignInAccount a() {
		return account;
	}

	public Status b() {
		return status;
	}
}
