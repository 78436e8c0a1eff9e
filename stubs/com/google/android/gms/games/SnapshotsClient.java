// Stands in for Play Games Services v2: the snapshots client (implemented by c.c.b.d.k.g.q1).
package com.google.android.gms.games;

import com.google.android.gms.games.snapshot.Snapshot;

public interface SnapshotsClient {
    /** An opened snapshot; the stand-in never reports a conflict. */
    final class DataOrConflict {
        public final Snapshot snapshot;

        public DataOrConflict(Snapshot snapshot) {
            this.snapshot = snapshot;
        }

        public Snapshot getData() {
            return snapshot;
        }
    }
}
