// Stands in for Play Games Services v2: a snapshot's metadata (implemented by SnapshotMetadataEntity).
package com.google.android.gms.games.snapshot;

public interface SnapshotMetadata {
}
