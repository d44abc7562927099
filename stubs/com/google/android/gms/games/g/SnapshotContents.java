// Stand-in for Play Games' SnapshotContents: the bytes of one snapshot, kept in memory.
package com.google.android.gms.games.g;

import java.io.IOException;

public class SnapshotContents {
	private byte[] data = new byte[0];

	public boolean a(byte[] content) {
		data = content.clone();
		return true;
	}

	public byte[] d() throws IOException {
		return data.clone();
	}
}
