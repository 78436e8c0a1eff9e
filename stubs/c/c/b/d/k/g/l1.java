// Stands in for Play Games Services v2: request to commit an opened snapshot and close it.
package c.c.b.d.k.g;

import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadataChangeEntity;

public final class l1 implements LocalGames.Call {
    public final Snapshot snapshot;

    public l1(Snapshot snapshot, SnapshotMetadataChangeEntity change) {
        this.snapshot = snapshot;
    }

    @Override
    public Object run(LocalGames games) throws Exception {
        games.snapshots.put(snapshot.metadata.getUniqueName(), snapshot.contents.readFully());
        snapshot.contents.close();
        return snapshot.metadata;
    }
}
