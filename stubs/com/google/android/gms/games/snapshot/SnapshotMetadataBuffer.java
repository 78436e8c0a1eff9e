// Stands in for Play Games Services v2: a buffer of listed snapshots' metadata.
package com.google.android.gms.games.snapshot;

import java.util.List;

public final class SnapshotMetadataBuffer extends c.c.b.d.f.m.a_2<SnapshotMetadata> {
    public SnapshotMetadataBuffer(List<SnapshotMetadata> items) {
        super(items);
    }
}
