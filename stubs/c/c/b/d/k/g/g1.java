// Stands in for Play Games Services v2: the leaderboards client.
package c.c.b.d.k.g;

public final class g1 implements com.google.android.gms.games.LeaderboardsClient {
    public final n a;

    public g1(n a) {
        this.a = a;
    }
}
