// Stands in for Play Games Services v2: request to commit an opened snapshot and close it.
package c.c.b.d.k.g;

import c.c.b.d.j.v.a_2;
import c.c.b.d.j.v.h;

public final class l1 implements LocalGames.Call {
    public final a_2 snapshot;

    public l1(a_2 snapshot, h change) {
        this.snapshot = snapshot;
    }

    @Override
    public Object run(LocalGames games) throws Exception {
        games.snapshots.put(snapshot.metadata.M0(), snapshot.contents.U0());
        snapshot.contents.close();
        return snapshot.metadata;
    }
}
