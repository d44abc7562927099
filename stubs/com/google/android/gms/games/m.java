// Stand-in for Play Games' SnapshotsClient: opening, committing and resolving complete plainly, with no conflict.
package com.google.android.gms.games;

import com.google.android.gms.e.h;

public class m {
	m() {
	}

	/**
	 * Each open yields a new empty snapshot and commits store nothing, so saved bytes never
	 * return, unlike Play Games.
	 */
	public com.google.android.gms.e.g<a_2<com.google.android.gms.games.g.a_2>> a(String name, boolean createIfNotFound) {
		return done(new a_2<com.google.android.gms.games.g.a_2>(new com.google.android.gms.games.g.a_2()));
	}

	public com.google.android.gms.e.g<com.google.android.gms.games.g.d> a(com.google.android.gms.games.g.a_2 snapshot, com.google.android.gms.games.g.f change) {
		return done(new com.google.android.gms.games.g.d());
	}

	public com.google.android.gms.e.g<a_2<com.google.android.gms.games.g.a_2>> a(String conflictId, com.google.android.gms.games.g.a_2 snapshot) {
		return done(new a_2<com.google.android.gms.games.g.a_2>(snapshot));
	}

	private static <T> com.google.android.gms.e.g<T> done(T result) {
		h<T> source = new h<T>();
		source.a(result);
		return source.a();
	}

	/** DataOrConflict: here always data, never a conflict. */
	public static class a_2<T> {
		private final T data;

		a_2(T data) {
			this.data = data;
		}

		public boolean a() {
			return false;
		}

		public T b() {
			return data;
		}

		public b c() {
			return null;
		}
	}

	/** SnapshotConflict. */
	public interface b {
		com.google.android.gms.games.g.a_2 a();

		com.google.android.gms.games.g.a_2 b();

		String c();
	}
}
