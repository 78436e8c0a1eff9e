/*
 * Handles the listing of saved-game snapshots. It takes the unique name of the first entry, sends
 * an open request through the snapshots client, and attaches a SnapshotLoadHandler built from the
 * two GameState references. A null buffer does nothing, and an empty buffer is only released.
 */
package app.ads;

import c.c.b.d.k.g.p1;
import c.c.b.d.k.g.q1;

import com.google.android.gms.games.AnnotatedData;
import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataBuffer;
import com.google.android.gms.games.snapshot.SnapshotMetadataEntity;
import com.google.android.gms.tasks.OnSuccessListener;

public final class SnapshotListHandler implements OnSuccessListener<Object> {

    public final GameState owner;
    public final SnapshotsClient snapshotProvider;
    public final GameState stageState;


    public SnapshotListHandler(GameState owner, SnapshotsClient snapshotProvider, GameState stageState) {
        this.owner = owner;
        this.snapshotProvider = snapshotProvider;
        this.stageState = stageState;
    }


    @Override
    public final void onSuccess(Object result) {
        // Copies the fields into locals before use; the same references are then passed on to the
        // load handler.
        GameState owner = this.owner;
        SnapshotsClient snapshotProvider = this.snapshotProvider;
        GameState stageState = this.stageState;
        AnnotatedData unloaded = (AnnotatedData) result;

        SnapshotMetadataBuffer list = (SnapshotMetadataBuffer) unloaded.get();
        if (list != null) {
            int capacity = list.getCount();
            // Only the entry at index 0 is used; any further snapshots in the list are ignored.
            if (capacity > 0) {
                int slotId = 0;
                SnapshotMetadata element = list.get(slotId);
                // Open the first listed snapshot and read it once it is available
                q1 client = (q1) snapshotProvider;
                // The name is copied into a String before the buffer is released below, so
                // releasing it does not affect the pending open.
                String name = ((SnapshotMetadataEntity) element).getUniqueName();
                c.c.b.d.k.g.n api = client.a;
                // The name, false and -1 are passed through unchanged to the open call.
                p1 openCall = new p1(name, false, -1);
                api.a.c(new c.c.b.d.k.g.l(openCall)).addOnSuccessListener(
                        new SnapshotLoadHandler(owner, stageState));
            }
            // Release runs whether or not an open was sent, but only when the buffer is non-null.
            list.release();
        }
    }
}
