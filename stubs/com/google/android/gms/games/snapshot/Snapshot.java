// Stands in for Play Games Services v2: an opened snapshot, its metadata and contents.
package com.google.android.gms.games.snapshot;

public final class Snapshot {
    public final SnapshotMetadataEntity metadata;
    public final SnapshotContents contents;

    public Snapshot(SnapshotMetadataEntity metadata, SnapshotContents contents) {
        this.metadata = metadata;
        this.contents = contents;
    }

    public SnapshotContents getSnapshotContents() {
        return contents;
    }
}
