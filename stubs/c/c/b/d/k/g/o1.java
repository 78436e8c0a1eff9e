// Stands in for Play Games Services v2: request for the list of saved snapshots.
package c.c.b.d.k.g;

import com.google.android.gms.games.AnnotatedData;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataBuffer;
import com.google.android.gms.games.snapshot.SnapshotMetadataEntity;

import java.util.ArrayList;
import java.util.List;

public final class o1 implements LocalGames.Call {
    /**
     * forceReload is ignored; the list always comes from the in-memory snapshots, with no server
     * fetch as in Play Games.
     */
    public o1(boolean forceReload) {
    }

    @Override
    public Object run(LocalGames games) {
        List<SnapshotMetadata> list = new ArrayList<>();
        for (String name : games.snapshots.keySet()) {
            list.add(new SnapshotMetadataEntity(name));
        }
        return new AnnotatedData(new SnapshotMetadataBuffer(list));
    }
}
