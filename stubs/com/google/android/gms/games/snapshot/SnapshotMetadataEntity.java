// Stands in for Play Games Services v2: a snapshot's metadata, named by its unique name.
package com.google.android.gms.games.snapshot;

public final class SnapshotMetadataEntity implements SnapshotMetadata {
    public final String name;

    public SnapshotMetadataEntity(String name) {
        this.name = name;
    }

    public String getUniqueName() {
        return name;
    }
}
