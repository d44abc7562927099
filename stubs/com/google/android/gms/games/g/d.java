// Stand-in for Play Games' SnapshotMetadata.
package com.google.android.gms.games.g;

public class d {
}
