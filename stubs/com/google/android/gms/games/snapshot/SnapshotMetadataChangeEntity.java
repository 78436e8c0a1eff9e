// Stands in for Play Games Services v2: a change to a snapshot's metadata on commit.
package com.google.android.gms.games.snapshot;

import android.net.Uri;

public final class SnapshotMetadataChangeEntity {
    public final String description;

    public SnapshotMetadataChangeEntity(String description, Long playedTime, Object coverImage, Uri coverImageUri, Long progress) {
        this.description = description;
    }
}
