// Stand-in for Play services' OnFailureListener.
package com.google.android.gms.e;

public interface d {
	void a(Exception e);
}
