// Stand-in for Play Games' SnapshotMetadataChange (and its builder, a_2).
package com.google.android.gms.games.g;

import android.graphics.Bitmap;

public class f {
	public static class a_2 {
		public a_2 a(Bitmap coverImage) {
			return this;
		}

		public a_2 a(String description) {
			return this;
		}

		public f a() {
			return new f();
		}
	}
}
