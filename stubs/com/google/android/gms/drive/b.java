// Stand-in for Play services' Drive (its app-folder scope).
package com.google.android.gms.drive;

import com.google.android.gms.common.api.Scope;

public class b {
	public static final Scope c = new Scope();
}
