// Stands in for Play Games Services v2: the achievements client.
package c.c.b.d.k.g;

public final class w0 implements com.google.android.gms.games.AchievementsClient {
    public final n a;

    public w0(n a) {
        this.a = a;
    }
}
