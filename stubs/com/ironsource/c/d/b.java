// Stand-in for ironSource's IronSourceError.
package com.ironsource.c.d;

/**
 * Holds only a message, unlike ironSource's error, which also carries a code.
 */
public class b {
	private final String message;

	public b(String message) {
		this.message = message;
	}

	public String b() {
		return message;
	}
}
