// Stands in for Play Games Services v2: request to open a snapshot, its contents in a temp file.
package c.c.b.d.k.g;

import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotContents;
import com.google.android.gms.games.snapshot.SnapshotMetadataEntity;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;

public final class p1 implements LocalGames.Call {
    public final String name;
    public final boolean createIfMissing;

    /**
     * conflictPolicy is ignored here, since this stub never reports a conflict; Play Games uses
     * the policy to resolve conflicting saves.
     */
    public p1(String name, boolean createIfMissing, int conflictPolicy) {
        this.name = name;
        this.createIfMissing = createIfMissing;
    }

    @Override
    public Object run(LocalGames games) throws Exception {
        byte[] data = games.snapshots.get(name);
        if (data == null && !createIfMissing) {
            throw new FileNotFoundException("No snapshot " + name);
        }
        File file = File.createTempFile("snapshot", ".bin");
        Files.write(file.toPath(), data == null ? new byte[0] : data);
        return new SnapshotsClient.DataOrConflict(new Snapshot(new SnapshotMetadataEntity(name), new SnapshotContents(file)));
    }
}
