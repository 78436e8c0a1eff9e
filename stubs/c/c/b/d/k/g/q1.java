// Stands in for Play Games Services v2: the snapshots client.
package c.c.b.d.k.g;

public final class q1 implements com.google.android.gms.games.SnapshotsClient {
    public final n a;

    public q1(n a) {
        this.a = a;
    }
}
