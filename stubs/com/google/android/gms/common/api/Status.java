// Stand-in for Play services' Status.
package com.google.android.gms.common.api;

public class Status {
	private final String message;

	public Status(String message) {
		this.message = message;
	}

	public String a() {
		return message;
	}
}
