// Stand-in for Play services' Continuation.
package com.google.android.gms.e;

public interface a_2<T, R> {
	R a(g<T> task) throws Exception;
}
