// Stand-in for Play Games' Snapshot.
package com.google.android.gms.games.g;

public class a_2 {
	private final SnapshotContents contents = new SnapshotContents();

	public SnapshotContents c() {
		return contents;
	}
}
